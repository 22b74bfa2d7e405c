package com.cyvofen.isleep;

import android.app.Activity;

import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

/**
 * Starts the app as a fresh install: MainActivity, then each activity that the last one started.
 * Prints the screen it reached and writes a PNG of it to target/screens/start.png. Run it with
 * the README's start command.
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
}
