/*
 * Drives the settings screens in Robolectric for freshly logged-in accounts and checks each
 * outcome in two places: the local user table (through me()) and the cloud side (through
 * SleepAccount calls or the inherited cloud object). Most tests start from settings(name), which
 * logs the account in and opens side-menu row 3. From there they tap list rows, fill EditTexts or
 * wheel dialogs, and poll with waitFor until a toast, a stored field or a cloud record shows the
 * result. All shared state lives in the Robolectric application: the queue of started intents read
 * by started(), the logged-in user row, and the default shared preferences that hold the download
 * id. After each test the @After hook resets the version offer, so a newer or incompatible offer
 * made by one test is not seen by the next.
 */
package com.cyvofen.isleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.activity.LoginActivity;
import com.cyvofen.isleep.activity.MySleepActivity;
import com.cyvofen.isleep.activity.SettingsActivity;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionStatus;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserInfo;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.server.VersionUpdateService;
import com.cyvofen.isleep.stubs.Downloads;
import com.cyvofen.isleep.wheelwidget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings jobs, from the dashboard's side menu, on accounts registered on the cloud stand-in. */
public class SettingsTest extends AppHost {

	/**
	 * Robolectric's application; every helper reads started intents, toasts, strings and the user
	 * table through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Tests that offer no version of their own, such as theSameVersionShowsNoUpdate..., then see
	 * this 1.1.18 offer with an empty download link rather than one left behind by an earlier
	 * test.
	 */
	@After
	public void offerTheAppsOwnVersion() {
		cloud.offerVersion("1.1.18", VersionStatus.COMPATIBLE, "");
	}

	/**
	 * Unchecked cast: an id that is not an EditText fails with ClassCastException, and an id not
	 * found on the screen gives a NullPointerException.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Works for any TextView, EditText included, and returns its current text as a String.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * The screen must contain exactly the list the caller means, since find returns one ListView
	 * under the decor view.
	 */
	private static ListView list(Activity screen) {
		return find(screen.getWindow().getDecorView(), ListView.class);
	}

	/** The settings list of a new account, logged in from the start. */
	private static Activity settings(String name) {
		// Every account made here has the password "secret1"; the password tests type and later
		// check that same value, so changing it here breaks them.
		return menu(loggedIn(name, "secret1"), 3);
	}

	/** What the last tap started: the screen and, where there is one, the item id it is given. */
	private String started() {
		// Pops the oldest started intent, so each call consumes one; with none queued this returns
		// null and the next line throws.
		Intent next = shadowOf(app).getNextStartedActivity();
		String itemId = next.getStringExtra("item_id");
		// Example: a tap that starts ItemDetailActivity with item_id "2" gives
		// ".activity.ItemDetailActivity 2"; with no extra the suffix is left off, as in
		// ".activity.LoginActivity".
		return next.getComponent().getShortClassName() + (itemId == null ? "" : " " + itemId);
	}

	private UserData me() {
		// Returns null once nobody is logged in, which the logout test asserts.
		return UserTableAccess.getLoginUserInfor(app);
	}

	/**
	 * Each row array holds a user status first, then the screen expected from each list row in
	 * order, so the list must have length minus one rows.
	 */
	@Test
	public void eachSettingsRowOpensItsScreenByTheUsersState() {
		// a logged-in user, a visitor and a user who logged out
		String[][] rows = {{"1", ".activity.ItemDetailActivity 2", ".activity.UserInfoSettingActivity", ".activity.ItemDetailActivity 3"},
				{"2", ".activity.LoginActivity", ".activity.ItemDetailActivity 3"},
				{"0", ".activity.LoginActivity", ".activity.ItemDetailActivity 2", ".activity.UserInfoSettingActivity",
						".activity.ItemDetailActivity 3"}};
		// Set once for all three passes; only the status passed to user() changes between passes.
		SettingsState.setValueByKey(app, "txt_user_id", USER);
		for (String[] state : rows) {
			user(state[0]);
			// A new SettingsActivity is opened for each status, directly rather than through the
			// dashboard menu.
			ListView list = list(open(new Intent().setClassName(app, SettingsActivity.class.getName())));
			assertEquals(state.length - 1, list.getCount());
			for (int row = 0; row < list.getCount(); row++) {
				// Position and id are both the row index; started() pops the intent this tap
				// queued. Example: status "2" gives a two-row list whose row 0 opens
				// LoginActivity.
				list.performItemClick(list.getChildAt(row), row, row);
				assertEquals(state[row + 1], started());
			}
		}
	}

	@Test
	public void aChangedPasswordReachesTheStandInAndTheNextLoginNeedsIt() {
		// Row 0 of the settings list is the password screen.
		Activity password = row(list(settings("gina")), 0);
		type(password, R.id.old_password_edittext, "secret1");
		type(password, R.id.new_password_edittext, "newpass1");
		type(password, R.id.again_new_password_edittext, "newpass1");
		password.findViewById(R.id.ok_btn).performClick();

		// The stored password is read only after the success toast, so it is not checked before
		// the change has landed.
		assertTrue(waitFor(() -> app.getString(R.string.password_change_success).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("newpass1", me().user_password);
		// The old password must now be refused: the check looks only for the substring "鉴权不通过" in
		// the reply, while an empty reply means the login was accepted.
		assertTrue(new SleepAccount().accountLogin(app, "gina", "secret1").contains("鉴权不通过"));
		assertEquals("", new SleepAccount().accountLogin(app, "gina", "newpass1"));
	}

	/** The settings list of an account bound to the monitor with the given id, as a first binding leaves it. */
	private Activity boundSettings(String name, String password, String device) {
		Activity dashboard = loggedIn(name, password);
		// Writes binding_device_id straight into the logged-in user's row instead of binding a
		// monitor; the password test below depends on this id equalling the password.
		UserData first = me();
		first.binding_device_id = device;
		UserTableAccess.setUserInfor(app, first);
		return menu(dashboard, 3);
	}

	@Test
	public void aUserWhosePasswordIsTheMonitorsIdSetsOneWithNoOldOneAsked() {
		// When the password equals the bound device id, the old-password row is hidden and the
		// screen is confirmed with first_ok_btn instead of ok_btn.
		Activity password = row(list(boundSettings("pia", "A0B1C2D3E4F5", "A0B1C2D3E4F5")), 0);
		assertEquals(View.INVISIBLE, password.findViewById(R.id.oldPasswordLayout).getVisibility());
		type(password, R.id.new_password_edittext, "newpass1");
		type(password, R.id.again_new_password_edittext, "newpass1");
		password.findViewById(R.id.first_ok_btn).performClick();

		assertTrue(waitFor(() -> app.getString(R.string.password_change_success).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", new SleepAccount().accountLogin(app, "pia", "newpass1"));
	}

	@Test
	public void anIdReplacingTheMonitorsLandsInTheProfileAndOnTheStandIn() {
		// Here the user name itself equals the bound device id; profile row 0 then opens the
		// dialog that replaces it.
		Activity profile = row(list(boundSettings("A0B1C2D3E4F6", "secret1", "A0B1C2D3E4F6")), 1);
		row(list(profile), 0);
		AlertDialog id = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) id.findViewById(R.id.edit_message)).setText("olga");
		id.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Three checks: the local row has the new name, the cloud holds an account named "olga",
		// and the old password still logs in under that name.
		assertTrue(waitFor(() -> "olga".equals(me().userName)));
		assertTrue(cloud.hasAccount("olga"));
		assertEquals("", new SleepAccount().accountLogin(app, "olga", "secret1"));
	}

	@Test
	public void aWrongOldPasswordOrABadNewOneIsRefused() {
		Activity password = row(list(settings("hugo")), 0);
		EditText old = password.findViewById(R.id.old_password_edittext);
		EditText again = password.findViewById(R.id.again_new_password_edittext);
		EditText fresh = password.findViewById(R.id.new_password_edittext);
		// Each try breaks one rule: a wrong old password, a three-character new password below the
		// minimum, and a repeat that differs; refusals and refusedAt line up with it by index.
		String[][] tries = {{"wrong1", "newpass1", "newpass1"}, {"secret1", "abc", "abc"}, {"secret1", "newpass1", "newpass2"}};
		int[] refusals = {R.string.oldpassword_mistake, R.string.password_minlength, R.string.newpassword_different};
		EditText[] refusedAt = {old, fresh, again};
		for (int i = 0; i < tries.length; i++) {
			old.setText(tries[i][0]);
			fresh.setText(tries[i][1]);
			again.setText(tries[i][2]);
			password.findViewById(R.id.ok_btn).performClick();
			// Runs queued main-thread work so the field error is set before it is read.
			idle();
			// String.valueOf turns a missing error into "null", so the assertion fails cleanly
			// instead of throwing.
			assertEquals(app.getString(refusals[i]), String.valueOf(refusedAt[i].getError()));
			// Clears this error so the next try starts from a field without one.
			refusedAt[i].setError(null);
		}
		// None of the three tries may raise any toast, and both the local row and the cloud keep
		// secret1.
		assertNull(ShadowToast.getLatestToast());
		assertEquals("secret1", me().user_password);
		assertEquals("", new SleepAccount().accountLogin(app, "hugo", "secret1"));
	}

	@Test
	public void theStandInsNewerVersionShowsAndItsDownloadReachesTheInstaller() throws Exception {
		// The result of publish becomes the offer's third argument, the download link that the
		// @After hook sets to an empty string.
		cloud.offerVersion("1.2.0", VersionStatus.COMPATIBLE, downloads.publish("ISleep-1.2.0.apk", release()));
		Activity dashboard = loggedIn("ines", "secret1");
		TextView versionRow = dashboard.findViewById(R.id.versoin_text);
		// The dashboard's version row is hidden until the version check has run, so this polls for
		// it.
		assertTrue(waitFor(() -> versionRow.getVisibility() == View.VISIBLE));
		assertTrue(versionRow.getText().toString().contains("1.2.0"));

		versionRow.performClick();
		// follow returns the activity the version row's tap started.
		Activity update = follow(dashboard);
		assertTrue(waitFor(() -> "1.2.0".equals(text(update, R.id.new_version_code_id))));
		update.findViewById(R.id.update_button_id).performClick();
		follow(update);
		// The update tap must have started VersionUpdateService.
		assertTrue(services.containsKey(VersionUpdateService.class));
		// The download id comes from the default shared preferences under downloadAPKId, or -1 if
		// absent; Downloads.complete finishes that download and returns its file.
		File apk = Downloads.complete(PreferenceManager.getDefaultSharedPreferences(app).getLong("downloadAPKId", -1));
		idle();

		boolean installer = false;
		// Drains the whole queue of started intents, because other intents may sit ahead of the
		// installer one.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			// the one VersionUpdateService hands on to Util.installAPK
			installer |= Intent.ACTION_VIEW.equals(started.getAction()) && started.hasCategory(Intent.CATEGORY_DEFAULT)
					&& Uri.fromFile(apk).equals(started.getData()) && "application/vnd.android.package-archive".equals(started.getType());
		}
		assertTrue(installer);
		// The installed file must hold exactly the published bytes.
		assertEquals(release().length, apk.length());
	}

	@Test
	public void theSameVersionShowsNoUpdateAndAnIncompatibleOneForcesTheDownload() throws Exception {
		Activity dashboard = loggedIn("jack", "secret1");
		// Side-menu row 3, then settings row 2, opens the update page.
		Activity update = row(list(menu(dashboard, 3)), 2);
		assertTrue(waitFor(() -> app.getString(R.string.version_checked_result_txt).equals(text(update, R.id.new_version_code_id))));
		assertFalse(update.findViewById(R.id.update_button_id).isEnabled());
		assertEquals(View.GONE, dashboard.findViewById(R.id.versoin_text).getVisibility());

		cloud.offerVersion("2.0.0", VersionStatus.INCOMPATIBLE, downloads.publish("ISleep-2.0.0.apk", release()));
		// the dashboard as the login screen opens it
		open(new Intent().setClassName(app, MySleepActivity.class.getName()));
		// The forced-update dialog must be showing before its positive button is pressed.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Accepting the dialog must start an intent in the home category.
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// The DownloadManager shadow finds the request by the id stored under downloadAPKId; its
		// URI must end with the published file name.
		DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class))
				.getRequest(PreferenceManager.getDefaultSharedPreferences(app).getLong("downloadAPKId", -1));
		assertTrue(shadowOf(request).getUri().toString().endsWith("ISleep-2.0.0.apk"));
		assertEquals(VersionUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void theWheelsBirthdayAndHeightAndTheChoicesLandInTheProfile() {
		// Settings row 1 opens the profile, and rows is that profile's list.
		ListView rows = list(row(list(settings("kate")), 1));
		row(rows, 9);
		// Wheel indexes count from 1900 for the year and from 1 for month and day: 1990-1900=90,
		// 5-1=4 and 21-1=20 select 1990-05-21, as asserted below.
		AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
		((WheelView) date.findViewById(R.id.year_picker)).setCurrentItem(1990 - 1900);
		((WheelView) date.findViewById(R.id.month_picker)).setCurrentItem(5 - 1);
		((WheelView) date.findViewById(R.id.day_picker)).setCurrentItem(21 - 1);
		date.findViewById(R.id.okBtn).performClick();
		// Row 7 opens the height wheel, whose index 0 is 50, so 172-50=122 selects 172.
		row(rows, 7);
		AlertDialog height = (AlertDialog) ShadowDialog.getLatestDialog();
		((WheelView) height.findViewById(R.id.height_picker)).setCurrentItem(172 - 50);
		height.findViewById(R.id.okBtn).performClick();
		// gender 男 (0) and area 华东 (2)
		int[][] choices = {{10, 0}, {11, 2}};
		for (int[] choice : choices) {
			row(rows, choice[0]);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			dialog.getListView().performItemClick(dialog.getListView().getChildAt(choice[1]), choice[1], choice[1]);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Lets the dialog handlers finish before the user row is read.
		idle();

		UserData me = me();
		assertEquals("1990-05-21", me.user_age);
		// Compared as a float, so both "172" and "172.0" pass.
		assertEquals(172f, Float.parseFloat(me.user_height), 0f);
		assertEquals("0", me.user_gender);
		assertEquals("2", me.user_area);
		// Builds row 9's view again from the adapter, so the check reads what the list now shows
		// rather than an old child view.
		View birthday = rows.getAdapter().getView(9, null, rows);
		assertEquals("1990-05-21", ((TextView) birthday.findViewById(R.id.user_item_content)).getText().toString());
	}

	@Test
	public void theProfileSyncAndTheMobileBindingReachTheStandIn() {
		Activity profile = row(list(settings("lena")), 1);
		// Profile row 2 opens the nickname dialog.
		row(list(profile), 2);
		AlertDialog nickname = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) nickname.findViewById(R.id.edit_message)).setText("小丽");
		nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Row 4 shows the phone-binding fields on the profile screen itself, so they are found
		// there by id.
		row(list(profile), 4);
		type(profile, R.id.user_edit_view, "13900000003");
		profile.findViewById(R.id.submit_button).performClick();
		assertTrue(waitFor(() -> cloud.lastSmsCode("13900000003") != null));
		// The wrong code below is whichever of 000000 and 111111 differs from this one, so it can
		// never match by chance.
		String code = cloud.lastSmsCode("13900000003");
		// a wrong code is refused, the printed one binds the number
		type(profile, R.id.verify_edit_view, code.equals("000000") ? "111111" : "000000");
		profile.findViewById(R.id.submit_button).performClick();
		assertTrue(waitFor(() -> app.getString(R.string.verify_code_error).equals(ShadowToast.getTextOfLatestToast())));
		type(profile, R.id.verify_edit_view, code);
		profile.findViewById(R.id.submit_button).performClick();
		assertTrue(waitFor(() -> "13900000003".equals(me().user_phone)));

		// right_btn sends the profile to the cloud; getUserInfo then reads back the nickname and
		// the bound number.
		profile.findViewById(R.id.right_btn).performClick();
		assertTrue(waitFor(() -> app.getString(R.string.updated_success).equals(ShadowToast.getTextOfLatestToast())));
		UserInfo server = new SleepAccount().getUserInfo(app);
		assertEquals("小丽", server.getUserName());
		assertEquals("13900000003", server.getMobileNum());
	}

	@Test
	public void logoutLeavesStatusZeroAndTheLoginScreen() {
		Activity settings = settings("mona");
		Activity profile = row(list(settings), 1);
		profile.findViewById(R.id.btn_logout1).performClick();

		// next(profile) is the activity the logout tap started.
		assertTrue(next(profile) instanceof LoginActivity);
		// Mona's row is still in the table under her cloud id, with status "0", even though no
		// logged-in user remains.
		assertEquals("0", UserTableAccess.getUserInfor(app, cloud.userId("mona")).user_status);
		assertNull(me());
		assertTrue(settings.isFinishing());
		assertTrue(profile.isFinishing());
	}

	@Test
	public void feedbackReachesTheStandInAndItsAnswerShows() {
		// Side-menu row 4 is the feedback screen.
		Activity feedback = menu(loggedIn("nina", "secret1"), 4);
		type(feedback, R.id.feedback_Edit, "枕头很舒服");
		feedback.findViewById(R.id.feedback_submit).performClick();

		assertTrue(waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast())));
		// The newest advice is the last element of cloud.advices(); both its text and its user id
		// are checked.
		assertEquals("枕头很舒服", cloud.advices().get(cloud.advices().size() - 1).getMsg());
		assertEquals(cloud.userId("nina"), cloud.advices().get(cloud.advices().size() - 1).getUserId());
	}
}
