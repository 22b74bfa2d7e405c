/*
 * Hosts a RecordView for one sleep record, chosen by the sleep_data_index extra (0 if absent), and
 * reports time on screen under the my-record module between onResume and onPause.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.view.RecordView;

public class RecordActivity extends Activity {
    public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.RecordActivity";
    RecordView recordView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sleepDataIndex = getIntent().getIntExtra("sleep_data_index", 0);
        recordView = new RecordView(this, sleepDataIndex);
        setContentView(recordView);

        // When the intent type equals the TrendActivity name string, the intent's flags field
        // carries a sleep data ID rather than launch flags, and that value goes to setDataID.
        int flag = getIntent().getFlags();
        String type = getIntent().getType();
        System.out.println(flag);
        if (type != null) {
            if (type.equals("com.cyvofen.isleep.activity.TrendActivity")) {
                recordView.setDataID(flag);
            }

            System.out.println(type);
        }

        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String moduleName = getResources().getString(R.string.module_name_my_record);
        ModuleRecordsAccess.moduleRecordsStart(this, moduleName, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String moduleName = getResources().getString(R.string.module_name_my_record);
        ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, null);
    }
}
