/*
 * Subclass of ReportFragment that inflates fragment_report when the base class supplies no view,
 * and keeps the root for id lookups. onCreate makes this fragment's own notifier current around an
 * empty init_ and super.onCreate, then restores the previous one. onViewCreated fires the
 * notifier, but no listener is registered on it here. contentView_ is cleared in onDestroyView,
 * after which internalFindViewById returns null.
 */
package com.belririo.rondurewifi.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belririo.rondurewifi.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportFragment_ extends ReportFragment implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public ReportFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, for example before onCreateView or after
        // onDestroyView.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the base class returns no view; attachToRoot is false because the
            // fragment manager attaches the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_report, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {

    }

    public static ReportFragment_.FragmentBuilder_ builder() {
        return new ReportFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * build creates the ReportFragment_ subclass and passes the accumulated args to setArguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<ReportFragment_.FragmentBuilder_, ReportFragment> {

        @Override
        public ReportFragment build() {
            ReportFragment_ fragment_ = new ReportFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
