/*
 * Draws a score gauge from three images scaled to 80%: a background centred at the top, a needle
 * rotated by mRotate, and a centre image with optional text at the background's bottom. The angle
 * stays within -80 to 80 degrees. A Handler message steps the angle and schedules the next step
 * itself, so one message starts a continuous swing. The setters do not invalidate; the new values
 * show on the next draw.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Util;

/**
 * 自定义评分表
 */
public class MachTableView extends View {
	private static final String TAG = "MachTableView";
	private Bitmap mMatchTableAiguille = null;
	private Bitmap mMatchTableBackground = null;
	private Bitmap mMatchTableCenter = null;
	private Paint mPaint;

	private int mTextSize;
	private String mText;

	private float mRotate;

	/**
	 * A 2 dp offset that moves the needle and the centre image down.
	 */
	private int mTopTemp;

	// 设置成员的自增自减标志
	private boolean isLeft = true;

	// 指针在-80到80度之间来回摆动，每50毫秒转动2度
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// isLeft true means the angle is rising. The direction flips only after a step reaches
			// the bound, so from -80 it takes 80 steps (4 s) to reach 80. From an odd angle such
			// as 79, one step goes to 81 before turning.
			if (isLeft) {
				mRotate = mRotate + 2;
				if (mRotate >= 80) {
					isLeft = false;
				}
			} else {
				mRotate = mRotate - 2;
				if (mRotate <= -80) {
					isLeft = true;
				}
			}
			invalidate();
			mHandler.sendEmptyMessageDelayed(0, 50);
		}
	};

	private int mWidth;
	private int mHeight;

	public MachTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MachTableView(Context context) {
		super(context);
		init();
	}

	public MachTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Resources res = getResources();
		mMatchTableBackground = BitmapFactory.decodeResource(res, R.drawable.mach_table_background);
		mMatchTableAiguille = BitmapFactory.decodeResource(res, R.drawable.mach_table_aiguille);
		mMatchTableCenter = BitmapFactory.decodeResource(res, R.drawable.mach_table_center);

		// Each image is scaled right after it is decoded, and the field keeps the new, smaller
		// bitmap.
		mMatchTableBackground = smallBitmap(mMatchTableBackground);
		mMatchTableAiguille = smallBitmap(mMatchTableAiguille);
		mMatchTableCenter = smallBitmap(mMatchTableCenter);

		mPaint = new Paint();
		mTextSize = Util.dip2px(getContext(), 17);
		mPaint.setTextSize(mTextSize);
		mPaint.setAntiAlias(true);

		// The needle starts at the far negative end.
		mRotate = -80;

		mTopTemp = Util.dip2px(getContext(), 2);
	}

	public void setMatchTableAiguilleRes(int id) {
		mMatchTableAiguille = BitmapFactory.decodeResource(getResources(), id);
		mMatchTableAiguille = smallBitmap(mMatchTableAiguille);
	}

	public void setMatchTableBackgroundRes(int id) {
		mMatchTableBackground = BitmapFactory.decodeResource(getResources(), id);
		mMatchTableBackground = smallBitmap(mMatchTableBackground);
	}

	public void setMatchTableCenterRes(int id) {
		mMatchTableCenter = BitmapFactory.decodeResource(getResources(), id);
		mMatchTableCenter = smallBitmap(mMatchTableCenter);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The draw helpers read these cached sizes, so they are valid only after this point in
		// onDraw.
		mWidth = getWidth();
		mHeight = getHeight();

		Log.d(TAG, "Draw mWidth:" + mWidth);
		Log.d(TAG, "Draw mHeight:" + mHeight);

		// 画背景
		doDrawBackground(canvas);

		// 画评分表指针
		doDrawAiguille(canvas);

		// 画表中的图片
		doDrawCenter(canvas);
	}

	private void doDrawAiguille(Canvas canvas) {

		// The centre image is read whenever a background exists, so both must be present together.
		if (mMatchTableAiguille != null) {

			int mTableCenterLeft = 0;
			int mTableCenterTop = 0;
			if (mMatchTableBackground != null) {
				mTableCenterLeft = (mWidth - mMatchTableCenter.getWidth()) / 2;
				mTableCenterTop = (mMatchTableBackground.getHeight() - mMatchTableCenter.getHeight());
			}

			Matrix matrix = new Matrix();
			matrix.setRotate(mRotate);
			matrix.setRotate(mRotate, mTableCenterLeft, mTableCenterTop);

			// A new rotated bitmap is built on every frame. Its bounding box grows with the angle.
			Bitmap dstbmp = Bitmap.createBitmap(mMatchTableAiguille, 0, 0, mMatchTableAiguille.getWidth(),
					mMatchTableAiguille.getHeight(), matrix, true);
			// 画出指针

			int left = 0;
			int top = 0;
			if (mMatchTableBackground != null) {
				// For angles up to 0 the rotated image sits left of the middle, with its right
				// edge on the middle. For positive angles it sits right of the middle, with its
				// left edge on the middle.
				left = (mWidth / 2 - dstbmp.getWidth());
				if (mRotate > 0) {
					left += dstbmp.getWidth();
				}

				// The needle box's bottom ends half a centre-image height above the background's
				// bottom, plus mTopTemp. For a 400 px background, 150 px needle box and 80 px
				// centre: 400 - 150 - 40 + mTopTemp.
				top = mMatchTableBackground.getHeight() - dstbmp.getHeight() - mMatchTableCenter.getHeight() / 2
						+ mTopTemp;

			}

			canvas.drawBitmap(dstbmp, left, top, mPaint);
		}
	}

	private void doDrawCenter(Canvas canvas) {

		if (mMatchTableCenter != null) {
			// 计算大图标的中心背景
			int centerLeft = 0;
			int centerTop = 0;

			if (mMatchTableBackground != null) {
				// The centre image is centred horizontally, and its bottom is aligned with the
				// background's bottom before the mTopTemp shift.
				centerLeft = (mWidth - mMatchTableCenter.getWidth()) / 2;
				centerTop = (mMatchTableBackground.getHeight() - mMatchTableCenter.getHeight());

				centerTop = centerTop + mTopTemp;
			}
			// 画中心的图标
			canvas.drawBitmap(mMatchTableCenter, centerLeft, centerTop, mPaint);
			// 画中心的文字
			if (mText != null) {
				// 总长度的一半-图标自己的一半-文本的一半
				int drawTextX = centerLeft + (mMatchTableCenter.getWidth() - Util.getDrawStringWitch(mText, mTextSize))
						/ 2;
				// The text baseline sits half a text size above the centre image's bottom. For a
				// 320 px top, 80 px image and 51 px text: 320 + 80 - 25 = 375.
				int drawTextY = (centerTop + mMatchTableCenter.getHeight() - mTextSize / 2);
				canvas.drawText(mText, drawTextX, drawTextY, mPaint);
			}
		}

	}

	private void doDrawBackground(Canvas canvas) {

		if (mMatchTableBackground != null) {
			// The background is centred horizontally and drawn from the top edge.
			int left = (mWidth - mMatchTableBackground.getWidth()) / 2;
			int top = 0;
			canvas.drawBitmap(mMatchTableBackground, left, top, mPaint);
		}

	}

	/**
	 * 设置指针选择角度
	 * 
	 * @param inputRotate
	 *            -80到80
	 */
	public void setAiguilleRotate(float inputRotate) {
		// Clamps the angle to the gauge range, so 95 becomes 80.
		if (inputRotate < -80) {
			mRotate = -80;
		} else if (inputRotate > 80) {
			mRotate = 80;
		} else {
			mRotate = inputRotate;
		}

	}

	public void setText(String text) {
		mText = text;
	}

	/**
	 * 压缩图片 <br>
	 * 按比例缩小图片的宽高
	 */
	private Bitmap smallBitmap(Bitmap bitmap) {
		float height = getResources().getDimension(R.dimen.mach_table_height);
		float ratio = 0.8f;// 宽和高按0.8的比例缩小
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio); // 长和宽放大缩小的比例
		// Scales both sides by the ratio, so a 500×400 image becomes 400×320, with filtering on.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

}
