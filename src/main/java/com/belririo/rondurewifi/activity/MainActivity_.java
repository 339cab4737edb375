/*
 * Wraps MainActivity so that its views, click handlers, helper objects and two broadcast receivers
 * are set up before its own logic runs. onCreate creates the SPUtils_ and MainPersistent_ helpers,
 * registers the receivers, runs the parent onCreate and then inflates activity_main. That
 * inflation triggers onViewChanged, which looks up the views, attaches the click listeners and
 * finally calls init(). Refresh and changenet broadcasts are unpacked into a status and a response
 * string and passed to disposeRefresh and changeNet until onDestroy unregisters the receivers.
 * IntentBuilder_ starts this activity from a Context or a support Fragment.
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
import com.belririo.rondurewifi.persistent.MainPersistent_;
import com.belririo.rondurewifi.utils.SPUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Collects this activity as a listener during onCreate and calls it back each time a content
     * view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final IntentFilter intentFilter2_ = new IntentFilter();
    /**
     * Unpacks a "com.rondruewifi.refresh" broadcast. A missing extras bundle is replaced by an
     * empty one, so an absent status reads as 0 and an absent response string reads as null.
     */
    private final BroadcastReceiver disposeRefreshReceiver_ = new BroadcastReceiver() {
        public static final String STATUS_EXTRA = "status";
        public static final String RESPONSE_STRING_EXTRA = "responseString";

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras(): new Bundle());
            int status = extras_ .getInt(STATUS_EXTRA);
            String responseString = extras_ .getString(RESPONSE_STRING_EXTRA);
            
    		MainActivity_.this.disposeRefresh(status, responseString);
        }
    };
    /**
     * Unpacks "com.rondruewifi.changenet" broadcasts the same way as the refresh receiver and
     * forwards them to changeNet.
     */
    private final BroadcastReceiver changeNetReceiver_ = new BroadcastReceiver() {
        public static final String STATUS_EXTRA = "status";
        public static final String RESPONSE_STRING_EXTRA = "responseString";

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras(): new Bundle());
            int status = extras_ .getInt(STATUS_EXTRA);
            String responseString = extras_ .getString(RESPONSE_STRING_EXTRA);
            
    		MainActivity_.this.changeNet(status, responseString);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that registerOnViewChangedListener inside init_
        // attaches this activity to its own notifier. The previous notifier is put back right
        // after super.onCreate, so objects created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires onViewChanged, so the parent's init() only runs once the view
        // fields are filled.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtils_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainPersistent = MainPersistent_.getInstance_(this);
        intentFilter1_.addAction("com.rondruewifi.refresh");
        intentFilter2_.addAction("com.rondruewifi.changenet");
        // RECEIVER_NOT_EXPORTED means broadcasts sent by other apps are not delivered to these
        // receivers. Both receivers stay registered for the activity's lifetime.
        ContextCompat.registerReceiver(this, disposeRefreshReceiver_, intentFilter1_, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, changeNetReceiver_, intentFilter2_, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies the listeners, so replacing the content view later rebinds all
        // view fields and runs init() again.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Lets the notifier's listener resolve ids against this activity's view hierarchy.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout lacks that id, and the field is
        // assigned anyway.
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_main_toolbar);
        dl_container = hasViews.internalFindViewById(R.id.dl_main_container);
        vp_pager = hasViews.internalFindViewById(R.id.vp_main_pager);
        tl_tabs = hasViews.internalFindViewById(R.id.tl_main_tabs);
        tv_deviceID = hasViews.internalFindViewById(R.id.tv_main_deviceid);
        scVibrator = hasViews.internalFindViewById(R.id.sc_main_vibrator);
        View view_ll_main_home = hasViews.internalFindViewById(R.id.ll_main_home);
        View view_ll_main_allbed = hasViews.internalFindViewById(R.id.ll_main_allbed);
        View view_ll_main_personal = hasViews.internalFindViewById(R.id.ll_main_personal);
        View view_ll_main_settings = hasViews.internalFindViewById(R.id.ll_main_settings);
        View view_ll_main_privacy = hasViews.internalFindViewById(R.id.ll_main_privacy);
        View view_btn_main_logout = hasViews.internalFindViewById(R.id.btn_main_logout);
        // Views missing from the layout are skipped, so their click handlers are never attached.
        if (view_ll_main_home!= null) {
            view_ll_main_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.forwardHome(view);
                }
            }
            );
        }
        if (view_ll_main_allbed!= null) {
            view_ll_main_allbed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.forwardAllBed(view);
                }
            }
            );
        }
        if (view_ll_main_personal!= null) {
            view_ll_main_personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.forwardPersonal(view);
                }
            }
            );
        }
        if (view_ll_main_settings!= null) {
            view_ll_main_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.forwardSettings(view);
                }
            }
            );
        }
        if (view_ll_main_privacy!= null) {
            view_ll_main_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.forwardPrivacy(view);
                }
            }
            );
        }
        if (view_btn_main_logout!= null) {
            view_btn_main_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.logout(view);
                }
            }
            );
        }
        // Runs last, so the parent's init() sees every field and listener already set.
        init();
    }

    @Override
    public void onDestroy() {
        // Both receivers are unregistered before super.onDestroy, mirroring the registration in
        // init_. Unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(disposeRefreshReceiver_);
        unregisterReceiver(changeNetReceiver_);
        super.onDestroy();
    }

    /**
     * Builds the Intent that targets MainActivity_ and records the caller, so results return to a
     * Fragment when one was given.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.belririo.rondurewifi.activity.MainActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The Fragment's host activity serves as the context for the Intent.
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * When a Fragment was given, the activity is launched through it so the result reaches
         * that Fragment. Otherwise it is launched through the Activity context with the stored
         * options. A plain Context cannot receive a result, so the activity is just started and
         * requestCode goes unused.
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
