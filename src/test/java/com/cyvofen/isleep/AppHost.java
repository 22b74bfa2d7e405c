package com.cyvofen.isleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvofen.isleep.ble.service.BluetoothLeService;
import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.stubs.CloudServer;
import com.cyvofen.isleep.stubs.Downloads;
import com.cyvofen.isleep.stubs.PhoneCamera;
import com.cyvofen.isleep.stubs.SleepMonitor;
import com.cyvofen.isleep.stubs.UploadServer;
import com.cyvofen.isleep.view.SidebarView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * The app's host, Robolectric, as the launcher and the checks set it up: the stand-ins run, the
 * app's process starts fresh (its singletons are new, the provider and preferences empty), and
 * bound services hand their binders to the app as Android does. The phone's camera is the
 * PhoneCamera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Downloads.LegacyRequest.class, PhoneCamera.class})
public abstract class AppHost {

	/** The local user of the dashboard checks and examples. */
	protected static final String USER = "U0000042";

	protected static CloudServer cloud;
	/** The sleep monitor in range of the phone, new each process: not paired, no nights to send. */
	protected static SleepMonitor monitor;
	protected static Downloads downloads;
	/** The app's running services, one a class, as the host keeps them. */
	protected static final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();

	@BeforeClass
	public static void startStandIns() throws IOException {
		cloud = new CloudServer();
		cloud.start();
		new UploadServer(cloud);
		UploadServer.proxyTo(cloud);
		downloads = new Downloads(cloud);
	}

	@AfterClass
	public static void stopStandIns() {
		cloud.stop();
	}

	@Before
	public void freshProcess() throws Exception {
		setStatic(UserManager.class, "mCommManager", null);
		setStatic(UserManager.class, "isSelfUser", true);
		Constructor<CommBleManager> ble = CommBleManager.class.getDeclaredConstructor();
		ble.setAccessible(true);
		setStatic(CommBleManager.class, "mCommManager", ble.newInstance());
		Application app = RuntimeEnvironment.getApplication();
		ComponentName leService = new ComponentName(app, BluetoothLeService.class);
		services.clear();
		services.put(BluetoothLeService.class, Robolectric.setupService(BluetoothLeService.class));
		shadowOf(app).setComponentNameAndServiceForBindService(leService,
				services.get(BluetoothLeService.class).onBind(new Intent().setComponent(leService)));
		monitor = new SleepMonitor("iSleep-S100i", "C8:FD:19:4A:3B:2E");
	}

	/** A night that began at 23:00 the given number of days ago and ended at 07:00 the next day. */
	public static SleepData night(int daysAgo, String score, String deep, String middle, String light, String wake) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		SleepData night = new SleepData();
		night.user_id = USER;
		night.start_time = day.format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)) + " 23:00:00";
		night.end_time = day.format(new Date(System.currentTimeMillis() - (daysAgo - 1) * 86400000L)) + " 07:00:00";
		night.test_time = night.end_time;
		night.sleep_scores = score;
		night.deep_leep = deep;
		night.middle_sleep = middle;
		night.light_sleep = light;
		night.wake = wake;
		night.sleep_time = "00:15:00";
		night.temperature = "23.5";
		night.humidity = "48.0";
		night.body_movement = "20";
		night.curve = "1122333444433322211122333444332211";
		night.breathe_curve = "15,16,17,16,15,14,15,16";
		night.heart_rate_curve = "60,62,64,61,59,58,60,63";
		night.delete_flag = "0";
		night.upload_flag = "1";
		return night;
	}

	/**
	 * Puts a night of the user on the cloud stand-in, as the user's own phone uploaded it: 8 hours
	 * that began the given number of days ago (1.5 h deep, 2 h middle, 3 h light, 0.5 h awake).
	 */
	public static void uploadedNight(String userId, int daysAgo, int score) {
		com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData night =
				new com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData();
		night.setUserId(userId);
		night.setStartTime(String.valueOf(System.currentTimeMillis() - daysAgo * 86400000L));
		night.setEndTime(String.valueOf(System.currentTimeMillis() - daysAgo * 86400000L + 28800000L));
		night.setUpdateTime(night.getEndTime());
		night.setDeepTime("5400000");
		night.setLightTime("10800000");
		night.setModerateTime("7200000");
		night.setWakeTime("1800000");
		night.setEvaluateValue(score);
		night.setTemperature("22,24");
		night.setHumidity("50,54");
		night.setCurve("1234");
		cloud.addRecord(userId, night);
	}

	/**
	 * The app's state after a user came through the welcome pages: the user row (status "1"
	 * logged in as "alice", "2" a visitor) and the user's nights, as the device stores them.
	 */
	public static void user(String status, SleepData... nights) {
		Application app = RuntimeEnvironment.getApplication();
		SettingsState.setStateByKey(app, "welcome_start", false);
		UserData user = new UserData();
		user.user_unique_id = USER;
		user.userName = "alice";
		user.user_status = status;
		UserTableAccess.setUserInfor(app, user);
		for (SleepData night : nights) {
			SleepDataAccess.setSleepData(app, night);
		}
	}

	/**
	 * The app's state after the user logged in to a new account of the given name (password
	 * "secret1") on the cloud stand-in: the user row holds the account's id, name and password.
	 */
	public static UserData account(String name) {
		String refused = new SleepAccount().registerAccount(name, "secret1", name, Gender.FEMALE);
		if (!refused.isEmpty()) {
			throw new IllegalStateException(refused);
		}
		Application app = RuntimeEnvironment.getApplication();
		SettingsState.setStateByKey(app, "welcome_start", false);
		UserData user = new UserData();
		user.user_unique_id = cloud.userId(name);
		user.userName = name;
		user.user_password = "secret1";
		user.user_status = "1";
		UserTableAccess.setUserInfor(app, user);
		return user;
	}

	/** Starts the app from MainActivity, as the launcher does, and follows it; returns the screen reached. */
	public static Activity launch() {
		return follow(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/**
	 * An account registered on the cloud stand-in with the app's own client, then logged in from a
	 * fresh start; returns the screen reached.
	 */
	public static Activity loggedIn(String name, String password) {
		new SleepAccount().registerAccount(name, password, name, Gender.FEMALE);
		return logIn(name, password);
	}

	/** Logs the account in from a fresh start through the welcome pages and the login screen; returns the screen reached. */
	public static Activity logIn(String name, String password) {
		Activity welcome = launch();
		((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(2);
		welcome.findViewById(R.id.btn_login).performClick();
		Activity login = follow(welcome);
		((EditText) login.findViewById(R.id.et_login_name)).setText(name);
		((EditText) login.findViewById(R.id.et_login_psw)).setText(password);
		login.findViewById(R.id.btn_login_id).performClick();
		return next(login);
	}

	/** Opens the dashboard's side menu, taps its row and follows the screen it opens. */
	public static Activity menu(Activity dashboard, int row) {
		dashboard.findViewById(R.id.left_btn).performClick();
		idle();
		return row(find(find(dashboard.getWindow().getDecorView(), SidebarView.class), ListView.class), row);
	}

	/** Taps the row of the list (scrolled to it, as a user would) and follows the screen it opens. */
	public static Activity row(ListView list, int row) {
		list.setSelection(row);
		idle();
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		return follow((Activity) list.getContext());
	}

	/** The app's own built package (aapt's resource package of this build), as a release of the app. */
	public static byte[] release() throws IOException {
		Properties config = new Properties();
		try (InputStream in = AppHost.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
			config.load(in);
		}
		return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Follows the activities started from the given one until one starts no other; returns it.
	 * Services that the app starts on the way are created and started, those it stops destroyed,
	 * as the host would.
	 */
	public static Activity follow(Activity activity) {
		Application app = RuntimeEnvironment.getApplication();
		Activity current = activity;
		while (true) {
			idle();
			Intent service;
			while ((service = shadowOf(app).getNextStoppedService()) != null) {
				stopService(service);
			}
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				startService(service);
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				return current;
			}
			System.out.println(current.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
			current = open(next);
		}
	}

	/** Creates and starts the service that the intent names, unless it runs already; returns it. */
	public static Service startService(Intent intent) {
		try {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Service service = services.get(type);
			if (service == null) {
				service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
				services.put(type, service);
				System.out.println("service started: " + type.getSimpleName());
				idle();
			}
			return service;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Destroys the service that the intent names, if it runs. */
	public static void stopService(Intent intent) {
		for (Class<?> type : services.keySet()) {
			if (type.getName().equals(intent.getComponent().getClassName())) {
				services.remove(type).onDestroy();
				System.out.println("service stopped: " + type.getSimpleName());
				return;
			}
		}
	}

	/** Waits for the activity that the given one starts (on the app's own threads too) and opens it. */
	public static Activity next(Activity current) {
		Application app = RuntimeEnvironment.getApplication();
		if (!waitFor(() -> shadowOf(app).peekNextStartedActivity() != null)) {
			throw new AssertionError(current.getClass().getSimpleName() + " started no activity");
		}
		return follow(current);
	}

	/** Builds, starts and shows the activity that the intent names; its SurfaceView gets its surface. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			SurfaceView surface = find(activity.getWindow().getDecorView(), SurfaceView.class);
			if (surface != null) {
				ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
				for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
					callback.surfaceCreated(holder);
				}
				idle();
			}
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the app's main thread run as time passes (20 ms a step, up to 10 s) until the condition
	 * holds, for work on its own threads and for what it posts with a delay.
	 */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/** The first view of the type in the tree, depth first. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Pauses the activity, as the host does when the user leaves it for another screen. */
	public static void pause(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		idle();
	}

	/** Presses and releases the back key on the activity, as the host dispatches it. */
	public static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Draws the activity's window into target/screens/NAME.png and returns that file. */
	public static File snapshot(Activity activity, String name) throws IOException {
		return snapshot(activity.getWindow().getDecorView(), name);
	}

	/** Draws the dialog's window into target/screens/NAME.png and returns that file. */
	public static File snapshot(Dialog dialog, String name) throws IOException {
		return snapshot(dialog.getWindow().getDecorView(), name);
	}

	/** Draws the view into target/screens/NAME.png and returns that file. */
	public static File snapshot(View root, String name) throws IOException {
		idle();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsoluteFile();
	}
}
