/*
 * Shows the sleep portal screen, built by PortalView, and places a timed knowledge hint over it.
 * onCreate starts a one-second Handler countdown of random length, registers a receiver that
 * refreshes the portal when sleep data changes, and may ask once about a home-screen shortcut.
 * When the countdown runs out, a random knowledge title floats at the bottom right. Tapping it
 * calls KnowledgeThreadManager, which was given this activity's TransKnowDetailListener, and that
 * listener opens KnowledgeDetailActivity. onDestroy undoes the setup: it unregisters the receiver,
 * drops pending messages and destroys the portal.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvofen.isleep.MainActivity;
import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.provider.data.KnowledgeData;
import com.cyvofen.isleep.server.KnowledgeService;
import com.cyvofen.isleep.server.KnowledgeThreadManager;
import com.cyvofen.isleep.view.PortalView;

import java.util.ArrayList;
import java.util.Random;

public class MySleepActivity extends Activity {
    public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.MySleepActivity";
    private PortalView mMySleepView; // 我的睡眠界面
    /* 广播接收者 */
    private SleepDataBroadcastReceiver mReceiver;
    /* 用于睡后知识倒计时显示 */
    private static final int REFRESH_VIEW = 0;
    private static final int SHOW_KNOWLEDGE = 1;
    /* 睡后知识详细界面监听 */
    private TransKnowDetailListener mKnowDetailListener;
    /* 睡后知识浮动提示 */
    private View mFloatView;

    /**
     * Runs on the main thread, so both cases may touch views. REFRESH_VIEW reloads the portal, and
     * SHOW_KNOWLEDGE drives each tick of countdown().
     */
    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    mMySleepView.onResume();
                    Logger.e("MySleepActivity", "mhandler REFRESH_VIEW");
                    break;
                case SHOW_KNOWLEDGE:
                    countdown();
                    break;
            }
        }
    };

    /* 倒计时时间 */
    private int mCountdownTime = randomText(30, 60);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The portal view is built in code rather than from a layout, and every later refresh, key
        // event and teardown goes through this one field.
        mMySleepView = new PortalView(this);
        setContentView(mMySleepView);

        createShortCut();

        mKnowDetailListener = new TransKnowDetailListener();
        // The listener is installed before the float window can exist, so the manager already
        // holds it when a tap on the hint calls transferToKnowledgeDetail.
        KnowledgeThreadManager.getInstance().setListener(mKnowDetailListener);

        // 开始倒计时
        mhandler.sendEmptyMessage(SHOW_KNOWLEDGE);
        // The receiver registered here is released only in onDestroy, so sleep-data broadcasts
        // refresh the portal even while the activity is stopped.
        registerSleepData();
        // A delayed refresh 500 ms after creation reloads the portal once, even if no sleep-data
        // broadcast arrives.
        mhandler.sendEmptyMessageDelayed(REFRESH_VIEW, 500);

        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        unregisterSleepData();
        // Clearing all messages stops the countdown and any pending refresh, so neither runs after
        // the portal is destroyed.
        mhandler.removeCallbacksAndMessages(null);
        mMySleepView.destory();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The hint is removed on every stop. Once countdown() has taken its else branch, nothing
        // posts SHOW_KNOWLEDGE again, so the hint is not rebuilt on return.
        mMySleepView.finish();
        dismissKnoledgeWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMySleepView.registerConnectStatus();
        String moduleName = getResources().getString(R.string.module_name_my_sleep);
        // Paired with moduleRecordsEnd in onPause under the same module name, so each visible span
        // is reported as one start/end pair.
        ModuleRecordsAccess.moduleRecordsStart(this, moduleName, null);

    }

    /****
     * 倒计时结束后弹出睡后知识显示框
     */
    private void countdown() {

        // Ticks once a second while the counter is zero or more, so a starting value of N shows
        // the window after N+1 delayed ticks. For N = 30 that is about 31 seconds after onCreate.
        if (mCountdownTime >= 0) {
            mCountdownTime--;
            mhandler.sendEmptyMessageDelayed(SHOW_KNOWLEDGE, 1000);
        } else {
            // 倒计时完毕
            mhandler.removeMessages(SHOW_KNOWLEDGE);
            // Reached once per countdown, because no further SHOW_KNOWLEDGE message is posted from
            // this branch.
            showKnowledgeWindow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMySleepView.onPause();

        String moduleName = getResources().getString(R.string.module_name_my_sleep);
        ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, null);
    }

    /***
     * 创建快捷方式
     */
    private void createShortCut() {
        // The prompt needs four conditions: the first-create flag is still true (default true), no
        // shortcut exists, no Util dialog is open, and the user has not declined before. Accepting
        // clears the first-create flag and declining sets the decline flag, so either answer stops
        // the prompt on later launches.
        boolean isFirstCreate = SettingsState.getStateByKeyDefault(this,
                "txt_first_create", true);
        boolean isCreateShortcut = SettingsState.getStateByKeyDefault(this,
                "txt_not_create_shortcut", false);

        // 是否第一次启动，首次启动提示创建快捷方式
        if (isFirstCreate && !Util.IfaddShortCut(MySleepActivity.this) && !Util.isDialogShowing()
                && !isCreateShortcut) {
            String strTitle = getResources().getString(R.string.dialog_common_title_txt);
            String strMessage = getResources().getString(R.string.create_shortcut_message_txt);

            DialogInterface.OnClickListener okAction = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Util.createShortCut(MySleepActivity.this, MainActivity.class);
                    SettingsState.setStateByKey(MySleepActivity.this, "txt_first_create",
                            false);
                    Util.closeDialog();
                }
            };
            DialogInterface.OnClickListener cancelAction = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Util.closeDialog();
                    SettingsState.setStateByKey(MySleepActivity.this,
                            "txt_not_create_shortcut", true);
                }
            };
            Util.showDialog(MySleepActivity.this, strTitle, strMessage, okAction, cancelAction,
                    null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the portal first. Only when the portal returns false does the
            // activity's default handling run, and onKeyUp does the same.
            boolean ret = mMySleepView.onKeyDown(keyCode, event);
            if (ret) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean ret = mMySleepView.onKeyUp(keyCode, event);
            if (ret) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**** 睡眠数据广播接收者 ****/
    private class SleepDataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("MySleepActivity", "onReceive SleepDataBroadcastReceiver");
            // Any broadcast with the sleep-data change action reloads the portal through the same
            // onResume call used by the start-up refresh.
            mMySleepView.onResume();
        }
    }

    private void registerSleepData() {
        mReceiver = new SleepDataBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvofen.isleep.provider.access.SleepDataAccess.Changed");
        registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterSleepData() {
        // The null check and reset make a second call a no-op instead of unregistering the same
        // receiver twice.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /****
     * 睡后知识弹出框
     */
    private void showKnowledgeWindow() {
        ArrayList<KnowledgeData> knowledge = KnowledgeAccess.getKnowledgeData(this);
        // With no stored knowledge items, no window is built and mFloatView stays null, so
        // dismissKnoledgeWindow does nothing.
        if (knowledge.isEmpty()) {
            return;
        }
        // nextInt(size) gives an index from 0 to size-1, so any stored item can be picked; with
        // three items the index is 0, 1 or 2.
        final KnowledgeData data = knowledge.get(new Random().nextInt(knowledge.size()));
        mFloatView = getLayoutInflater().inflate(R.layout.float_view, null);
        TextView text = (TextView) mFloatView.findViewById(R.id.knowledge_text);
        text.setText(data.knowledge_title);
        View.OnClickListener openDetail = new View.OnClickListener() {
            public void onClick(View v) {
                // The hint is removed before the transfer, so it is gone from the portal when the
                // detail screen opens.
                dismissKnoledgeWindow();
                KnowledgeThreadManager.getInstance().transferToKnowledgeDetail(data.knowledge_title, data.knowledge_content);
            }
        };
        text.setOnClickListener(openDetail);
        mFloatView.findViewById(R.id.image_float_btn).setOnClickListener(openDetail);
        mFloatView.findViewById(R.id.close_float_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissKnoledgeWindow();
            }
        });
        // addContentView puts the hint in the content container above the portal, and
        // dismissKnoledgeWindow later removes it from whatever parent it received.
        addContentView(mFloatView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    /* 生成 min 到 max 之间的随机数 */
    private int randomText(int min, int max) {
        Random random = new Random();
        // nextInt(max) yields 0..max-1, and the modulo folds that into 0..max-min. For (30, 60),
        // the values 0..59 mod 31 give 0..30, so the result lies between 30 and 60 inclusive.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    class TransKnowDetailListener implements KnowledgeService.TransToDetailListener {

        @Override
        public void transferToKnowledgeDetail(String title, String content) {
            // Title and content travel to KnowledgeDetailActivity as the extras arg_item_name and
            // arg_item_content.
            Intent intent = new Intent(getBaseContext(), KnowledgeDetailActivity.class);
            intent.putExtra("arg_item_name", title);
            intent.putExtra("arg_item_content", content);

            startActivity(intent);
        }

    }

    private void dismissKnoledgeWindow() {
        // Nulling the field after removal makes later calls from onStop or the close button do
        // nothing.
        if (mFloatView != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
            mFloatView = null;
        }
    }
}
