/*
 * Binds ConnectedBedActivity to its layout and presenter. onCreate installs its own notifier while
 * init_ registers the activity as a listener and obtains the presenter, then restores the previous
 * notifier and sets the layout. setContentView fires onViewChanged, which looks up the toolbar,
 * password field, spinner and connect button before calling init(). The nested builder starts this
 * activity from a Context or a support Fragment, for a result where the caller can take one.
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
import com.belririo.rondurewifi.persistent.ConnectedBedPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConnectedBedActivity_ extends ConnectedBedActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Set after registration and the notifier swap, so the setContentView override reaches
		// onViewChanged.
		setContentView(R.layout.activity_connectedbed);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Set during onCreate, before onResume in the parent uses it to load the network list.
		connectedBedPresenter = ConnectedBedPresenter_.getInstance_(this);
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

	public static ConnectedBedActivity_.IntentBuilder_ intent(Context context) {
		return new ConnectedBedActivity_.IntentBuilder_(context);
	}

	public static ConnectedBedActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new ConnectedBedActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tb_toolbar = hasViews.internalFindViewById(R.id.tb_connectedbed_toolbar);
		et_password = hasViews.internalFindViewById(R.id.et_connectedbed_password);
		sp_ssid = hasViews.internalFindViewById(R.id.sp_connectedbed_ssid);
		View view_btn_connectedbed_connect = hasViews.internalFindViewById(R.id.btn_connectedbed_connect);
		// A layout without the connect button skips the click binding rather than failing; tapping
		// the button runs searchBeds.
		if (view_btn_connectedbed_connect != null) {
			view_btn_connectedbed_connect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					searchBeds(view);
				}
			});
		}
		// Runs after the lookups because init() reads the bound toolbar.
		init();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<ConnectedBedActivity_.IntentBuilder_> {

		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ConnectedBedActivity_.class);
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), ConnectedBedActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// A fragment-built intent is started by that fragment so the result returns there;
			// otherwise an Activity context starts it for a result, and a plain Context only
			// starts it, with requestCode unused.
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
