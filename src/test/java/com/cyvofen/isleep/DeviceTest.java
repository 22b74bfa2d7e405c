/*
 * Tests the sleep monitor from binding to saved nights. Each test first sets up a binding state,
 * either through boundTo, which writes what a finished binding leaves, or through one of the
 * binding screens. It then drives monitor and the screens. The settings store, the user table and
 * the cloud's binding query must agree, and assertBinding checks all three together. Nights the
 * monitor sends are checked in the sleep table through nights() and on the dashboard; in BLE mode
 * nothing is read until firstLook has run.
 */
package com.cyvofen.isleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.activity.BindingActivity;
import com.cyvofen.isleep.activity.HandBindingActivity;
import com.cyvofen.isleep.activity.MySleepActivity;
import com.cyvofen.isleep.ble.service.BluetoothLeService;
import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.server.BluetoothService;
import com.cyvofen.isleep.stubs.SleepMonitor;
import com.cyvofen.isleep.view.SettingsBindingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The sleep monitor: binding it, and receiving its nights over BLE and classic Bluetooth. */
public class DeviceTest extends AppHost {

	/**
	 * The Robolectric application used as the context for every settings, table and cloud call, so
	 * all of them read and write the same stores.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** A night as the monitor records it, ending at 12:30, with its samples and curves. */
	private static SleepData recorded(int daysAgo, String score) {
		// The four times fill the deep, middle, light and wake fields in that order, as the saved
		// fields checked in the first test show.
		SleepData night = night(daysAgo, score, "01:40:00", "02:10:00", "04:00:00", "00:25:00");
		// Moves the end from 07:00:00 to 12:30:00 inside the same timestamp; replace leaves the
		// string as it is if 07:00:00 is absent.
		night.end_time = night.end_time.replace("07:00:00", "12:30:00");
		// Fixed three-point curves; the saved temperature and humidity are expected to be their
		// means, 23.0 and 50.0.
		night.temperature_curve = "22,23,24";
		night.humidity_curve = "45,50,55";
		night.movement_curve = "13,12,15";
		return night;
	}

	/** The user bound to the monitor, as a finished binding leaves the app; Bluetooth is on. */
	private void boundTo(UserData me, String mode) {
		// The user row keeps the address without colons, so C8:FD:19:4A:3B:2E becomes
		// C8FD194A3B2E, while the settings keep it with colons; assertBinding expects both forms.
		me.binding_device_id = monitor.device().getAddress().replace(":", "");
		UserTableAccess.setUserInfor(app, me);
		SettingsState.setValueByKey(app, "txt_device_address", monitor.device().getAddress());
		SettingsState.setValueByKey(app, "txt_is_bind", "binded");
		SettingsState.setValueByKey(app, "txt_is_mode", mode);
		SettingsState.setStateByKeyDefault(app, "the_first_start", false);
		// Turns the adapter on as well, so tests that call boundTo need no separate enable step.
		BluetoothAdapter.getDefaultAdapter().enable();
	}

	/** Side menu row 0 of the dashboard: the binding settings screen. */
	private static SettingsBindingView bindingScreen(Activity dashboard) {
		// menu returns the activity that the side menu row opens, and the settings view is
		// searched for in its decor view by class.
		return find(menu(dashboard, 0).getWindow().getDecorView(), SettingsBindingView.class);
	}

	private static String text(View screen, int id) {
		// Casts without a check, so an id whose view is not a TextView fails with
		// ClassCastException, and an absent id fails with NullPointerException.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private List<SleepData> nights() {
		// Reads the logged-in user's nights afresh on each call, so waitFor lambdas see rows saved
		// after they start polling.
		return SleepDataAccess.getSleepDataList(app, UserTableAccess.getLoginUserInfor(app).user_unique_id);
	}

	private String cloudBinding() {
		// Asks the cloud which device the logged-in account is bound to; the tests expect an empty
		// message when none is bound.
		return new SleepDeviceBinding().searchDeviceBound(app).getMessage();
	}

	/** Waits for the binding state, then checks the binding as the cloud stand-in, the settings and the user row hold it. */
	private void assertBinding(String state, String address) {
		// Only the settings flag is awaited; the other three checks run once it flips, so they
		// assume the cloud and the user row are written by then.
		assertTrue(waitFor(() -> state.equals(SettingsState.getValueByKey(app, "txt_is_bind"))));
		String id = address.replace(":", "");
		// The cloud reports the id followed by 000, so C8:FD:19:4A:3B:2E is expected as
		// C8FD194A3B2E000; an empty address means unbound and expects an empty message.
		assertEquals(id.isEmpty() ? "" : id + "000", cloudBinding());
		assertEquals(address, SettingsState.getValueByKey(app, "txt_device_address"));
		assertEquals(id, UserTableAccess.getLoginUserInfor(app).binding_device_id);
	}

	/** Lets the BLE service's loop take its first look for the bound monitor, 10 s after it starts. */
	private static void firstLook() {
		// Advances the main looper by 10 s of virtual time and runs every task due in that window,
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void aNightSentOverBleIsSavedAndShownOnTheDashboard() {
		boundTo(account("bea"), "ble");
		MySleepActivity dashboard = (MySleepActivity) launch();
		SleepData night = recorded(1, "86");
		// The night is sent before firstLook, so it waits at the monitor until the service looks
		// for it.
		monitor.send(night);
		firstLook();
		// One answer per record read; 5A01A5 is the answer expected for a record that is saved.
		assertTrue(waitFor(() -> monitor.answers().size() == 1));
		assertEquals(Arrays.asList("5A01A5"), monitor.answers());

		SleepData saved = nights().get(0);
		assertEquals(1, nights().size());
		assertEquals(night.start_time, saved.start_time);
		assertEquals(night.end_time, saved.end_time);
		// Checked in the order wake, light, middle and deep, which is the reverse of the order
		// recorded passes the times to night.
		assertEquals(Arrays.asList("00:25:00", "04:00:00", "02:10:00", "01:40:00", "00:15:00"),
				Arrays.asList(saved.wake, saved.light_sleep, saved.middle_sleep, saved.deep_leep, saved.sleep_time));
		assertEquals("86", saved.sleep_scores);
		assertEquals(night.curve, saved.curve);
		assertEquals(night.breathe_curve, saved.breathe_curve);
		assertEquals(night.heart_rate_curve, saved.heart_rate_curve);
		assertEquals(night.movement_curve, saved.movement_curve);
		// These are the means of the curves set in recorded: (22+23+24)/3 = 23.0 and (45+50+55)/3
		// = 50.0.
		assertEquals("23.0", saved.temperature);
		assertEquals("50.0", saved.humidity);
		assertEquals("20", saved.body_movement);
		// The device id stored with the night is the bound address without colons, followed by
		// 000.
		assertEquals("C8FD194A3B2E000", saved.device_id);

		// The score is awaited because the dashboard refreshes after the save. The 7 hours and 50
		// minutes are light 4:00 plus middle 2:10 plus deep 1:40; wake is left out.
		assertTrue(waitFor(() -> "86分".equals(text(dashboard.getWindow().getDecorView(), R.id.score))));
		assertEquals("7小时", text(dashboard.getWindow().getDecorView(), R.id.time_hour));
		assertEquals("50分", text(dashboard.getWindow().getDecorView(), R.id.time_second));
	}

	@Test
	public void recordsArrivingShortOrTooLongAreNotSavedAndDoNotSpoilTheNext() {
		boundTo(account("cleo"), "ble");
		launch();
		// The bytes of a complete record, from which the two faulty sends are cut or padded.
		byte[] record = SleepMonitor.record(recorded(2, "70"));
		// Arrays.copyOf cuts the record to 1000 bytes, or pads it with zeros to 1100 bytes, giving
		// a short record and a too-long record ahead of a good one.
		monitor.send(Arrays.copyOf(record, 1000));
		monitor.send(Arrays.copyOf(record, 1100));
		monitor.send(recorded(1, "91"));
		firstLook();
		assertTrue(waitFor(() -> monitor.answers().size() == 3));
		// the short one is not answered; the next handshake drops it
		assertEquals(Arrays.asList("none", "5A00A5", "5A01A5"), monitor.answers());
		// Only the 91 night is stored and its curve is intact, so neither faulty record was saved
		// or mixed into the next one.
		assertEquals(1, nights().size());
		assertEquals("91", nights().get(0).sleep_scores);
		assertEquals(recorded(1, "91").curve, nights().get(0).curve);
	}

	@Test
	public void aNightSentOverClassicBluetoothIsSavedAndADroppedLinkIsRetried() throws Exception {
		boundTo(account("dora"), "classic");
		// In classic mode the monitor is paired with the adapter before launch.
		monitor.pair();
		launch();
		// In classic mode the launch starts BluetoothService, which shows up in the services map
		// keyed by class.
		assertTrue(services.containsKey(BluetoothService.class));
		monitor.send(recorded(2, "77"));
		assertTrue(waitFor(() -> nights().size() == 1));
		assertEquals("77", nights().get(0).sleep_scores);
		assertEquals(recorded(2, "77").heart_rate_curve, nights().get(0).heart_rate_curve);
		// A toast with the success text follows the save; it is awaited because it may appear
		// after the row does.
		assertTrue(waitFor(() -> app.getString(R.string.data_receive_success).equals(ShadowToast.getTextOfLatestToast())));

		BluetoothService classic = (BluetoothService) services.get(BluetoothService.class);
		// After the link drops, the service reports that it is not connected. A second night still
		// arriving as a second row shows the service reconnects on its own.
		monitor.dropLink();
		assertTrue(waitFor(() -> !classic.getClassicConnected()));
		monitor.send(recorded(1, "82"));
		assertTrue(waitFor(() -> nights().size() == 2));
	}

	@Test
	public void bindingFromTheSettingsScreenStoresTheBinding() {
		account("erin");
		SettingsBindingView screen = bindingScreen(launch());
		// The switch turns Bluetooth on, and the scan started below needs it on.
		screen.findViewById(R.id.bluetooth_switch).performClick();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		screen.findViewById(R.id.find_bluetooth).performClick();
		ListView found = screen.findViewById(R.id.device_list);
		assertTrue(waitFor(() -> found.getCount() == 1));
		// Each row's title is the monitor's name followed by its address in parentheses.
		assertEquals("iSleep-S100i (C8:FD:19:4A:3B:2E)", text(found.getChildAt(0), R.id.item_title));
		found.performItemClick(found.getChildAt(0), 0, 0);
		// Selecting the row binds nothing by itself; the settings button commits the selected
		// monitor.
		screen.findViewById(R.id.settings_btn).performClick();

		assertBinding("binded", "C8:FD:19:4A:3B:2E");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.unbinding_layout).getVisibility());
		// The bound id is shown without colons.
		assertEquals("C8FD194A3B2E", text(screen, R.id.binding_name_text));
		// Binding also opens the BLE link, which is observed through the CommBleManager singleton.
		assertTrue(waitFor(() -> CommBleManager.getInstance().isConnected()));
	}

	@Test
	public void unbindingClearsTheCloudsBindingAndTheApps() {
		UserData me = account("fay");
		boundTo(me, "ble");
		// Binds the account on the cloud too, so the unbinding below has a cloud binding to clear.
		assertTrue(new SleepDeviceBinding().bindingDevice(app, "000", me.binding_device_id).isSucceed);
		SettingsBindingView screen = bindingScreen(launch());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.unbinding_layout).getVisibility());
		screen.findViewById(R.id.unbinding_device_btn).performClick();

		// An empty address expects an empty cloud message, an empty address setting and an empty
		// binding id on the user row.
		assertBinding("unbind", "");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.binding_layout).getVisibility());
	}

	@Test
	public void theDeviceTypeSwitchWaitsForTheUnbindingThenSwapsTheServices() {
		boundTo(account("gwen"), "ble");
		SettingsBindingView screen = bindingScreen(launch());
		int blue = app.getResources().getColor(R.color.device_select_blue);
		int grey = app.getResources().getColor(R.color.device_select_grey);
		// The selected type's label is blue and the other grey; ble mode marks the S100i label.
		assertEquals(blue, ((TextView) screen.findViewById(R.id.s100i_tv_1)).getCurrentTextColor());
		assertEquals(grey, ((TextView) screen.findViewById(R.id.is01a_tv_1)).getCurrentTextColor());

		screen.findViewById(R.id.sleep_is01a).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the dialog's positive button posted before the mode and the toast are
		// read.
		idle();
		assertEquals("ble", SettingsState.getValueByKey(app, "txt_is_mode"));
		// Switching type while bound is refused: the mode stays ble and a toast asks to unbind
		// first. The spaces around the text are part of the expected string.
		assertEquals(" 请先解绑设备 ", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.unbinding_device_btn).performClick();
		assertTrue(waitFor(() -> "unbind".equals(SettingsState.getValueByKey(app, "txt_is_bind"))));
		// Once unbound, the same switch and confirmation go through.
		screen.findViewById(R.id.sleep_is01a).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The switch leads to another activity, which is followed before the mode and the services
		// are checked.
		follow((Activity) screen.getContext());
		assertEquals("classic", SettingsState.getValueByKey(app, "txt_is_mode"));
		assertTrue(services.containsKey(BluetoothService.class));
		// The swap stops the BLE service and starts the classic one.
		assertFalse(services.containsKey(BluetoothLeService.class));
		assertEquals(grey, ((TextView) screen.findViewById(R.id.s100i_tv_1)).getCurrentTextColor());
		// The colours are now reversed: the S100i label is grey and an iS01A label is blue.
		assertEquals(blue, ((TextView) screen.findViewById(R.id.is01a_tv_2)).getCurrentTextColor());
	}

	@Test
	public void aMonitorFoundOnTheScanThreadReachesTheListTogetherWithItsNotice() throws InterruptedException {
		account("kira");
		SettingsBindingView screen = bindingScreen(launch());
		screen.findViewById(R.id.bluetooth_switch).performClick();
		screen.findViewById(R.id.find_bluetooth).performClick();
		ListView found = screen.findViewById(R.id.device_list);
		assertTrue(waitFor(() -> found.getCount() == 1));
		// A second monitor, one address step from the first, with its own name.
		BluetoothDevice second = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:FD:19:4A:3B:2F");
		shadowOf(second).setName("iSleep-S100i-2");
		// Calls every LE scan callback the adapter holds, from a thread other than the main one.
		Thread scan = new Thread(() -> {
			for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
				callback.onLeScan(second, -60, new byte[0]);
			}
		});
		scan.start();
		// join makes the callbacks finish before the checks, so anything they posted is queued on
		// the main looper but has not run yet.
		scan.join();
		// a list whose adapter changed without its notice throws at its next layout
		assertEquals(found.getCount(), found.getAdapter().getCount());
		idle();
		// Running the queued work adds the second monitor, leaving two rows.
		assertEquals(2, found.getCount());
	}

	@Test
	public void inClassicModeTheBindingScreenBuildsFromALayoutAndIgnoresAGattNotice() {
		account("lena");
		Activity dashboard = launch();
		// The mode is set after the dashboard has launched, so only views built from now on see
		// classic.
		SettingsState.setValueByKey(app, "txt_is_mode", "classic");
		// Builds the view through its attribute-set constructor, the one used when inflating from
		// a layout; in classic mode it shows the iS01A selector.
		SettingsBindingView inflated = new SettingsBindingView(dashboard, Robolectric.buildAttributeSet().build());
		assertEquals(View.VISIBLE, inflated.findViewById(R.id.is01a_select).getVisibility());

		SettingsBindingView screen = bindingScreen(dashboard);
		String shown = text(screen, R.id.bluetooth_state);
		// A GATT disconnect notice belongs to the BLE path, so in classic mode the state text must
		// stay as it was.
		app.sendBroadcast(new Intent("com.isleep.service.ACTION_GATT_DISCONNECTED"));
		idle();
		assertEquals(shown, text(screen, R.id.bluetooth_state));
		// A broadcast with action 3 sets the state text to connected, showing the screen's
		// receiver still listens in this mode.
		app.sendBroadcast(new Intent("3"));
		idle();
		assertEquals(app.getString(R.string.bluetooth_status_connected), text(screen, R.id.bluetooth_state));
	}

	@Test
	public void bindingActivityPairsTheDiscoveredMonitorAndBindsIt() {
		account("hana");
		BluetoothAdapter.getDefaultAdapter().enable();
		Activity binding = open(new Intent().setClassName(app, BindingActivity.class.getName()));
		binding.findViewById(R.id.find_bluetooth).performClick();
		assertTrue(waitFor(() -> ((ListView) binding.findViewById(R.id.device_list)).getCount() == 1));
		// Start pairs the one monitor found, binds it and moves on to the dashboard.
		binding.findViewById(R.id.start_btn).performClick();

		assertTrue(next(binding) instanceof MySleepActivity);
		// The monitor is among the adapter's bonded devices, so pairing took place.
		assertTrue(BluetoothAdapter.getDefaultAdapter().getBondedDevices().contains(monitor.device()));
		assertEquals("C8FD194A3B2E000", cloudBinding());
		assertEquals("C8FD194A3B2E", UserTableAccess.getLoginUserInfor(app).binding_device_id);
	}

	@Test
	public void bindingActivityTellsAUserBoundToAnotherDeviceSo() {
		account("jana");
		// Binds the account on the cloud to another device first; the cloud's message at the end
		// shows the start button left that binding in place.
		new SleepDeviceBinding().bindingDevice(app, "000", "00112233AABB");
		BluetoothAdapter.getDefaultAdapter().enable();
		Activity binding = open(new Intent().setClassName(app, BindingActivity.class.getName()));
		binding.findViewById(R.id.find_bluetooth).performClick();
		assertTrue(waitFor(() -> ((ListView) binding.findViewById(R.id.device_list)).getCount() == 1));
		binding.findViewById(R.id.start_btn).performClick();

		// The refusal is shown in the device name view, and the screen stays open.
		assertTrue(waitFor(() -> app.getString(R.string.user_is_registered).equals(text(binding.getWindow().getDecorView(), R.id.device_name))));
		assertFalse(binding.isFinishing());
		assertEquals("00112233AABB000", cloudBinding());
	}

	@Test
	public void handBindingRefusesAShortIdAndBindsATypedOne() {
		account("ines");
		Activity hand = open(new Intent().setClassName(app, HandBindingActivity.class.getName()));
		((EditText) hand.findViewById(R.id.edit_1)).setText("ABC");
		hand.findViewById(R.id.binding_btn).performClick();
		// One three-character part alone is refused with the device-id error toast, and nothing is
		// bound.
		assertEquals(app.getString(R.string.deviceid_is_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", cloudBinding());

		((EditText) hand.findViewById(R.id.edit_1)).setText("0011");
		((EditText) hand.findViewById(R.id.edit_2)).setText("2233");
		((EditText) hand.findViewById(R.id.edit_3)).setText("aabb");
		// The three four-character parts join into 00112233AABB; the lower-case aabb is stored in
		// upper case in the cloud and on the user row.
		hand.findViewById(R.id.binding_btn).performClick();
		// The screen finishes once the binding is done, which waitFor waits for.
		assertTrue(waitFor(hand::isFinishing));
		assertEquals("binded", SettingsState.getValueByKey(app, "txt_is_bind"));
		assertEquals("00112233AABB000", cloudBinding());
		assertEquals("00112233AABB", UserTableAccess.getLoginUserInfor(app).binding_device_id);
	}
}
