/*
 * Builds the detection record screen: a title bar with a back button over a two-page ViewPager,
 * where the first page shows one sleep record and the second a history list. Changing page, by
 * swiping or by tapping one of the two titles, reaches onPageSelected, which slides a marker icon
 * between the two halves of the screen. When that slide ends, the selected title turns dark blue.
 * Pages and titles are identified by string tags rather than by index alone. Two static fields let
 * the static history-item listener reach the pager and record page of the screen shown last.
 */
package com.cyvofen.isleep.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.ViewPagerAdapter;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.ModelData;
import com.cyvofen.isleep.provider.data.SleepData;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测记录
 */
public class RecordView extends LinearLayout {
	public static final String RECORD_RECORD_VIEW = "record_record_view";
	public static final String RECORD_HISTORY_VIEW = "record_history_view";
	private int mWidth = 0;
	private LinearLayout mRecordHistoryView;
	private static RecordRecordView mRecordRecordView;
	private LinearLayout mRecordView;

	private TextView recordTitleView;
	private ImageView paperIcon;
	private TextView historyTitleView;
	private List<View> listViews;
	private static ViewPager mRecordViewPager;

	/**
	 * After layout this holds the marker's start x inside the left half, but animation()
	 * overwrites it with half the width.
	 */
	private int offset = 0;// 动画图片偏移量
	private int currentIndex = 0;// 当前页卡编号
	/**
	 * Passed to the record page only when that page is built, so changing it later through the
	 * setter does not reload the page.
	 */
	private int mSleepDataIndex;

	public int getmSleepDataIndex() {
		return mSleepDataIndex;
	}

	public void setmSleepDataIndex(int mSleepDataIndex) {
		this.mSleepDataIndex = mSleepDataIndex;
	}

	/**
	 * @param context
	 */
	public RecordView(Context context, int sleepDataIndex) {
		super(context);
		mSleepDataIndex = sleepDataIndex;
		initRecordView();
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public RecordView(Context context, AttributeSet attrs, int sleepDataIndex) {
		super(context, attrs);
		mSleepDataIndex = sleepDataIndex;
		initRecordView();
	}

	private void initRecordView() {
		Context context = getContext();
		setOrientation(LinearLayout.VERTICAL);
		// Inflated without a parent, so the root element's own layout attributes in the XML are
		// dropped when it is added below.
		mRecordView = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.record_view, null);
		// 把mRecordView添加到屏幕上
		addView(mRecordView);
		// 设置标题栏名称
		((TextView) mRecordView.findViewById(R.id.title_name))
		.setText(R.string.record_title_name);
		mRecordView.findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		mRecordView.findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
		mRecordView.findViewById(R.id.left_btn).setBackgroundResource(
				R.drawable.btn_regist_back);
		// 返回标题栏监听实现
		mRecordView.findViewById(R.id.left_btn)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).onBackPressed();
			}
		});
		initCenterView();
	}

	private void initCenterView() {
		mRecordViewPager = (ViewPager) mRecordView
				.findViewById(R.id.record_view_pager);
		listViews = new ArrayList<View>();
		// The record page must stay at index 0 and the history page at index 1, because the title
		// listener, the static listener and the visibility callback all rely on that order.
		mRecordRecordView = new RecordRecordView(getContext(), mSleepDataIndex);
		mRecordHistoryView = new RecordHistoryView(getContext());
		mRecordRecordView.setTag(RECORD_RECORD_VIEW);
		mRecordHistoryView.setTag(RECORD_HISTORY_VIEW);
		listViews.add(mRecordRecordView);
		listViews.add(mRecordHistoryView);
		mRecordViewPager.setAdapter(new ViewPagerAdapter(listViews, false));
		CenterViewPageChangeListener pageChange = new CenterViewPageChangeListener();
		mRecordViewPager.setOnPageChangeListener(pageChange);
		// Searched from this view, which finds the icon inside the inflated layout added above.
		paperIcon = (ImageView) findViewById(R.id.paper_icon);
		// Called directly so the first slide runs once at start. The colour change waits for the
		// animation to end, and by then the title views below have been looked up.
		pageChange.onPageSelected(0);
		recordTitleView = (TextView) mRecordView.findViewById(R.id.record_text);
		historyTitleView = (TextView) mRecordView
				.findViewById(R.id.history_text);
		recordTitleView.setTag(RECORD_RECORD_VIEW);
		historyTitleView.setTag(RECORD_HISTORY_VIEW);
		// Each title carries the same tag as its page, so one listener class can tell which title
		// was tapped.
		recordTitleView.setOnClickListener(new TitleOnClickListener());
		historyTitleView.setOnClickListener(new TitleOnClickListener());
	}

	// The static fields serve the static HistoryItemOnClickListener. They point at the views of
	// the record screen that was shown last, and are let go when that screen's views leave.
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Takes over the static fields for this instance whenever its window shows, so history
		// clicks act on the screen now in view even if another RecordView set them before.
		if (visibility == VISIBLE) {
			mRecordViewPager = (ViewPager) mRecordView
					.findViewById(R.id.record_view_pager);
			mRecordRecordView = (RecordRecordView) listViews.get(0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the statics only if they still belong to this instance, so detaching an older
		// screen does not cut off a newer one.
		if (mRecordRecordView == listViews.get(0)) {
			mRecordRecordView = null;
			mRecordViewPager = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The marker can be placed only after layout, since its position depends on the measured
		// width.
		mWidth = getWidth();
		layoutPaperIcon();
	}

	private void layoutPaperIcon() {
		// 取得左边的背景图
		Bitmap bf = BitmapFactory.decodeResource(getResources(),
				R.drawable.record_paper_icon);
		// Centres the icon in the left half: for a width of 720 and an icon 100 wide, (360 - 100)
		// / 2 = 130.
		offset = (mWidth / 2 - bf.getWidth()) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		paperIcon.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void animation() {
		// The slide spans half the screen, e.g. 360 for a width of 720.
		offset = (mWidth) / 2;
		Animation animation = null;
		if (listViews.size() >= currentIndex) {
			String viewTag = (String) listViews.get(currentIndex).getTag();
			if (viewTag.equals(RECORD_HISTORY_VIEW)) {
				animation = new TranslateAnimation(0, offset, 0, 0);
			}
			if (viewTag.equals(RECORD_RECORD_VIEW)) {
				// Back to the record page, the slide runs from half the width to a delta equal to
				// the icon view's own x position.
				animation = new TranslateAnimation(offset, paperIcon.getX(), 0,
						0);
			}
			AnimationStateListener animationStletener = new AnimationStateListener();
			animation.setAnimationListener(animationStletener);
			// Fill-after keeps the icon at the end point; without it the icon would jump back once
			// the slide finishes.
			animation.setFillAfter(true);
			// The duration in milliseconds equals the pixel distance, so a view 720 wide slides
			// for 360 ms.
			animation.setDuration(offset);
			paperIcon.startAnimation(animation);
		}
	}

	/**
	 * Only reached when a slide ends. It highlights the title of the page at currentIndex in dark
	 * blue and sets the other title to black.
	 */
	private void changeTextColor() {
		if (listViews.size() >= currentIndex) {
			String viewTag = (String) listViews.get(currentIndex).getTag();
			if (viewTag.equals(RECORD_HISTORY_VIEW)) {
				historyTitleView.setTextColor(getResources().getColor(
						R.color.cyvofen_dark_blue));
				recordTitleView.setTextColor(getResources().getColor(
						R.color.cyvofen_black));
			}
			if (viewTag.equals(RECORD_RECORD_VIEW)) {
				historyTitleView.setTextColor(getResources().getColor(
						R.color.cyvofen_black));
				recordTitleView.setTextColor(getResources().getColor(
						R.color.cyvofen_dark_blue));
			}
		}
	}

	/**
	 * Shows page 0 and loads the sleep record whose ID is flag, passed as a string. If no record
	 * is found, it shows the current user's model data instead, and if that is null too the page
	 * stays as it was.
	 */
	public void setDataID(int flag) {
		mRecordViewPager.setCurrentItem(0);
		// 如果有睡眠数据，显示最新的睡眠数据，否则用户信息
			SleepData sleepData = SleepDataAccess.getSleepDataByID(
					getContext(), String.valueOf(flag));
			if (sleepData != null) {
				mRecordRecordView.setSleepData(sleepData);
			} else {
				ModelData mModelData = UserManager.getInstance().getModelData(
						getContext());
				if (mModelData != null) {
					mRecordRecordView.setModelData(mModelData);
				}
			}

	}

	private class CenterViewPageChangeListener implements
	ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Stored before animation() runs, since animation() and the later colour change both
			// read it.
			currentIndex = position;
			animation();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}

	private class TitleOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String tag = (String) v.getTag();
			// A tap on the title of the page already shown does nothing. Only the other title
			// switches page, and the pager then calls onPageSelected.
			if (RECORD_RECORD_VIEW.equals(tag) && currentIndex == 1) {
				mRecordViewPager.setCurrentItem(0);
			} else if (RECORD_HISTORY_VIEW.equals(tag) && currentIndex == 0) {
				mRecordViewPager.setCurrentItem(1);
			}

		}

	}

	private class AnimationStateListener implements
	Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			changeTextColor();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

	/**
	 * Static, so a history list can use it without a RecordView reference. It reaches the screen
	 * only through the static fields, so it needs a record screen to have set them.
	 */
	public static class HistoryItemOnClickListener implements
	AdapterView.OnItemClickListener {

		ArrayList<SleepData> mListData;

		public HistoryItemOnClickListener(ArrayList<SleepData> listData) {
			mListData = listData;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position indexes the list passed in, so that list must hold the rows in the same
			// order as they are shown.
			SleepData sleepData = mListData.get(position);
			mRecordViewPager.setCurrentItem(0);
			mRecordRecordView.setSleepData(sleepData);
		}

	}

}
