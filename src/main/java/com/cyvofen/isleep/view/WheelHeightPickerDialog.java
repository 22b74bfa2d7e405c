/*
 * Dialog with one wheel for a height between 50 and 250 that starts from a given value and reports
 * the chosen height as text to a registered listener. The constructor sets the start height, and
 * onCreate positions the wheel on it. A wheel listener keeps the height field in step until OK
 * sends it, while Cancel and back close without a value.
 */
package com.cyvofen.isleep.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.wheelwidget.OnWheelChangedListener;
import com.cyvofen.isleep.wheelwidget.WheelView;
import com.cyvofen.isleep.wheelwidget.adapters.NumericWheelAdapter;

public class WheelHeightPickerDialog extends AlertDialog {


    private Context mContext;

    WheelView heightView;
    NumericWheelAdapter heightAdaper;

    private float height = 50;


    public WheelHeightPickerDialog(Context context, String heigtparam) {
        super(context);
        this.mContext = context;

        // A null argument starts at 165; any other string must parse as a float, or Float.valueOf
        // throws.
        if (heigtparam == null) {
            height = 165;
        } else {
            height = Float.valueOf(heigtparam);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.height_picker_dialog);

        this.setCancelable(false);
        initView();
    }

    private void initView() {
        heightView = (WheelView) findViewById(R.id.height_picker);

        heightAdaper = new NumericWheelAdapter(mContext, 50, 250);

        heightView.setViewAdapter(heightAdaper);

        heightView.setVisibleItems(4);

        heightView.addChangingListener(new YearChangeListener());

        // The cast truncates, so '172.6' selects index 122 (172); the field keeps 172.6, and that
        // is what OK sends unless the wheel moves.
        heightView.setCurrentItem((int) height - 50);

        Button okButton = (Button) findViewById(R.id.okBtn);
        Button cancelButton = (Button) findViewById(R.id.cancelBtn);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHeightPickerDialogBtnListener != null) {
                    // For heights in this range the text always has a decimal part, e.g. wheel
                    // index 120 gives height 170 and the text '170.0'.
                    mHeightPickerDialogBtnListener.pressOkBtn(String.valueOf(height));
                }
                WheelHeightPickerDialog.this.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHeightPickerDialogBtnListener != null) {
                    mHeightPickerDialogBtnListener.pressCancelBtn();
                }
                WheelHeightPickerDialog.this.dismiss();
            }
        });
    }


    private class YearChangeListener implements OnWheelChangedListener {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            // Maps the wheel index back to a height by adding the lowest adapter value, 50.
            height = newValue + 50;
        }
    }


    private HeightPickerDialogBtnListener mHeightPickerDialogBtnListener;

    public void setHeightPickerListener(HeightPickerDialogBtnListener heightPickerDialogBtnListener) {
        this.mHeightPickerDialogBtnListener = heightPickerDialogBtnListener;
    }

    public interface HeightPickerDialogBtnListener {

        void pressOkBtn(String height);

        void pressCancelBtn();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back dismisses without calling the listener, since setCancelable(false) would
            // otherwise keep the dialog open.
            this.dismiss();
        }
        return super.onKeyDown(keyCode, event);

    }
}
