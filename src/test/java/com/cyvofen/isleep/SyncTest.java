package com.cyvofen.isleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.server.SyncService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** SyncService uploads the nights not uploaded yet to the upload server. */
public class SyncTest extends AppHost {

	@Test
	public void anUnsyncedNightIsUploadedAndMarked() {
		Application app = RuntimeEnvironment.getApplication();
		// An empty string from registerAccount is the success result.
		assertEquals("", new SleepAccount().registerAccount("gina", "secret1", "吉娜", Gender.FEMALE));
		String userId = cloud.userId("gina");
		SleepData night = night(2, "88", "01:50:00", "02:10:00", "03:00:00", "00:20:00");
		night.user_id = userId;
		night.upload_flag = "0";
		SleepDataAccess.setSleepData(app, night);

		startService(new Intent(app, SyncService.class));
		// Polled because the upload may finish after startService returns; get(0) is the single
		// night stored above.
		assertTrue(waitFor(() -> "1".equals(SleepDataAccess.getSleepDataList(app, userId).get(0).upload_flag)));
		assertEquals(1, cloud.records(userId).size());
		assertEquals(88, cloud.records(userId).get(0).getEvaluateValue());
	}
}
