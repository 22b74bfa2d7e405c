/*
 * Holds one shared instance, created on the first getInstance call, that caches session arguments,
 * user info, model data and a connect flag, and resolves which stored user is current. The static
 * isSelfUser flag, shared by every caller, chooses between the logged-in account and a followed
 * user. getCommargs builds on getCurrentUser and, when no arguments are cached, attempts an
 * account login with the stored name and password.
 */
package com.cyvofen.isleep.common;

import android.content.Context;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.ModelData;
import com.cyvofen.isleep.provider.data.UserData;

import java.util.Random;

public class UserManager {

    private static UserManager mCommManager;
    //默认查询自己的报告
    private static boolean isSelfUser = true;
    private CommArgs commargs;
    private UserInfo userInfo;
    private ModelData mModelData = null;
    private boolean mustConnect = true;

    public static UserManager getInstance() {

        if (mCommManager == null) {
            mCommManager = new UserManager();
        }
        return mCommManager;
    }

    private UserManager() {
    }

    /**
     * Loaded once; the cached object's curves are replaced with generated values, and later calls
     * return that same object.
     */
    public ModelData getModelData(Context context) {
        if (mModelData == null) {
            mModelData = ModelDataAccess.getModelData(context);
            // Heart-rate curve of values from 50 to 60 and breathing curve of values from 13 to
            // 17.
            mModelData.heart_rate_curve = packageThree(50, 60);
            mModelData.breathe_curve = packageThree(13, 17);
        }
        return mModelData;
    }


    // 生成 240 个 [min, max] 区间内的随机数，以逗号分隔
    private String packageThree(int min, int max) {
        StringBuffer sb = new StringBuffer();
        // 240 values with commas only between them.
        for (int i = 0; i < 240; i++) {
            sb.append(randomText(min, max));
            if (i < 239)
                sb.append(",");
        }

        return sb.toString();
    }

    private int randomText(int min, int max) {
        Random rdm = new Random();
        // nextInt(max) gives 0 to max - 1, and the modulo by the width then adding min keeps the
        // value within [min, max], e.g. for 50 and 60, 0 to 59 mod 11 plus 50 gives 50 to 60.
        return rdm.nextInt(max) % (max - min + 1) + min;
    }


    public UserData getCurrentUser(Context context) {
        UserData item = null;
        if (!isSelfUser()) {
            // A followed user is looked up by the unique id stored under this settings key.
            String userId = SettingsState.getValueByKey(context, "focus_user_unique_id");
            item = UserTableAccess.getUserInfoByUniqueId(context, userId);
        } else {
            item = UserTableAccess.getLoginUserInfor(context);
            // Falls back to the user id kept in settings when no login record is found.
            if (item == null) {
                String userId = SettingsState.getValueByKey(context, "txt_user_id");
                item = UserTableAccess.getUserInfor(context, userId);
            }

        }

        return item;
    }

    public CommArgs getCommargs(Context context) {
        if (commargs == null) {
            UserData userData = UserManager.getInstance().getCurrentUser(context);
            if (userData == null) {
                // Returns null when no current user can be resolved.
                return commargs;
            }
            SleepAccount sleepAccount = new SleepAccount();
            // The login's error text is only printed; the method returns the field, so a non-null
            // result needs setCommargs to have been called, here or elsewhere.
            String error = sleepAccount.accountLogin(context, userData.userName, userData.user_password);
            System.out.println(error);
        }
        return commargs;
    }

    public void setCommargs(CommArgs commargs) {
        this.commargs = commargs;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isSelfUser() {
        return isSelfUser;
    }

    public void setSelfUser(boolean isSelfUser) {
        UserManager.isSelfUser = isSelfUser;
    }

    public boolean isMustConnect() {
        return mustConnect;
    }

    public void setMustConnect(boolean mustConnect) {
        this.mustConnect = mustConnect;
    }
}
