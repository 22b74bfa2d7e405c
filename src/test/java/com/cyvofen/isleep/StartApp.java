package com.cyvofen.isleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.view.SidebarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app: MainActivity, then each activity that the last one started. Prints the screen it
 * reached and writes PNGs of it to target/screens/. Run it with the README's start commands:
 * {@code start} is a fresh install; {@code dashboard} is user "alice" logged in with the two nights
 * below; {@code dashboardWithoutNights} is the same user with none.
 */
public class StartApp extends AppHost {

	@Test
	public void start() throws IOException {
		Activity screen = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
		System.out.println("screen reached: " + screen.getClass().getSimpleName());
		System.out.println("BluetoothLeService bound to CommBleManager: " + CommBleManager.getInstance().isServiceStarted());
		waitFor(() -> ModelDataAccess.getModelDataCount(screen) > 0);
		System.out.println("provider: " + KnowledgeAccess.getKnowledgeCount(screen) + " knowledge rows, "
				+ ModelDataAccess.getModelDataCount(screen) + " model data rows");
		System.out.println("PNG: " + snapshot(screen, "start"));
	}

	@Test
	public void dashboard() throws IOException {
		user("1", night(3, "72", "01:10:00", "02:00:00", "03:20:00", "00:30:00"),
				night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		showDashboard("dashboard");
	}

	@Test
	public void dashboardWithoutNights() throws IOException {
		user("1");
		showDashboard("model");
	}

	/** Lets the main thread's animations (the score figure fills up) run to their end. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** Each of the seven pages, the earlier night, a knowledge tip and the side menu's rows. */
	private void showDashboard(String name) throws IOException {
		Activity dashboard = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName());
		waitFor(() -> ((TextView) dashboard.findViewById(R.id.score)).length() > 0);
		settle();
		ViewPager pages = dashboard.findViewById(R.id.my_sleep_page_view);
		for (int page = 0; page < 7; page++) {
			pages.setCurrentItem(page, false);
			System.out.println("PNG: " + snapshot(dashboard, name + "-page" + page));
		}
		dashboard.findViewById(R.id.next_layout).performClick();
		settle();
		System.out.println("PNG of the earlier night: " + snapshot(dashboard, name + "-earlier"));

		pages.setCurrentItem(5, false);
		idle();
		find(pages, ListView.class).getChildAt(0).performClick();
		System.out.println("PNG of the tip: " + snapshot(follow(dashboard), name + "-tip"));

		dashboard.findViewById(R.id.left_btn).performClick();
		idle();
		System.out.println("PNG of the side menu: " + snapshot(dashboard, name + "-menu"));
		ListView menu = find(find(dashboard.getWindow().getDecorView(), SidebarView.class), ListView.class);
		for (int row = 0; row < menu.getCount(); row++) {
			menu.performItemClick(menu.getChildAt(row), row, row);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			System.out.println("menu row " + row + " starts " + next.getComponent().getShortClassName());
		}
	}
}
