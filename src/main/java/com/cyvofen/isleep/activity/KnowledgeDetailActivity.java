package com.cyvofen.isleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;

/**
 * An activity representing a single knowledge item detail screen.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing more than
 * a {@link KnowledgeDetailFragment}.
 */
public class KnowledgeDetailActivity extends FragmentActivity {

	/** The item title from the starting intent, which recreation keeps; the module records carry it. */
	String mTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_item_detail);

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {

			// Missing extras become null arguments, and the fragment then leaves its layout text
			// unchanged.
			Bundle arguments = new Bundle();

			arguments
					.putString(
							KnowledgeDetailFragment.ARG_ITEM_NAME,
							getIntent().getStringExtra(
									KnowledgeDetailFragment.ARG_ITEM_NAME));
			arguments
					.putString(
							KnowledgeDetailFragment.ARG_ITEM_CONTENT,
							getIntent().getStringExtra(
									KnowledgeDetailFragment.ARG_ITEM_CONTENT));

			KnowledgeDetailFragment fragment = new KnowledgeDetailFragment();
			fragment.setArguments(arguments);
			// Added only on first creation; on recreation the fragment manager restores it. The
			// settings_item_detail layout must contain item_detail_container.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.item_detail_container, fragment).commit();
		}

			mTitle = getIntent().getStringExtra(
					KnowledgeDetailFragment.ARG_ITEM_NAME);
			((TextView) this.findViewById(R.id.title_name))
					.setText(R.string.knowledge_title_name);
			this.findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
			this.findViewById(R.id.left_btn).setBackgroundResource(
					R.drawable.btn_regist_back);
			this.findViewById(R.id.left_btn).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View arg0) {
							KnowledgeDetailActivity.this.onBackPressed();
						}
					});
			this.findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home/Up always goes to KnowledgeActivity, whichever screen opened this one.
		case android.R.id.home:
			// This ID represents the Home or Up button. Use NavUtils to
			// navigate up to the knowledge list.
			NavUtils.navigateUpTo(this, new Intent(this,
					KnowledgeActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String moduleName = getResources().getString(
				R.string.module_name_my_knowledge);
		// The item title is passed as the detail, so records are kept per knowledge item rather
		// than for the list as a whole.
		ModuleRecordsAccess.moduleRecordsStart(this, moduleName, mTitle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String moduleName = getResources().getString(
				R.string.module_name_my_knowledge);
		ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, mTitle);
	}
}
