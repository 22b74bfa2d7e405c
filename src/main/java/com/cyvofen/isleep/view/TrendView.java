/*
 * Hosts a three-page pager of sleep trend panels (totality, weekly average and monthly average)
 * under a title bar with a back button and three tab titles. Selecting a page, either by swiping
 * or by tapping a title, animates an indicator image toward that tab; when the animation ends, the
 * selected title is colored. The indicator's resting position depends on the view width captured
 * in onLayout. The totality panel and the pager are kept in static fields, so the static week and
 * month click handlers can switch to the first page and load a given list into the totality panel.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.ViewPagerAdapter;
import com.cyvofen.isleep.provider.data.SleepData;

import java.util.ArrayList;
import java.util.List;

public class TrendView extends LinearLayout {
	private LinearLayout mTrendView;
	// 3 subViews
	private static TotalityView mTotalityView;
	private AverageWeekView mAverageWeekView;
	private AverageMonthView mAverageMonthView;

	private List<View> listViews;
	private ImageView mPaperIcon;
	private static final String[] mViewTag = new String[] { "totality_view",
			"average_week_view", "average_month_view" };
	/**
	 * Static for the same reason as mTotalityView.
	 */
	private static TrendViewPager mTrendViewPager;
	/**
	 * Indicator x shift in pixels: the centering margin in layoutPaperIcon, and one tab width in
	 * animation.
	 */
	private int offset = 0;
	private int mWidth = 0;
	/**
	 * Page index that the indicator and the title colors currently stand for; onPageSelected
	 * updates it after starting each animation.
	 */
	private int currentIndex = 0;

	public TrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTrendView();
	}

	public TrendView(Context context) {
		super(context);
		initTrendView();
	}

	private void initTrendView() {
		Context context = getContext();
		this.setOrientation(LinearLayout.VERTICAL);
		mTrendView = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.trend_view, null);
		addView(mTrendView);

		TextView title_name = (TextView) mTrendView
				.findViewById(R.id.title_name);
		title_name.setText(R.string.trend_title_name);

		mTrendView.findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		mTrendView.findViewById(R.id.right_btn).setVisibility(View.VISIBLE);

		mTrendView.findViewById(R.id.left_btn)
				.setBackgroundResource(R.drawable.btn_regist_back);
		mTrendView.findViewById(R.id.left_btn).setOnClickListener(
				new OnClickListener() {

					// Back is passed to the hosting Activity, so this view must be created with an
					// Activity context.
					@Override
					public void onClick(View v) {
						((Activity) TrendView.this.getContext()).onBackPressed();
					}
				});

		initCenterView();
	}

	private void initCenterView() {

		mTrendViewPager = new TrendViewPager(getContext());
		LinearLayout viewPagerLayout = (LinearLayout) mTrendView
				.findViewById(R.id.trend_view_pager);
		viewPagerLayout.addView(mTrendViewPager);

		listViews = new ArrayList<View>();
		// This page order fixes the indexes 0, 1 and 2 used by the tags, the title listener and
		// changeTextColor.
		mTotalityView = new TotalityView(getContext());
		mAverageWeekView = new AverageWeekView(getContext());
		mAverageMonthView = new AverageMonthView(getContext());

		mTotalityView.setTag(mViewTag[0]);
		mAverageWeekView.setTag(mViewTag[1]);
		mAverageMonthView.setTag(mViewTag[2]);

		listViews.add(mTotalityView);
		listViews.add(mAverageWeekView);
		listViews.add(mAverageMonthView);

		// set the adapter
		mTrendViewPager.setAdapter(new ViewPagerAdapter(listViews, false));
		TrendViewPageChangeListener pageChange = new TrendViewPageChangeListener();
		// set the page change listener
		mTrendViewPager.setOnPageChangeListener(pageChange);

		mPaperIcon = (ImageView) mTrendView.findViewById(R.id.trend_paper_icon);
		// set the current item first
		pageChange.onPageSelected(0);
		// get textview resource
		TextView[] textView = new TextView[] {
				(TextView) mTrendView.findViewById(R.id.totality_text),
				(TextView) mTrendView.findViewById(R.id.average_week_text),
				(TextView) mTrendView.findViewById(R.id.average_month_text) };

		for (int i = 0; i < textView.length; i++) {
			// A single listener class tells the titles apart by view id.
			textView[i].setOnClickListener(new TitleOnClickListener());
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// get the view width
		mWidth = getWidth();

		// Runs on every layout pass and decodes the bitmap each time, so the indicator is
		// re-centered whenever the width changes.
		layoutPaperIcon();
	}

	private void layoutPaperIcon() {
		// get the picture resourcet
		Bitmap bf = BitmapFactory.decodeResource(getResources(),
				R.drawable.trend_paper_icon);
		// Centers the icon within the first third: a width of 900 and a 100-pixel icon give (300 -
		// 100) / 2 = 100.
		offset = (mWidth / 3 - bf.getWidth()) / 2;
		// set the picture position
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		mPaperIcon.setImageMatrix(matrix);
	}

	public void animation(int position) {
		// From here on, offset is one tab width; e.g. with a width of 900, a move from page 0 to
		// page 2 runs from x to x + 600.
		offset = mWidth / 3;
		Animation animation = null;
		// Must run before currentIndex is updated, because the start point is computed from the
		// previous index.
		if (currentIndex > position) {

			// from large index to small index
			animation = new TranslateAnimation((currentIndex * offset), offset
					* position, 0, 0);

		} else if (currentIndex < position) {

			// from small index to large index
			if (currentIndex == 1) {
				animation = new TranslateAnimation(mPaperIcon.getX()
						+ currentIndex * offset, mPaperIcon.getX() + offset
						* position, 0, 0);
			} else
				animation = new TranslateAnimation(mPaperIcon.getX()
						- currentIndex * offset, mPaperIcon.getX() + offset
						* position, 0, 0);
		} else {

			// when currentIndex equal position
			animation = new TranslateAnimation(offset, mPaperIcon.getX(), 0, 0);
		}

		// set the animation params
		animation.setAnimationListener(new AnimationStateListener());
		// stop at the end of the position
		animation.setFillAfter(true);
		// The duration in milliseconds equals one tab width in pixels, e.g. 300 ms for a 900-pixel
		// view.
		animation.setDuration(offset);
		mPaperIcon.startAnimation(animation);
	}

	/**
	 * Updates the title colors when the animation ends
	 */
	private class AnimationStateListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

			// when animation complete ,change the text color
			changeTextColor();

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}

	/**
	 * Change the viewer color when choose
	 * 
	 */
	public void changeTextColor() {

		TextView[] textView = new TextView[] {
				(TextView) mTrendView.findViewById(R.id.totality_text),
				(TextView) mTrendView.findViewById(R.id.average_week_text),
				(TextView) mTrendView.findViewById(R.id.average_month_text) };

		for (int i = 0; i < textView.length; i++) {

			// By the time the animation ends, onPageSelected has already set currentIndex, so the
			// new page's title gets the dark blue.
			if (currentIndex == i) {

				textView[i].setTextColor(getResources().getColor(
						R.color.cyvofen_dark_blue));

			} else {
				// set others' color ,but no self
				textView[i].setTextColor(getResources().getColor(
						R.color.cyvofen_black));
			}
		}
	}

	private class TrendViewPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// do animation
			animation(position);
			// Updated after animation(position) so that call still sees the previous index.
			currentIndex = position;

		}
	}

	private class TitleOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			int viewID = v.getId();
			switch (viewID) {
			case R.id.totality_text:
				// setCurrentItem makes the pager call onPageSelected, which animates and records
				// the index; the guard skips a tap on the current title.
				if (currentIndex != 0) {
					mTrendViewPager.setCurrentItem(0);
				}
				break;
			case R.id.average_week_text:
				if (currentIndex != 1) {
					mTrendViewPager.setCurrentItem(1);
				}
				break;
			case R.id.average_month_text:
				if (currentIndex != 2) {
					mTrendViewPager.setCurrentItem(2);
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * transmite text view date list to totality view
	 * 
	 * 
	 */
	public static class WeekViewTextClick implements
			AverageWeekView.WeekViewClick {

		@Override
		public void weekTextViewClick(ArrayList<SleepData> list) {
			// when the item is clicked ,then set current view to totality
			// view
			mTrendViewPager.setCurrentItem(0);
			// Replaces the totality panel's records with the given list; a null list leaves them
			// unchanged.
			mTotalityView.setDataList(list);
		}

	}

	/**
	 * transmite text view date list to totality view
	 * 
	 * 
	 */
	public static class MonthViewTextClick implements
			AverageMonthView.MonthViewClick {

		@Override
		public void monthTextViewClick(ArrayList<SleepData> list) {
			// when the item is clicked ,then set current view to totality
			// view
			mTrendViewPager.setCurrentItem(0);
			// Same hand-off as the week handler: show the totality page and reload it from the
			// given list.
			mTotalityView.setDataList(list);
		}
	}

}
