/*
 * Shows one followed user's record, found by the target user id passed in the intent, and lets the
 * user edit the remark name or stop following. initScreen reads the record once into mData. The
 * save button and the confirm dialog both change that object in place, write it back through
 * AttentionTableAccess and finish. onResume and onPause bracket each visit with start and end
 * usage records under one module name.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.AttentionTableAccess;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.provider.data.AttentionData;

import org.apache.commons.lang.StringUtils;

/**
 * 本类功能描述:关注用户详情.
 */
public class AttentionDetailActivity extends Activity {
    public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.AttentionDetailActivity";
    /**
     * Intent extra keys: TARGET_USER_ID selects the record to load and TITLE_TEXT is shown in the
     * title bar.
     */
    public static final String TARGET_USER_ID = "target_user_id";
    public static final String TITLE_TEXT = "title_text";

    EditText mRemarkView;
    /**
     * Record shared by the save button and the cancel-focus dialog, which both change this same
     * object before writing it back.
     */
    AttentionData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_detail);
        initTitle();
        initScreen();

        ExitApplication.getInstance().addActivity(this);
    }

    private void initScreen() {
        String targetUserId = getIntent().getStringExtra(TARGET_USER_ID);
        mData = AttentionTableAccess.getAttentionData(this, targetUserId);

        if (mData != null) {
            TextView view = (TextView) findViewById(R.id.user_nick_name);
            if (StringUtils.isNotEmpty(mData.user_nick_name)) {
                view.setText(mData.user_nick_name);
            }
            mRemarkView = (EditText) findViewById(R.id.user_remark_name);
            // A stored null remark leaves the field empty, and an empty nick name leaves the
            // view's layout text in place.
            if (mData.user_remark_name != null) {
                mRemarkView.setText(mData.user_remark_name);
            }

            Button saveButton = (Button) findViewById(R.id.save_button);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edited text replaces the remark even when empty, so saving an empty
                    // field clears a stored remark.
                    mData.user_remark_name = mRemarkView.getText().toString();

                    // Writes the whole mData record back, not just the remark, before the toast
                    // and finish.
                    AttentionTableAccess.setAttentionData(getBaseContext(), mData);
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.save_success), Toast.LENGTH_LONG).show();

                    finish();
                }
            });

            Button cancelButton = (Button) findViewById(R.id.cancel_focus_button);
            cancelButton.setOnClickListener(new CancelFocusListener());
        } else {
            // When no record matches the id, only this toast appears and the save and cancel
            // buttons get no listeners.
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra(TITLE_TEXT));

        // Both title buttons are made visible, but only the left one gets a click handler, and it
        // acts like the system Back key.
        findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_btn).setBackgroundResource(R.drawable.btn_regist_back);
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        String moduleName = getResources().getString(R.string.module_name_my_attention);
        // Starts a usage record for the "my attention" module; onPause ends it under the same
        // name, so the two must stay matched.
        ModuleRecordsAccess.moduleRecordsStart(this, moduleName, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        String moduleName = getResources().getString(R.string.module_name_my_attention);
        ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, null);
    }

    /**
     * Opens the confirm dialog instead of acting at once, so stopping a follow takes a second tap.
     */
    class CancelFocusListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showEnsureDialog();
        }
    }

    public void showEnsureDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.focus_user));
        dialog.setMessage(getResources().getString(R.string.sure_cancel_focus));
        dialog.setPositiveButton(getResources().getString(R.string.ensure),
                                 new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog, int which) {

                                         // Stopping a follow sets delete_flag to "1" and saves the
                                         // record rather than removing it, then closes this
                                         // screen.
                                         mData.delete_flag = String.valueOf(1);
                                         AttentionTableAccess.setAttentionData(getBaseContext(), mData);
                                         AttentionDetailActivity.this.finish();
                                     }
                                 });
        dialog.setNegativeButton(getResources().getString(R.string.cancel),
                                 new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog, int which) {
                                         // Cancel only closes the dialog and leaves mData
                                         // unchanged.
                                         dialog.cancel();
                                     }
                                 });
        dialog.create().show();
    }
}
