package com.ixtezo.job.push.io.bean;

/**
 * Reply to a send-code request: data.code is the verification code sent.
 */
public class MessageCode extends Result {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
