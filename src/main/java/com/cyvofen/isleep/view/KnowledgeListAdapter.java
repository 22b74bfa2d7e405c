/*
 * Adapts a list of KnowledgeData items into rows that each show an icon, a title and content. Each
 * row's title has its trailing digits removed. The icon is chosen by the item's common_sense
 * category. Tapping a row opens KnowledgeDetailActivity with that row's cleaned title and its
 * content.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.activity.KnowledgeDetailActivity;
import com.cyvofen.isleep.provider.data.KnowledgeData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class KnowledgeListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<KnowledgeData> mData;
	/**
	 * getView unboxes the lookup result, so every item's common_sense must equal one of these six
	 * keys.
	 */
	Map<String, Integer> iconMap = new HashMap<String, Integer>();

	public KnowledgeListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		iconMap.put("实睡时间短", R.drawable.spider_pic_1);
		iconMap.put("睡眠环境", R.drawable.spider_pic_2);
		iconMap.put("体动多", R.drawable.spider_pic_3);
		iconMap.put("深度睡眠少", R.drawable.spider_pic_4);
		iconMap.put("入睡难", R.drawable.spider_pic_5);
		iconMap.put("通用", R.drawable.spider_pic_6);
	}

	/**
	 * The list is not copied, and no change notification is sent. The caller must call
	 * notifyDataSetChanged to refresh.
	 */
	public void setDatas(List<KnowledgeData> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when no recycled view is offered. Recycled rows reuse the ViewHolder
		// stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.knowledge_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String title = mData.get(position).knowledge_title;
		String newTitle = new String(title);

		// 去掉标题末尾的数字
		if (!StringUtils.isEmpty(title)) {
			// Walks back from the end while characters are digits, each time cutting the title
			// before the digit at i. "入睡难12" becomes "入睡难", and an all-digit title becomes empty.
			for (int i = title.length(); i >= 1; i--) {
				boolean mat = title.substring(i - 1, i).matches("\\d+");
				if (mat == false) {
					break;
				}
				newTitle = title.substring(0, title.length() - (title.length() - i + 1));
			}
		}

		holder.title.setText(newTitle);
		holder.content.setText(mData.get(position).knowledge_content);
		holder.icon.setBackgroundResource(iconMap.get(mData.get(position).common_sense));

		// 点击跳转到知识详情
		KnowledegOnClickListener knOnClickListener = new KnowledegOnClickListener(newTitle,
				mData.get(position).knowledge_content);
		// A new listener is attached on every bind, so a recycled row opens the item it currently
		// shows.
		convertView.setOnClickListener(knOnClickListener);

		return convertView;
	}

	class KnowledegOnClickListener implements View.OnClickListener {
		public String mTitle;
		public String mContent;

		public KnowledegOnClickListener(String title, String content) {
			mTitle = title;
			mContent = content;
		}

		@Override
		public void onClick(View arg0) {
			Intent detailIntent = new Intent(mContext, KnowledgeDetailActivity.class);
			detailIntent.putExtra("arg_item_name", mTitle);
			detailIntent.putExtra("arg_item_content", mContent);
			mContext.startActivity(detailIntent);
		}

	}

	static class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView content;
	}

}
