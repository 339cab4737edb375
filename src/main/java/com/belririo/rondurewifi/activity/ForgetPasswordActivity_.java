/*
 * Wires the password-reset screen: it obtains the presenter, binds the username field and toolbar,
 * attaches the done button, and listens for the reset result broadcast. init_ runs before
 * super.onCreate. It registers for view changes, obtains the presenter and registers the receiver.
 * Once the layout is set, onViewChanged binds the views, sets the click listener and calls init().
 * A broadcast with action "com.rondruewifi.forget" is passed to forget(status, responseString).
 * onDestroy unregisters the receiver that onCreate registered.
 */
package com.belririo.rondurewifi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.ForgetPasswordPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPasswordActivity_
    extends ForgetPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This instance's own notifier, notified by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * Receives the outcome of the reset request and forwards it to forget on this activity.
     */
    private final BroadcastReceiver forgetReceiver_ = new BroadcastReceiver() {


        public final static String RESPONSE_STRING_EXTRA = "responseString";
        public final static String STATUS_EXTRA = "status";

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle notNullableExtras;
            // Extras may be absent, so an empty Bundle stands in. In that case getInt returns 0
            // and getString returns null, and forget receives (0, null), which it handles as the
            // success case.
            if (intent.getExtras()!= null) {
                notNullableExtras = intent.getExtras();
            } else {
                notNullableExtras = new Bundle();
            }
            int status = notNullableExtras.getInt(STATUS_EXTRA);
            String responseString = notNullableExtras.getString(RESPONSE_STRING_EXTRA);
            ForgetPasswordActivity_.this.forget(status, responseString);
        }

    };

    public void onCreate(Bundle savedInstanceState) {
        // Made current so init_ registers this activity on this instance's notifier; the earlier
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged. At this point the presenter and receiver
        // already exist, so init() can call setiForgetPassword on a non-null presenter.
        setContentView((com.belririo.rondurewifi.R.layout.activity_forgetpassword));
    }

    /**
     * T is inferred from the assignment; a view of another type throws ClassCastException there,
     * and an absent id returns null.
     */
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so every later step, including init() and done(), finds
        // the presenter set.
        forgetPasswordPresenter = ForgetPasswordPresenter_.getInstance_(this);
        intentFilter1_ .addAction("com.rondruewifi.forget");
        // Registered in onCreate and unregistered in onDestroy; the two calls pair up over the
        // activity's life.
        registerReceiver(forgetReceiver_, intentFilter1_);
    }

    /**
     * Each overload notifies, so setting content again rebinds the fields, re-adds the click
     * listener and reruns init().
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ForgetPasswordActivity_ .IntentBuilder_ intent(Context context) {
        return new ForgetPasswordActivity_ .IntentBuilder_(context);
    }

    public static ForgetPasswordActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ForgetPasswordActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Both fields are bound before init() runs, since init() configures tb_toolbar and getUsername
     * reads et_username.
     */
    public void onViewChanged(HasViews hasViews) {
        et_username = hasViews.internalFindViewById(R.id.et_forgetpassword_username);
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_forgetpassword_toolbar);
        {
            View view = hasViews.internalFindViewById(R.id.btn_forgetpassword_done);
            // If the layout has no such button, no click listener is attached and done() is never
            // reached from a click.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ForgetPasswordActivity_.this.done();
                    }
                });
            }
        }
        init();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registerReceiver call made in init_.
        unregisterReceiver(forgetReceiver_);
        super.onDestroy();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ForgetPasswordActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgetPasswordActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ForgetPasswordActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * The fragment is preferred. Otherwise an Activity context is given startActivityForResult
         * with lastOptions, and any other Context uses plain startActivity, which ignores
         * requestCode.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
