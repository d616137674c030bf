package com.ixtezo.job.push.io.http;

public class GenericHolder<T> extends BaseResponse {
    /**
     * Stays null until setValue is called; callers must handle a null value.
     */
    private T value;

    /**
     * @return the value
     */
    public T getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(T value) {
        this.value = value;
    }

}
