/*
 * Dialog with three wheels for year, month and day that starts from a date given as text and
 * returns the choice as 'yyyy-MM-dd' to a registered listener. The constructor parses the start
 * date into the year, month and day fields, and onCreate builds the wheels from them. Wheel
 * listeners then keep those fields in step with each wheel's index. OK clamps the day to the
 * length of the month before reporting; Cancel and the back key close the dialog.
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

import org.apache.commons.lang.StringUtils;

import java.util.Calendar;

public class WheelDatePickerDialog extends AlertDialog {


    private Context mContext;

    WheelView yearView;
    WheelView monthView;
    WheelView dayView;
    NumericWheelAdapter yearAdaper;
    NumericWheelAdapter monthAdaper;
    NumericWheelAdapter dayAdaper;

    /**
     * These defaults are used when no usable date string is given, and they match index 0 of each
     * wheel.
     */
    private int year = 1900;
    private int month = 1;
    private int day = 1;


    public WheelDatePickerDialog(Context context, String date) {
        super(context);
        this.mContext = context;

        // Reads fixed positions of 'yyyy-MM-dd': '2015-03-09' gives 2015, 3 and 9. Text after ten
        // characters is ignored, and non-digits at those positions throw NumberFormatException.
        if (StringUtils.isNotEmpty(date) && date.length() >= 10) {
            year = Integer.valueOf(date.substring(0, 4));
            month = Integer.valueOf(date.substring(5, 7));
            day = Integer.valueOf(date.substring(8, 10));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.date_picker_dialog);

        // With cancel disabled, the dialog closes only through the buttons or the back-key
        // handling in onKeyDown.
        this.setCancelable(false);
        initView();
    }

    private void initView() {
        yearView = (WheelView) findViewById(R.id.year_picker);
        monthView = (WheelView) findViewById(R.id.month_picker);
        dayView = (WheelView) findViewById(R.id.day_picker);

        // The upper bound is the later of this year and the start year, so a future start date
        // still has a wheel slot.
        yearAdaper = new NumericWheelAdapter(mContext, 1900,
                Math.max(Calendar.getInstance().get(Calendar.YEAR), year));
        monthAdaper = new NumericWheelAdapter(mContext, 1, 12);
        dayAdaper = new NumericWheelAdapter(mContext, 1, 31);

        yearView.setViewAdapter(yearAdaper);
        monthView.setViewAdapter(monthAdaper);
        dayView.setViewAdapter(dayAdaper);

        yearView.setVisibleItems(4);
        monthView.setVisibleItems(4);
        dayView.setVisibleItems(4);

        yearView.addChangingListener(new YearChangeListener());
        monthView.addChangingListener(new MonthChangeListener());
        dayView.addChangingListener(new DayChangeListener());

        // Each wheel index is the value minus the lowest value of its adapter, e.g. year 2015 is
        // index 115 and March is index 2.
        yearView.setCurrentItem(year - 1900);
        monthView.setCurrentItem(month - 1);
        dayView.setCurrentItem(day - 1);

        Button okButton = (Button) findViewById(R.id.okBtn);
        Button cancelButton = (Button) findViewById(R.id.cancelBtn);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                cal.clear();
                // Clearing first and setting day 1 makes getActualMaximum report the length of the
                // chosen month, which matters because the day wheel always offers 1 to 31. So
                // 2015-02-31 is reported as 2015-02-28, and 2016-02-30 as 2016-02-29.
                cal.set(year, month - 1, 1);
                int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (day > maxDay) {
                    day = maxDay;
                }
                if (mDatePickerDialogBtnListener != null) {
                    // Month and day are padded to two digits; the year needs no padding because
                    // the wheel starts at 1900.
                    mDatePickerDialogBtnListener.pressOkBtn(
                            String.valueOf(year) + "-"
                            + getStr(String.valueOf(month)) + "-"
                            + getStr(String.valueOf(day)));
                }
                WheelDatePickerDialog.this.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDatePickerDialogBtnListener != null) {
                    mDatePickerDialogBtnListener.pressCancelBtn();
                }
                WheelDatePickerDialog.this.dismiss();
            }
        });
    }

    /**
     * 单个数字如1转换为字符串01
     */
    private String getStr(String data) {
        String retu = data;
        // Only one-character input gets a leading zero, so '3' becomes '03' and '12' stays as it
        // is.
        if (data.length() == 1) {
            retu = "0" + retu;
        }
        return retu;
    }

    private class YearChangeListener implements OnWheelChangedListener {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            // Turns the wheel index back into a year by adding the adapter base of 1900; the month
            // and day listeners below do the same with base 1.
            year = newValue + 1900;
        }
    }

    private class MonthChangeListener implements OnWheelChangedListener {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            month = newValue + 1;
            System.out.println(month);
        }
    }

    private class DayChangeListener implements OnWheelChangedListener {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            day = newValue + 1;
        }
    }

    private DatePickerDialogBtnListener mDatePickerDialogBtnListener;

    public void setDatePickerListener(DatePickerDialogBtnListener datePickerDialogBtnListener) {
        this.mDatePickerDialogBtnListener = datePickerDialogBtnListener;
    }

    public interface DatePickerDialogBtnListener {

        void pressOkBtn(String date);

        void pressCancelBtn();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismisses without calling the listener, so back acts like cancel but never sends
            // pressCancelBtn.
            this.dismiss();
        }
        return super.onKeyDown(keyCode, event);

    }
}
