/*
 * Subclass of SettingsActivity that binds its fields and events at runtime. onCreate makes its own
 * OnViewChangedNotifier current while init_ fetches the presenter and registers a non-exported
 * receiver for the change-password result, then inflates the layout. Setting the content view
 * fires onViewChanged, which assigns the toolbar, four style tabs and version label, attaches
 * click handlers to the tabs and the four settings rows, and only then calls init(). The receiver
 * turns each change-password broadcast into a changePassword call and is unregistered in
 * onDestroy. IntentBuilder_ builds and starts this activity with no extras of its own.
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
import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.SettingsPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsActivity_ extends SettingsActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; the registration made in init_ while it is current lands here, so
     * notifyViewChanged(this) reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so its listener registration attaches to
        // it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating last triggers onViewChanged, so init() runs with the presenter and receiver
        // already set up.
        setContentView(R.layout.activity_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before any view exists, so init() and the click handlers can use it.
        settingsPresenter = SettingsPresenter_.getInstance_(this);
        intentFilter1_.addAction("com.rondruewifi.changepassword");
        // Stays registered until onDestroy; RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // this action.
        ContextCompat.registerReceiver(this, changePasswordReceiver_, intentFilter1_, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views can already be found when
        // onViewChanged runs.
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

    @Override()
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the caller's target type, and the result is null when the
        // id is missing from the layout.
        return (T) findViewById(id);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before init() is called at the end, and before showRemote methods
        // can touch the style tabs.
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_setting_toolbar);
        style_Z = hasViews.internalFindViewById(R.id.style_Z);
        style_P = hasViews.internalFindViewById(R.id.style_P);
        style_T = hasViews.internalFindViewById(R.id.style_T);
        style_G = hasViews.internalFindViewById(R.id.style_G);
        tvVersion = hasViews.internalFindViewById(R.id.tv_version);
        // These rows are only looked up to attach click handlers, so they are kept in locals
        // rather than fields.
        View view_ll_settings_emergency = hasViews.internalFindViewById(R.id.ll_settings_emergency);
        View view_ll_settings_feedback = hasViews.internalFindViewById(R.id.ll_settings_feedback);
        View view_ll_settings_about = hasViews.internalFindViewById(R.id.ll_settings_about);
        View view_ll_settings_changepassword = hasViews.internalFindViewById(R.id.ll_settings_changepassword);
        // Each clickable view gets its handler only if present in the layout; the style tabs serve
        // both as highlight targets and as buttons.
        if (style_Z != null) {
            style_Z.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.showZ(view);
                }
            });
        }
        if (style_P != null) {
            style_P.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.showP(view);
                }
            });
        }
        if (style_T != null) {
            style_T.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.showT(view);
                }
            });
        }
        if (style_G != null) {
            style_G.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.showG(view);
                }
            });
        }
        if (view_ll_settings_emergency != null) {
            view_ll_settings_emergency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.forwardEmergency(view);
                }
            });
        }
        if (view_ll_settings_feedback != null) {
            view_ll_settings_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.forwardFeedback(view);
                }
            });
        }
        if (view_ll_settings_about != null) {
            view_ll_settings_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.forwardAbout(view);
                }
            });
        }
        // The change-password row opens the popup built by chagePassword.
        if (view_ll_settings_changepassword != null) {
            view_ll_settings_changepassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.chagePassword(view);
                }
            });
        }
        // init() comes last so the toolbar and version label it uses are already bound.
        init();
    }

    private final IntentFilter intentFilter1_ = new IntentFilter();

    private final BroadcastReceiver changePasswordReceiver_ = new BroadcastReceiver() {
        public static final String STATUS_EXTRA = "status";

        public static final String RESPONSE_STRING_EXTRA = "responseString";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras gets an empty Bundle; getInt then returns 0 and getString
            // null, so changePassword receives status 0 and a null responseString.
            Bundle extras_ = intent.getExtras();
            if (extras_ == null) {
                extras_ = new Bundle();
            }
            int status_ = extras_.getInt(STATUS_EXTRA);
            java.lang.String responseString_ = extras_.getString(RESPONSE_STRING_EXTRA);
            SettingsActivity_.this.changePassword(status_, responseString_);
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters the receiver from init_ before the activity is torn down.
        unregisterReceiver(changePasswordReceiver_);
        super.onDestroy();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        /**
         * The fragment's activity becomes the context, and the fragment is kept so a result can be
         * routed back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path in order of preference: the fragment, else an Activity context (result
            // delivered), else a plain context, where the request code is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter wraps the same context used to launch, whichever path was
            // taken.
            return new PostActivityStarter(context);
        }

    }

}
