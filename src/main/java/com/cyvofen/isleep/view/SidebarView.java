/*
 * A side menu: a full-size list shows one row per entry of the menu string array, with an icon
 * from a parallel drawable array, and a 50dp background strip is laid over its right edge. A click
 * passes the row position to itemClick, which maps it to an activity class name and starts that
 * activity. Some entries first require the self user, and otherwise show a toast or do nothing.
 * The current user is read once at construction, and the adapter uses it to fill in the first
 * row's title. A separate method builds a mail send intent for feedback.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.UserData;

import java.io.File;

public class SidebarView extends FrameLayout {
    @SuppressWarnings("unused")
	private static final String TAG = "SidebarView";

    private ListView mListView = null;
    private String[] mList = null;
    /**
     * Icons indexed by row position; getView reads mListRes[position] for every position below
     * mList.length, so this array needs at least as many entries as the menu string array.
     */
    private int[] mListRes;
    private UserData mUser;

    public SidebarView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.cyvofen_white));
        mListView = new ListView (getContext());
        mList = getResources().getStringArray(R.array.my_sleep_menu_list);
        mListRes  = new int [] {
        		 R.drawable.icon_bluetooth,
        		 R.drawable.icon_record,     	
        		 R.drawable.icon_trend,
        		 R.drawable.icon_switchuser,
        		 R.drawable.icon_advice
        };
        // The list is added first, so the strip added at the end of this method is drawn over the
        // list's right edge.
        addView (mListView, 
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        mListView.setAdapter (new MyListAdapter (getContext()));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                itemClick(position);
            }
        });
        // Zero divider height removes separators between rows, and a transparent cache hint keeps
        // the list from painting a solid colour behind rows while scrolling.
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        // Assigned after setAdapter, which works because rows are built at layout time, after the
        // constructor returns; a later user change is not picked up by this view.
        mUser = UserManager.getInstance().getCurrentUser(getContext());
        
        //右侧覆盖一条50dp宽的背景
        View filled =  new View(getContext());
        filled.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
        // The strip's 50dp width is converted to pixels, and gravity RIGHT pins it to the right
        // edge at full height.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(Util.dip2px(getContext(), 50), LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.RIGHT;       
        addView(filled, fl);
    }

    /**
     * Positions follow the order of the menu array and the icon array. canTransTo starts true and
     * is cleared by branches that must not launch. Example: position 3 with the self user active
     * starts SettingsActivity; with another user it shows the must-change toast and starts
     * nothing.
     */
    protected void itemClick(int position) {
        Intent intent = new Intent();
        // list[0] is the raw array entry, not the title shown by the adapter with its placeholder
        // filled in.
        String[] list = getResources().getStringArray(R.array.my_sleep_menu_list);
        boolean canTransTo = true;
        switch (position) {
        case 0: // 数据同步
            if (UserManager.getInstance().isSelfUser()) {
                intent.setClassName(getContext(), "com.cyvofen.isleep.activity.ItemDetailActivity");
                // item_id is passed as the string "5", not as a number.
                intent.putExtra("item_id","5");
                intent.putExtra("item_name",list[0]);
            }
            else {                 
                showToast(getResources().getString(R.string.must_changeto_self));
                canTransTo = false;
            } 
            break;
        case 1: // 录入睡眠的记录          
            intent.setClassName(getContext(), "com.cyvofen.isleep.activity.RecordActivity");
            break;
        case 2: // 睡眠的趋势
            intent.setClassName(getContext(), "com.cyvofen.isleep.activity.TrendActivity");
            break;
        case 3: // 切换用户                
            if (UserManager.getInstance().isSelfUser()) {
                intent.setClassName(getContext(), "com.cyvofen.isleep.activity.SettingsActivity");
            }
            else {
                showToast(getResources().getString(R.string.must_changeto_self));
                canTransTo = false;
            }                
            break;
        case 4: // 获取睡眠指导                
            // Unlike positions 0 and 3, a non-self user gets no toast here; the click does
            // nothing.
            if (UserManager.getInstance().isSelfUser()) {
                intent.setClassName(getContext(), "com.cyvofen.isleep.activity.FeedbackActivity");                
            }
            else {
                // 没有目标时不启动空的Intent
                canTransTo = false;
            }
            break;
        default:
            break;
        }
        if (canTransTo) {
            getContext().startActivity(intent);
        }
    }
    
    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }
    
    /**
     * The subject is the feedback label, a space and Util.getVersion's text; the body is the
     * device-info label followed by Util.getDevicesInfo's text; the recipients come from the
     * feedback mail array.
     */
    private void goToFeedback() {
        Context context = getContext();
        String subject = context.getResources().getString(R.string.txt_feedback) + " " + Util.getVersion(context);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // 调用系统发邮件
        String[] aEmailList = context.getResources().getStringArray(R.array.feedback_mail_list);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        String info = context.getResources().getString(R.string.txt_devices_info);
        info += Util.getDevicesInfo(context);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, info);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
        // 有sd卡，添加附件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File("/sdcard/ISleeplog.txt")));
        }
        emailIntent.setType("plain/text");
        // The send intent is started directly with no chooser, so the system resolves which app
        // handles it.
        getContext().startActivity(emailIntent);
    }

    /**
     * Serves mList entries with the mListRes icon at the same index; getCount follows mList alone,
     * so the two arrays must line up.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyListAdapter(Context context) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mList.length;
        }

        public Object getItem(int position) {
            return mList[position];
        }

        public long getItemId(int position) {
            // The position is also the id, so ids stay stable only while the array order is
            // unchanged.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout view;
            // Recycled rows are reused as they are; title, icon and tag are all rewritten below on
            // each call, so no stale content survives.
            if (convertView == null) {
                view = (LinearLayout)mInflater.inflate(R.layout.menu_item, null);
            } else {
                view = (LinearLayout)convertView;
            }
            String temp;
            // Only the first row is personalised: each "?" in its title is replaced with userName
            // when user_status equals "1", and otherwise with the not-loaded text. For example, a
            // "?" title with userName "guest" shows "guest".
            if (position == 0) {
                if (mUser.user_status!= null && mUser.user_status.equals(String.valueOf(1))) {
                    temp = mList[position].replace("?", mUser.userName);
                }
                else {
                    temp = mList[position].replace("?", getResources().getString(R.string.not_load_user));
                }
            }
            else {
                temp = mList[position];
            }
            ((TextView)view.findViewById(R.id.menu_item_title)).setText(temp);
            view.findViewById(R.id.menu_item_icon).setBackgroundResource(mListRes[position]);
            // The tag stores the raw entry, not the filled-in title.
            view.setTag(mList[position]);

            return view;
        }

    }
}
