/*
 * Groups four timestamps into one value object: the previous and current sleep times and the
 * previous and current wake times. Each field is set by the constructor and can be replaced
 * through its setter.
 */
package com.cyvofen.isleep.view.androidcharts;

import java.util.Date;

public class SleepHabitEntity {
    private Date mLastSleepTime;
    private Date mCurrSleepTime;
    private Date mLastWakeTime;
    private Date mCurrWakeTime;

    /**
     * Stores the Date references as passed, without copying or null checks, so later changes to a
     * caller's Date object show through the getters.
     */
    public SleepHabitEntity(Date lastSleepTime, Date currSleepTime, Date lastWakeTime, Date currWakeTime){
        this.mLastSleepTime = lastSleepTime;
        this.mCurrSleepTime = currSleepTime;
        this.mLastWakeTime = lastWakeTime;
        this.mCurrWakeTime = currWakeTime;
    }

    public Date getLastSleepTime() {
        return mLastSleepTime;
    }

    public void setLastSleepTime(Date mLastSleepTime) {
        this.mLastSleepTime = mLastSleepTime;
    }

    public Date getCurrSleepTime() {
        return mCurrSleepTime;
    }

    public void setCurrSleepTime(Date mCurrSleepTime) {
        this.mCurrSleepTime = mCurrSleepTime;
    }

    public Date getLastWakeTime() {
        return mLastWakeTime;
    }

    public void setLastWakeTime(Date mLastWakeTime) {
        this.mLastWakeTime = mLastWakeTime;
    }

    public Date getCurrWakeTime() {
        return mCurrWakeTime;
    }

    public void setCurrWakeTime(Date mCurrWakeTime) {
        this.mCurrWakeTime = mCurrWakeTime;
    }
}
