/*
 * Groups one ISleepHeader with one ISleepBody; both references are stored and returned unchanged,
 * and each is null until set.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.model;

public class ISleepData {

    private ISleepHeader header;
    private ISleepBody body;

    public ISleepBody getBody() {
        return body;
    }

    public void setBody(ISleepBody body) {
        this.body = body;
    }

    public ISleepHeader getHeader() {
        return header;
    }

    public void setHeader(ISleepHeader header) {
        this.header = header;
    }

}
