/*
 * Holder for one name string, set at construction.
 */
package com.ixtezo.job.push.model2;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
