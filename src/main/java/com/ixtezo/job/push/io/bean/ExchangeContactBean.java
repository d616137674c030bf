/*
 * Holds one contact-exchange reply as a Result whose data field carries a single DataEntity; code
 * reading the reply calls getData() and then the getters on that entity.
 */
package com.ixtezo.job.push.io.bean;

/**
 * Reply of the contact exchange: the talk between the user and toUserId, with the exchange flags
 * (2 = agreed).
 */
public class ExchangeContactBean extends Result {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * DataEntity has no setters or constructor, so its fields keep Java defaults (null, 0) unless
     * something fills them by reflection.
     */
    public static class DataEntity {
        private String id;
        private String jobId;
        private int userId;
        private int toUserId;
        private int fnId;
        private int askPhone;
        private int askWeixin;
        private int askResume;

        public String getJobId() {
            return jobId;
        }

        public int getToUserId() {
            return toUserId;
        }

        public int getAskPhone() {
            return askPhone;
        }

        public int getAskWeixin() {
            return askWeixin;
        }
    }
}
