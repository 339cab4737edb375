/*
 * Subclass of RealtimeDoubleFragment that supplies its dependencies, binds the eight reading views
 * and feeds it device messages from a broadcast receiver. init_ creates the SPUtils_ helper,
 * fetches the RealtimeDoublePersistent_ instance and adds the "com.rondruewifi.devicemessage"
 * action to the filter before onCreate registers the receiver. The receiver lives from onCreate to
 * onDestroy, while the views live only from onViewChanged to onDestroyView, so messages can arrive
 * when no views are bound.
 */
package com.belririo.rondurewifi.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.RealtimeDoublePersistent_;
import com.belririo.rondurewifi.utils.SPUtils_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RealtimeDoubleFragment_
    extends RealtimeDoubleFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver disposeDeviceMessageReceiver_ = new BroadcastReceiver() {
        // Key of the byte-array extra that carries one raw device message.
        public final static String MESSAGE_EXTRA = "message";

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no extras gets an empty Bundle, so a missing extra yields a null
            // array instead of a NullPointerException here; that null is passed on unchanged.
            Bundle bundle = ((intent.getExtras() == null)?new Bundle():intent.getExtras());
            final byte[] message = bundle.getByteArray(MESSAGE_EXTRA);
            RealtimeDoubleFragment_.this.disposeDeviceMessage(message);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this fragment's notifier is installed, so that the
        // registerOnViewChangedListener call in init_ attaches this fragment to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered after init_ has added the action to intentFilter1_; RECEIVER_NOT_EXPORTED
        // keeps out broadcasts sent by other apps.
        ContextCompat.registerReceiver(getActivity(), disposeDeviceMessageReceiver_, intentFilter1_, ContextCompat.RECEIVER_NOT_EXPORTED);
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
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to R.layout.fragment_realtimedouble when the base class creates no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_realtimedouble, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the labels along with the root drops references to the destroyed view tree;
        // onViewChanged fills them again when a new view is created.
        tv_heartRate_l = null;
        tv_heartRate_r = null;
        tv_breathRate_l = null;
        tv_breathRate_r = null;
        tv_turnover_l = null;
        tv_turnover_r = null;
        tv_movement_l = null;
        tv_movement_r = null;
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtils_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        realtimeDoublePersistent = RealtimeDoublePersistent_.getInstance_(getActivity());
        intentFilter1_.addAction("com.rondruewifi.devicemessage");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RealtimeDoubleFragment_.FragmentBuilder_ builder() {
        return new RealtimeDoubleFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each label is looked up in the current root, and a missing id leaves that field null,
        // which the setters tolerate. init runs last, so the persistent is handed this fragment
        // only after its labels are bound.
        tv_heartRate_l = hasViews.internalFindViewById(R.id.tv_realtimedouble_lheartrate);
        tv_heartRate_r = hasViews.internalFindViewById(R.id.tv_realtimedouble_rheartrate);
        tv_breathRate_l = hasViews.internalFindViewById(R.id.tv_realtimedouble_lbreathrate);
        tv_breathRate_r = hasViews.internalFindViewById(R.id.tv_realtimedouble_rbreathrate);
        tv_turnover_l = hasViews.internalFindViewById(R.id.tv_realtimedouble_lturning);
        tv_turnover_r = hasViews.internalFindViewById(R.id.tv_realtimedouble_rturning);
        tv_movement_l = hasViews.internalFindViewById(R.id.tv_realtimedouble_lmovement);
        tv_movement_r = hasViews.internalFindViewById(R.id.tv_realtimedouble_rmovement);
        init();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; getActivity() must still return the same activity
        // here for the unregister call to find the receiver.
        getActivity().unregisterReceiver(disposeDeviceMessageReceiver_);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RealtimeDoubleFragment_.FragmentBuilder_, RealtimeDoubleFragment>
    {


        @Override
        public RealtimeDoubleFragment build() {
            RealtimeDoubleFragment_ fragment_ = new RealtimeDoubleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
