/*
 * Wires the feedback screen's toolbar into its superclass and supplies a builder for launching it.
 * During onCreate this instance's notifier is made current so init_ can register the activity on
 * it; it is restored after super.onCreate. The layout is then set, and that call notifies the
 * activity. onViewChanged binds the toolbar and then calls init(). The static intent() factories
 * return an IntentBuilder_ aimed at this subclass, the class that holds the wiring.
 */
package com.belririo.rondurewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmergencyContactActicity_ extends EmergencyContactActicity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. The setContentView overrides notify this field directly, so binding
     * still happens after onCreate has put the previous global notifier back.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current means the registerOnViewChangedListener call in init_ lands
        // on this instance; the notifier that was current before is kept so it can be restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set only after super.onCreate, so the superclass's onCreate runs without a layout; this
        // call is what leads to onViewChanged and then init().
        setContentView((com.belririo.rondurewifi.R.layout.acticity_emergency));
    }

    /**
     * The result is cast to whatever T the caller assigns it to, so a view of another type fails
     * with ClassCastException at the assignment site, and an id missing from the layout yields
     * null.
     */
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each of the three overloads notifies after setting content, so setting content a second time
     * rebinds tb_toolbar and runs init() again.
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

    public static EmergencyContactActicity_ .IntentBuilder_ intent(Context context) {
        return new EmergencyContactActicity_ .IntentBuilder_(context);
    }

    public static EmergencyContactActicity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EmergencyContactActicity_ .IntentBuilder_(fragment);
    }

    /**
     * tb_toolbar is assigned before init() is called, so init() sees the toolbar of the current
     * layout, or null if that id is absent from it.
     */
    public void onViewChanged(HasViews hasViews) {
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_emergency_toolbar);
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EmergencyContactActicity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EmergencyContactActicity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EmergencyContactActicity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment is preferred so the result goes to the fragment. Otherwise an Activity
         * context gets startActivityForResult with any stored options. Any other Context falls
         * back to startActivity, where requestCode is dropped and no result is returned.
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
