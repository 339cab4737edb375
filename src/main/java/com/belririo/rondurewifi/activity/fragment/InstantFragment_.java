/*
 * Subclass of InstantFragment that remembers the root view returned by the base class and serves
 * HasViews lookups from it until the view is destroyed. It uses the same onCreate notifier swap
 * and onViewCreated notification as the other fragment subclasses, with no listener registered.
 * Instances are built through FragmentBuilder_.
 */
package com.belririo.rondurewifi.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstantFragment_
    extends InstantFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No fallback layout is inflated here, so the fragment's view is exactly what the base
        // class creates; a Fragment constructed without a layout id returns null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes internalFindViewById return null between onDestroyView and the
        // next onCreateView.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InstantFragment_.FragmentBuilder_ builder() {
        return new InstantFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InstantFragment_.FragmentBuilder_, InstantFragment>
    {


        @Override
        public InstantFragment build() {
            InstantFragment_ fragment_ = new InstantFragment_();
            // args is the Bundle collected by the FragmentBuilder parent, and it is attached
            // before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
