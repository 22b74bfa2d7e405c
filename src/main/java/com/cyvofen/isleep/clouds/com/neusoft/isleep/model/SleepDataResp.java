package com.cyvofen.isleep.clouds.com.neusoft.isleep.model;

/**
 * Reply of the upload server: rc 0 means the records were stored; mg is its message.
 */
public class SleepDataResp {

    private int rc;
    private String mg;

    public int getRc() {
        return rc;
    }

    public String getMg() {
        return mg;
    }
}
