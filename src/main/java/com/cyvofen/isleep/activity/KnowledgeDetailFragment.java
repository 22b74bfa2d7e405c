package com.cyvofen.isleep.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.isleep.R;

/**
 * A fragment showing the title and content of a single knowledge item.
 */
public class KnowledgeDetailFragment extends Fragment {

	/**
	 * The fragment arguments holding the item title and content.
	 */
	public static final String ARG_ITEM_NAME = "arg_item_name";
	public static final String ARG_ITEM_CONTENT = "arg_item_content";

	/**
	 * mItemId holds the title (ARG_ITEM_NAME) and mItemName holds the content (ARG_ITEM_CONTENT).
	 */
	private String mItemId;
	private String mItemName;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public KnowledgeDetailFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both fields are set only when a title argument exists; otherwise both stay null.
		if (getArguments().containsKey(ARG_ITEM_NAME)) {
			mItemId = getArguments().getString(ARG_ITEM_NAME);
			mItemName = getArguments().getString(ARG_ITEM_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// This is the same fragment_item_detail layout that ItemDetailFragment uses as its
		// fallback. Content such as "a\\nb" is shown on two lines.
		View rootView = inflater.inflate(R.layout.fragment_item_detail,
				container, false);

		// Show the title and content, turning literal "\n" into line breaks.
		if (mItemId != null) {
			((TextView) rootView.findViewById(R.id.item_detail_title))
					.setText(mItemId);
			((TextView) rootView.findViewById(R.id.item_detail)).setText(mItemName.replace("\\n", "\n"));
		}

		return rootView;
	}
}
