/*
 * Binds the feedback screen's toolbar and supplies a launch builder, following the same sequence
 * as the other screens. onCreate makes this instance's notifier current and registers the activity
 * on it through init_, runs super.onCreate, and restores the earlier notifier. It then sets the
 * feedback layout. The setContentView override notifies listeners, which reaches onViewChanged;
 * that binds tb_toolbar and then calls the superclass's init().
 */
package com.belririo.rondurewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackActivity_
    extends FeedbackActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Kept per instance and used directly by the setContentView overrides, so it still works once
     * the global notifier has been swapped back.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is the one that was current before; holding it lets onCreate put
        // it back and leave global state as it found it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content here, after super.onCreate, is what triggers binding, so nothing in the
        // superclass's onCreate can rely on tb_toolbar yet.
        setContentView((com.belririo.rondurewifi.R.layout.activity_feedback));
    }

    /**
     * Generic lookup: T is inferred from the assignment target, so an id whose view has another
     * type throws ClassCastException there, and a missing id returns null.
     */
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload re-notifies, so replacing the content view later rebinds the toolbar and
     * calls init() once more.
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

    public static FeedbackActivity_ .IntentBuilder_ intent(Context context) {
        return new FeedbackActivity_ .IntentBuilder_(context);
    }

    public static FeedbackActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new FeedbackActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Runs on each notification. The toolbar id is looked up in the current layout and stored
     * before init() is invoked.
     */
    public void onViewChanged(HasViews hasViews) {
        tb_toolbar = hasViews.internalFindViewById(R.id.tb_feedbac_toolbar);
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeedbackActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeedbackActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FeedbackActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of choice: fragment first, then an Activity context through ActivityCompat with
         * lastOptions, then plain startActivity for any other Context. In that last branch the
         * request code is ignored and no result comes back.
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
