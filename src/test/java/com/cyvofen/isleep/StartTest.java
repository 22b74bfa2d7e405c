/*
 * Each test runs MainActivity through Robolectric on the application shared via AppHost. startedBy
 * launches a fresh activity on every call, so a test can change the welcome flag or the stored
 * user between calls and see the route change.
 */
package com.cyvofen.isleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: MainActivity seeds the provider and routes to the screen the app's state asks for. */
public class StartTest extends AppHost {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the next intent from the application's shadow, so each call sees only its own launch;
	 * if nothing was launched, next is null and the test fails.
	 */
	private String startedBy() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent next = shadowOf(app).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void firstStartShowsWelcome() {
		assertEquals("com.cyvofen.isleep.activity.WelcomeActivity", startedBy());
	}

	@Test
	public void loggedInUserGoesToDashboardOthersToLogin() {
		// With the welcome flag cleared and no user stored, the start routes to login.
		SettingsState.setStateByKey(app, "welcome_start", false);
		assertEquals("com.cyvofen.isleep.activity.LoginActivity", startedBy());

		// A stored user with an id and status "1" turns the same start into the dashboard route.
		UserData user = new UserData();
		user.user_unique_id = "U0000001";
		user.user_status = "1";
		UserTableAccess.setUserInfor(app, user);
		assertEquals("com.cyvofen.isleep.activity.MySleepActivity", startedBy());
	}

	@Test
	public void assetsAreSeededIntoTheProvider() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Polled because the rows may arrive after setup returns.
		assertTrue(waitFor(() -> KnowledgeAccess.getKnowledgeCount(app) == 7 && ModelDataAccess.getModelDataCount(app) == 2));
		assertEquals("入睡难", KnowledgeAccess.getKnowledgeData(app).get(4).common_sense);
	}
}
