/*
 * Wraps SetWiFiActivity with its presenter, its view binding and a way to start it. onCreate makes
 * this activity's notifier current, registers itself, fetches the presenter from
 * SelectWifiPresenter_, runs the parent onCreate, restores the previous notifier and then sets the
 * layout. The layout's notification binds the toolbar and the list and calls init(). The presenter
 * has to exist before that point, since init's item clicks and onResume both call it.
 */
package com.belririo.rondurewifi.activity.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.SelectWifiPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the presenter and binds the views, then calls init.
 */
public final class SetWiFiActivity_ extends SetWiFiActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this swap sends it to
        // this activity; the old notifier comes back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes after super.onCreate; the override below triggers onViewChanged, so init()
        // runs inside this call.
        setContentView(R.layout.activity_set_wifi);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        selectWifiPresenter = SelectWifiPresenter_.getInstance_(this);
    }

    /**
     * Every setContentView overload notifies after the view is set, so a second call rebinds both
     * views and builds a new adapter through init().
     */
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
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_setwifi_toolbar);
        lv_wifis = hasViews.internalFindViewById(R.id.lv_setwifi_wifis);
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetWiFiActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, while the fragment itself is kept so a
         * result can be delivered to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetWiFiActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment is tried first, then an activity context with the last options. A plain
            // context only starts the screen and gets no result for requestCode.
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
    }
}
