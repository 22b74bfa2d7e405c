/*
 * Tests the screens that read stored nights: the dashboard, the record screen with its history and
 * zoom, the trend totals and weekly view, the knowledge list, the usage log and the tab host. Most
 * tests store the three nights from threeNights through user and wait for the dashboard to show a
 * score. They then reach a screen by menu, by tab or by following a click. The expected texts are
 * worked out from those nights, so changing threeNights or night changes the expected numbers.
 */
package com.cyvofen.isleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvofen.isleep.activity.KnowledgeActivity;
import com.cyvofen.isleep.activity.KnowledgeDetailActivity;
import com.cyvofen.isleep.activity.ModuleRecordsActivity;
import com.cyvofen.isleep.activity.MySleepActivity;
import com.cyvofen.isleep.activity.RecordActivity;
import com.cyvofen.isleep.activity.RecordRecordZoomActivity;
import com.cyvofen.isleep.activity.SettingsActivity;
import com.cyvofen.isleep.activity.TabLayoutActivity;
import com.cyvofen.isleep.activity.TrendActivity;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.view.AverageWeekView;
import com.cyvofen.isleep.view.TrendViewPager;
import com.cyvofen.isleep.view.androidcharts.SleepChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** The records, trend, knowledge list, usage log and tab screens, on nights stored as the device stores them. */
public class RecordsTest extends AppHost {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Three nights: 7h00 scoring 72, 8h30 scoring 88, 7h45 scoring 65 (newest). */
	static SleepData[] threeNights() {
		// The first argument is days ago. Deep, middle and light add up to the sleep time, with
		// wake left out: 1:00+2:00+4:00 = 7h00, 2:00+2:30+4:00 = 8h30, 1:15+2:30+4:00 = 7h45.
		return new SleepData[] {night(12, "72", "01:00:00", "02:00:00", "04:00:00", "00:40:00"),
				night(3, "88", "02:00:00", "02:30:00", "04:00:00", "00:20:00"),
				night(2, "65", "01:15:00", "02:30:00", "04:00:00", "00:30:00")};
	}

	/** Logs the user in with the nights and returns the dashboard that the start reaches. */
	private MySleepActivity dashboard(SleepData... nights) {
		user("1", nights);
		MySleepActivity dashboard = (MySleepActivity) launch();
		// A non-empty score shows the dashboard has loaded the nights, so screens opened
		// afterwards see them.
		assertTrue(waitFor(() -> text(dashboard, R.id.score).length() > 0));
		return dashboard;
	}

	/** The date the given number of days ago, as the screens print it. */
	static String day(int daysAgo) {
		// Subtracts whole 24-hour days from now in the default time zone; the long literal keeps
		// large day counts from overflowing int.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	/**
	 * Opens the tab screen from its manifest entry, selects the tab and opens the screen that the
	 * tab's intent names. (Robolectric's TabHost keeps each tab's intent and starts none.)
	 */
	static Activity tab(int tab) {
		TabHost host = ((TabActivity) open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				TabLayoutActivity.class.getName()))).getTabHost();
		// Selecting the tab starts nothing here, so the tab's activity is opened below from its
		// spec's intent.
		host.setCurrentTab(tab);
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getCurrentTabSpec());
		return open(spec.getContentAsIntent());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of the screen's views, one space apart. */
	static String texts(Activity screen, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			// The space goes only before the second and later texts, so a single id yields its
			// text alone.
			texts.append(texts.length() > 0 ? " " : "").append(text(screen, id));
		}
		return texts.toString();
	}

	/** A finger put down on the view and lifted again. */
	static void tap(View view) {
		// Both events share the same down time; the up event is stamped 50 ms later, and both land
		// at 5,5 inside the view.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// Runs whatever the view posted in response, such as a pager move.
		idle();
	}

	@Test
	public void theScoreOpensTheShownNightsRecord() {
		MySleepActivity dashboard = dashboard(threeNights());
		// next_layout moves the dashboard to another night before the score is clicked; the record
		// then opened shows the 88 night from three days ago.
		dashboard.findViewById(R.id.next_layout).performClick();
		dashboard.findViewById(R.id.power_view_id).performClick();
		Activity record = follow(dashboard);
		assertEquals(RecordActivity.class, record.getClass());
		// For the 88 night: in bed 8 h 0 min from 23:00 to 07:00, sleep 8h30, wake 0h20, 20
		// movements, light 4h, middle 2h30 and deep 2h.
		assertEquals(day(3) + " 88 8 0 (23:00-07:00) 8小时30分 0小时20分 20次 4小时0分 2小时30分 2小时0分",
				texts(record, R.id.record_sleep_date, R.id.sleepScore, R.id.inbedHour, R.id.inbedMin, R.id.inbed_time_section,
						R.id.realSleepTime, R.id.noSleepTime, R.id.bodyMoveTimes, R.id.lowSleepTime, R.id.midSleepTime,
						R.id.deepSleepTime));
		assertNotNull(find(record.findViewById(R.id.sleepChart), SleepChartView.class));
	}

	@Test
	public void aHistoryTapShowsThatNightInTheRecordTab() {
		// Menu row 1 opens the record screen, which starts on the newest night, scored 65.
		Activity record = menu(dashboard(threeNights()), 1);
		assertEquals("65", text(record, R.id.sleepScore));
		ViewPager pages = record.findViewById(R.id.record_view_pager);
		record.findViewById(R.id.history_text).performClick();
		idle();
		// The history text moves the pager to page 1, which holds the history list.
		assertEquals(1, pages.getCurrentItem());
		ListView history = find(pages, ListView.class);
		assertEquals(3, history.getCount());
		// Rows are newest first, so position 2 is the oldest night: twelve days ago, 7h00, scored
		// 72.
		View oldest = history.getAdapter().getView(2, null, history);
		assertEquals(day(12), text(oldest, R.id.record_history_date));
		assertEquals("7小时00分", text(oldest, R.id.record_history_time));
		assertEquals("72分", text(oldest, R.id.record_history_sleepscore));

		history.performItemClick(oldest, 2, 2);
		// Picking a row returns to page 0 and shows that night.
		assertEquals(0, pages.getCurrentItem());
		assertEquals("72", text(record, R.id.sleepScore));
		assertEquals(day(12), text(record, R.id.record_sleep_date));
	}

	@Test
	public void aHistoryRowIsDeletedOnlyOnceTheUserConfirms() {
		Activity record = menu(dashboard(threeNights()), 1);
		record.findViewById(R.id.history_text).performClick();
		idle();
		ListView history = find(record.findViewById(R.id.record_view_pager), ListView.class);
		View newest = history.getAdapter().getView(0, null, history);
		// Tapping the delete area asks first; the negative answer leaves all three rows.
		newest.findViewById(R.id.record_history_delete_layout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(3, history.getCount());

		newest.findViewById(R.id.record_history_delete_layout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// After confirming, the newest night, 65, is gone from both the list and the table, and 88
		// moves to the top.
		assertEquals(2, history.getCount());
		assertEquals("88分", text(history.getAdapter().getView(0, null, history), R.id.record_history_sleepscore));
		List<SleepData> kept = SleepDataAccess.getSleepDataList(app, UserTableAccess.getLoginUserInfor(app).user_unique_id);
		assertEquals(2, kept.size());
		assertFalse(kept.stream().anyMatch(night -> "65".equals(night.sleep_scores)));
	}

	@Test
	public void theZoomScreenShowsTheRecordTabsNight() {
		Activity record = menu(dashboard(threeNights()), 1);
		ViewPager pages = record.findViewById(R.id.record_view_pager);
		ListView history = find(pages, ListView.class);
		// Row 1 is the middle night, 88 from three days ago; the zoom button then opens a screen
		// that shows that same night.
		history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
		record.findViewById(R.id.watch_chart_img_btn).performClick();
		Activity zoom = follow(record);
		assertEquals(RecordRecordZoomActivity.class, zoom.getClass());
		assertEquals(day(3) + " 88 8小时30分 2小时0分",
				texts(zoom, R.id.record_sleep_date, R.id.sleepScore, R.id.realSleepTime, R.id.deepSleepTime));
	}

	@Test
	public void theInBedTimeCountsEachWholeMinute() {
		SleepData night = night(2, "80", "01:00:00", "02:00:00", "04:00:00", "00:40:00");
		// Start moves to 23:10 and end to 07:05, so the time in bed is 7 h 55 min, and both the
		// record and zoom screens must show it.
		night.start_time = night.start_time.replace("23:00", "23:10");
		night.end_time = night.end_time.replace("07:00", "07:05");
		Activity record = menu(dashboard(night), 1);
		assertEquals("7 55", texts(record, R.id.inbedHour, R.id.inbedMin));
		record.findViewById(R.id.watch_chart_img_btn).performClick();
		assertEquals("7 55", texts(follow(record), R.id.inbedHour, R.id.inbedMin));
	}

	@Test
	public void theTotalityPageSummarisesTheNightsAndOpensTheTopOne() {
		// Menu row 2 opens the trend screen. The totals are 3 nights, a mean score of (72+88+65)/3
		// = 75, a top of 88 three days ago and a lowest of 65 two days ago, with dates printed
		// using slashes.
		Activity trend = menu(dashboard(threeNights()), 2);
		// count, average, top and lowest score with their dates
		assertEquals(("3 75 88 " + day(3) + " 65 " + day(2)).replace('-', '/'), texts(trend, R.id.useTimes, R.id.averageMarks,
				R.id.topMarks, R.id.topMarksDate, R.id.lowestMarks, R.id.lowestMarksDate));
		// 7h00, 8h30 and 7h45 average to 7h45; the longest, the shortest; the first and last date
		assertEquals(("7 45 8 30 7 0 " + day(12) + " " + day(1)).replace('-', '/'), texts(trend, R.id.averageHours,
				R.id.averageMinutes, R.id.longestHours, R.id.longestMinutes, R.id.shortestHours, R.id.shortestMinutes,
				R.id.firstUseDate, R.id.lastUseDate));

		// The top score's detail opens the record screen on that night.
		trend.findViewById(R.id.topDetail).performClick();
		Activity record = follow(trend);
		assertEquals(RecordActivity.class, record.getClass());
		assertEquals("88", text(record, R.id.sleepScore));
	}

	@Test
	public void aWeekTapNarrowsTheTotalityToThatWeek() {
		Activity trend = menu(dashboard(threeNights()), 2);
		TrendViewPager pager = find(trend.getWindow().getDecorView(), TrendViewPager.class);
		trend.findViewById(R.id.average_week_text).performClick();
		idle();
		// The week text moves the trend pager to page 1.
		assertEquals(1, pager.getCurrentItem());
		View week = find(pager, AverageWeekView.class);
		// Slot 6 averages the two recent nights, (88+65)/2 = 76.5, shown as 76; slot 5 holds only
		// the 72 night.
		assertEquals("76分", text(week, R.id.textScore_6));
		assertEquals("72分", text(week, R.id.textScore_5));

		// The slot reacts to touch rather than to a click, so tap sends a real down and up.
		tap(week.findViewById(R.id.dateTextLayout_6));
		assertEquals(0, pager.getCurrentItem());
		// Back on page 0, the totals cover only that slot's two nights.
		assertEquals("2 88 65", texts(trend, R.id.useTimes, R.id.topMarks, R.id.lowestMarks));
	}

	@Test
	public void theKnowledgeListShowsTheSeededTipsAndOpensOne() {
		dashboard(threeNights());
		Activity knowledge = tab(2);
		ListView list = find(knowledge.getWindow().getDecorView(), ListView.class);
		// The list holds every tip stored in the knowledge table.
		assertEquals(KnowledgeAccess.getKnowledgeCount(app), list.getCount());
		// Row 1 is built straight from the adapter; the detail screen must show its title and the
		// stored content at index 1.
		View tip = list.getAdapter().getView(1, null, list);
		String title = text(tip, R.id.title);
		list.performItemClick(tip, 1, 1);
		Activity detail = follow(knowledge);
		assertEquals(KnowledgeDetailActivity.class, detail.getClass());
		assertEquals(title, text(detail, R.id.item_detail_title));
		assertEquals(KnowledgeAccess.getKnowledgeData(app).get(1).knowledge_content, text(detail, R.id.item_detail));
	}

	@Test
	public void theUsageLogPairsEachScreensEnterAndExit() throws InterruptedException {
		MySleepActivity dashboard = dashboard(threeNights());
		// Each screen stays open for over a second, so its log entry lasts at least 1000 ms, which
		// the loop below requires.
		Thread.sleep(1100);
		pause(dashboard);
		Activity trend = menu(dashboard, 2);
		Thread.sleep(1100);
		pause(trend);
		Activity log = open(new Intent().setClassName(app, ModuleRecordsActivity.class.getName()));
		// Gives the log screen 2 s of looper time to load its rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView rows = find(log.getWindow().getDecorView(), ListView.class);
		// Two rows, newest first: the trend screen, then the dashboard.
		assertEquals(2, rows.getCount());
		int[] names = {R.string.module_name_my_trend, R.string.module_name_my_sleep};
		for (int index = 0; index < names.length; index++) {
			View row = rows.getAdapter().getView(index, null, rows);
			assertEquals(app.getString(names[index]), text(row, R.id.module_Name));
			String entered = text(row, R.id.strat_time).replace("进入：", "");
			String left = text(row, R.id.end_time).replace("退出：", "");
			// The exit and entry times are parsed back, and the shown length must be their
			// difference as formatted by Util.getTime.
			long stay = Util.stringToDate(left).getTime() - Util.stringToDate(entered).getTime();
			assertTrue(stay >= 1000);
			assertEquals(Util.getTime(stay), text(row, R.id.time_long));
		}
	}

	@Test
	public void eachTabOpensItsScreen() {
		dashboard(threeNights());
		Class<?>[] screens = {RecordActivity.class, TrendActivity.class, KnowledgeActivity.class, SettingsActivity.class};
		int[] titles = {R.string.record_title_name, R.string.trend_title_name, R.string.knowledge_title_name,
				R.string.settings_title_name};
		for (int tab = 0; tab < screens.length; tab++) {
			// Tabs 0 to 3 open the record, trend, knowledge and settings screens in that order,
			// each showing its own title.
			Activity screen = tab(tab);
			assertEquals(screens[tab], screen.getClass());
			assertEquals(app.getString(titles[tab]), text(screen, R.id.title_name));
		}
	}
}
