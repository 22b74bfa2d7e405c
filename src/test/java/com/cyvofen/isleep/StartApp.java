package com.cyvofen.isleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.activity.HandBindingActivity;
import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.stubs.SleepMonitor;
import com.cyvofen.isleep.view.SettingsBindingView;
import com.cyvofen.isleep.view.SidebarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app: MainActivity, then each activity that the last one started. Prints the screen it
 * reached and writes PNGs of it to target/screens/. Run it with the README's start commands:
 * {@code start} is a fresh install; {@code dashboard} is user "alice" logged in with the two nights
 * below; {@code dashboardWithoutNights} is the same user with none; {@code devices} binds the sleep
 * monitor stand-in and receives the two nights written there, over BLE and classic Bluetooth.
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

	@Test
	public void devices() throws IOException {
		String me = account("alice").user_unique_id;
		Activity dashboard = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
		System.out.println("screen reached: " + dashboard.getClass().getSimpleName());
		SettingsBindingView screen = bindingScreen(dashboard);
		screen.findViewById(R.id.bluetooth_switch).performClick();
		screen.findViewById(R.id.find_bluetooth).performClick();
		ListView found = screen.findViewById(R.id.device_list);
		waitFor(() -> found.getCount() > 0);
		System.out.println("BLE scan lists: " + shown(found.getChildAt(0), R.id.item_title));
		found.performItemClick(found.getChildAt(0), 0, 0);
		screen.findViewById(R.id.settings_btn).performClick();
		waitFor(() -> "binded".equals(SettingsState.getValueByKey(screen.getContext(), "txt_is_bind")) && CommBleManager.getInstance().isConnected());
		System.out.println("screen: " + shown(screen, R.id.device_name) + ", bound device " + shown(screen, R.id.binding_name_text)
				+ ", Bluetooth " + shown(screen, R.id.bluetooth_state));
		System.out.println("cloud stand-in: bound device " + new SleepDeviceBinding().searchDeviceBound(dashboard).getMessage()
				+ "; BLE link to the monitor ready: " + CommBleManager.getInstance().isConnected());
		System.out.println("PNG: " + snapshot((Activity) screen.getContext(), "devices-bound"));

		// a night of my own values: change them here
		SleepData first = night(2, "83", "01:45:00", "02:20:00", "03:35:00", "00:25:00");
		first.end_time = first.end_time.replace("07:00:00", "12:30:00");
		first.temperature_curve = "21,22,22,23";
		first.humidity_curve = "48,50,52,51";
		pressBack((Activity) screen.getContext());
		pressBack(dashboard);
		monitor.send(first);
		waitFor(() -> monitor.answers().size() == 1 && "83分".equals(shown(dashboard, R.id.score)));
		System.out.println("night over BLE, " + first.start_time + " to " + first.end_time + ": app answered " + monitor.answers()
				+ "; dashboard: " + shown(dashboard, R.id.score) + ", real sleep " + shown(dashboard, R.id.time_hour)
				+ shown(dashboard, R.id.time_second) + ", " + SleepDataAccess.getSleepDataList(dashboard, me).size() + " night(s) stored");
		settle();
		System.out.println("PNG: " + snapshot(dashboard, "devices-ble-night"));

		byte[] record = SleepMonitor.record(first);
		monitor.send(Arrays.copyOf(record, 1000));
		monitor.send(Arrays.copyOf(record, 1100));
		waitFor(() -> monitor.answers().size() == 3);
		System.out.println("a short (1000-byte) and a long (1100-byte) record: app answered " + monitor.answers().subList(1, 3)
				+ "; dashboard: " + shown(dashboard, R.id.score) + ", " + SleepDataAccess.getSleepDataList(dashboard, me).size() + " night(s) stored");

		SettingsBindingView again = bindingScreen(dashboard);
		again.findViewById(R.id.unbinding_device_btn).performClick();
		waitFor(() -> "unbind".equals(SettingsState.getValueByKey(dashboard, "txt_is_bind")));
		System.out.println("unbound: cloud stand-in's bound device \"" + new SleepDeviceBinding().searchDeviceBound(dashboard).getMessage() + "\"");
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
		waitFor(() -> "binded".equals(SettingsState.getValueByKey(dashboard, "txt_is_bind")));
		System.out.println("paired: " + (monitor.device().getBondState() == BluetoothDevice.BOND_BONDED)
				+ "; cloud stand-in: bound device " + new SleepDeviceBinding().searchDeviceBound(dashboard).getMessage());
		System.out.println("PNG: " + snapshot((Activity) again.getContext(), "devices-classic-bound"));

		SleepData second = night(1, "91", "02:05:00", "02:30:00", "03:15:00", "00:10:00");
		second.start_time = first.end_time.replace("12:30:00", "22:50:00");
		second.temperature_curve = "22,22,23";
		pressBack((Activity) again.getContext());
		pressBack(dashboard);
		monitor.send(second);
		waitFor(() -> "91分".equals(shown(dashboard, R.id.score)));
		System.out.println("night over classic Bluetooth, " + second.start_time + " to " + second.end_time + ": toast \""
				+ ShadowToast.getTextOfLatestToast() + "\"; dashboard: " + shown(dashboard, R.id.score) + ", real sleep "
				+ shown(dashboard, R.id.time_hour) + shown(dashboard, R.id.time_second) + ", "
				+ SleepDataAccess.getSleepDataList(dashboard, me).size() + " night(s) stored");
		settle();
		System.out.println("PNG: " + snapshot(dashboard, "devices-classic-night"));

		Activity hand = open(new Intent().setClassName(dashboard, HandBindingActivity.class.getName()));
		((EditText) hand.findViewById(R.id.edit_1)).setText("ABC");
		hand.findViewById(R.id.binding_btn).performClick();
		System.out.println("HandBindingActivity, \"ABC\": toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		System.out.println("PNG: " + snapshot(hand, "devices-hand"));
		((EditText) hand.findViewById(R.id.edit_1)).setText("A0B1");
		((EditText) hand.findViewById(R.id.edit_2)).setText("C2D3");
		((EditText) hand.findViewById(R.id.edit_3)).setText("E4F5");
		hand.findViewById(R.id.binding_btn).performClick();
		waitFor(hand::isFinishing);
		System.out.println("HandBindingActivity, \"A0B1C2D3E4F5\": toast \"" + ShadowToast.getTextOfLatestToast()
				+ "\"; cloud stand-in: bound device " + new SleepDeviceBinding().searchDeviceBound(dashboard).getMessage());
	}

	/** Side menu row 0 of the dashboard: the binding settings screen. */
	private static SettingsBindingView bindingScreen(Activity dashboard) {
		dashboard.findViewById(R.id.left_btn).performClick();
		ListView menu = find(find(dashboard.getWindow().getDecorView(), SidebarView.class), ListView.class);
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		Activity settings = follow(dashboard);
		System.out.println("menu row 0 opens " + settings.getClass().getSimpleName() + ": " + shown(settings, R.id.title_name));
		return find(settings.getWindow().getDecorView(), SettingsBindingView.class);
	}

	private static String shown(Activity screen, int id) {
		return shown(screen.getWindow().getDecorView(), id);
	}

	private static String shown(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
