/*
 * Event with several constructors, each filling one group of fields: a count bean, an event key, a
 * running flag, or a ready flag with a refresh count. Fields that a constructor skips keep their
 * defaults: eventKey "event_refresh_count", false, 0 or null. Setters let the label, job id and
 * flags change after construction.
 */
package com.ixtezo.job.push.event;

import com.ixtezo.job.push.io.bean.AppCountBean;

public class RefreshCountEvent {

    /**
     * Static and mutable, so it is shared by all instances; 30*60 gives 1800.
     */
    public static int refreshInterval=30*60;
    /** refreshCount of an event posted when the employer's profile changed */
    public static final int TYPE_USER_INFO = 1;
    public int refreshCount=0;
    public boolean ready;

    public int getRefreshCount() {
        return refreshCount;
    }

    public String label;
    public String jobId;
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public AppCountBean countBean;
    public boolean running;
    public String eventKey = "event_refresh_count";


    public AppCountBean getCountBean() {
        return countBean;
    }

    public RefreshCountEvent(AppCountBean countBean){
        this.countBean=countBean;
    }
    public RefreshCountEvent(String key){
        this.eventKey=key;
    }

    /**
     * The published-job list reloads only for events built with running true.
     */
    public RefreshCountEvent(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public RefreshCountEvent(boolean ready,int refreshCount) {
        this.ready = ready;
        this.refreshCount=refreshCount;

    }
}
