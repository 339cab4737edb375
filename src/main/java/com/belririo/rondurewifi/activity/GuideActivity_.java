/*
 * Prepares the splash screen's dependencies before the superclass's onCreate runs and supplies a
 * launch builder. init_ creates the preferences helper and obtains the presenter, so
 * GuideActivity.onCreate can call guidePresenter.init at once. This class registers no view-change
 * listener. As a result, the content view set by the superclass causes a notification with nothing
 * to act on.
 */
package com.belririo.rondurewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.persistent.GuidePresenter_;
import com.belririo.rondurewifi.utils.SPUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideActivity_
    extends GuideActivity
    implements HasViews
{

    /**
     * No listener ever registers on this notifier, so the setContentView overrides notify nobody.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // Swapped in and restored around init_ and super.onCreate. Because init_ registers
        // nothing, the swap has no effect on binding here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate, because the superclass's onCreate uses guidePresenter right
        // after setting its view.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // A fresh preferences helper for this activity instance, stored in the superclass field
        // sp.
        sp = new SPUtils_(this);
        guidePresenter = GuidePresenter_.getInstance_(this);
    }

    /**
     * All three overloads forward to the superclass and then notify an empty listener set.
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

    public static GuideActivity_ .IntentBuilder_ intent(Context context) {
        return new GuideActivity_ .IntentBuilder_(context);
    }

    public static GuideActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new GuideActivity_ .IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GuideActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GuideActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GuideActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment gets startActivityForResult. Otherwise an Activity context uses
         * ActivityCompat with lastOptions, and any other Context uses startActivity, which drops
         * the request code.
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
