package com.cyvofen.isleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.activity.ModuleRecordsActivity;
import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.view.AverageWeekView;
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

	/**
	 * Issue 10's walk: user "alice" with three nights; side menu row 1 (records, history, zoom),
	 * row 2 (trend, the week page and its tap), the knowledge list, the usage log and the tab screen.
	 */
	@Test
	public void records() throws Exception {
		user("1", RecordsTest.threeNights());
		Activity dashboard = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
		waitFor(() -> ((TextView) dashboard.findViewById(R.id.score)).length() > 0);
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName());

		Activity record = RecordsTest.menu(dashboard, 1);
		printRecord("menu row 1", record);
		System.out.println("PNG: " + snapshot(record, "records"));
		record.findViewById(R.id.history_text).performClick();
		settle();
		ListView history = find(record.findViewById(R.id.record_view_pager), ListView.class);
		for (int row = 0; row < history.getCount(); row++) {
			View item = history.getAdapter().getView(row, null, history);
			System.out.println("history row " + row + ": " + RecordsTest.text(item, R.id.record_history_date) + " "
					+ RecordsTest.text(item, R.id.record_history_time) + " " + RecordsTest.text(item, R.id.record_history_sleepscore));
		}
		System.out.println("PNG: " + snapshot(record, "records-history"));
		history.performItemClick(history.getAdapter().getView(2, null, history), 2, 2);
		settle();
		printRecord("history row 2 tapped", record);
		System.out.println("PNG: " + snapshot(record, "records-chosen"));
		Thread.sleep(1000);
		record.findViewById(R.id.watch_chart_img_btn).performClick();
		pause(record);
		// the zoom screen asks for landscape
		RuntimeEnvironment.setQualifiers("+land");
		Activity zoom = follow(record);
		printRecord("chart button", zoom);
		System.out.println("PNG: " + snapshot(zoom, "records-zoom"));
		Thread.sleep(1000);
		pause(zoom);
		RuntimeEnvironment.setQualifiers("+port");

		Activity trend = RecordsTest.menu(dashboard, 2);
		printTotality("menu row 2", trend);
		System.out.println("PNG: " + snapshot(trend, "trend"));
		trend.findViewById(R.id.average_week_text).performClick();
		settle();
		View week = find(trend.getWindow().getDecorView(), AverageWeekView.class);
		int[][] labels = {{R.id.dateText_5_1, R.id.dateText_5_2, R.id.textScore_5}, {R.id.dateText_6_1, R.id.dateText_6_2, R.id.textScore_6}};
		for (int[] label : labels) {
			System.out.println("week " + RecordsTest.text(week, label[0]) + RecordsTest.text(week, label[1]) + ": " + RecordsTest.text(week, label[2]));
		}
		System.out.println("PNG: " + snapshot(trend, "trend-week"));
		RecordsTest.tap(week.findViewById(R.id.dateTextLayout_6));
		settle();
		printTotality("newest week tapped", trend);
		System.out.println("PNG: " + snapshot(trend, "trend-week-totality"));
		Thread.sleep(1000);
		pause(trend);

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

		Activity log = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), ModuleRecordsActivity.class.getName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView rows = find(log.getWindow().getDecorView(), ListView.class);
		for (int row = 0; row < rows.getCount(); row++) {
			View item = rows.getAdapter().getView(row, null, rows);
			System.out.println("usage log: " + RecordsTest.text(item, R.id.module_Name) + " " + RecordsTest.text(item, R.id.strat_time)
					+ " " + RecordsTest.text(item, R.id.end_time) + " " + RecordsTest.text(item, R.id.time_long));
		}
		System.out.println("PNG: " + snapshot(log, "usage-log"));

		for (int tab = 0; tab < 4; tab++) {
			Activity screen = RecordsTest.tab(tab);
			System.out.println("tab " + (tab + 1) + " opens " + screen.getClass().getSimpleName());
			System.out.println("PNG: " + snapshot(screen, "tab" + (tab + 1)));
		}
	}

	private static void printRecord(String step, Activity screen) {
		System.out.println(step + ": " + screen.getClass().getSimpleName() + " " + RecordsTest.text(screen, R.id.record_sleep_date)
				+ ", in bed " + RecordsTest.text(screen, R.id.inbedHour) + "h" + RecordsTest.text(screen, R.id.inbedMin)
				+ RecordsTest.text(screen, R.id.inbed_time_section) + ", score " + RecordsTest.text(screen, R.id.sleepScore)
				+ ", real sleep " + RecordsTest.text(screen, R.id.realSleepTime) + ", awake " + RecordsTest.text(screen, R.id.noSleepTime));
	}

	private static void printTotality(String step, Activity trend) {
		System.out.println(step + ": " + trend.getClass().getSimpleName() + " count " + RecordsTest.text(trend, R.id.useTimes)
				+ ", average " + RecordsTest.text(trend, R.id.averageMarks) + ", top " + RecordsTest.text(trend, R.id.topMarks)
				+ " on " + RecordsTest.text(trend, R.id.topMarksDate) + ", lowest " + RecordsTest.text(trend, R.id.lowestMarks)
				+ " on " + RecordsTest.text(trend, R.id.lowestMarksDate) + ", average sleep " + RecordsTest.text(trend, R.id.averageHours)
				+ "h" + RecordsTest.text(trend, R.id.averageMinutes) + ", from " + RecordsTest.text(trend, R.id.firstUseDate)
				+ " to " + RecordsTest.text(trend, R.id.lastUseDate));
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
