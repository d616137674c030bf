package com.ixtezo.job.push.io.bean.skbean;

/**
 * One entry of the constant table shipped with the app (degrees, work years, salaries, job
 * functions, majors, industries, company scales...), as handed out by ConstantManager. more is 1
 * when the entry has children of its own, else 0.
 */
public class TableConstant {
    private int id;
    private String name;
    private int more;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }
}
