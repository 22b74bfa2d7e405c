/*
 * Tests following another user through QR codes. The logged-in user's own code is decoded back to
 * the user id. The scan helper goes from the scan screen through the scanner, which PhoneCamera
 * shows a code, to the result screen. That screen stores the followed user in the attention and
 * user tables, and the followed list reads those rows back for remarks and unfollowing.
 * frankForAlice registers the accounts at most once, because the cloud keeps them between tests.
 */
package com.cyvofen.isleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brareza.Zxing.Demo.CaptureResultActivity;
import com.cyvofen.isleep.activity.AttentionDetailActivity;
import com.cyvofen.isleep.activity.MyQRCodeActivity;
import com.cyvofen.isleep.activity.PayAttentionActivity;
import com.cyvofen.isleep.activity.ScanActivity;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.AttentionTableAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.stubs.PhoneCamera;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Following another user: my QR code, the scanner and its result screen, the followed list. */
public class FollowTest extends AppHost {

	/**
	 * The application used as the context for every table and settings read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Frank and alice registered on the cloud stand-in (it runs for the whole class), alice logged in here; returns frank's id. */
	private String frankForAlice() {
		if (!cloud.hasAccount("frank")) {
			// An empty string from registerAccount is the expected success result, so a failed
			// registration fails the test here.
			assertEquals("", new SleepAccount().registerAccount("frank", "secret1", "弗兰克", Gender.MALE));
			assertEquals("", new SleepAccount().registerAccount("alice", "secret1", "爱丽丝", Gender.FEMALE));
		}
		user("1");
		// The id the cloud gave frank serves both as the QR text and as the key of his attention
		// and user rows.
		return cloud.userId("frank");
	}

	/** Opens the activity that the app names by class, as the host does from its manifest entry. */
	private Activity entry(String name) {
		// Every screen in these tests is opened by its class name.
		return open(new Intent().setClassName(app, name));
	}

	/** From the scan screen's button to the scanner, which is shown a QR code of the text; returns where it leads. */
	private Activity scan(String text) throws Exception {
		Activity scan = entry(ScanActivity.PACKAGE_NAME);
		scan.findViewById(R.id.scan_button).performClick();
		// The button leads to the scanner activity, which follow picks up as the next started
		// activity.
		Activity scanner = follow(scan);
		// show reports whether the scanner took the code; after a read the scanner must finish and
		// hand over to the result screen.
		assertTrue(PhoneCamera.show(text));
		assertTrue(scanner.isFinishing());
		return follow(scanner);
	}

	private static String text(View view) {
		// Casts without a check, so an id whose view is not a TextView fails with
		// ClassCastException.
		return ((TextView) view).getText().toString();
	}

	@Test
	public void myQrCodeDecodesToTheUsersId() throws Exception {
		user("1");
		// Removes the saved image of this user's code, so the screen has to draw it anew instead
		// of loading an old file.
		new File(Util.QR_CODE_PATH + USER + Util.QR_CODE_IMAGE_PNG).delete();
		Activity screen = entry(MyQRCodeActivity.PACKAGE_NAME);
		Bitmap image = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.my_qr_code)).getDrawable()).getBitmap();
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		// Reads the ARGB pixels row by row into one array, with the stride equal to the width.
		image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
		// ZXing decodes the binarised image, and the text must equal USER, the logged-in user's
		// id.
		assertEquals(USER, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	@Test
	public void aScannedCodeOfARegisteredUserShowsTheirNameAndFollowStoresThem() throws Exception {
		String frank = frankForAlice();
		Activity result = scan(frank);
		assertTrue(result instanceof CaptureResultActivity);
		// The name is awaited because the result screen fetches it from the cloud after it opens.
		assertTrue(waitFor(() -> "弗兰克".equals(text(result.findViewById(R.id.target_user_name)))));

		result.findViewById(R.id.attention_button).performClick();
		// Following finishes the result screen at once.
		assertTrue(result.isFinishing());
		assertEquals("弗兰克", AttentionTableAccess.getAttentionData(app, frank).user_nick_name);
		assertEquals("0", AttentionTableAccess.getAttentionData(app, frank).delete_flag);
		// The followed user is also copied into the user table, with status 3 and the cloud
		// nickname.
		assertEquals("3", UserTableAccess.getUserInfoByUniqueId(app, frank).user_status);
		assertEquals("弗兰克", UserTableAccess.getUserInfoByUniqueId(app, frank).nick_name);
	}

	@Test
	public void anUnknownIdFailsAndAVisitorIsAskedToRegister() throws Exception {
		frankForAlice();
		// No account has this id, so the result screen cannot fetch a user.
		Activity unknown = scan("U9999999");
		String fail = app.getString(R.string.get_focus_userinfo_fail);
		assertTrue(waitFor(() -> fail.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		assertEquals(View.VISIBLE, unknown.findViewById(R.id.focus_view).getVisibility());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button closes the failure dialog; after idle, the result screen has
		// finished.
		assertTrue(unknown.isFinishing());
		// For an unknown id the table returns an object whose user_unique_id is null, rather than
		// null itself, so nothing was stored.
		assertNull(AttentionTableAccess.getAttentionData(app, "U9999999").user_unique_id);

		SettingsState.setValueByKey(app, "txt_user_id", USER);
		user("2");
		Activity visitor = scan(cloud.userId("frank"));
		// Logged in with user("2"), the result screen shows the register prompt and hides the
		// follow view.
		assertEquals(View.VISIBLE, visitor.findViewById(R.id.no_register_view).getVisibility());
		assertEquals(View.GONE, visitor.findViewById(R.id.focus_view).getVisibility());
	}

	@Test
	public void theListShowsTheFollowedUserSavesARemarkAndUnfollows() throws Exception {
		String frank = frankForAlice();
		Activity result = scan(frank);
		assertTrue(waitFor(() -> "弗兰克".equals(text(result.findViewById(R.id.target_user_name)))));
		result.findViewById(R.id.attention_button).performClick();

		Activity list = entry(PayAttentionActivity.PACKAGE_NAME);
		ListView people = list.findViewById(R.id.pay_attention_list);
		// The row shows the cloud nickname until a remark is saved.
		assertEquals("弗兰克", text(people.getChildAt(0).findViewById(R.id.attention_user)));
		people.performItemClick(people.getChildAt(0), 0, 0);
		Activity detail = follow(list);
		assertTrue(detail instanceof AttentionDetailActivity);
		((EditText) detail.findViewById(R.id.user_remark_name)).setText("Frank");
		detail.findViewById(R.id.save_button).performClick();
		// Saving the remark finishes the detail screen; the reopened list then shows Frank in
		// place of the nickname.
		assertTrue(detail.isFinishing());

		list = entry(PayAttentionActivity.PACKAGE_NAME);
		people = list.findViewById(R.id.pay_attention_list);
		assertEquals("Frank", text(people.getChildAt(0).findViewById(R.id.attention_user)));
		people.performItemClick(people.getChildAt(0), 0, 0);
		Activity unfollow = follow(list);
		// The list reopened after the remark opens a screen titled with the remark.
		assertEquals("Frank", text(unfollow.findViewById(R.id.title_name)));
		unfollow.findViewById(R.id.cancel_focus_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The confirmation's work runs on the looper, so idle is needed before the screen
		// finishes.
		idle();
		assertTrue(unfollow.isFinishing());

		list = entry(PayAttentionActivity.PACKAGE_NAME);
		// With nothing followed, the list is hidden and the empty-record view is shown.
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_record).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.pay_attention_list).getVisibility());
	}
}
