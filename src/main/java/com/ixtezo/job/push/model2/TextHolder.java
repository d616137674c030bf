/*
 * Holder for one text string; the public field can be reassigned directly.
 */
package com.ixtezo.job.push.model2;

public class TextHolder {
    public String text;


    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
