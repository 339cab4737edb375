/*
 * Extends the login screen with its view binding, broadcast wiring and launch helpers. During
 * onCreate it installs its own view-change notifier so that init_ registers this activity as a
 * listener. Once the layout is set, each setContentView variant fires that notifier, which calls
 * onViewChanged to look up the name and password fields and attach the login, register and forget
 * click handlers. A non-exported receiver for the login action forwards a status and a response
 * text to disposeLogin until onDestroy unregisters it. IntentBuilder_ builds the intent that
 * launches this activity from a context or a fragment.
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
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.LoginPersistent_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * Lives as long as the activity: it is registered in init_ and unregistered in onDestroy, so
     * those two calls must stay paired.
     */
    private final BroadcastReceiver disposeLoginReceiver_ = new BroadcastReceiver() {

        public static final String RESPONSE_STRING_EXTRA = "responseString";
        public static final String STATUS_EXTRA = "status";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras is read through an empty Bundle, so disposeLogin then
            // receives status 0 and a null response string.
            Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras():new Bundle());
            int status = extras_.getInt(STATUS_EXTRA);
            String responseString = extras_.getString(RESPONSE_STRING_EXTRA);
            LoginActivity_.this.disposeLogin(status, responseString);
        }

    }
    ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so that registerOnViewChangedListener inside it attaches
        // this activity to onViewChangedNotifier_ rather than to whichever notifier was current.
        // The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, but onViewChanged still runs
        // because the overrides below notify onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate. loginPersistent is set before init() is called, and the receiver
     * is registered only after init() returns, so no login broadcast reaches disposeLogin before
     * init() has run.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginPersistent = LoginPersistent_.getInstance_(this);
        intentFilter1_.addAction("com.rondruewifi.login");
        init();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's own login
        // broadcasts arrive.
        ContextCompat.registerReceiver(this, disposeLoginReceiver_, intentFilter1_, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
        return new LoginActivity_.IntentBuilder_(fragmentSupport);
    }

    /**
     * A clickable view missing from the layout is skipped rather than failing. The two EditText
     * fields are assigned even when the lookup returns null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        et_loginName = hasViews.internalFindViewById(R.id.et_login_loginname);
        et_password = hasViews.internalFindViewById(R.id.et_login_password);
        View view_btn_login_login = hasViews.internalFindViewById(R.id.btn_login_login);
        View view_tv_login_register = hasViews.internalFindViewById(R.id.tv_login_register);
        View view_tv_login_forget = hasViews.internalFindViewById(R.id.tv_login_forget);
        if (view_btn_login_login!= null) {
            view_btn_login_login.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    login();
                }

            }
            );
        }
        if (view_tv_login_register!= null) {
            view_tv_login_register.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    forwardRegister(view);
                }

            }
            );
        }
        if (view_tv_login_forget!= null) {
            view_tv_login_forget.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    forget();
                }

            }
            );
        }
    }

    @Override
    public void onDestroy() {
        // The receiver from init_ is released before super.onDestroy; without this the
        // registration would outlive the destroyed activity.
        unregisterReceiver(disposeLoginReceiver_);
        super.onDestroy();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A builder made from a fragment starts through that fragment, so the result returns to
         * it. Otherwise an Activity context starts for a result with lastOptions, and any other
         * context starts the activity plainly, where requestCode has no effect.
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
