/*
 * A device-binding screen: it turns Bluetooth on or off, lists paired and newly found devices
 * whose names match either of two name fragments, lets the user pick one, bonds it, then checks
 * and records the binding on the server before moving on to MySleepActivity. Device names and MACs
 * sit in two parallel lists that share indexes, and mStateList, isSelect and mIndex hold the radio
 * selection that the adapter draws. Results from the receiver, the background binding thread and
 * the search timer all reach the UI through BindingHandler message codes. mIsSetUser makes sure
 * the local user record is written once per screen, before navigation, unless the server path has
 * already written it.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.common.ClsUtils;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.view.Switch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class BindingActivity extends Activity implements View.OnClickListener
{
    public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.BindingActivity";
    private static final String TARGET_DEVICE = "alps_h";

    public static final String TAG = "BindingActivity";
    public static final int SEARCH_BLUETOOTH = 6;
    public static final int SEARCH_BLUETOOTH_TIME = 30;
    public static final int STOP_SEARCH_BLUETOOTH = 7;

    private BluetoothAdapter mAdapter;
    /**
     * Names of matching devices. Index i here pairs with index i in mDeviceMacArray, and both
     * lists only gain entries whose name is not yet present, so two devices with the same name
     * keep only the first MAC.
     */
    private ArrayList<String> mArrayAdapter;
    private ArrayList<String> mDeviceMacArray;
    /**
     * Seconds left in the current discovery window. Holding exactly SEARCH_BLUETOOTH_TIME means no
     * search is running, which is the condition RefreshListener checks before starting one.
     */
    private int mSearchTime = SEARCH_BLUETOOTH_TIME;
    private Switch mBlueSwitch;
    private AlertDialog mBluetoothDialog;
    private SelectAdapter mSelectAdapter;
    private ListView mListView;
    private TextView mDeviceName;
    private SleepAccount mSleepAccount;
    private SleepDeviceBinding mSleepBinding;
    private BindingHandler mHandler;
    private boolean isSelect = false;
    private int mIndex = 0;
    private String mDeviceNameStr = "";
    private ImageButton mRefreshBtn;
    /**
     * List position mapped to the checked state of its radio button. Positions missing from the
     * map are drawn unchecked.
     */
    private HashMap<Integer, Boolean> mStateList = new HashMap<Integer, Boolean>();
    private boolean mIsSetUser = false;
    /**
     * Start value for countdown(), which shows 3, 2, 1, 0 on the start button, one per second,
     * before it navigates.
     */
    private int mCountdownTime = 3;
    private BluetoothBoardReceiver mSearchReceiver;
    /**
     * Set on the first release of the back key so that only that first press is swallowed.
     */
    boolean mIsSecendBack = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String[] list = getResources().getStringArray(R.array.my_sleep_menu_list);
        setContentView(R.layout.binding_view);
        ((TextView) findViewById(R.id.title_name)).setText(list[0]);
        findViewById(R.id.start_btn).setOnClickListener(this);
        mDeviceName = (TextView)findViewById(R.id.device_name);
        mDeviceName.setText(R.string.binding_start_setting_txt);
        mBlueSwitch = (Switch)findViewById(R.id.bluetooth_switch);
        mBlueSwitch.setOnCheckedChangeListener(new BluetoothSwitchListener());
        mRefreshBtn = (ImageButton)findViewById(R.id.find_bluetooth);
        mRefreshBtn.setOnClickListener(new RefreshListener());
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mArrayAdapter = new ArrayList<String>();
        mDeviceMacArray = new ArrayList<String>();
        mSelectAdapter = new SelectAdapter(this);
        mListView = (ListView)findViewById(R.id.device_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
            {                
                onSelect(position);
            }
        });
        mHandler = new BindingHandler();
        mSleepAccount = new SleepAccount();
        mSleepBinding = new SleepDeviceBinding();
        // With no adapter at all, the switch still shows as on; loadData does nothing in that
        // case.
        if (mAdapter != null && !mAdapter.isEnabled()){
            mBlueSwitch.setChecked(false);
        }else{
            mBlueSwitch.setChecked(true);
        }
        // The receiver stays registered from here until onDestroy, so bond results arrive even
        // while the user is in the system Bluetooth settings.
        registerSearchReceive();
        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs again on each return to the screen, so devices paired elsewhere in the meantime are
        // merged into the list.
        if (mAdapter != null && !mAdapter.isEnabled())
        {
            mBlueSwitch.setChecked(false);
            findViewById(R.id.binding_layout).setVisibility(View.GONE);
        }
        else
        {
            mBlueSwitch.setChecked(true);
            loadData();
            findViewById(R.id.binding_layout).setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mSearchReceiver != null)
        {
            Log.d(TAG, "移除蓝牙配对广播");
            // Unregistering can throw if the receiver is not registered; the error is only logged
            // so teardown goes on.
            try{
                unregisterReceiver(mSearchReceiver);
            }catch(Exception ex){
                ex.printStackTrace();
            }            
        }
    }
    private void registerSearchReceive()
    {
        mSearchReceiver = new BluetoothBoardReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mSearchReceiver, filter);
    }
    class BluetoothBoardReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            // Every extra of every matching broadcast is written to the error log, key by key.
            Object[] lstName = extras.keySet().toArray();  
            for (int i = 0; i<lstName.length; i++) {  
                String keyName = lstName[i].toString();
                Log.e(keyName, String.valueOf(extras.get(keyName)));
            }
            if (BluetoothDevice.ACTION_FOUND.equals(action))
            {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only unbonded devices are taken from discovery; bonded ones reach the list
                // through getBondedDevices in loadData.
                if (device.getBondState() == BluetoothDevice.BOND_NONE){
                    if (!StringUtils.isEmpty(device.getName())
                            && (
                                    device.getName().toLowerCase().contains(TARGET_DEVICE)
                                    || device.getName().toLowerCase().contains("isleep")
                                    )
                            && mArrayAdapter.indexOf(device.getName()) == -1)
                    {
                        mArrayAdapter.add(device.getName());
                        mDeviceMacArray.add(device.getAddress());
                        // loadData merges in bonded devices and, if the list now holds exactly one
                        // entry, selects it automatically.
                        loadData();
                        mSelectAdapter.notifyDataSetChanged();
                    }
                }                
            }
            else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
            {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (device.getBondState())
                {
                    case BluetoothDevice.BOND_NONE:
                    {
                        Log.d("BlueToothTestActivity", "取消配对");
                        break;
                    }
                    case BluetoothDevice.BOND_BONDING:
                    {
                        mDeviceName.setText(getResources().getString(R.string.bluetooth_pairing));
                        Log.d("BlueToothTestActivity", "正在配对......"+device.getAddress());
                        break;
                    }
                    // Reached after createBond from the start button succeeds. With a selection
                    // the server binding starts for mIndex; without one the user is saved locally
                    // and sent on without a server binding.
                    case BluetoothDevice.BOND_BONDED:
                    {
                        mDeviceName.setText(getResources().getString(R.string.pair_success));
                        Log.d("BlueToothTestActivity", "完成配对"+device.getAddress());
                        if (!mIsSetUser){
                            setUserData();
                        }                     
                        if(isSelect){
                            isBindingStart(mArrayAdapter.get(mIndex), mDeviceMacArray.get(mIndex));
                        }else{
                            SettingsState.setStateByKey(BindingActivity.this, "first_start", false);
                            Intent intent1 = new Intent();
                            intent1.setClassName(getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
                            startActivity(intent1);
                            finish();
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
        }
    }
    class BluetoothSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // The switch stays disabled until the handler processes any message. The
            // STOP_SEARCH_BLUETOOTH sent at the end of this method makes sure one always arrives.
            mBlueSwitch.setEnabled(false);
            if (isChecked)
            {
                if (mAdapter != null && !mAdapter.isEnabled()){
                    // enable() returns before the radio is actually up. The short sleep on the UI
                    // thread gives it time before loadData asks for bonded devices, and if it is
                    // still off the list may come back empty.
                    mAdapter.enable();
                }
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                loadData();
            
                findViewById(R.id.binding_layout).setVisibility(View.VISIBLE);
            }
            else
            {
                if (mAdapter != null && mAdapter.isEnabled()){
                    mAdapter.disable();
                }
                findViewById(R.id.binding_layout).setVisibility(View.GONE);
            }
            mHandler.sendEmptyMessage(STOP_SEARCH_BLUETOOTH);
        }

    }
    /**
     * Refreshes the list from bonded devices and switches the layout between the list and the "no
     * device" text. It never removes entries, so callers that want a fresh list clear both arrays
     * first.
     */
    private void loadData()
    {
        if(mAdapter != null){
            if (mBluetoothDialog != null && mBluetoothDialog.isShowing())
            {
                mBluetoothDialog.dismiss();
            }        
            ((Button)findViewById(R.id.start_btn)).setText(getResources().getString(R.string.start_button2));
            Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
            for (BluetoothDevice device : pairedDevices)
            {
                String deviceName = device.getName();
                // Matching is case-insensitive on the name. Entries whose name is already listed
                // are skipped, which keeps the two arrays aligned.
                if (!StringUtils.isEmpty(deviceName)
                        && (
                                deviceName.toLowerCase().contains(TARGET_DEVICE)
                                || deviceName.toLowerCase().contains("isleep")
                                )
                        && mArrayAdapter.indexOf(deviceName) == -1)
                {
                    mArrayAdapter.add(deviceName);
                    mDeviceMacArray.add(device.getAddress());
                }
            }
            if(mArrayAdapter.size() == 0){
                mListView.setVisibility(View.GONE);
                findViewById(R.id.not_has_device_txt).setVisibility(View.VISIBLE);
                return;
            }
            mListView.setVisibility(View.VISIBLE);
            findViewById(R.id.not_has_device_txt).setVisibility(View.GONE);
            mListView.setAdapter(mSelectAdapter);
            // A single candidate is selected at once, so the start button binds it without a tap
            // on the list.
            if(mArrayAdapter.size() == 1){
                mDeviceName.setText(R.string.binding_start_device_txt);
                onSelect(0);
            }else{
                mDeviceName.setText(R.string.binding_start_device_txt);
            }
        }        
    }
    private class SelectAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        
        public SelectAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
            // The lists are still empty when the adapter is built in onCreate, so this loop seeds
            // nothing there.
            for(int i = 0; i < mArrayAdapter.size(); i++){
                mStateList.put(i, false);
            }
        }

        @Override
        public int getCount()
        {
            return mArrayAdapter.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mArrayAdapter.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null){
                convertView = mInflater.inflate(
                        R.layout.radio_btn_list_item, null);
                
            }
            // Without a selection the map is rebuilt all false on every row draw, so stale checks
            // from an earlier list are not shown.
            if(!isSelect){
                mStateList.clear();
                for(int i = 0; i < mArrayAdapter.size(); i++){
                    mStateList.put(i, false);
                }
            }
            if(position >= mStateList.size()){
                ((RadioButton)convertView.findViewById(R.id.item_select_btn)).setChecked(false);
            }else{
                ((RadioButton)convertView.findViewById(R.id.item_select_btn)).setChecked(mStateList.get(position));
            }
            
            convertView.setTag(mArrayAdapter.get(position));
            // Row label is the name followed by the MAC in brackets, for example "Band
            // (00:11:22:33:44:55)".
            String sleepDevice = mArrayAdapter.get(position) + " (" + mDeviceMacArray.get(position) + ")";
            ((TextView)convertView.findViewById(R.id.item_title)).setText(sleepDevice);
            return convertView;
        }

    }
    /**
     * Marks exactly one position as checked and records it as the target for the start button.
     * Setting isSelect also ends a running search countdown on its next tick.
     */
    protected void onSelect(int position)
    {
        mStateList.clear();
        isSelect = true;
        mIndex = position;
        for(int i = 0; i < mArrayAdapter.size(); i++){
            if (i == position){
                mStateList.put(i, true);
            }else{
                mStateList.put(i, false);
            }
        }
        mSelectAdapter.notifyDataSetChanged();
        ((TextView)findViewById(R.id.start_btn)).setText(getResources().getString(R.string.start_button1));
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // The view is made unclickable while the synchronous work below runs and made clickable
        // again at the end.
        view.setClickable(false);
        if (id == R.id.settings_btn)
        {
            Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
            startActivity(intent);
        }
        else if (id == R.id.start_btn)
        {
            // mIndex is 0 unless the user picked a row, so with no selection the first listed
            // device is used.
            if (mDeviceMacArray.size() > 0)
            {
                BluetoothDevice btDev = mAdapter.getRemoteDevice(mDeviceMacArray.get(mIndex));
                try
                {
                    if(btDev.getBondState() == BluetoothDevice.BOND_NONE)
                    {
                        // Bonding runs asynchronously. Its outcome arrives as
                        // ACTION_BOND_STATE_CHANGED in BluetoothBoardReceiver, which then carries
                        // on the same way as the bonded branch below.
                        ClsUtils.createBond(btDev.getClass(), btDev);
                    }else if(btDev.getBondState() == BluetoothDevice.BOND_BONDED){
                        //有可能直接点开始按钮，导致没取消bluetooth查询
                        if (mAdapter.isDiscovering()) {
                            mAdapter. cancelDiscovery();     
                        }
                        //以前配过对，不用广播
                        if (!mIsSetUser){
                            setUserData();
                        }             
                        if(isSelect){
                            isBindingStart(mArrayAdapter.get(mIndex), mDeviceMacArray.get(mIndex));
                        }else{
                            SettingsState.setStateByKey(BindingActivity.this, "first_start", false);
                            Intent intent1 = new Intent();
                            intent1.setClassName(getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
                            startActivity(intent1);
                            finish();
                        }
                    }                    
                }
                catch (Exception e)
                {
                    // Any failure here is only printed; the screen stays as it was and the button
                    // becomes clickable again.
                    e.printStackTrace();
                }
            }
            else
            {                
                // With no candidate devices the user is saved with an empty device id and the app
                // moves on without binding.
                if (!mIsSetUser){
                    setUserData();
                }                
                SettingsState.setStateByKey(BindingActivity.this, "first_start", false);
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
                startActivity(intent);
                finish();            
            }
        }
        view.setClickable(true);
    }
    /**
     * Writes the current user, or a new record with default gender, area and status, into local
     * storage with the colon-free MAC from mDeviceNameStr as the bound device. It does nothing
     * when there is no Bluetooth adapter, which leaves mIsSetUser false.
     */
    private void setUserData(){
        if (mAdapter != null){
            UserData item = UserManager.getInstance().getCurrentUser(this);
            if(item == null){
                item = new UserData();
                item.user_gender = String.valueOf(0);
                item.user_area = String.valueOf(0);
                item.user_status = String.valueOf(2);
            }            
            String address = mAdapter.getAddress();
            if (address != null)
            {
                address.length();
            }
            if (!StringUtils.isEmpty(mDeviceNameStr))
            {
                // For example "00:11:22:33:44:55" is stored as "001122334455"; values already
                // without colons pass through unchanged.
                item.binding_device_id = mDeviceNameStr.replace(":", "");
            }
            else
            {
                item.binding_device_id = "";
            }
            SettingsState.setValueByKey(this, "txt_user_id", item.user_unique_id);
            UserTableAccess.setUserInfor(this, item);
            mIsSetUser = true;
        }        
    }
    /**
     * Takes the last 17 characters as a MAC, for example "Band 00:11:22:33:44:55" gives
     * "00:11:22:33:44:55". It stores the full string under device_name, and stores the colon-free
     * MAC as the current device and shows it.
     */
    private void clickPositiveButton(String deviceName)
    {
        if (!deviceName.equals(""))
        {
            BluetoothDevice btDev = mAdapter.getRemoteDevice(deviceName
                    .substring(deviceName.length() - 17));
            SettingsState.setValueByKey(this, "device_name", deviceName);
            if (btDev != null)
            {
                // 设备的MAC地址
                mDeviceNameStr = btDev.getAddress().replace(":", "");

                mDeviceName.setText(btDev.getAddress().replace(":", ""));
            }
        }
    }

    /**
     * Runs the server check and binding on a background thread and reports back only through
     * mHandler codes: 0 bound, -1 failed, 2 the user has another device bound, 4 binding in
     * progress, and always 999 last to hide the progress view. The MAC is stored without colons,
     * so "00:11:22:33:44:55" becomes "001122334455".
     */
    private void isBindingStart(String name, String macAddress){
        // A name equal to the prompt text is treated as no device chosen, and only a toast is
        // shown.
        if (name != null && !name.equals(getResources().getString(R.string.binding_start_device_txt)))
        {
            final String DeviceName = macAddress.replace(":", "");
                findViewById(R.id.instruction_iamge).setBackgroundResource(R.drawable.bg_instruction2);
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        String error = "";
                        // Written from the worker thread. The handler reads it only after the
                        // messages sent later in this thread, so setLoginUserData sees the new
                        // value.
                        mDeviceNameStr = DeviceName;
                        ReturnMessage returnMessage = null;

                        // error is never set before this check, so the lookup always runs.
                        if(StringUtils.isEmpty(error)){
                            //先判断该设备是否被其他用户绑定
                            returnMessage = mSleepBinding.searchDeviceBound(BindingActivity.this);
                        }                        
                        if (returnMessage != null && returnMessage.isSucceed)
                        {
                            // The server answers with the bound id plus the "000" suffix, so for
                            // device "001122334455" the reply "001122334455000" means it is
                            // already bound to this user. An empty reply means free, and anything
                            // else means bound elsewhere.
                            String message = returnMessage.getMessage();
                            // 该设备已被绑定，是同一用户
                            if (message.equals(mDeviceNameStr+"000"))
                            {
                                mHandler.sendEmptyMessage(0);
                            }
                            // 该设备未绑定
                            else if (StringUtils.isEmpty(message))
                            {
                                mHandler.sendEmptyMessage(4);
                                // 执行绑定操作
                                if (mSleepBinding.bindingDevice(
                                        BindingActivity.this
                                        ,"000"
                                        , mDeviceNameStr).isIsSucceed())
                                {                                        
                                    mHandler.sendEmptyMessage(0);
                                    
                                }
                                else
                                {
                                    mHandler.sendEmptyMessage(-1);
                                }
                            }
                            else
                            {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(-1);
                        }
                        mHandler.sendEmptyMessage(999);
                    }

                }.start();             
        }
        else
        {
            Toast.makeText(this, R.string.binding_start_device_txt, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds the local user record from the server profile when one is available, with status 1,
     * the current time and the colon-free device id, and clears mail and phone. It overwrites what
     * setUserData may have written and sets mIsSetUser.
     */
    private void setLoginUserData(){
        UserData item = UserManager.getInstance().getCurrentUser(this);
        if (item == null)
        {
            item = new UserData();
        }
        UserInfo serverUserInfo = UserManager.getInstance().getUserInfo();
        if (serverUserInfo != null)
        {
            // 唯一标识
            item.user_unique_id = serverUserInfo.getUserId();
            // 昵称
            item.nick_name = serverUserInfo.getPersonName();
            // 生日
            item.user_age = serverUserInfo.getBirthday();
            item.userName = serverUserInfo.getUserName();

        }
        item.user_mail = "";
        item.user_phone = "";
        item.binding_device_id = mDeviceNameStr;
        item.user_gender = String.valueOf(0);
        // 地域
        item.user_area = String.valueOf(0);
        item.user_status = String.valueOf(1);
        // 添加时间
        item.add_time = Util.getCurrentTime();
        SettingsState.setValueByKey(this, "txt_user_id", item.user_unique_id);
        UserTableAccess.setUserInfor(this, item);
        mIsSetUser = true;
    }

    class BindingHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Handles each code on the UI thread. Codes 0, 1 and -1 finish the screen; 2, 3 and 4
            // show the progress view with a status text; 999 falls to default and hides it.
            super.handleMessage(msg);
            switch (msg.what)
            {
                case -1:// 绑定失败
                {
                    mDeviceName.setText(R.string.binding_fail);
                    transToMySleepActivity();
                    break;
                }
                case 0: // success
                {
                    // The server profile is stored first so that transToMySleepActivity finds
                    // mIsSetUser set and does not write the default record.
                    setLoginUserData();                 
                    mDeviceName.setText(R.string.binding_success1);
                    transToMySleepActivity();
                    break;
                }
                case 1: // local success
                {
                    setUserData();
                    mDeviceName.setText(R.string.binding_local_success1);
                    transToMySleepActivity();
                    
                    break;
                }
                case 2: // 用户已经存在其他手环
                {
                    findViewById(R.id.player_prepairing).setVisibility(View.VISIBLE);
                    mDeviceName.setText(R.string.user_is_registered);
                    break;
                }
                case 3:// 用户已经登入
                {
                    findViewById(R.id.player_prepairing).setVisibility(View.VISIBLE);
                    mDeviceName.setText(R.string.user_is_login);
                    break;
                }
                case 4:
                {
                    findViewById(R.id.player_prepairing).setVisibility(View.VISIBLE);
                    mDeviceName.setText(R.string.device_is_binding);
                    break;
                }
                case 5:
                {
                    countdown();
                    break;
                }
                case SEARCH_BLUETOOTH:
                {
                    searchCountdown();
                    break;
                }
                case STOP_SEARCH_BLUETOOTH:
                {
                    stopCountDown();
                    break;
                }
                default:
                {                    
                    findViewById(R.id.player_prepairing).setVisibility(View.GONE);
                    break;
                }

            }
            // Re-enables the Bluetooth switch after every message, ending the lock set in
            // BluetoothSwitchListener.
            mBlueSwitch.setEnabled(true);
        }
    }
    /**
     * Shared exit path: save the user once, clear the first_start flag, open MySleepActivity and
     * close this screen.
     */
    private void transToMySleepActivity(){
        if (!mIsSetUser)
        {
            setUserData();
        }
        SettingsState.setStateByKey(BindingActivity.this, "first_start", false);
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
        startActivity(intent);
        finish();
    }
    /**
     * Each call shows the remaining seconds and posts code 5 again after one second. When
     * mCountdownTime falls below zero it takes the same exit path as transToMySleepActivity.
     */
    private void countdown(){        
        if (mCountdownTime >= 0)
        {
            String text = getResources().getString(R.string.start_button1);
            text += "("+mCountdownTime+")";
            ((TextView)findViewById(R.id.start_btn)).setText(text);
            mCountdownTime--;
            mHandler.sendEmptyMessageDelayed(5, 1000);
        }
        else
        {
            if (!mIsSetUser)
            {
                setUserData();
            }
            SettingsState.setStateByKey(BindingActivity.this, "first_start", false);
            Intent intent = new Intent();
            intent.setClassName(getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
            startActivity(intent);
            finish();
        }
    }
    class RefreshListener implements View.OnClickListener{

        @Override
        public void onClick(View v)
        {
            // Ignored while a search countdown is running, so repeated taps do not restart
            // discovery.
            if(mSearchTime == SEARCH_BLUETOOTH_TIME && mAdapter != null){
                showAnimation(v);
                // This tick is handled after the listener returns, so loadData below has already
                // run. If it auto-selected a single bonded device, the first tick stops the search
                // at once.
                mHandler.sendEmptyMessage(SEARCH_BLUETOOTH);
                if (mAdapter.isDiscovering()) {
                    mAdapter. cancelDiscovery();     
                }
                // Clearing isSelect makes getView reset every radio button until the user picks
                // again or loadData selects a single device.
                isSelect = false;
                mIndex = 0;
                mArrayAdapter.clear();
                mDeviceMacArray.clear();
                loadData();
                // Discovery results come back as ACTION_FOUND broadcasts and are added in
                // BluetoothBoardReceiver.
                mAdapter.startDiscovery(); 
            }
            
        }
        
    }
    /**
     * One tick per second. From 30 it decrements down to -1 with 31 delayed reposts, so discovery
     * is cancelled about 31 seconds after the tap. A selection made during the search stops it
     * early.
     */
    private void searchCountdown(){  
        if(isSelect){
            mHandler.sendEmptyMessage(STOP_SEARCH_BLUETOOTH);
        }
        else if (mSearchTime >= 0)
        {
            mSearchTime--;
            mHandler.sendEmptyMessageDelayed(SEARCH_BLUETOOTH, 1000);
        }
        else
        {  
            // Restoring the full value marks the search as finished, which lets RefreshListener
            // start another one.
            mSearchTime = SEARCH_BLUETOOTH_TIME;
            mRefreshBtn.clearAnimation();  
            if (mAdapter.isDiscovering()) {
                mAdapter. cancelDiscovery();     
            }
        }
    }
    private void stopCountDown(){
        // Removing the pending tick breaks the self-reposting chain in searchCountdown.
        mHandler.removeMessages(SEARCH_BLUETOOTH);
        mSearchTime = SEARCH_BLUETOOTH_TIME;
        mRefreshBtn.clearAnimation();  
        if (mAdapter != null && mAdapter.isDiscovering()) {
            mAdapter. cancelDiscovery();     
        }
    }
    /**
     * The animation always runs on mRefreshBtn, whatever view is passed in. clearAnimation in
     * searchCountdown or stopCountDown ends it.
     */
    public void showAnimation(View view){
        // 获得动画资源-获得唯一的Animation
        Animation operationAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operationAnim.setInterpolator(lin);
        mRefreshBtn.startAnimation(operationAnim); // 启动动画
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Only the first back release shows a hint and consumes the event. mIsSecendBack is never
        // reset in this class, so every later back press goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && !mIsSecendBack){
            mIsSecendBack = true;
            Toast.makeText(BindingActivity.this.getApplicationContext(), R.string.on_back_key_click,Toast.LENGTH_SHORT).show();  
        }else{
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }
}
