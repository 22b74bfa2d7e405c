/*
 * Lists the users the current user follows, read from AttentionTableAccess, and opens
 * AttentionDetailActivity for a tapped row. onCreate builds the title bar and a first adapter.
 * onResume rereads the table every time the screen comes back and swaps in a fresh adapter, or
 * shows the no_record view when the list is empty. The click listener indexes mListData, which
 * onResume replaces together with the adapter, so row positions and data stay matched.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.AttentionListAdapter;
import com.cyvofen.isleep.provider.access.AttentionTableAccess;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.provider.data.AttentionData;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class PayAttentionActivity extends Activity {

    public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.PayAttentionActivity";
    private ListView mListView; // 好友列表
    private AttentionListAdapter mAdapter;
    /**
     * Replaced on every onResume, and the click listener reads positions from whichever list was
     * loaded last.
     */
    ArrayList<AttentionData> mListData; // 好友列表的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_attention);
        initTitle();
        initListView();

        ExitApplication.getInstance().addActivity(this);
    }

    // 初始化title
    private void initTitle() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.attention_title_name);
        findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.right_btn).setVisibility(View.VISIBLE);

        findViewById(R.id.left_btn).setBackgroundResource(R.drawable.btn_regist_back);
        // The left button calls onBackPressed, so it behaves like the hardware back key.
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PayAttentionActivity.this.onBackPressed();
            }
        });
    }

    // 初始化好友列表
    private void initListView() {
        mListData = new ArrayList<AttentionData>();
        mListData = AttentionTableAccess.getAttentionDataList(PayAttentionActivity.this);
        mAdapter = new AttentionListAdapter(this, mListData);
        mListView = (ListView) findViewById(R.id.pay_attention_list);
        mListView.setOnItemClickListener(new AttentionClickListener());

        // Padding is given in raw pixels, 20 on the left and right, not in dp.
        mListView.setPadding(20, 0, 20, 0);
        mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // In onCreate the list has no adapter yet, so the first branch attaches mAdapter.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String moduleName = getResources().getString(R.string.module_name_my_attention);
        ModuleRecordsAccess.moduleRecordsStart(this, moduleName, null);
        // 重新读取关注列表
        mListData = AttentionTableAccess.getAttentionDataList(PayAttentionActivity.this);
        // Only a non-null, empty list switches to the no_record view. Any other result rebuilds
        // the adapter and shows the list again.
        if (mListData != null && mListData.size() == 0) {
            mListView.setVisibility(View.GONE);
            findViewById(R.id.no_record).setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_record).setVisibility(View.GONE);
            mAdapter = new AttentionListAdapter(this, mListData);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String moduleName = getResources().getString(R.string.module_name_my_attention);
        ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, null);
    }

    class AttentionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // position comes from the adapter built on mListData, so the same index selects the
            // tapped row's AttentionData.
            AttentionData attentionData = mListData.get(position);
            Intent intent = new Intent(getBaseContext(), AttentionDetailActivity.class);
            intent.putExtra("target_user_id", attentionData.user_unique_id);
            // The remark name, when set, becomes the detail screen's title; otherwise the nickname
            // is used.
            if (!StringUtils.isEmpty(attentionData.user_remark_name)) {
                intent.putExtra("title_text", attentionData.user_remark_name);
            } else {
                intent.putExtra("title_text", attentionData.user_nick_name);
            }
            startActivity(intent);
        }
    }
}
