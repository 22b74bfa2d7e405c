package com.brareza.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Logger;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code with the camera: the preview shows on preview_view, and each preview frame
 * (NV21, the camera's default) is decoded with zxing until one holds a code. Its text, the
 * user_unique_id that MyQRCodeActivity shows, goes to CaptureResultActivity in the "bar_code"
 * extra, and this screen closes.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "CaptureActivity";
	private static final String BAR_CODE = "bar_code";
	private final QRCodeReader mReader = new QRCodeReader();
	private SurfaceHolder mHolder;
	private Camera mCamera;
	private Camera.Size mPreviewSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zixing_main);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the preview surface outlives a pause; the camera does not
		if (mHolder != null) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
		closeCamera();
	}

	private void openCamera() {
		if (mCamera != null) {
			return;
		}
		mCamera = Camera.open();
		mPreviewSize = mCamera.getParameters().getPreviewSize();
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			Logger.e(TAG, e);
		}
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	private void closeCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewSize.width, mPreviewSize.height,
				0, 0, mPreviewSize.width, mPreviewSize.height, false);
		Result result;
		try {
			result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame: wait for the next one
			return;
		} finally {
			mReader.reset();
		}
		closeCamera();
		Intent intent = new Intent(this, CaptureResultActivity.class);
		intent.putExtra(BAR_CODE, result.getText());
		startActivity(intent);
		finish();
	}
}
