/*
 * Subclass of SearchBedsActivity that binds its fields and events at runtime. onCreate makes its
 * own OnViewChangedNotifier current while init_ fetches the presenter, copies the password and
 * ssid extras from the launching intent and registers three non-exported broadcast receivers, then
 * inflates the layout. Setting the content view fires onViewChanged, which looks up the toolbar
 * and list, attaches the clean-list click handler and only then calls init(). Each receiver
 * unpacks its extras and forwards to searchDevice, saveDevice or subscribe, and onDestroy
 * unregisters all three. IntentBuilder_ builds and starts this activity, optionally carrying the
 * two extras.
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
import com.belririo.rondurewifi.persistent.SearchBedsPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchBedsActivity_ extends SearchBedsActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; the registration made in init_ while this notifier is current lands
     * here, so notifyViewChanged(this) reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so its listener registration attaches to
        // it; the previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout last triggers onViewChanged, so the view lookups and init() happen
        // after the presenter, extras and receivers from init_ are in place.
        setContentView(R.layout.activity_searchbeds);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is assigned before any view exists, so init() can already use it.
        searchBedsPresenter = SearchBedsPresenter_.getInstance_(this);
        injectExtras_();
        intentFilter1_.addAction("com.rondruewifi.searchdevice");
        intentFilter2_.addAction("com.rondruewifi.savedevice");
        intentFilter3_.addAction("com.rondruewifi.subscribe");
        // Each receiver stays registered from here until onDestroy; RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering these actions.
        ContextCompat.registerReceiver(this, searchDeviceReceiver_, intentFilter1_, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, saveDeviceReceiver_, intentFilter2_, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, subscribeReceiver_, intentFilter3_, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the layout's views can already be found when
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
        // Unchecked cast: T is taken from the caller's target type, and the result is null when
        // the id is not in the current layout.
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
        // Assigned before init() is called at the end, so init() sees the bound views.
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_searchbeds_toolbar);
        rv_beds = hasViews.internalFindViewById(R.id.rv_searchbeds_beds);
        View view_iv_cleanlist = hasViews.internalFindViewById(R.id.iv_cleanlist);
        // Only an icon that exists in the layout gets a click handler; a click calls cleanList()
        // on this activity.
        if (view_iv_cleanlist != null) {
            view_iv_cleanlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchBedsActivity_.this.cleanList();
                }
            });
        }
        init();
    }

    /**
     * Key shared by injectExtras_ and IntentBuilder_.password, so a value set by the builder is
     * read back here.
     */
    public static final String PASSWORD_EXTRA = "password";

    public static final String SSID_EXTRA = "ssid";

    private final IntentFilter intentFilter1_ = new IntentFilter();

    private final BroadcastReceiver searchDeviceReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SearchBedsActivity_.this.searchDevice();
        }
    };

    private final IntentFilter intentFilter2_ = new IntentFilter();

    private final BroadcastReceiver saveDeviceReceiver_ = new BroadcastReceiver() {
        public static final String DEVICE_EXTRA = "device";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras gets an empty Bundle, so getString returns null and
            // saveDevice receives null instead of the lookup throwing.
            Bundle extras_ = intent.getExtras();
            if (extras_ == null) {
                extras_ = new Bundle();
            }
            java.lang.String device_ = extras_.getString(DEVICE_EXTRA);
            SearchBedsActivity_.this.saveDevice(device_);
        }
    };

    private final IntentFilter intentFilter3_ = new IntentFilter();

    private final BroadcastReceiver subscribeReceiver_ = new BroadcastReceiver() {
        public static final String STATUS_EXTRA = "status";

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras_ = intent.getExtras();
            if (extras_ == null) {
                extras_ = new Bundle();
            }
            // getInt falls back to 0 when the status extra is absent, so subscribe then receives
            // 0.
            int status_ = extras_.getInt(STATUS_EXTRA);
            SearchBedsActivity_.this.subscribe(status_);
        }
    };

    /**
     * Only keys present in the intent overwrite the fields; a missing extra leaves password or
     * ssid at its previous value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PASSWORD_EXTRA)) {
                password = extras_.getString(PASSWORD_EXTRA);
            }
            if (extras_.containsKey(SSID_EXTRA)) {
                ssid = extras_.getString(SSID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps password and ssid in step with whatever intent is set later.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onDestroy() {
        // Unregisters the three receivers registered in init_ before the activity is torn down.
        unregisterReceiver(searchDeviceReceiver_);
        unregisterReceiver(saveDeviceReceiver_);
        unregisterReceiver(subscribeReceiver_);
        super.onDestroy();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchBedsActivity_.class);
        }

        /**
         * The fragment's activity becomes the context, and the fragment is kept so a result can be
         * routed back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchBedsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path in order of preference: the fragment, else an Activity context (result
            // delivered), else a plain context, where the request code is dropped and no result
            // comes back.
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

        /**
         * Stores the value under the same key injectExtras_ reads when the activity is created.
         */
        public IntentBuilder_ password(String password) {
            return super.extra(PASSWORD_EXTRA, password);
        }

        public IntentBuilder_ ssid(String ssid) {
            return super.extra(SSID_EXTRA, ssid);
        }

    }

}
