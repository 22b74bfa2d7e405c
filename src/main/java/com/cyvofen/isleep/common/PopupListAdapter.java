/*
 * Supplies rows for a popup list of AttentionData items. Each row shows the remark name, or the
 * nick name when no remark is set, beside an icon that marks the first row differently from the
 * rest. Row views are recycled through a holder kept in the view tag.
 */
package com.cyvofen.isleep.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.data.AttentionData;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class PopupListAdapter extends BaseAdapter {

	/**
	 * Must be non-null before the list asks for getCount. setPopupData swaps the reference without
	 * calling notifyDataSetChanged, so the caller must notify for the list to redraw.
	 */
	private ArrayList<AttentionData> mListData = null;
	private Context mContext;
	
	public PopupListAdapter(Context context, ArrayList<AttentionData> listData){
		this.mContext = context;
		this.mListData = listData;
	}
	

	public void setPopupData(ArrayList<AttentionData> listData){
		this.mListData = listData;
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
		// The id is just the position, so ids follow rows rather than items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater flater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AttentionViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the holder stored in the tag lets a recycled row skip
			// findViewById.
			convertView = flater.inflate(R.layout.popup_window_view_item, null);
			holder =  new AttentionViewHolder();
            holder.attentionUser = (TextView) convertView.findViewById(R.id.popup_remark_name);
            holder.popupIcon = (ImageView) convertView.findViewById(R.id.popup_pserson_icon);
            convertView.setTag(holder);
		}else {
			holder = (AttentionViewHolder) convertView.getTag();
		}
		
		if(holder != null){
			
			AttentionData attData = mListData.get(position);
			if(attData != null){
				// StringUtils.isEmpty treats null and zero-length as empty, so such rows fall back
				// to the nick name.
				if(!StringUtils.isEmpty(attData.user_remark_name)){
					holder.attentionUser.setText(attData.user_remark_name);
				}else {
					holder.attentionUser.setText(attData.user_nick_name);
				}
				// Row 0 gets the master icon and every other row the person icon.
				if(position == 0){
					holder.popupIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_popup_master));
				}else {
					holder.popupIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_popup_person));
				}
			}
		}
		
		return convertView;
	}

	private class AttentionViewHolder{
		TextView attentionUser;
		ImageView popupIcon;
	}
}
