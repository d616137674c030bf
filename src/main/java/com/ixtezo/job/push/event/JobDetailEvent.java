/*
 * Event that wraps one published-job entry, fixed at construction and read back through
 * getJobEntity.
 */
package com.ixtezo.job.push.event;

import com.ixtezo.job.push.io.bean.PublishedJobListBean;

public class JobDetailEvent {

    PublishedJobListBean.DataEntity jobEntity;

    public JobDetailEvent(PublishedJobListBean.DataEntity jobEntity) {
        this.jobEntity = jobEntity;
    }

    public PublishedJobListBean.DataEntity getJobEntity() {
        return jobEntity;
    }
}
