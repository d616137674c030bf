/*
 * Response wrapper that adds a settable list of items to BaseResponse; items starts as null.
 */
package com.ixtezo.job.push.io.http;

import java.util.List;

public class ListHolder<T> extends BaseResponse 
{
    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems( List<T> items ) {
        this.items = items;
    }

}
