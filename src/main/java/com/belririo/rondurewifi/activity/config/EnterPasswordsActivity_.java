/*
 * Completes EnterPasswordsActivity by binding its views and injecting the wifiName extra. In
 * onCreate, its own notifier is installed, the listener is registered, the presenter is obtained
 * and extras are read. After super.onCreate, the previous notifier is restored and the layout is
 * set. Every setContentView variant notifies listeners, and onViewChanged then finds the toolbar,
 * password field and name label, attaches confirm to the next button, and calls init.
 * IntentBuilder_ builds intents carrying wifiName that start this class from a Context or a
 * Fragment.
 */
package com.belririo.rondurewifi.activity.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.ConnectedBed2Presenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterPasswordsActivity_ extends EnterPasswordsActivity implements HasViews, OnViewChangedListener {

    public static final String WIFI_NAME_EXTRA = "wifiName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so that registrations made in init_ land in this instance's
        // notifier. Restoring the previous one afterwards keeps later objects from registering
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; setting it fires onViewChanged and then init, which relies on
        // the presenter and wifiName already being assigned.
        setContentView(R.layout.activity_enter_passwords);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is obtained before any view exists, because init calls into it.
        connectedBedPresenter = ConnectedBed2Presenter_.getInstance_(this);
        injectExtras_();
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves the matching field null.
        tb_toolbar = hasViews.internalFindViewById(R.id.new_connectedbed_toolbar);
        et_wifi_password = hasViews.internalFindViewById(R.id.et_wifi_password);
        text_wifi_name = hasViews.internalFindViewById(R.id.text_wifi_name);
        View view_btn_next_confirm = hasViews.internalFindViewById(R.id.btn_next_confirm);
        // The null check tolerates layouts without the button; in that case confirm is never
        // wired.
        if (view_btn_next_confirm != null) {
            view_btn_next_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirm();
                }
            });
        }
        // init runs last because it uses the fields found just above.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no wifiName key, wifiName stays null and the label shows empty text.
        if (extras_ != null) {
            if (extras_.containsKey(WIFI_NAME_EXTRA)) {
                wifiName = extras_.getString(WIFI_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads extras, so its wifiName replaces the earlier value.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EnterPasswordsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EnterPasswordsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start is preferred, then an Activity start that returns a result.
            // Otherwise the intent is started plainly, since a non-Activity context cannot receive
            // a result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ wifiName(String wifiName) {
            // This uses the same key that injectExtras_ reads.
            return super.extra(WIFI_NAME_EXTRA, wifiName);
        }
    }
}
