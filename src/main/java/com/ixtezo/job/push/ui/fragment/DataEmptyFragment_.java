/*
 * Subclass of DataEmptyFragment that keeps its root view for view lookups, sends a view-changed
 * notification once the view exists, and offers a builder that creates instances carrying an
 * arguments bundle. The root view is set in onCreateView and cleared in onDestroyView, so
 * findViewById returns a view only between those two calls and null otherwise.
 */
package com.ixtezo.job.push.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataEmptyFragment_
        extends DataEmptyFragment
        implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public DataEmptyFragment_() {
    }

    @Override
    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made the current one for the length of super.onCreate, so
        // anything that registers for view changes during that call attaches to this fragment; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    private void injectArguments(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are told only after the superclass has handled onViewCreated, so the view they
        // receive already exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DataEmptyFragment_.Builder intent() {
        return new DataEmptyFragment_.Builder();
    }

    public static class Builder
            extends FragmentBuilder<DataEmptyFragment_.Builder, DataEmptyFragment>
    {


        @Override
        public DataEmptyFragment build() {
            // Creates the subclass rather than DataEmptyFragment, so the root-view tracking and
            // notification above apply; args is the bundle the builder has collected.
            DataEmptyFragment_ fragment_ = new DataEmptyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
