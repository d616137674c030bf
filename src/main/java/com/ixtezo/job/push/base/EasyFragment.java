package com.ixtezo.job.push.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is its getLayoutId() layout, made once and kept while the fragment lives;
 * initData runs when the activity is created, with isFirst true the first time.
 */
public abstract class EasyFragment extends Fragment {
    private View rootView;
    private boolean created;

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState, boolean isFirst);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState, !created);
        created = true;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
