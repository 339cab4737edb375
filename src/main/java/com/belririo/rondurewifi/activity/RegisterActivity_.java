/*
 * Wraps RegisterActivity so that its view fields, presenter and result receiver exist before its
 * logic runs. init_ attaches the RegisterPresenter_ instance and registers a receiver for
 * "com.rondruewifi.register" broadcasts, whose status and response string go to disposeRegister.
 * Inflating activity_register calls onViewChanged, which binds the toolbar and three text fields,
 * wires the done button to register and then calls init(). onDestroy removes the receiver.
 * IntentBuilder_ launches the screen from a Context or a support Fragment.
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
import androidx.core.content.ContextCompat;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.RegisterPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_ extends RegisterActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * A broadcast without extras is read from an empty bundle, so the status becomes 0 and the
     * response string becomes null.
     */
    private final BroadcastReceiver disposeRegisterReceiver_ = new BroadcastReceiver() {
        public static final String STATUS_EXTRA = "status";
        public static final String RESPONSE_STRING_EXTRA = "responseString";

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras(): new Bundle());
            int status = extras_ .getInt(STATUS_EXTRA);
            String responseString = extras_ .getString(RESPONSE_STRING_EXTRA);
            
    		RegisterActivity_.this.disposeRegister(status, responseString);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier swap makes init_ register this activity with its own notifier. The
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_register);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is assigned before super.onCreate, so it already exists when onResume
        // passes this view to it.
        registerPresenter = RegisterPresenter_.getInstance_(this);
        intentFilter1_.addAction("com.rondruewifi.register");
        // The receiver is not exported, so broadcasts from other apps do not reach
        // disposeRegister.
        ContextCompat.registerReceiver(this, disposeRegisterReceiver_, intentFilter1_, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify listeners, so replacing the content view rebinds the fields
        // and reruns init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RegisterActivity_.IntentBuilder_ intent(Context context) {
        return new RegisterActivity_.IntentBuilder_(context);
    }

    public static RegisterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RegisterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids absent from the current layout.
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_register_toolbar);
        et_loginName = hasViews.internalFindViewById(R.id.et_register_loginName);
        et_password = hasViews.internalFindViewById(R.id.et_register_password);
        et_rePassword = hasViews.internalFindViewById(R.id.et_register_repassword);
        View view_btn_register_done = hasViews.internalFindViewById(R.id.btn_register_done);
        // Without the done button nothing calls register, so no registration starts.
        if (view_btn_register_done!= null) {
            view_btn_register_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.register(view);
                }
            }
            );
        }
        // Called last, after all fields are bound, because init() uses tb_toolbar.
        init();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in init_ and must happen before the activity is torn down.
        unregisterReceiver(disposeRegisterReceiver_);
        super.onDestroy();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.belririo.rondurewifi.activity.RegisterActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Results go to the Fragment if one was given, and otherwise to the calling Activity. A
         * non-Activity context only starts the screen and ignores requestCode.
         */
        @Override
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
