package com.ixtezo.job.push.io.bean;

/**
 * Reply of the save-job endpoint: the id of the job published or saved.
 */
public class PublishJobBean extends Result {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private String jobId;

        public String getJobId() { return jobId; }
    }
}
