/*
 * Event carrying either a flag or a text: each constructor sets one, and the other keeps its
 * default of false or null.
 */
package com.ixtezo.job.push.event;

public class FinishEvent {
    private String text;
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public FinishEvent(boolean flag) {
        this.flag = flag;
    }

    public FinishEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
