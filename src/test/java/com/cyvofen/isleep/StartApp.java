/*
 * Walks the app in Robolectric and prints what each step reached, writing PNG snapshots for a
 * person to look at; nothing here asserts. The boolean from waitFor is never checked, so a
 * condition that does not come true does not stop the walk: the next line just prints whatever is
 * on screen. Each test first sets up data through the inherited helpers (user, night, cloud,
 * monitor, downloads). It then opens a first screen with launch, loggedIn, logIn or open, and
 * moves on by clicking views and taking the started activity with follow, menu, row or next. The
 * private helpers print fixed sets of labels from the record and trend screens, let animations run
 * out, open the binding screen and list followed people. Two tests change shared settings, the
 * offered version and the screen qualifiers, and put them back before they end.
 */
package com.cyvofen.isleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.activity.HandBindingActivity;
import com.cyvofen.isleep.activity.ModuleRecordsActivity;
import com.cyvofen.isleep.activity.PayAttentionActivity;
import com.cyvofen.isleep.activity.ScanActivity;
import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionStatus;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.stubs.Downloads;
import com.cyvofen.isleep.stubs.PhoneCamera;
import com.cyvofen.isleep.stubs.SleepMonitor;
import com.cyvofen.isleep.view.AverageWeekView;
import com.cyvofen.isleep.view.SettingsBindingView;
import com.cyvofen.isleep.view.SidebarView;
import com.cyvofen.isleep.wheelwidget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Starts the app: MainActivity, then each activity that the last one started. Prints the screen it
 * reached and writes PNGs of it to target/screens/. Run it with the README's start commands:
 * {@code start} is a fresh install; {@code dashboard} is user "alice" logged in with the two nights
 * below; {@code dashboardWithoutNights} is the same user with none; {@code devices} binds the sleep
 * monitor stand-in and receives the two nights written there, over BLE and classic Bluetooth;
 * {@code settings} walks the settings screens; {@code records} the records, trend and list screens;
 * {@code follow} is alice following frank.
 */
public class StartApp extends AppHost {

	@Test
	public void start() throws IOException {
		// A fresh start: launch goes from MainActivity through whatever activities the app starts
		// on its own.
		Activity screen = launch();
		System.out.println("screen reached: " + screen.getClass().getSimpleName());
		// Prints whether the launch left the BLE service bound to the CommBleManager singleton.
		System.out.println("BluetoothLeService bound to CommBleManager: " + CommBleManager.getInstance().isServiceStarted());
		// Waits for model-data rows before counting both tables, so the printed counts are not
		// taken while the table is still empty.
		waitFor(() -> ModelDataAccess.getModelDataCount(screen) > 0);
		System.out.println("provider: " + KnowledgeAccess.getKnowledgeCount(screen) + " knowledge rows, "
				+ ModelDataAccess.getModelDataCount(screen) + " model data rows");
		System.out.println("PNG: " + snapshot(screen, "start"));
	}

	@Test
	public void dashboard() throws IOException {
		// User status "1" with two nights built by night(); dashboardWithoutNights sets up the
		// same status with none.
		user("1", night(3, "72", "01:10:00", "02:00:00", "03:20:00", "00:30:00"),
				night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		// The name prefixes every PNG this walk writes, for example dashboard-page0 and
		// dashboard-menu.
		showDashboard("dashboard");
	}

	@Test
	public void dashboardWithoutNights() throws IOException {
		user("1");
		showDashboard("model");
	}

	/**
	 * The settings' "Done when": user "olga", registered on the cloud stand-in, logged in from the
	 * start, with a newer version offered; password, update, profile, feedback, logout, login.
	 */
	@Test
	public void settings() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		// Offering 1.2.0 with a published file makes the dashboard show its version row and lets
		// the update page download it.
		cloud.offerVersion("1.2.0", VersionStatus.COMPATIBLE, downloads.publish("ISleep-1.2.0.apk", release()));
		Activity dashboard = loggedIn("olga", "secret1");
		TextView versionRow = dashboard.findViewById(R.id.versoin_text);
		waitFor(() -> versionRow.getVisibility() == View.VISIBLE);
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName() + ", its version row: " + versionRow.getText());
		// Side-menu row 3 is the settings list; its rows 0, 1 and 2 open the password, profile and
		// update screens, all reached from this same rows list.
		Activity settings = menu(dashboard, 3);
		ListView rows = find(settings.getWindow().getDecorView(), ListView.class);
		System.out.println("PNG of the settings list: " + snapshot(settings, "settings-list"));

		Activity password = row(rows, 0);
		EditText old = password.findViewById(R.id.old_password_edittext);
		// change fills both new-password fields with newpass1 and submits with the given old
		// password; idle lets the result land before anything is printed.
		Consumer<String> change = oldPassword -> {
			old.setText(oldPassword);
			((EditText) password.findViewById(R.id.new_password_edittext)).setText("newpass1");
			((EditText) password.findViewById(R.id.again_new_password_edittext)).setText("newpass1");
			password.findViewById(R.id.ok_btn).performClick();
			idle();
		};
		// The wrong old password goes first: the printout shows the field error and a stored
		// password that is still secret1.
		change.accept("wrong1");
		System.out.println("old password wrong1: " + old.getError() + ", stored " + UserTableAccess.getLoginUserInfor(app).user_password
				+ "; PNG: " + snapshot(password, "settings-password"));
		// Then the right one; the stored password becomes newpass1, which the logins at the end of
		// this test rely on.
		change.accept("secret1");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("old password secret1: " + ShadowToast.getTextOfLatestToast() + ", stored "
				+ UserTableAccess.getLoginUserInfor(app).user_password);

		Activity update = row(rows, 2);
		// Waits until the update page shows 1.2.0 as the newest version.
		waitFor(() -> ((TextView) update.findViewById(R.id.new_version_code_id)).getText().toString().equals("1.2.0"));
		System.out.println("update page: " + ((TextView) update.findViewById(R.id.current_version_code_id)).getText() + ", newest "
				+ ((TextView) update.findViewById(R.id.new_version_code_id)).getText() + "; PNG: " + snapshot(update, "settings-update"));
		update.findViewById(R.id.update_button_id).performClick();
		follow(update);
		// The download id is read from shared preferences under downloadAPKId, and
		// Downloads.complete returns the finished file.
		File apk = Downloads.complete(PreferenceManager.getDefaultSharedPreferences(app).getLong("downloadAPKId", -1));
		idle();
		System.out.println("download complete: " + apk + " (" + apk.length() + " bytes)");
		// Prints every queued started intent, the installer intent among them.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			System.out.println("installer intent: " + started.getAction() + " " + started.getData() + " " + started.getType() + " " + started.getCategories());
		}

		Activity profile = row(rows, 1);
		ListView items = find(profile.getWindow().getDecorView(), ListView.class);
		row(items, 9);
		// Same wheel offsets as the profile test: 1988-1900=88, 3-1=2 and 14-1=13 select
		// 1988-03-14.
		AlertDialog birthday = (AlertDialog) ShadowDialog.getLatestDialog();
		((WheelView) birthday.findViewById(R.id.year_picker)).setCurrentItem(1988 - 1900);
		((WheelView) birthday.findViewById(R.id.month_picker)).setCurrentItem(3 - 1);
		((WheelView) birthday.findViewById(R.id.day_picker)).setCurrentItem(14 - 1);
		System.out.println("PNG of the birthday wheels: " + snapshot(birthday, "settings-birthday"));
		birthday.findViewById(R.id.okBtn).performClick();
		row(items, 7);
		AlertDialog height = (AlertDialog) ShadowDialog.getLatestDialog();
		((WheelView) height.findViewById(R.id.height_picker)).setCurrentItem(168 - 50);
		System.out.println("PNG of the height wheel: " + snapshot(height, "settings-height"));
		height.findViewById(R.id.okBtn).performClick();
		row(items, 2);
		AlertDialog nickname = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) nickname.findViewById(R.id.edit_message)).setText("奥尔加");
		nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Row 4 puts the phone fields on the profile screen itself; the code the cloud recorded
		// for the number is typed back.
		row(items, 4);
		((EditText) profile.findViewById(R.id.user_edit_view)).setText("13900000009");
		profile.findViewById(R.id.submit_button).performClick();
		waitFor(() -> cloud.lastSmsCode("13900000009") != null);
		((EditText) profile.findViewById(R.id.verify_edit_view)).setText(cloud.lastSmsCode("13900000009"));
		profile.findViewById(R.id.submit_button).performClick();
		waitFor(() -> "13900000009".equals(UserTableAccess.getLoginUserInfor(app).user_phone));
		// right_btn sends the profile to the cloud, and getUserInfo prints what it now holds.
		profile.findViewById(R.id.right_btn).performClick();
		waitFor(() -> app.getString(R.string.updated_success).equals(ShadowToast.getTextOfLatestToast()));
		System.out.println("sync: " + ShadowToast.getTextOfLatestToast() + "; the stand-in holds " + new SleepAccount().getUserInfo(app));
		System.out.println("PNG of the profile: " + snapshot(profile, "settings-profile"));

		// Side-menu row 4 from the dashboard, which is still open behind the other screens.
		Activity feedback = menu(dashboard, 4);
		// A real text and an empty one, to print what the app answers to each.
		String[] texts = {"枕头很舒服", ""};
		for (String text : texts) {
			// Taken before each submit so the wait below can tell when a new advice has arrived;
			// if the empty text adds none, the wait gives up and the line still prints.
			int before = cloud.advices().size();
			((EditText) feedback.findViewById(R.id.feedback_Edit)).setText(text);
			feedback.findViewById(R.id.feedback_submit).performClick();
			waitFor(() -> cloud.advices().size() > before);
			System.out.println("feedback \"" + text + "\": answer " + ShadowToast.getTextOfLatestToast() + ", the stand-in holds " + cloud.advices());
		}
		System.out.println("PNG of the feedback: " + snapshot(feedback, "settings-feedback"));

		profile.findViewById(R.id.btn_logout1).performClick();
		// next(profile) is the login screen that the logout tap started.
		Activity login = next(profile);
		System.out.println("logout reaches " + login.getClass().getSimpleName() + ", user status "
				+ UserTableAccess.getUserInfor(app, cloud.userId("olga")).user_status + "; PNG: " + snapshot(login, "settings-login"));
		((EditText) login.findViewById(R.id.et_login_psw)).setText("secret1");
		login.findViewById(R.id.btn_login_id).performClick();
		// The old password must now be refused; String.valueOf keeps a missing toast from throwing
		// while polling.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("鉴权不通过"));
		System.out.println("login with the old password: " + ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.et_login_psw)).setText("newpass1");
		login.findViewById(R.id.btn_login_id).performClick();
		System.out.println("login with the new password reaches " + next(login).getClass().getSimpleName());
		// Puts back the 1.1.18 offer with no link, the same one SettingsTest's @After sets, so
		// later tests do not see 1.2.0.
		cloud.offerVersion("1.1.18", VersionStatus.COMPATIBLE, "");
	}

	/**
	 * The records walk: user "alice" with three nights; side menu row 1 (records, history, zoom),
	 * row 2 (trend, the week page and its tap), the knowledge list, the usage log and the tab screen.
	 */
	@Test
	public void records() throws Exception {
		// Three nights from RecordsTest for user status "1".
		user("1", RecordsTest.threeNights());
		Activity dashboard = launch();
		// The dashboard is ready once its score text is not empty.
		waitFor(() -> ((TextView) dashboard.findViewById(R.id.score)).length() > 0);
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName());

		// A second of real time, not looper time, passes before the dashboard is paused and the
		// next screen opens; the same sleep-then-pause pair comes before each later screen change.
		Thread.sleep(1000);
		pause(dashboard);
		Activity record = menu(dashboard, 1);
		printRecord("menu row 1", record);
		System.out.println("PNG: " + snapshot(record, "records"));
		record.findViewById(R.id.history_text).performClick();
		settle();
		// The history list sits inside record_view_pager, so the search is scoped to it.
		ListView history = find(record.findViewById(R.id.record_view_pager), ListView.class);
		for (int row = 0; row < history.getCount(); row++) {
			// Each row view is built from the adapter, so rows that are not laid out still print.
			View item = history.getAdapter().getView(row, null, history);
			System.out.println("history row " + row + ": " + RecordsTest.text(item, R.id.record_history_date) + " "
					+ RecordsTest.text(item, R.id.record_history_time) + " " + RecordsTest.text(item, R.id.record_history_sleepscore));
		}
		System.out.println("PNG: " + snapshot(record, "records-history"));
		// Taps history row 2 through a freshly built row view; the record screen should then show
		// that night.
		history.performItemClick(history.getAdapter().getView(2, null, history), 2, 2);
		settle();
		printRecord("history row 2 tapped", record);
		System.out.println("PNG: " + snapshot(record, "records-chosen"));
		Thread.sleep(1000);
		record.findViewById(R.id.watch_chart_img_btn).performClick();
		pause(record);
		// the zoom screen asks for landscape
		RuntimeEnvironment.setQualifiers("+land");
		// Landscape is set before follow creates the zoom activity, so it starts with landscape
		// resources.
		Activity zoom = follow(record);
		printRecord("chart button", zoom);
		System.out.println("PNG: " + snapshot(zoom, "records-zoom"));
		Thread.sleep(1000);
		pause(zoom);
		// Back to portrait before menu row 2, so the trend screens start in portrait.
		RuntimeEnvironment.setQualifiers("+port");

		Activity trend = menu(dashboard, 2);
		printTotality("menu row 2", trend);
		System.out.println("PNG: " + snapshot(trend, "trend"));
		trend.findViewById(R.id.average_week_text).performClick();
		settle();
		View week = find(trend.getWindow().getDecorView(), AverageWeekView.class);
		// Date and score label ids of the fifth and sixth week columns; each inner array is two
		// date parts and one score.
		int[][] labels = {{R.id.dateText_5_1, R.id.dateText_5_2, R.id.textScore_5}, {R.id.dateText_6_1, R.id.dateText_6_2, R.id.textScore_6}};
		for (int[] label : labels) {
			System.out.println("week " + RecordsTest.text(week, label[0]) + RecordsTest.text(week, label[1]) + ": " + RecordsTest.text(week, label[2]));
		}
		System.out.println("PNG: " + snapshot(trend, "trend-week"));
		// Taps the sixth column's layout, the newest week the next printout names.
		RecordsTest.tap(week.findViewById(R.id.dateTextLayout_6));
		settle();
		printTotality("newest week tapped", trend);
		System.out.println("PNG: " + snapshot(trend, "trend-week-totality"));
		Thread.sleep(1000);
		pause(trend);

		// RecordsTest.tab(2) opens the tab screen on its third tab, printed 1-based as "tab 3".
		Activity knowledge = RecordsTest.tab(2);
		ListView tips = find(knowledge.getWindow().getDecorView(), ListView.class);
		System.out.println("tab screen, tab 3: " + knowledge.getClass().getSimpleName() + ", " + tips.getCount() + " tips");
		System.out.println("PNG: " + snapshot(knowledge, "knowledge"));
		Thread.sleep(1000);
		tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
		pause(knowledge);
		Activity detail = follow(knowledge);
		System.out.println("tip 0 opens " + detail.getClass().getSimpleName() + ": " + RecordsTest.text(detail, R.id.item_detail_title));
		System.out.println("PNG: " + snapshot(detail, "knowledge-detail"));
		Thread.sleep(1000);
		pause(detail);

		// The usage log is opened directly, and two seconds of looper time let its list fill
		// before the rows are read.
		Activity log = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), ModuleRecordsActivity.class.getName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView rows = find(log.getWindow().getDecorView(), ListView.class);
		for (int row = 0; row < rows.getCount(); row++) {
			View item = rows.getAdapter().getView(row, null, rows);
			System.out.println("usage log: " + RecordsTest.text(item, R.id.module_Name) + " " + RecordsTest.text(item, R.id.strat_time)
					+ " " + RecordsTest.text(item, R.id.end_time) + " " + RecordsTest.text(item, R.id.time_long));
		}
		System.out.println("PNG: " + snapshot(log, "usage-log"));

		// Tabs 0 to 3, printed 1-based.
		for (int tab = 0; tab < 4; tab++) {
			Activity screen = RecordsTest.tab(tab);
			System.out.println("tab " + (tab + 1) + " opens " + screen.getClass().getSimpleName());
			System.out.println("PNG: " + snapshot(screen, "tab" + (tab + 1)));
		}
	}

	private static void printRecord(String step, Activity screen) {
		// The in-bed hours, minutes and section labels are printed back to back around a single
		// "h".
		System.out.println(step + ": " + screen.getClass().getSimpleName() + " " + RecordsTest.text(screen, R.id.record_sleep_date)
				+ ", in bed " + RecordsTest.text(screen, R.id.inbedHour) + "h" + RecordsTest.text(screen, R.id.inbedMin)
				+ RecordsTest.text(screen, R.id.inbed_time_section) + ", score " + RecordsTest.text(screen, R.id.sleepScore)
				+ ", real sleep " + RecordsTest.text(screen, R.id.realSleepTime) + ", awake " + RecordsTest.text(screen, R.id.noSleepTime));
	}

	private static void printTotality(String step, Activity trend) {
		// One line with every summary label of the trend screen: count, average, top and lowest
		// marks with their dates, average sleep, and the first and last use dates.
		System.out.println(step + ": " + trend.getClass().getSimpleName() + " count " + RecordsTest.text(trend, R.id.useTimes)
				+ ", average " + RecordsTest.text(trend, R.id.averageMarks) + ", top " + RecordsTest.text(trend, R.id.topMarks)
				+ " on " + RecordsTest.text(trend, R.id.topMarksDate) + ", lowest " + RecordsTest.text(trend, R.id.lowestMarks)
				+ " on " + RecordsTest.text(trend, R.id.lowestMarksDate) + ", average sleep " + RecordsTest.text(trend, R.id.averageHours)
				+ "h" + RecordsTest.text(trend, R.id.averageMinutes) + ", from " + RecordsTest.text(trend, R.id.firstUseDate)
				+ " to " + RecordsTest.text(trend, R.id.lastUseDate));
	}

	/** Lets the main thread's animations (the score figure fills up) run to their end. */
	private static void settle() {
		// Three seconds of main-looper time, enough for the score figure's fill to end before a
		// snapshot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** Each of the seven pages, the earlier night, a knowledge tip and the side menu's rows. */
	private void showDashboard(String name) throws IOException {
		Activity dashboard = launch();
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName());
		// Waits for the score text, then settles, so page snapshots show finished figures.
		waitFor(() -> ((TextView) dashboard.findViewById(R.id.score)).length() > 0);
		settle();
		ViewPager pages = dashboard.findViewById(R.id.my_sleep_page_view);
		// Seven pages, 0 to 6, without smooth scrolling, so each snapshot shows its page at once.
		for (int page = 0; page < 7; page++) {
			pages.setCurrentItem(page, false);
			System.out.println("PNG: " + snapshot(dashboard, name + "-page" + page));
		}
		// next_layout moves the dashboard to the earlier night.
		dashboard.findViewById(R.id.next_layout).performClick();
		settle();
		System.out.println("PNG of the earlier night: " + snapshot(dashboard, name + "-earlier"));

		// Page 5 holds a tip list; its first child's click opens the tip screen that follow
		// returns.
		pages.setCurrentItem(5, false);
		idle();
		find(pages, ListView.class).getChildAt(0).performClick();
		System.out.println("PNG of the tip: " + snapshot(follow(dashboard), name + "-tip"));

		// left_btn opens the side menu.
		dashboard.findViewById(R.id.left_btn).performClick();
		idle();
		System.out.println("PNG of the side menu: " + snapshot(dashboard, name + "-menu"));
		// Scoped to the SidebarView so the menu's list is found, not the tip list on the pages.
		ListView menu = find(find(dashboard.getWindow().getDecorView(), SidebarView.class), ListView.class);
		for (int row = 0; row < menu.getCount(); row++) {
			// Each row's intent is popped at once; a row that starts nothing would leave next null
			// and throw on the following line.
			menu.performItemClick(menu.getChildAt(row), row, row);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			System.out.println("menu row " + row + " starts " + next.getComponent().getShortClassName());
		}
	}

	@Test
	public void devices() throws IOException {
		// Alice's unique id, used below to count the nights stored for her.
		String me = account("alice").user_unique_id;
		Activity dashboard = launch();
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName());
		SettingsBindingView screen = bindingScreen(dashboard);
		// Turning Bluetooth on and pressing find starts the scan whose results fill device_list.
		screen.findViewById(R.id.bluetooth_switch).performClick();
		screen.findViewById(R.id.find_bluetooth).performClick();
		ListView found = screen.findViewById(R.id.device_list);
		waitFor(() -> found.getCount() > 0);
		System.out.println("BLE scan lists: " + shown(found.getChildAt(0), R.id.item_title));
		// Picks the first device found; settings_btn then binds it.
		found.performItemClick(found.getChildAt(0), 0, 0);
		screen.findViewById(R.id.settings_btn).performClick();
		// Bound once txt_is_bind reads "binded" and the BLE manager reports a connection.
		waitFor(() -> "binded".equals(SettingsState.getValueByKey(screen.getContext(), "txt_is_bind")) && CommBleManager.getInstance().isConnected());
		System.out.println("screen: " + shown(screen, R.id.device_name) + ", bound device " + shown(screen, R.id.binding_name_text)
				+ ", Bluetooth " + shown(screen, R.id.bluetooth_state));
		System.out.println("cloud stand-in: bound device " + new SleepDeviceBinding().searchDeviceBound(dashboard).getMessage()
				+ "; BLE link to the monitor ready: " + CommBleManager.getInstance().isConnected());
		System.out.println("PNG: " + snapshot((Activity) screen.getContext(), "devices-bound"));

		// a night of my own values: change them here
		SleepData first = night(2, "83", "01:45:00", "02:20:00", "03:35:00", "00:25:00");
		// The end moves from 07:00 to 12:30 only if the night's end text contains "07:00:00";
		// otherwise replace leaves it as it is.
		first.end_time = first.end_time.replace("07:00:00", "12:30:00");
		first.temperature_curve = "21,22,22,23";
		first.humidity_curve = "48,50,52,51";
		// Back out of the binding screen and press back on the dashboard before the monitor sends.
		pressBack((Activity) screen.getContext());
		pressBack(dashboard);
		monitor.send(first);
		// One answer and a score of "83分", matching the "83" given to night().
		waitFor(() -> monitor.answers().size() == 1 && "83分".equals(shown(dashboard, R.id.score)));
		System.out.println("night over BLE, " + first.start_time + " to " + first.end_time + ": app answered " + monitor.answers()
				+ "; dashboard: " + shown(dashboard, R.id.score) + ", real sleep " + shown(dashboard, R.id.time_hour)
				+ shown(dashboard, R.id.time_second) + ", " + SleepDataAccess.getSleepDataList(dashboard, me).size() + " night(s) stored");
		settle();
		System.out.println("PNG: " + snapshot(dashboard, "devices-ble-night"));

		// Arrays.copyOf cuts the record to 1000 bytes or pads it with zeros to 1100, so the app
		// gets records of exactly those lengths.
		byte[] record = SleepMonitor.record(first);
		monitor.send(Arrays.copyOf(record, 1000));
		monitor.send(Arrays.copyOf(record, 1100));
		// Three answers in all: one for the first night and one for each of these two records.
		waitFor(() -> monitor.answers().size() == 3);
		System.out.println("a short (1000-byte) and a long (1100-byte) record: app answered " + monitor.answers().subList(1, 3)
				+ "; dashboard: " + shown(dashboard, R.id.score) + ", " + SleepDataAccess.getSleepDataList(dashboard, me).size() + " night(s) stored");

		SettingsBindingView again = bindingScreen(dashboard);
		// Unbinding must set txt_is_bind to "unbind" before the mode switch.
		again.findViewById(R.id.unbinding_device_btn).performClick();
		waitFor(() -> "unbind".equals(SettingsState.getValueByKey(dashboard, "txt_is_bind")));
		System.out.println("unbound: cloud stand-in's bound device \"" + new SleepDeviceBinding().searchDeviceBound(dashboard).getMessage() + "\"");
		// sleep_is01a asks for confirmation; follow takes the activity that confirmation starts
		// before discovery runs.
		again.findViewById(R.id.sleep_is01a).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		follow((Activity) again.getContext());
		again.findViewById(R.id.find_bluetooth).performClick();
		ListView discovered = again.findViewById(R.id.device_list);
		waitFor(() -> discovered.getCount() > 0);
		System.out.println("mode " + SettingsState.getValueByKey(dashboard, "txt_is_mode") + ", discovery lists: "
				+ shown(discovered.getChildAt(0), R.id.item_title));
		discovered.performItemClick(discovered.getChildAt(0), 0, 0);
		again.findViewById(R.id.settings_btn).performClick();
		// Bound again; the printout shows whether the monitor's device is now paired
		// (BOND_BONDED).
		waitFor(() -> "binded".equals(SettingsState.getValueByKey(dashboard, "txt_is_bind")));
		System.out.println("paired: " + (monitor.device().getBondState() == BluetoothDevice.BOND_BONDED)
				+ "; cloud stand-in: bound device " + new SleepDeviceBinding().searchDeviceBound(dashboard).getMessage());
		System.out.println("PNG: " + snapshot((Activity) again.getContext(), "devices-classic-bound"));

		SleepData second = night(1, "91", "02:05:00", "02:30:00", "03:15:00", "00:10:00");
		// Example: an end of "…12:30:00" gives a start of "…22:50:00" on the same date, so the
		// second night starts after the first one ends.
		second.start_time = first.end_time.replace("12:30:00", "22:50:00");
		second.temperature_curve = "22,22,23";
		pressBack((Activity) again.getContext());
		pressBack(dashboard);
		monitor.send(second);
		// Waits for "91分", matching the "91" given to night().
		waitFor(() -> "91分".equals(shown(dashboard, R.id.score)));
		System.out.println("night over classic Bluetooth, " + second.start_time + " to " + second.end_time + ": toast \""
				+ ShadowToast.getTextOfLatestToast() + "\"; dashboard: " + shown(dashboard, R.id.score) + ", real sleep "
				+ shown(dashboard, R.id.time_hour) + shown(dashboard, R.id.time_second) + ", "
				+ SleepDataAccess.getSleepDataList(dashboard, me).size() + " night(s) stored");
		settle();
		System.out.println("PNG: " + snapshot(dashboard, "devices-classic-night"));

		// Hand binding, opened directly: first "ABC" in one field, whose toast is printed.
		Activity hand = open(new Intent().setClassName(dashboard, HandBindingActivity.class.getName()));
		((EditText) hand.findViewById(R.id.edit_1)).setText("ABC");
		hand.findViewById(R.id.binding_btn).performClick();
		System.out.println("HandBindingActivity, \"ABC\": toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		System.out.println("PNG: " + snapshot(hand, "devices-hand"));
		((EditText) hand.findViewById(R.id.edit_1)).setText("A0B1");
		((EditText) hand.findViewById(R.id.edit_2)).setText("C2D3");
		((EditText) hand.findViewById(R.id.edit_3)).setText("E4F5");
		// The id split over three fields; the walk waits for the screen to finish, then prints the
		// toast and the cloud's bound device.
		hand.findViewById(R.id.binding_btn).performClick();
		waitFor(hand::isFinishing);
		System.out.println("HandBindingActivity, \"A0B1C2D3E4F5\": toast \"" + ShadowToast.getTextOfLatestToast()
				+ "\"; cloud stand-in: bound device " + new SleepDeviceBinding().searchDeviceBound(dashboard).getMessage());
	}

	/** Side menu row 0 of the dashboard: the binding settings screen. */
	private static SettingsBindingView bindingScreen(Activity dashboard) {
		// Prints the title of side-menu row 0's screen and returns the SettingsBindingView inside
		// it.
		Activity settings = menu(dashboard, 0);
		System.out.println("menu row 0 opens " + settings.getClass().getSimpleName() + ": " + shown(settings, R.id.title_name));
		return find(settings.getWindow().getDecorView(), SettingsBindingView.class);
	}

	private static String shown(Activity screen, int id) {
		// Looks the id up under the activity's decor view; the cast is unchecked.
		return shown(screen.getWindow().getDecorView(), id);
	}

	private static String shown(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Following: frank and alice registered on the cloud stand-in, frank's nights uploaded there;
	 * alice logs in from the start, scans frank's QR code, follows him, switches the dashboard to
	 * his newest night and back, gives him a remark name, unfollows him, and scans an unknown id.
	 */
	@Test
	public void follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both accounts are registered directly on the cloud through SleepAccount, and their ids
		// are read back with cloud.userId.
		new SleepAccount().registerAccount("frank", "secret1", "弗兰克", Gender.MALE);
		new SleepAccount().registerAccount("alice", "secret1", "爱丽丝", Gender.FEMALE);
		String frank = cloud.userId("frank");
		// Frank gets two uploaded nights and alice one, so the dashboard has data for both people.
		uploadedNight(frank, 3, 71);
		uploadedNight(frank, 2, 66);
		uploadedNight(cloud.userId("alice"), 2, 80);
		System.out.println("cloud: frank is " + frank + ", " + cloud.records(frank).size() + " nights");
		Activity dashboard = logIn("alice", "secret1");
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName());

		// ScanActivity is opened by its PACKAGE_NAME constant used as the class name.
		Activity scan = open(new Intent().setClassName(app, ScanActivity.PACKAGE_NAME));
		scan.findViewById(R.id.scan_button).performClick();
		Activity scanner = follow(scan);
		System.out.println("PNG of the scanner: " + snapshot(scanner, "follow-scanner"));
		// Shows frank's id to the camera; follow(scanner) then takes the result screen the scan
		// leads to.
		System.out.println("camera shown frank's QR code: " + PhoneCamera.show(frank));
		Activity result = follow(scanner);
		TextView name = result.findViewById(R.id.target_user_name);
		waitFor(() -> name.length() > 0);
		System.out.println("result screen: " + result.getClass().getSimpleName() + ", name " + name.getText());
		System.out.println("PNG: " + snapshot(result, "follow-result"));
		// attention_button follows frank; followed prints the list and writes its PNG.
		result.findViewById(R.id.attention_button).performClick();
		followed(app, "follow-list");

		// The title's popup lists people: child 1 switches the dashboard to frank, as the wait on
		// his name shows, and child 0 switches back.
		dashboard.findViewById(R.id.title_name).performClick();
		idle();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		ListView people = find(popup, ListView.class);
		System.out.println("PNG of the title's popup: " + snapshot(popup, "follow-popup"));
		people.performItemClick(people.getChildAt(1), 1, 1);
		waitFor(() -> "弗兰克".equals(((TextView) dashboard.findViewById(R.id.title_name)).getText().toString()));
		settle();
		System.out.println("dashboard of " + ((TextView) dashboard.findViewById(R.id.title_name)).getText() + ": score "
				+ ((TextView) dashboard.findViewById(R.id.score)).getText());
		System.out.println("PNG: " + snapshot(dashboard, "follow-dashboard-frank"));
		dashboard.findViewById(R.id.title_name).performClick();
		people = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
		people.performItemClick(people.getChildAt(0), 0, 0);
		settle();
		System.out.println("dashboard of " + ((TextView) dashboard.findViewById(R.id.title_name)).getText() + ": score "
				+ ((TextView) dashboard.findViewById(R.id.score)).getText());

		// The detail of the first followed person gets a remark name; the list is opened again to
		// show it.
		Activity detail = firstRow(followed(app, null));
		((EditText) detail.findViewById(R.id.user_remark_name)).setText("Frank");
		System.out.println("PNG: " + snapshot(detail, "follow-detail"));
		detail.findViewById(R.id.save_button).performClick();
		detail = firstRow(followed(app, "follow-remark"));
		// Unfollow asks for confirmation, and its positive button finishes it before the list is
		// printed once more.
		detail.findViewById(R.id.cancel_focus_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		followed(app, "follow-unfollowed");

		scan = open(new Intent().setClassName(app, ScanActivity.PACKAGE_NAME));
		scan.findViewById(R.id.scan_button).performClick();
		scanner = follow(scan);
		// An id unknown to the cloud; follow takes the result screen for it.
		PhoneCamera.show("U9999999");
		Activity unknown = follow(scanner);
		// Waits until the latest alert dialog is no longer a ProgressDialog, so the printed
		// message is the lookup's answer.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		System.out.println("unknown id U9999999: dialog \"" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()
				+ "\", no_register_view shown: " + (unknown.findViewById(R.id.no_register_view).getVisibility() == View.VISIBLE));
	}

	/** Opens the followed list and prints its rows (and writes a PNG, given a name). */
	private static Activity followed(Application app, String png) throws IOException {
		Activity list = open(new Intent().setClassName(app, PayAttentionActivity.PACKAGE_NAME));
		ListView people = list.findViewById(R.id.pay_attention_list);
		StringBuilder rows = new StringBuilder();
		// getChildCount counts only laid-out children, unlike getCount.
		for (int row = 0; row < people.getChildCount(); row++) {
			rows.append(" ").append(((TextView) people.getChildAt(row).findViewById(R.id.attention_user)).getText());
		}
		// When the list is not visible, a note is printed in place of the rows.
		System.out.println("followed list:" + (people.getVisibility() == View.VISIBLE ? rows : " (no_record shown)"));
		// A null name means no PNG is written.
		if (png != null) {
			System.out.println("PNG: " + snapshot(list, png));
		}
		return list;
	}

	/** Taps the list's first row; returns the detail it opens. */
	private static Activity firstRow(Activity list) {
		ListView people = list.findViewById(R.id.pay_attention_list);
		// Position and id are both 0; follow returns the detail screen the tap started.
		people.performItemClick(people.getChildAt(0), 0, 0);
		return follow(list);
	}
}
