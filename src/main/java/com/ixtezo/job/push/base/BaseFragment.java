/*
 * Base for fragments: onCreate keeps the host activity, onCreateView returns whatever the
 * subclass's createView builds, and onActivityCreated then calls the initData hook. The other
 * lifecycle callbacks only log their stage.
 */
package com.ixtezo.job.push.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtezo.job.push.utils.LogUtils;

public abstract class BaseFragment extends Fragment {
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity holds the host from onCreate onward and is null before that.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater, container and saved state are not passed on, so createView must build its
        // view without them.
        return createView();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs only after both the view and the host activity exist, so it can touch
        // views returned by createView.
        initData();
    }

    protected void initData() {
    }

    protected abstract View createView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log("____onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("____onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log("____onStop");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("____onStart");

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("____onPause");

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.log("____onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.log("____onDetach");

    }
}
