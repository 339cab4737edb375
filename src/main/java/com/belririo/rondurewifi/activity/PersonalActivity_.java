/*
 * Wraps PersonalActivity so that its toolbar is bound before its own init() runs. onCreate
 * registers this activity with a fresh view-change notifier, runs the parent onCreate and then
 * inflates activity_personal. The inflation calls onViewChanged, which fills tb_toolbar and calls
 * init(). IntentBuilder_ launches the activity from a Context or a support Fragment.
 */
package com.belririo.rondurewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.belririo.rondurewifi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalActivity_ extends PersonalActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier sends the registration inside init_ to this activity's
        // notifier. Restoring it afterwards keeps later registrations out.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout inflation is what triggers onViewChanged, and through it init().
        setContentView(R.layout.activity_personal);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so any later content view change rebinds tb_toolbar and
        // calls init() again.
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

    public static PersonalActivity_.IntentBuilder_ intent(Context context) {
        return new PersonalActivity_.IntentBuilder_(context);
    }

    public static PersonalActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PersonalActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Set to null if activity_personal lacks this id.
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_personal_toolbar);
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.belririo.rondurewifi.activity.PersonalActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PersonalActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PersonalActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * With a Fragment, the result returns to that Fragment. With an Activity context, it
         * returns to the Activity. With any other Context, the activity is started without a
         * result.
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
