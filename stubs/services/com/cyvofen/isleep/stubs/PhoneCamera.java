package com.cyvofen.isleep.stubs;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

/**
 * STAND-IN for the phone's camera, which can't be had. It is Robolectric's camera shadow
 * (ShadowCamera) that also remembers the camera the app opens, so that {@link #show(String)} can
 * hold a QR code in front of it: zxing renders the code of the given text, which is drawn black on
 * white into one preview frame of the camera's preview size, in the camera's default preview
 * format (NV21: a luminance byte a pixel, then the colour plane, here neutral), and the frame goes
 * to the app's preview callback while the preview runs.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

	/** The camera that the app opened last. */
	private static Camera opened;

	@Implementation
	protected static Camera open() {
		opened = ShadowCamera.open(0);
		return opened;
	}

	/**
	 * Shows the camera a QR code of the text, filling the frame's height in its middle; returns
	 * false when no preview is running to see it.
	 */
	public static boolean show(String text) throws WriterException {
		ShadowCamera camera = opened == null ? null : (ShadowCamera) Shadow.extract(opened);
		if (camera == null || !camera.isPreviewing()) {
			return false;
		}
		Camera.Size size = opened.getParameters().getPreviewSize();
		int side = Math.min(size.width, size.height);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		int left = (size.width - code.getWidth()) / 2;
		int top = (size.height - code.getHeight()) / 2;
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = x >= left && x < left + code.getWidth() && y >= top && y < top + code.getHeight()
						&& code.get(x - left, y - top);
				frame[y * size.width + x] = (byte) (dark ? 16 : 235);
			}
		}
		camera.invokePreviewCallback(frame);
		return true;
	}
}
