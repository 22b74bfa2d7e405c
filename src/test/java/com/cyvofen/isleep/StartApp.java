package com.cyvofen.isleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.activity.PayAttentionActivity;
import com.cyvofen.isleep.activity.ScanActivity;
import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.stubs.PhoneCamera;
import com.cyvofen.isleep.view.SidebarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app: MainActivity, then each activity that the last one started. Prints the screen it
 * reached and writes PNGs of it to target/screens/. Run it with the README's start commands:
 * {@code start} is a fresh install; {@code dashboard} is user "alice" logged in with the two nights
 * below; {@code dashboardWithoutNights} is the same user with none; {@code follow} is alice
 * following frank.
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

	/**
	 * Following: frank and alice registered on the cloud stand-in, frank's nights uploaded there;
	 * alice logs in from the start, scans frank's QR code, follows him, switches the dashboard to
	 * his newest night and back, gives him a remark name, unfollows him, and scans an unknown id.
	 */
	@Test
	public void follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new SleepAccount().registerAccount("frank", "secret1", "弗兰克", Gender.MALE);
		new SleepAccount().registerAccount("alice", "secret1", "爱丽丝", Gender.FEMALE);
		String frank = cloud.userId("frank");
		uploadedNight(frank, 3, 71);
		uploadedNight(frank, 2, 66);
		uploadedNight(cloud.userId("alice"), 2, 80);
		System.out.println("cloud: frank is " + frank + ", " + cloud.records(frank).size() + " nights");
		Activity welcome = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
		((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(2);
		welcome.findViewById(R.id.btn_login).performClick();
		Activity login = follow(welcome);
		((EditText) login.findViewById(R.id.et_login_name)).setText("alice");
		((EditText) login.findViewById(R.id.et_login_psw)).setText("secret1");
		login.findViewById(R.id.btn_login_id).performClick();
		Activity dashboard = next(login);
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName());

		Activity scan = open(new Intent().setClassName(app, ScanActivity.PACKAGE_NAME));
		scan.findViewById(R.id.scan_button).performClick();
		Activity scanner = follow(scan);
		System.out.println("PNG of the scanner: " + snapshot(scanner, "follow-scanner"));
		System.out.println("camera shown frank's QR code: " + PhoneCamera.show(frank));
		Activity result = follow(scanner);
		TextView name = result.findViewById(R.id.target_user_name);
		waitFor(() -> name.length() > 0);
		System.out.println("result screen: " + result.getClass().getSimpleName() + ", name " + name.getText());
		System.out.println("PNG: " + snapshot(result, "follow-result"));
		result.findViewById(R.id.attention_button).performClick();
		followed(app, "follow-list");

		dashboard.findViewById(R.id.title_name).performClick();
		ListView people = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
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

		Activity detail = firstRow(followed(app, null));
		((EditText) detail.findViewById(R.id.user_remark_name)).setText("Frank");
		System.out.println("PNG: " + snapshot(detail, "follow-detail"));
		detail.findViewById(R.id.save_button).performClick();
		detail = firstRow(followed(app, "follow-remark"));
		detail.findViewById(R.id.cancel_focus_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		followed(app, "follow-unfollowed");

		scan = open(new Intent().setClassName(app, ScanActivity.PACKAGE_NAME));
		scan.findViewById(R.id.scan_button).performClick();
		scanner = follow(scan);
		PhoneCamera.show("U9999999");
		Activity unknown = follow(scanner);
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		System.out.println("unknown id U9999999: dialog \"" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()
				+ "\", no_register_view shown: " + (unknown.findViewById(R.id.no_register_view).getVisibility() == View.VISIBLE));
	}

	/** Opens the followed list and prints its rows (and writes a PNG, given a name). */
	private static Activity followed(Application app, String png) throws IOException {
		Activity list = open(new Intent().setClassName(app, PayAttentionActivity.PACKAGE_NAME));
		ListView people = list.findViewById(R.id.pay_attention_list);
		StringBuilder rows = new StringBuilder();
		for (int row = 0; row < people.getChildCount(); row++) {
			rows.append(" ").append(((TextView) people.getChildAt(row).findViewById(R.id.attention_user)).getText());
		}
		System.out.println("followed list:" + (people.getVisibility() == View.VISIBLE ? rows : " (no_record shown)"));
		if (png != null) {
			System.out.println("PNG: " + snapshot(list, png));
		}
		return list;
	}

	/** Taps the list's first row; returns the detail it opens. */
	private static Activity firstRow(Activity list) {
		ListView people = list.findViewById(R.id.pay_attention_list);
		people.performItemClick(people.getChildAt(0), 0, 0);
		return follow(list);
	}
}
