/*
 * Extends AboutActivity to bind its layout. onCreate makes its own notifier current, registers the
 * activity as a view-change listener, runs the parent's onCreate, restores the previous notifier,
 * then sets the layout. Each setContentView overload notifies listeners, so onViewChanged looks up
 * the toolbar and calls init(). The nested builder makes intents for this activity from a Context
 * or a support Fragment and picks how to start it.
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

public final class AboutActivity_ extends AboutActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in init_ goes to whichever notifier is current, so this one must be
		// installed first; restoring the previous one afterwards stops later registrations from
		// landing here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Called after registration, so the overrides below fire onViewChanged once the layout
		// exists.
		setContentView(R.layout.activity_about);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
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

	public static AboutActivity_.IntentBuilder_ intent(Context context) {
		return new AboutActivity_.IntentBuilder_(context);
	}

	public static AboutActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new AboutActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The toolbar field is filled before init() so that init() sees it bound.
		tb_toolbar = hasViews.internalFindViewById(R.id.tb_about_toolbar);
		init();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<AboutActivity_.IntentBuilder_> {

		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, AboutActivity_.class);
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), AboutActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// A fragment-built intent is started by that fragment so the result returns to it;
			// otherwise an Activity context starts it for a result, and any other Context only
			// starts it, leaving requestCode unused.
			if (fragmentSupport_ != null) {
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
