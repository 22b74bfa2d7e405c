package com.cyvofen.isleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.provider.data.KnowledgeData;

/**
 * An activity representing a list of knowledge items. Touching an item opens
 * a {@link KnowledgeDetailActivity} showing its title and content.
 * <p>
 * This activity implements the {@link KnowledgeListFragment.Callbacks}
 * interface to listen for item selections.
 */
public class KnowledgeActivity extends FragmentActivity implements
		KnowledgeListFragment.Callbacks {

	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.KnowledgeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.knowledge_item_list);


		// Only layouts that contain item_detail_container turn on the activated state for list
		// items. Selection still always opens a separate KnowledgeDetailActivity.
		if (findViewById(R.id.item_detail_container) != null) {
			// If the detail container is present, list items should be
			// given the 'activated' state when touched.
			((KnowledgeListFragment) getSupportFragmentManager().findFragmentById(
					R.id.item_list)).setActivateOnItemClick(true);
		}

		((TextView) this.findViewById(R.id.title_name))
				.setText(R.string.knowledge_title_name);
		this.findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		this.findViewById(R.id.left_btn).setBackgroundResource(
				R.drawable.btn_regist_back);
		this.findViewById(R.id.left_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						KnowledgeActivity.this.onBackPressed();
					}
				});
		this.findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
		
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * Callback method from {@link KnowledgeListFragment.Callbacks} indicating
	 * that the given item was selected.
	 */
	@Override
	public void onItemSelected(String id, KnowledgeData name) {
		// Title and content go as extras under KnowledgeDetailFragment's keys.
		// KnowledgeDetailActivity copies them into the fragment arguments, so the keys must match
		// on both sides.
		Intent detailIntent = new Intent(this, KnowledgeDetailActivity.class);
		detailIntent.putExtra(KnowledgeDetailFragment.ARG_ITEM_NAME,
				name.knowledge_title);
		detailIntent.putExtra(KnowledgeDetailFragment.ARG_ITEM_CONTENT,
				name.knowledge_content);
		startActivity(detailIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String moduleName = getResources().getString(
				R.string.module_name_my_knowledge);
		// Start here and end in onPause, so each visible period is recorded as one pair. The
		// detail argument is null because the list has no single item title.
		ModuleRecordsAccess.moduleRecordsStart(this, moduleName, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String moduleName = getResources().getString(
				R.string.module_name_my_knowledge);
		ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, null);

	}
}
