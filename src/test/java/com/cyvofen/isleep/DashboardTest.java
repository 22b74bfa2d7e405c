/*
 * Robolectric checks of the sleep dashboard that MySleepActivity shows, built on the AppHost
 * helpers. Each test stores a user row, nights and sometimes followed people, then opens the
 * dashboard through the private dashboard helper, which launches the app and waits for the model
 * data and the score text. Tests then read visible texts, chart fields read by reflection, toasts,
 * dialogs and the shadow's queue of started activities. The queue is shared across a test, so
 * reading it with started() or getNextStartedActivity consumes one intent and the order of these
 * reads matters.
 */
package com.cyvofen.isleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.activity.LoginActivity;
import com.cyvofen.isleep.activity.MySleepActivity;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.AttentionTableAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.AttentionData;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.view.MySleepView;
import com.cyvofen.isleep.view.PortalView;
import com.cyvofen.isleep.view.SidebarView;
import com.cyvofen.isleep.view.androidcharts.TitleValueColorEntity;
import com.cyvofen.isleep.view.androidcharts.TitleValueEntity;
import com.cyvofen.isleep.view.entity.GridChart;
import com.cyvofen.isleep.view.entity.PieChart;
import com.cyvofen.isleep.view.entity.SpiderWebChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The dashboard that MySleepActivity shows after login, on nights stored as the device stores them. */
public class DashboardTest extends AppHost {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Stores the user (status "1" logged in, "2" visitor) and the nights, then opens the dashboard. */
	private MySleepActivity dashboard(String status, SleepData... nights) {
		// The rows must be stored before launch, because the screens read them as they start.
		user(status, nights);
		// a logged-in user reaches it from the start; a visitor from the binding screen
		Activity start = launch();
		// Model data is written off the main thread; waitFor steps the main looper 20 ms at a time
		// for up to 10 s, and the test fails if no model row appears in that time.
		assertTrue(waitFor(() -> ModelDataAccess.getModelDataCount(app) > 0));
		// For status "1" the screen reached by launch() is cast directly, so a run that stops on
		// another screen fails here with ClassCastException; a visitor's dashboard is opened by
		// its intent instead.
		MySleepActivity dashboard = (MySleepActivity) ("1".equals(status) ? start
				: open(new Intent().setClassName(app, MySleepActivity.class.getName())));
		// The score is filled in after startup, so later assertions would race without this wait.
		assertTrue(waitFor(() -> text(dashboard, R.id.score).length() > 0));
		return dashboard;
	}

	private MySleepActivity dashboard(SleepData... nights) {
		return dashboard("1", nights);
	}

	/**
	 * Throws if the id is missing or its view is not a TextView.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so a field declared in a superclass
		// throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Swipes the dashboard's pager to the page, as a user would. */
	private static View page(MySleepActivity dashboard, int page) {
		ViewPager pager = dashboard.findViewById(R.id.my_sleep_page_view);
		// Without smooth scrolling the jump is immediate; idle then runs the layout work the pager
		// posts.
		pager.setCurrentItem(page, false);
		idle();
		// Returns the pager, not the page, so callers searching with find get the first matching
		// view, depth first, among all pages the pager holds.
		return pager;
	}

	private String started() {
		// Pops the next intent, returning its class name relative to the package
		// (".activity.RecordActivity"), or null when none was started.
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName();
	}

	@Test
	public void summaryShowsTheNewestNightAndStepsToTheEarlierOne() {
		MySleepActivity dashboard = dashboard(night(3, "72", "01:10:00", "02:00:00", "03:20:00", "00:30:00"),
				night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		// The newest night is shown first: 01:50 deep + 02:10 middle + 03:00 light = 7 h 00 min;
		// the wake time is not counted.
		assertEquals("88分", text(dashboard, R.id.score));
		assertEquals("7小时", text(dashboard, R.id.time_hour));
		assertEquals("00分", text(dashboard, R.id.time_second));

		// Steps to the earlier night: 01:10 + 02:00 + 03:20 = 6 h 30 min; a second step from the
		// oldest night only shows the already_last toast.
		dashboard.findViewById(R.id.next_layout).performClick();
		assertEquals("72分", text(dashboard, R.id.score));
		assertEquals("6小时", text(dashboard, R.id.time_hour));
		assertEquals("30分", text(dashboard, R.id.time_second));
		dashboard.findViewById(R.id.next_layout).performClick();
		assertEquals(app.getString(R.string.already_last), ShadowToast.getTextOfLatestToast());

		dashboard.findViewById(R.id.power_view_id).performClick();
		Intent record = shadowOf(app).getNextStartedActivity();
		assertEquals(".activity.RecordActivity", record.getComponent().getShortClassName());
		// The index sent is 1 while the older of the two nights is on screen.
		assertEquals(1, record.getIntExtra("sleep_data_index", -1));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void eachPageShowsTheNightsValues() throws Exception {
		MySleepActivity dashboard = dashboard(night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));

		List<TitleValueColorEntity> pie = (List<TitleValueColorEntity>) field(find(page(dashboard, 0), PieChart.class), "mData");
		// The slices are the night's stage times in minutes: 110, 130, 180 and 20.
		assertEquals(Arrays.asList(110f, 130f, 180f, 20f), Arrays.asList(pie.get(0).getValue(), pie.get(1).getValue(),
				pie.get(2).getValue(), pie.get(3).getValue()));

		page(dashboard, 2);
		// The stored 23.5 and 48.0 are expected without their decimals.
		assertEquals("23℃", field(dashboard.findViewById(R.id.temperature_view), "mText"));
		assertEquals("48％", field(dashboard.findViewById(R.id.humidity_view), "mText"));

		List<List<TitleValueEntity>> radar = (List<List<TitleValueEntity>>) field(find(page(dashboard, 4), SpiderWebChart.class), "mData");
		float[] axes = new float[5];
		for (int axis = 0; axis < 5; axis++) {
			// Reads the five axis values of the series at index 1.
			axes[axis] = radar.get(1).get(axis).getValue();
		}
		// real sleep 7 h, 23.5 ℃ and 48 %, 20 movements, 110 min deep, 15 min to fall asleep
		assertArrayEquals(new float[] {10, 9, 7, 10, 7}, axes, 0f);

		List<Float> days = (List<Float>) field(find(page(dashboard, 6), GridChart.class), "mAxisYItemScale");
		// Seven entries, -1 on all days but one; the single stored night is expected to give the
		// only other value.
		assertEquals(Arrays.asList(-1f, -1f, -1f, -1f, 0.76f, -1f, -1f), days);
	}

	@Test
	public void sideMenuRowsOpenTheirScreensAndBackClosesIt() {
		MySleepActivity dashboard = dashboard(night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		dashboard.findViewById(R.id.left_btn).performClick();
		// once the menu has slid in, the dashboard beside it keeps its whole width
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Compares the portal's width with the dashboard view's width inside it.
		View portal = find(dashboard.getWindow().getDecorView(), PortalView.class);
		assertEquals(portal.getWidth(), find(portal, MySleepView.class).getWidth());
		ListView menu = find(find(dashboard.getWindow().getDecorView(), SidebarView.class), ListView.class);
		String[] opens = {".activity.ItemDetailActivity", ".activity.RecordActivity", ".activity.TrendActivity",
				".activity.SettingsActivity", ".activity.FeedbackActivity"};
		for (int row = 0; row < opens.length; row++) {
			// The child is taken at the row's own index without scrolling, so all five rows must
			// be laid out; started() pops each intent so the next row's check sees its own.
			menu.performItemClick(menu.getChildAt(row), row, row);
			assertEquals(opens[row], started());
		}

		// The first back only closes the menu, the second shows the exit toast, and only the third
		// finishes the activity.
		pressBack(dashboard);
		assertFalse(ShadowToast.showedToast(app.getString(R.string.on_back_key_click)));
		pressBack(dashboard);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.on_back_key_click)));
		assertFalse(dashboard.isFinishing());
		pressBack(dashboard);
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void aKnowledgeTipOpensItsDetail() {
		MySleepActivity dashboard = dashboard(night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		ListView tips = find(page(dashboard, 5), ListView.class);
		// getView builds the first row straight from the adapter, so the check needs no layout of
		// the list.
		View tip = tips.getAdapter().getView(0, null, tips);
		String title = ((TextView) tip.findViewById(R.id.title)).getText().toString();
		tip.performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(".activity.KnowledgeDetailActivity", detail.getComponent().getShortClassName());
		assertEquals(title, detail.getStringExtra("arg_item_name"));
	}

	@Test
	public void aNewNightsBroadcastRefreshesTheSummary() {
		MySleepActivity dashboard = dashboard(night(3, "72", "01:10:00", "02:00:00", "03:20:00", "00:30:00"));
		assertEquals("72分", text(dashboard, R.id.score));
		// The newer night scores 91; the refresh arrives asynchronously, so the check polls rather
		// than reading once.
		SleepDataAccess.setSleepData(app, night(1, "91", "02:00:00", "02:00:00", "03:00:00", "00:10:00"), true);
		assertTrue(waitFor(() -> "91分".equals(text(dashboard, R.id.score))));
	}

	@Test
	public void theFloatingTipOpensItsDetailAfterTheCountdown() {
		MySleepActivity dashboard = dashboard(night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		// the countdown runs 31 to 61 seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		// After the tap the tip view is gone from the tree, and the detail intent carries the
		// title it showed.
		TextView tip = dashboard.findViewById(R.id.knowledge_text);
		String title = tip.getText().toString();
		tip.performClick();
		assertEquals(null, dashboard.findViewById(R.id.knowledge_text));
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(".activity.KnowledgeDetailActivity", detail.getComponent().getShortClassName());
		assertEquals(title, detail.getStringExtra("arg_item_name"));
	}

	@Test
	public void aVisitorWithThreeUnsyncedNightsIsAskedToRegister() {
		SleepData first = night(4, "70", "01:00:00", "02:00:00", "03:00:00", "00:30:00");
		SleepData second = night(3, "75", "01:00:00", "02:00:00", "03:00:00", "00:30:00");
		SleepData third = night(2, "80", "01:00:00", "02:00:00", "03:00:00", "00:30:00");
		// The stored user id is set before the visitor's dashboard opens, along with three nights
		// of status "2".
		SettingsState.setValueByKey(app, "txt_user_id", USER);
		dashboard("2", first, second, third);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(prompt);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent regist = shadowOf(app).getNextStartedActivity();
		// Compares the full class name, since this intent is read directly rather than through
		// started().
		assertEquals(LoginActivity.class.getName(), regist.getComponent().getClassName());
		assertEquals("WelcomeActivity_Regist", regist.getStringExtra("item_name"));
	}

	@Test
	public void withoutNightsTheModelDataFillsTheScreen() {
		MySleepActivity dashboard = dashboard();
		String model = UserManager.getInstance().getModelData(app).sleep_scores;
		// With no stored nights the score comes from the model data, and the record field shows
		// the example text.
		assertEquals(model + "分", text(dashboard, R.id.score));
		assertEquals(app.getString(R.string.my_sleep_data_example), text(dashboard, R.id.record_field));
		// The wait in dashboard only required at least one model row; exactly two are expected.
		assertEquals(2, ModelDataAccess.getModelDataCount(app));
	}

	@Test
	public void theTitlesPopupShowsEachRowsWholeName() {
		// The followed row is stored before launch, so the popup lists two rows: the user and
		// Frank.
		AttentionData followed = new AttentionData();
		followed.user_unique_id = "U2000001";
		followed.user_remark_name = "Frank";
		followed.delete_flag = "0";
		AttentionTableAccess.setAttentionData(app, followed);
		MySleepActivity dashboard = dashboard(night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		dashboard.findViewById(R.id.title_name).performClick();
		idle();
		ListView people = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
		assertEquals(2, people.getChildCount());
		for (int row = 0; row < people.getChildCount(); row++) {
			TextView name = people.getChildAt(row).findViewById(R.id.popup_remark_name);
			// A name is cut when its view is narrower than the measured width of its text; the
			// message names it.
			assertTrue(name.getText() + " is cut", name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
		}
	}

	@Test
	public void theTitleSwitchesToTheFollowedUsersNightsAndBack() throws Exception {
		assertEquals("", new SleepAccount().registerAccount("frank", "secret1", "弗兰克", Gender.MALE));
		assertEquals("", new SleepAccount().registerAccount("alice", "secret1", "爱丽丝", Gender.FEMALE));
		String frank = cloud.userId("frank");
		// Frank's uploaded night scores 66, which the dashboard should show after the switch.
		uploadedNight(frank, 2, 66);
		// followed as the QR code result screen stores it
		AttentionData followed = new AttentionData();
		followed.user_unique_id = frank;
		followed.user_nick_name = "弗兰克";
		followed.user_remark_name = "Frank";
		followed.delete_flag = "0";
		AttentionTableAccess.setAttentionData(app, followed);
		UserData followedUser = new UserData();
		followedUser.user_unique_id = frank;
		followedUser.user_status = "3";
		UserTableAccess.setUserInfor(app, followedUser);
		MySleepActivity dashboard = dashboard(night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		UserData me = UserTableAccess.getLoginUserInfor(app);
		me.user_password = "secret1";
		UserTableAccess.setUserInfor(app, me);

		dashboard.findViewById(R.id.title_name).performClick();
		ListView people = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
		people.performItemClick(people.getChildAt(1), 1, 1);
		assertTrue(waitFor(() -> "Frank".equals(text(dashboard, R.id.title_name))));
		assertEquals("66分", text(dashboard, R.id.score));

		// the menu's rows for one's own account (sync, settings) answer until one switches back
		ListView menu = find(find(dashboard.getWindow().getDecorView(), SidebarView.class), ListView.class);
		for (int row : new int[] {0, 3}) {
			// Clearing toasts makes the latest toast this row's; a null from started() shows no
			// screen opened.
			ShadowToast.reset();
			menu.performItemClick(menu.getChildAt(row), row, row);
			assertEquals(app.getString(R.string.must_changeto_self), ShadowToast.getTextOfLatestToast());
			assertEquals(null, started());
		}

		dashboard.findViewById(R.id.title_name).performClick();
		people = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
		// Row 0 is the user's own entry; switching back restores the title, the 88 score, and the
		// settings row.
		people.performItemClick(people.getChildAt(0), 0, 0);
		idle();
		assertEquals("alice", text(dashboard, R.id.title_name));
		assertEquals("88分", text(dashboard, R.id.score));
		menu.performItemClick(menu.getChildAt(3), 3, 3);
		assertEquals(".activity.SettingsActivity", started());
	}
}
