/*
 * Shows a titled list of module visits, where each row has a module name, enter time, exit time
 * and stay length. The constructors only build the title bar and an empty ListView, so nothing
 * appears until loadData runs. loadData asks getDataByName for six modules in turn and merges the
 * results. It sorts them with the latest start time first and gives them to ModuleRecordsAdapter.
 * getDataByName pairs each module's enter records with its exit records, and the adapter works out
 * and colours the stay length for each row.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.provider.data.ModuleRecordsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * 功能 效果详情表
 */
public class ModuleRecordsView extends LinearLayout {
    private RelativeLayout mTitleView; // 标题
    private ListView mDetailedList;// 效果详情表

    public ModuleRecordsView(Context context) {
        super(context);
        initRecordView();
    }

    public ModuleRecordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecordView();
    }

    private void initRecordView() {
        Context context = getContext();

        this.setOrientation(VERTICAL);

        // 加载标题
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the XML root's layout params are ignored and addView
        // applies this LinearLayout's defaults.
        mTitleView = (RelativeLayout) inflater.inflate(R.layout.title_bar, null);
        addView(mTitleView);
        TextView title = (TextView) mTitleView.findViewById(R.id.title_name);
        title.setText(R.string.module_record_title_name);

        mDetailedList = new ListView(getContext());
        // Padding is in raw pixels, not density-independent units.
        mDetailedList.setPadding(20, 0, 20, 0);
        mDetailedList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        addView(mDetailedList);
    }

    /**
     * 功能说明：加载模块使用记录 参数说明：无 函数返回值说明：无
     */
    public void loadData() {
        // The order in which modules are appended here is lost, because the sort below decides the
        // final row order.
        ArrayList<DisplayData> allData = new ArrayList<DisplayData>();
        ArrayList<DisplayData> temp1 = getDataByName(getResources().getString(
                R.string.module_name_my_sleep));
        allData.addAll(temp1);
        ArrayList<DisplayData> temp2 = getDataByName(getResources().getString(R.string.module_name_my_record));
        allData.addAll(temp2);
        ArrayList<DisplayData> temp3 = getDataByName(getResources().getString(
                R.string.module_name_my_record_big));
        allData.addAll(temp3);
        ArrayList<DisplayData> temp4 = getDataByName(getResources().getString(R.string.module_name_my_knowledge));
        allData.addAll(temp4);
        ArrayList<DisplayData> temp5 = getDataByName(getResources().getString(R.string.module_name_my_trend));
        allData.addAll(temp5);
        ArrayList<DisplayData> temp6 = getDataByName(getResources().getString(
                R.string.module_name_my_settings));
        allData.addAll(temp6);

        // 集合排序
        Collections.sort(allData, new Comparator<DisplayData>() {

            @SuppressWarnings("unused")
            @Override
            public int compare(DisplayData object1, DisplayData object2) {

                // Start times are compared as strings, in reverse, so the larger string comes
                // first. For example, with "10:05" as object1 and "09:30" as object2, compareTo
                // gives a negative result, so -1 puts "10:05" first. This matches time order only
                // while the stored strings share one fixed-width format. mStartTime is never null
                // here, because getDataByName only returns entries built from enter records.
                if (object2.mStartTime.compareTo(object1.mStartTime) > 0) {

                    return 1;

                } else if (object2.mStartTime.compareTo(object1.mStartTime) < 0) {

                    return -1;
                }

                return 0;
            }
        });

        mDetailedList.setAdapter(new ModuleRecordsAdapter(getContext(), allData));
    }

    /**
     * One enter/exit pair for a module. mStartTime and mEndTime hold the raw stored strings.
     */
    private class DisplayData {
        String mModuleName;// 模块名
        String mModuleSubName;// 模块详细内容
        String mEndTime;// 模块退出时间
        String mStartTime;// 模块进入时间
    }

    /**
     * Reads rows straight from the list it is given, and the row id is just the position.
     */
    public class ModuleRecordsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<DisplayData> mList;// 模块记录数据

        public ModuleRecordsAdapter(Context context, ArrayList<DisplayData> list) {

            mList = null;
            mInflater = LayoutInflater.from(context);
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout view;
            if (convertView == null) {
                // Reuses convertView when the ListView offers a recycled row, and inflates a new
                // one otherwise.
                view = (LinearLayout) mInflater
                        .inflate(R.layout.module_records_item, null);
            } else {
                view = (LinearLayout) convertView;
            }
            DisplayData data = mList.get(position);

            // 计算停留时长
            Date startdate = Util.stringToDate(data.mStartTime);
            // If either time string fails to parse, the stay length is cleared and only the raw
            // times are shown.
            Date endtdate = Util.stringToDate(data.mEndTime);

            TextView time_lon = (TextView) view.findViewById(R.id.time_long);
            if (startdate != null && endtdate != null) {
                // The stay length is the exit time minus the enter time, in milliseconds, and
                // Util.getTime formats it.
                String time = Util.getTime(endtdate.getTime()
                        - startdate.getTime());

                time_lon.setText(time);
                // 如果进入时间大于出去时间
                if ((endtdate.getTime() - startdate.getTime()) < 0) {

                    // A negative duration means the exit time is earlier than the enter time, and
                    // it is shown in red.
                    time_lon.setTextColor(getResources().getColor(R.color.cyvofen_red));
                } else {
                    time_lon.setTextColor(getResources().getColor(R.color.cyvofen_blue));
                }
            } else {
                time_lon.setText("");
            }

            TextView name = (TextView) view.findViewById(R.id.module_Name);
            name.setText(data.mModuleName);

            TextView start_time = (TextView) view.findViewById(R.id.strat_time);
            start_time.setText("进入：" + data.mStartTime);

            TextView end_time = (TextView) view.findViewById(R.id.end_time);
            end_time.setText("退出：" + data.mEndTime);

            return view;
        }

    }

    /**
     * Records whose operating_mark is "0" are enter events and all others are exit events. The
     * i-th enter is paired with the i-th exit, and enters with no matching exit are dropped. For
     * example, marks [1,0,1,0,1] have an odd count, so the first record is removed, giving
     * [0,1,0,1]. That yields enters at positions 0 and 2 and exits at 1 and 3, which form two
     * pairs.
     */
    public ArrayList<DisplayData> getDataByName(String name) {
        ArrayList<ModuleRecordsData> list = ModuleRecordsAccess
                .getModuleRecordsByName(getContext(), name);
        // 记录条数为奇数时丢弃第一条
        if (list.size() % 2 == 1) {
            list.remove(0);
        }
        ArrayList<DisplayData> dataStartlist = new ArrayList<DisplayData>();
        ArrayList<DisplayData> dataEndlist = new ArrayList<DisplayData>();
        for (int i = 0; i < list.size(); i++) {
            DisplayData data = new DisplayData();
            data.mModuleName = list.get(i).module_name;
            data.mModuleSubName = list.get(i).module_sub_name;
            if (list.get(i).operating_mark.equals(String.valueOf(0))) {
                data.mStartTime = list.get(i).operating_time;
                dataStartlist.add(data);
            } else {
                data.mEndTime = list.get(i).operating_time;
                dataEndlist.add(data);
            }
        }
        ArrayList<DisplayData> datalist = new ArrayList<DisplayData>();
        for (int i = 0; i < dataStartlist.size(); i++) {
            if (i < dataEndlist.size()) {
                // The paired entry keeps the enter record's module name and sub-name and takes
                // only the exit time.
                dataStartlist.get(i).mEndTime = dataEndlist.get(i).mEndTime;
                datalist.add(dataStartlist.get(i));
            }
        }

        return datalist;
    }

}
