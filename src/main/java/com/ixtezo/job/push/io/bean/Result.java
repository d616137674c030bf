/*
 * Carries an int result code and two message strings through plain setters and getters;
 * PublishedJobListBean extends it, so those values travel with its list.
 */
package com.ixtezo.job.push.io.bean;

public class Result {

    /**
     * Reads 0 until setResultCode is called; both message fields read null until set.
     */
    private int resultCode;
    private String detailMsg;
    private String resultMsg;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
