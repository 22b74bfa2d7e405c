package com.cyvofen.isleep.stubs;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the phone's download service at work and for the server that holds the app's
 * release files; neither can be had. Robolectric's ShadowDownloadManager keeps the requests that
 * the app enqueues; {@link #complete(long)} carries one out as the phone would: it fetches the
 * request's link over HTTP, writes the body to the request's destination, marks the request
 * successful and broadcasts ACTION_DOWNLOAD_COMPLETE with its id. {@link #publish} puts a release
 * file on the cloud stand-in's HTTP server and returns its link, for the app service to offer.
 * {@link LegacyRequest} gives a request the public-folder rule of the app's target level.
 */
public class Downloads {

	private static final String PATH = "/isleep/download/";

	private final CloudServer cloud;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public Downloads(CloudServer cloud) {
		this.cloud = cloud;
		cloud.addContext(PATH, this::handle);
	}

	/** Serves the file under the name from now on; returns its link. */
	public synchronized String publish(String name, byte[] file) {
		files.put(name, file);
		return "http://127.0.0.1:" + cloud.port() + PATH + name;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] file;
		synchronized (this) {
			file = files.get(exchange.getRequestURI().getPath().substring(PATH.length()));
		}
		if (file == null) {
			CloudServer.send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
		} else {
			CloudServer.send(exchange, 200, "application/vnd.android.package-archive", file);
		}
	}

	/**
	 * Robolectric's request as the phone treats an app that targets a level before 29: any folder
	 * of the shared storage is a destination (from 29 on only the standard ones are). The public
	 * folder of a type is the one of that name at the storage's root, as on the phone (Robolectric
	 * keeps its public folders apart from its storage root).
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyRequest extends ShadowDownloadManager.ShadowRequest {

		@RealObject
		private DownloadManager.Request request;

		@Implementation
		@Override
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 29) {
				return super.setDestinationInExternalPublicDir(dirType, subPath);
			}
			File folder = new File(Environment.getExternalStorageDirectory(), dirType);
			if (!folder.isDirectory() && !folder.mkdirs()) {
				throw new IllegalStateException("Unable to create directory: " + folder.getAbsolutePath());
			}
			setDestinationFromBase(folder, subPath);
			return request;
		}
	}

	/** Downloads the app's queued request with the id to its destination; returns the file. */
	public static File complete(long id) throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		ShadowDownloadManager manager = Shadow.extract(app.getSystemService(DownloadManager.class));
		ShadowDownloadManager.ShadowRequest request = Shadow.extract(manager.getRequest(id));
		File file = new File(request.getDestination().getPath());
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			Files.write(file.toPath(), in.readAllBytes());
		}
		request.setTotalSize(file.length());
		request.setBytesSoFar(file.length());
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		return file;
	}
}
