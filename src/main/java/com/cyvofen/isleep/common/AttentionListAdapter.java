/*
 * Feeds a list view with one row per AttentionData entry, showing the remark name when it is
 * non-empty and the nickname otherwise. getView inflates the row layout only when no recycled view
 * is passed in. It keeps the TextView lookup in a holder stored as the view's tag, so recycled
 * rows skip findViewById. setAttentionData only swaps the list reference; it does not call
 * notifyDataSetChanged.
 */
package com.cyvofen.isleep.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.data.AttentionData;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class AttentionListAdapter extends BaseAdapter {

	private ArrayList<AttentionData> mListData;
	private Context mContext;
	
	public AttentionListAdapter(Context context, ArrayList<AttentionData> listData) {
		this.mContext = context;
		this.mListData = listData;
	}
	
	
	public void setAttentionData(ArrayList<AttentionData> listData) {
		this.mListData = listData;
	}
	@Override
	public int getCount() {
		// The list must be non-null, since every count and lookup goes straight to it.
		return mListData.size(); 
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order rather than the entries
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AttentionViewHolder attentionViewHolder;
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.pay_attention_view_item, null);
			attentionViewHolder = new AttentionViewHolder();
			attentionViewHolder.attentionUser = (TextView)view.findViewById(R.id.attention_user);
			view.setTag(attentionViewHolder);
		} else {
			view = convertView;
			attentionViewHolder = (AttentionViewHolder) view.getTag();
		}
		// The holder is null only for a recycled view that carries no tag; such a row is returned
		// with its old text.
		if (attentionViewHolder != null) {
			AttentionData sleepData = mListData.get(position);
			if (sleepData != null) {
				if (!StringUtils.isEmpty(sleepData.user_remark_name)) {
					attentionViewHolder.attentionUser.setText(sleepData.user_remark_name);
				} else {
					attentionViewHolder.attentionUser.setText(sleepData.user_nick_name);
				}
			}
		}
		return view;
	}

	private class AttentionViewHolder {
		TextView attentionUser;
	}

}
