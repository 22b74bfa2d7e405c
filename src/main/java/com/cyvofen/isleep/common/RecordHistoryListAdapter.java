/*
 * Shows a list of SleepData records as rows of a sleep history list and lets the user delete a
 * record after confirming in a dialog. getView inflates a row or reuses one, and keeps the row's
 * child views in a holder stored as the row's tag. It parses the record's date and three
 * sleep-stage durations with TimeUtils, then fills the day of week, date, total sleep time, a
 * progress bar, the body movement count and the score. Each row's delete view carries its position
 * as its tag. One shared listener reads that tag, deletes the record through SleepDataAccess,
 * removes it from the list given to the constructor and refreshes the list.
 */
package com.cyvofen.isleep.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class RecordHistoryListAdapter extends BaseAdapter {

	/** Date format of the list items */
	public static final String formatYYMMDD = "yyyy-MM-dd";
	/**
	 * Used to inflate rows, read string, color and drawable resources, and build the delete
	 * dialog, which the platform can show only from a context with a window, such as an Activity.
	 */
	Context mContext;
    /**
     * The caller's own list, assigned without a copy, so a deletion here also removes the record
     * from the caller's list.
     */
    private ArrayList<SleepData> mListData;
	/**
	 * Holds the position most recently passed to getView; the list may bind rows in any order, so
	 * getPosition returns the last row bound, not a row the user picked.
	 */
	private int mPosition=0;
	/**
	 * A single instance serves every row; it tells rows apart only by the tag on the clicked
	 * delete view.
	 */
	private DeleteItemListener deleteItemListener = new DeleteItemListener();

	public RecordHistoryListAdapter(Context context,ArrayList<SleepData> sleepData) {
		mContext = context;
		mListData=sleepData;
	}
	public int getPosition() {
		return mPosition;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so after a deletion every later row's id drops by one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mPosition = position;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		HistoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.record_history_view_item,
					null);
			holder = new HistoryViewHolder();
			holder.weekView = (TextView) convertView.findViewById(R.id.record_history_week);
			holder.dateView = (TextView) convertView.findViewById(R.id.record_history_date);
			holder.timeView = (TextView) convertView.findViewById(R.id.record_history_time);
			holder.pBar = (ProgressBar) convertView.findViewById(R.id.record_history_bar);
			holder.bodyChangeView = (TextView) convertView.findViewById(R.id.record_history_bodychange);
			holder.sleepScoreView= (TextView) convertView.findViewById(R.id.record_history_sleepscore);
			holder.leftLayout=(LinearLayout) convertView.findViewById(R.id.record_history_left_layout);
			holder.middleLayout=(LinearLayout) convertView.findViewById(R.id.record_history_middle_layout);
			holder.middle2Layout=(LinearLayout) convertView.findViewById(R.id.record_history_middle2_layout);
			holder.rightLayout=(LinearLayout) convertView.findViewById(R.id.record_history_right_layout);
			holder.deleteLayout=(LinearLayout) convertView.findViewById(R.id.record_history_delete_layout);
			// Set only when a row is first inflated, because a recycled row keeps its listener.
			holder.deleteLayout.setOnClickListener(deleteItemListener);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		if (holder != null) {
			// Reset on every bind because a recycled row may last have shown another position, and
			// the delete handler trusts this tag.
			holder.deleteLayout.setTag(position);
			SleepData sleepData=mListData.get(position);
			if (sleepData!=null) {
				String week = null;
				String dateStr = sleepData.start_time;
				
				Date date = null;
				// If a parse throws, the entries not yet reached stay null, and week or date may
				// stay null too. The views guarded by those values are then cleared.
				Date[] itemDate = new Date[3];
				try {
					date = TimeUtils.Str2Date(dateStr, formatYYMMDD);
					week = TimeUtils.getWeekOfDate(date);
					itemDate[0] = TimeUtils.Str2Date(sleepData.light_sleep, "HH:mm:ss");
					itemDate[1] = TimeUtils.Str2Date(sleepData.middle_sleep, "HH:mm:ss");
					itemDate[2] = TimeUtils.Str2Date(sleepData.deep_leep, "HH:mm:ss");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Element 0 is shown before the hour label and element 1 before the minute label.
				String[] realSleepTimeGroup=TimeUtils.getDateSum(itemDate);
				
				String time = new StringBuilder().append(realSleepTimeGroup[0]).append(mContext.getResources().getString(R.string.record_history_item_hour)).append(realSleepTimeGroup[1])
						.append(mContext.getResources().getString(R.string.record_history_item_minute)).toString();
				// The hour part alone drives the bar: "7" gives progress 70 below, while a string
				// that is not a number makes Integer.valueOf throw NumberFormatException.
				String bar = realSleepTimeGroup[0];
				String body = String.valueOf(sleepData.body_movement);
				String score = String.valueOf(sleepData.sleep_scores);
				if (week != null) {

					// Weekend days, matched against the localized day names, get light blue text.
					// Both branches set a color so a recycled row never keeps the previous row's
					// color.
					if (mContext.getResources().getString(R.string.record_history_item_sunday).equals(week)
							|| mContext.getResources().getString(R.string.record_history_item_saturday).equals(week)) {
						holder.weekView.setTextColor(mContext.getResources().getColor(R.color.light_blue_color));
					} else {
						holder.weekView.setTextColor(mContext.getResources().getColor(R.color.cyvofen_black));
					}

					holder.weekView.setText(week);
				} else {
					// Cleared, not skipped, so a recycled row does not keep the previous record's
					// text; the same applies to the date below.
					holder.weekView.setText("");
				}
				if (date != null) {
					holder.dateView.setText(TimeUtils.Date2Str(date, formatYYMMDD));
				} else {
					holder.dateView.setText("");
				}
				if (time != null) {
					holder.timeView.setText(time);
				}
				if (bar != null) {
					holder.pBar.setProgress(Integer.valueOf(bar) * 10);
				}
				if (body != null) {
					holder.bodyChangeView.setText(new StringBuilder().append(body).append(mContext.getResources().getString(R.string.record_history_item_times)).toString());
				}
				if (score != null) {
					holder.sleepScoreView.setText(new StringBuilder().append(score).append(mContext.getResources().getString(R.string.record_history_item_score)).toString());
				}
				
				// Even positions (0, 2, ...) get the deep backgrounds and odd ones the light ones,
				// so the rows alternate. After a deletion, notifyDataSetChanged rebinds every row
				// and restores the pattern.
				if (position%2==0) {
					holder.leftLayout.setBackgroundResource(R.drawable.history_list_item_left_deep);
					holder.middleLayout.setBackgroundResource(R.drawable.history_list_item_middle_deep);
					holder.middle2Layout.setBackgroundResource(R.drawable.history_list_item_middle_deep);
					holder.rightLayout.setBackgroundResource(R.drawable.history_list_item_right_deep);

				}else {
					holder.leftLayout.setBackgroundResource(R.drawable.history_list_item_left_light);
					holder.middleLayout.setBackgroundResource(R.drawable.history_list_item_middle_light);
					holder.middle2Layout.setBackgroundResource(R.drawable.history_list_item_middle_light);
					holder.rightLayout.setBackgroundResource(R.drawable.history_list_item_right_light);
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips repeated findViewById lookups; it is
	 * stored as the row view's tag.
	 */
	private class HistoryViewHolder {
		LinearLayout leftLayout;
		LinearLayout middleLayout;
		LinearLayout middle2Layout;
		LinearLayout rightLayout;
		TextView weekView;
		TextView dateView;
		TextView timeView;
		ProgressBar pBar;
		TextView bodyChangeView;
		TextView sleepScoreView;
		LinearLayout deleteLayout;
	}

	class DeleteItemListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle(mContext.getResources().getString(R.string.title_history_record));
			dialog.setMessage(mContext.getResources().getString(R.string.sure_delete_history_record));
			dialog.setPositiveButton(mContext.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The position written into the tag at bind time. The record's _id is read
					// from the list before the entry is removed.
					final Integer index = (Integer) v.getTag();
					Log.d("devuser", "begin");
					SleepDataAccess.deleteHistoryData(mContext, mListData.get(index)._id);
					// intValue selects remove(int), which removes by index; passing the Integer
					// itself would call remove(Object), which compares it against the SleepData
					// entries.
					mListData.remove(index.intValue());
					notifyDataSetChanged();
					Log.d("devuser", "end");
				}
			});
			dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Closes the dialog and changes nothing.
					dialog.cancel();
				}
			});
			dialog.create().show();
		}

	}

}
