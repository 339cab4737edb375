/*
 * Wraps FootUpAndDownActivity with its view binding and a way to start it. onCreate makes this
 * activity's notifier current, creates sp and registers itself as a listener, runs the parent
 * onCreate, puts the previous notifier back and only then sets the layout. Setting the layout
 * fires onViewChanged, which finds the toolbar, hooks the confirm button to confirm() and calls
 * init(). That order means sp and tb_toolbar are ready before init runs. IntentBuilder_ always
 * targets this subclass, not the parent.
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
import com.belririo.rondurewifi.utils.SPUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that creates sp, binds the toolbar and wires the confirm button, then calls init.
 */
public final class FootUpAndDownActivity_ extends FootUpAndDownActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registerOnViewChangedListener call in init_ land on this activity's
        // own notifier. Restoring the old notifier afterwards keeps objects built later from
        // registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This must follow super.onCreate: the setContentView override below notifies the
        // listener, so binding and init() happen here, once per creation.
        setContentView(R.layout.activity_foot_up_and_down);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtils_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after the parent sets the view, so a later call binds
     * the views again and runs init() again.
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
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_footupanddown_toolbar);
        View view_btn_footupanddown_confirm = hasViews.internalFindViewById(R.id.btn_footupanddown_confirm);
        // A layout without this button leaves confirm() unreachable instead of throwing.
        if (view_btn_footupanddown_confirm != null) {
            view_btn_footupanddown_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirm();
                }
            });
        }
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FootUpAndDownActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FootUpAndDownActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result goes to that fragment. With an activity context, it goes
            // to that activity, with the last options. Any other context starts the screen
            // plainly, so requestCode is dropped and no result comes back.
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
