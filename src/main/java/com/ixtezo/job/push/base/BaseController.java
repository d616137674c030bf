/*
 * Contract for a component that is initialized, attached to and detached from an activity, and
 * reports readiness along with its context, name, list and file.
 */
package com.ixtezo.job.push.base;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.List;

public interface BaseController {
    public Context getContext();
    public String getName();
    public List getList();
    void init();
    public File getFile();
    public void attach(Activity activity);
    public boolean isReady();
    public void detach(Activity activity);
}
