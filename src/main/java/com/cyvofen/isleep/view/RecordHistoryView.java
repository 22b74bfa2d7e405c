/*
 * Shows the current user's sleep records in a list, or an empty-state text when there are none.
 * Only the one-argument constructor inflates record_history_view and runs initHistoryView. That
 * method loads the records, switches which of the two views is visible, and attaches the adapter
 * and a RecordView item click listener. The two-argument constructor does neither of these.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.RecordHistoryListAdapter;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;

import java.util.ArrayList;

/**
 * 功能 历史记录
 */
public class RecordHistoryView extends LinearLayout {

    LinearLayout mRecordHistoryView;
    ArrayList<SleepData> mListData;
    RecordHistoryListAdapter mAdapter;
    private ListView mListView;
    private RelativeLayout mContainLayout;
    private TextView mEmtyLayout;

    public RecordHistoryView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRecordHistoryView = (LinearLayout) inflater.inflate(
                R.layout.record_history_view, null);
        // FILL_PARENT in both directions makes the inflated layout fill this view.
        addView(mRecordHistoryView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        initHistoryView();
    }

    public RecordHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 功能说明：初始化历史记录列表 参数说明：无 函数返回值说明：无
     */
    private void initHistoryView() {
        // findViewById on this view also searches the inflated child, so both views come from
        // record_history_view.
        mContainLayout = (RelativeLayout) findViewById(R.id.contain_layout);
        mEmtyLayout = (TextView) findViewById(R.id.emty_layout);

        // This must run before the size check, because it is what assigns mListData.
        getSleepData();
        if (mListData.size() == 0) {
            mContainLayout.setVisibility(View.GONE);
            mEmtyLayout.setVisibility(View.VISIBLE);
        } else {
            mContainLayout.setVisibility(View.VISIBLE);
            mEmtyLayout.setVisibility(View.GONE);
        }

        mAdapter = new RecordHistoryListAdapter(getContext(), mListData);
        mListView = (ListView) mRecordHistoryView
                .findViewById(R.id.record_history_list);

        // The click listener and the adapter share the same list instance, so a list position maps
        // to the same record in both.
        RecordView.HistoryItemOnClickListener historyItemOnClick = new RecordView.HistoryItemOnClickListener(mListData);
        mListView.setOnItemClickListener(historyItemOnClick);

        // The adapter is attached only if the list has none. Otherwise the adapter is just
        // notified.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private ArrayList<SleepData> getSleepData() {

        // Starts from an empty list, so when there is no current user or no user_unique_id, the
        // empty-state text is shown.
        mListData = new ArrayList<SleepData>();
        UserData user = UserManager.getInstance().getCurrentUser(getContext());

        if (user != null && user.user_unique_id != null) {
            mListData = SleepDataAccess.getSleepDataList(getContext(),
                    user.user_unique_id);

        }
        return mListData;

    }
}
