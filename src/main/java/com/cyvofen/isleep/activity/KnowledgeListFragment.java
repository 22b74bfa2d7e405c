package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.data.KnowledgeData;
import com.cyvofen.isleep.view.KnowledgeListAdapter;

import java.util.List;

/**
 * The list of sleep knowledge tips; a tap hands the tip to the activity's Callbacks.
 */
public class KnowledgeListFragment extends ListFragment {

	/**
	 * Implemented by the activity that holds this fragment.
	 */
	public interface Callbacks {
		void onItemSelected(String id, KnowledgeData data);
	}

	private Callbacks mCallbacks;
	private List<KnowledgeData> mData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mData = KnowledgeAccess.getKnowledgeData(getActivity());
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(getActivity());
		adapter.setDatas(mData);
		setListAdapter(adapter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		mCallbacks.onItemSelected(String.valueOf(position), mData.get(position));
	}

	/** Turns on single choice, so the tapped row stays activated. */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}
}
