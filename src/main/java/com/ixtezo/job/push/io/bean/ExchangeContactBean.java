package com.ixtezo.job.push.io.bean;

/**
 * Reply of the exchange-contact endpoint: the user the conversation is opened with.
 */
public class ExchangeContactBean extends Result {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int toUserId;

        public int getToUserId() { return toUserId; }
    }
}
