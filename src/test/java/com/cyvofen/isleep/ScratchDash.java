package com.cyvofen.isleep;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScratchDash extends AppHost {
	static SleepData night(String start, String end, String score, String deep, String middle, String light, String wake) {
		SleepData d = new SleepData();
		d.user_id = "U0000001";
		d.start_time = start; d.end_time = end; d.test_time = end; d.add_time = end;
		d.sleep_scores = score; d.deep_leep = deep; d.middle_sleep = middle; d.light_sleep = light; d.wake = wake;
		d.sleep_time = "07:00:00"; d.temperature = "23.5"; d.humidity = "48.0"; d.breathing = "16"; d.heart_rate = "62";
		d.body_movement = "20"; d.curve = "1122333444433322211122333444332211";
		d.breathe_curve = "15,16,17,16,15,14,15,16"; d.heart_rate_curve = "60,62,64,61,59,58,60,63";
		d.temperature_curve = "23,24"; d.humidity_curve = "47,49"; d.delete_flag = "0"; d.upload_flag = "0";
		d.sleep_max_breathe = "18"; d.sleep_min_breathe = "13"; d.sleep_max_heart = "70"; d.sleep_min_heart = "55";
		return d;
	}
	@Test
	public void shots() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsState.setStateByKey(app, "welcome_start", false);
		UserData u = new UserData(); u.user_unique_id = "U0000001"; u.userName = "alice"; u.user_status = "1";
		UserTableAccess.setUserInfor(app, u);
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
		String d2 = f.format(new java.util.Date(System.currentTimeMillis() - 86400000L)), d1 = f.format(new java.util.Date(System.currentTimeMillis() - 2*86400000L)), d0 = f.format(new java.util.Date(System.currentTimeMillis() - 3*86400000L));
		SleepDataAccess.setSleepData(app, night(d0 + " 23:10:00", d1 + " 06:10:00", "72", "01:10:00", "02:00:00", "03:20:00", "00:30:00"));
		SleepDataAccess.setSleepData(app, night(d1 + " 22:50:00", d2 + " 06:20:00", "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00"));
		Activity dash = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
		System.out.println("reached " + dash);
		waitFor(() -> false);
		snapshot(dash, "dash0");
		ViewPager pager = dash.findViewById(R.id.my_sleep_page_view);
		for (int i = 1; i < 7; i++) { pager.setCurrentItem(i, false); idle(); snapshot(dash, "dash" + i); }
		System.out.println("score " + ((TextView) dash.findViewById(R.id.score)).getText());
	}
}
