/*
 * Tests registration, login, password recovery and session tokens by driving the app's activities
 * under Robolectric, then checking the screen, the local user table, the settings and the cloud
 * object from AppHost. Most tests first set up server-side state through the app's own client
 * classes (SleepAccount, SleepDeviceBinding, SleepBindMobile), call freshProcess, and then reach
 * the login or register form through the welcome pager. Results that arrive later, such as toasts,
 * SMS codes and view changes, are polled with waitFor rather than asserted at once.
 */
package com.cyvofen.isleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvofen.isleep.activity.MySleepActivity;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.UserType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepBindMobile;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcAuthHelper;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.SleepConstants;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, driven through the app's screens against the cloud stand-in. */
public class AccountTest extends AppHost {

	private final Application app = RuntimeEnvironment.getApplication();

	/** From a fresh start through the welcome pages to the button on the last one. */
	private Activity welcomeButton(int button) {
		// setCurrentItem(2) moves the pager to its third page, which holds the register and login
		// buttons that callers pass in.
		Activity welcome = launch();
		((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(2);
		welcome.findViewById(button).performClick();
		// follow returns the activity that the button click started, so callers get the register
		// or login screen.
		return follow(welcome);
	}

	/**
	 * Sets the text directly and does not call idle, so nothing queued by the edit runs until the
	 * next click.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void click(Activity screen, int id) {
		// idle runs after every click, so work posted by the click has run before the caller
		// asserts.
		screen.findViewById(id).performClick();
		idle();
	}

	/** An account made and logged in through the app's own cloud client, then a fresh process. */
	private String existingAccount(String name, String password) throws Exception {
		// Both client calls return an empty string on success, and the nickname is the name plus a
		// fixed suffix.
		assertEquals("", new SleepAccount().registerAccount(name, password, name + "昵称", Gender.MALE));
		assertEquals("", new SleepAccount().accountLogin(app, name, password));
		return cloud.userId(name);
	}

	/**
	 * Returns the same activity it was given, so callers can pass it to next or reuse the form.
	 */
	private Activity login(Activity login, String name, String password) {
		type(login, R.id.et_login_name, name);
		type(login, R.id.et_login_psw, password);
		click(login, R.id.btn_login_id);
		return login;
	}

	@Test
	public void registerLogsTheNewUserIn() {
		Activity regist = welcomeButton(R.id.btn_regist);
		type(regist, R.id.et_regist_name, "alice");
		type(regist, R.id.et_nick_name, "爱丽丝");
		type(regist, R.id.et_regist_psw, "secret1");
		type(regist, R.id.et_regist_psw_sure, "secret1");
		((CheckBox) regist.findViewById(R.id.check_read_protocol)).setChecked(true);
		click(regist, R.id.btn_regist_submit);

		assertTrue(next(regist) instanceof MySleepActivity);
		assertTrue(cloud.hasAccount("alice"));
		UserData user = UserTableAccess.getLoginUserInfor(app);
		assertEquals(cloud.userId("alice"), user.user_unique_id);
		// A logged-in user row is expected to carry user_status "1".
		assertEquals("1", user.user_status);
		assertEquals("爱丽丝", user.nick_name);
	}

	@Test
	public void loginFetchesTheBoundDeviceAndTheServersNights() throws Exception {
		String userId = existingAccount("bob", "secret1");
		// The device is bound before freshProcess, so it can only reach local storage through the
		// login flow.
		assertTrue(new SleepDeviceBinding().bindingDevice(app, "000", "A1B2C3D4E5F6").isSucceed);
		SleepData night = new SleepData();
		// Times are epoch milliseconds: 1400025200000 - 1400000000000 = 25,200,000 ms (7 hours),
		// and the four stage times add up to the same total (5,400,000 + 10,800,000 + 7,200,000 +
		// 1,800,000).
		night.setStartTime("1400000000000");
		night.setEndTime("1400025200000");
		night.setUpdateTime("1400025200000");
		night.setDeepTime("5400000");
		night.setLightTime("10800000");
		night.setModerateTime("7200000");
		night.setWakeTime("1800000");
		night.setEvaluateValue(83);
		night.setTemperature("22,24");
		night.setHumidity("50,54");
		night.setCurve("1234");
		cloud.addRecord(userId, night);
		freshProcess();

		assertTrue(next(login(welcomeButton(R.id.btn_login), "bob", "secret1")) instanceof MySleepActivity);
		// The stored address puts a colon after every two characters (A1B2C3D4E5F6 becomes
		// A1:B2:C3:D4:E5:F6), while binding_device_id keeps the plain form.
		assertEquals("A1:B2:C3:D4:E5:F6", SettingsState.getValueByKey(app, "txt_device_address"));
		assertEquals("A1B2C3D4E5F6", UserTableAccess.getLoginUserInfor(app).binding_device_id);
		// evaluateValue 83 comes back as the string sleep_scores of the first local row for this
		// user.
		assertEquals("83", SleepDataAccess.getSleepDataList(app, userId).get(0).sleep_scores);
	}

	@Test
	public void wrongPasswordIsRefusedAndAnEmptyAccountIsNotSent() throws Exception {
		existingAccount("carl", "secret1");
		freshProcess();
		Activity login = welcomeButton(R.id.btn_login);

		login(login, "", "secret1");
		// An empty name only sets an error on the field, and the null toast shows that no login
		// result was reported.
		assertEquals(app.getString(R.string.please_enter_username), ((EditText) login.findViewById(R.id.et_login_name)).getError());
		assertNull(ShadowToast.getLatestToast());

		login(login, "carl", "wrong");
		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(SleepConstants.ThriftService.HAVE_NO_AUTHORITY));
		// A refused login starts no activity and leaves the login screen open.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void findPasswordWithTheTextedCodeSetsANewPassword() throws Exception {
		existingAccount("dora", "secret1");
		SleepBindMobile bind = new SleepBindMobile();
		assertEquals("", bind.getVerifyCode("13800000001"));
		// The code is read back from the cloud's record of the last SMS sent to the number.
		assertEquals("", bind.checkVerifyCode(cloud.lastSmsCode("13800000001"), "13800000001"));
		assertTrue(bind.bindingMobile(app, "13800000001").isSucceed);
		freshProcess();

		Activity login = welcomeButton(R.id.btn_login);
		click(login, R.id.forget_pw_text);
		type(login, R.id.phone_number_edit, "13800000001");
		click(login, R.id.btn_get_code);
		assertTrue(waitFor(() -> cloud.lastSmsCode("13800000001") != null));
		type(login, R.id.verify_code_edit, cloud.lastSmsCode("13800000001"));
		click(login, R.id.btn_submit);
		// The new-password view appears only after the code has been accepted.
		assertTrue(waitFor(() -> login.findViewById(R.id.edit_password_view).getVisibility() == View.VISIBLE));
		type(login, R.id.new_password_edit, "newpass1");
		type(login, R.id.again_new_password_edit, "newpass1");
		click(login, R.id.edit_btn);
		assertTrue(waitFor(() -> app.getString(R.string.password_change_success).equals(ShadowToast.getTextOfLatestToast())));

		// The back press returns from the recovery views to the login form used below.
		login.onBackPressed();
		assertTrue(next(login(login, "dora", "newpass1")) instanceof MySleepActivity);
	}

	@Test
	public void staleOrForgedTokensAreRefusedAndTheSignatureChecks() throws Exception {
		existingAccount("erin", "secret1");
		SleepDeviceBinding devices = new SleepDeviceBinding();
		CommArgs first = UserManager.getInstance().getCommargs(app);
		assertTrue(devices.searchDeviceBound(app).isSucceed);
		// Two calls in a row with the same CommArgs both succeed, so a valid session is not used
		// up by one request.
		assertTrue(devices.searchDeviceBound(app).isSucceed);

		// a new login makes the first session stale; the client drops a refused session
		assertEquals("", new SleepAccount().accountLogin(app, "erin", "secret1"));
		CommArgs second = UserManager.getInstance().getCommargs(app);
		UserManager.getInstance().setCommargs(first);
		ReturnMessage refused = devices.searchDeviceBound(app);
		assertFalse(refused.isSucceed);
		// A refused session shows up as the client's no-network message, not as a separate error.
		assertEquals(SleepConstants.ThriftService.NO_NETWORK_CONNECT, refused.message);

		String token = second.getDigestAuthenticationReq().getAccessToken();
		// Moves the first character to the end ("abc" becomes "bca"), keeping the length and
		// characters but changing the token.
		second.getDigestAuthenticationReq().setAccessToken(token.substring(1) + token.charAt(0));
		UserManager.getInstance().setCommargs(second);
		assertFalse(devices.searchDeviceBound(app).isSucceed);

		// the client's own login checks the server's signature against CSS1
		assertEquals(cloud.userId("erin"), RpcAuthHelper.login("erin", "secret1", UserType.MEMBER).getCommArgs().getUserId());
	}
}
