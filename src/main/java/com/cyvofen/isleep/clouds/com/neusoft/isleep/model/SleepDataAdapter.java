package com.cyvofen.isleep.clouds.com.neusoft.isleep.model;

/**
 * Upload body: the records as "d". The key names whose records they are: the user code of the
 * first one.
 */
public class SleepDataAdapter {

    private SleepDataJson[] d;

    public void setD(SleepDataJson[] d) {
        this.d = d;
    }

    public String getKey() {
        return d == null || d.length == 0 ? "" : d[0].getPhr();
    }
}
