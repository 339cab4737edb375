/*
 * Wires AllBedActivity to its layout, its presenter and three in-app broadcasts. During onCreate,
 * init_ registers the activity as a view-change listener, obtains the presenter and registers one
 * receiver per action. setContentView then triggers onViewChanged, which binds the list, toolbar
 * and connect button before calling initView. Each receiver unpacks a status and a response string
 * and hands them to getDevices, unsubscribe or changeDeviceName. onDestroy unregisters all three
 * receivers, and the nested builder starts this activity from a Context or a support Fragment.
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
import com.belririo.rondurewifi.persistent.AllBedPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllBedActivity_ extends AllBedActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in init_ goes to whichever notifier is current, so this one is installed
		// first and the previous one is restored once super.onCreate has run.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_allbed);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Set before the layout is applied, so initView, reached through setContentView, finds the
		// presenter in place.
		allBedPresenter = AllBedPresenter_.getInstance_(this);
		intentFilter1_.addAction("com.rondruewifi.devices");
		intentFilter2_.addAction("com.rondruewifi.unsubscribe");
		intentFilter3_.addAction("com.rondruewifi.changedevicename");
		// The receivers and filters are field initializers, so they exist before onCreate even
		// though they are declared further down; RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps from reaching them.
		ContextCompat.registerReceiver(this, getDevicesReceiver_, intentFilter1_, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, unsubscribeReceiver_, intentFilter2_, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, changeDeviceNameReceiver_, intentFilter3_, ContextCompat.RECEIVER_NOT_EXPORTED);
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

	public static AllBedActivity_.IntentBuilder_ intent(Context context) {
		return new AllBedActivity_.IntentBuilder_(context);
	}

	public static AllBedActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new AllBedActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		smlv_beds = hasViews.internalFindViewById(R.id.smlv_allbed_beds);
		tb_toolbar = hasViews.internalFindViewById(R.id.tb_allbed_toolbar);
		View view_tv_allbed_connect = hasViews.internalFindViewById(R.id.tv_allbed_connect);
		// The null check lets a layout without the connect view skip the click binding instead of
		// failing.
		if (view_tv_allbed_connect != null) {
			view_tv_allbed_connect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					connectNewBed(view);
				}
			});
		}
		// Called last because initView uses the list and toolbar bound just above.
		initView();
	}

	private final IntentFilter intentFilter1_ = new IntentFilter();

	private final BroadcastReceiver getDevicesReceiver_ = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An empty Bundle is used when the broadcast has no extras, so getInt returns its
			// default 0 and getString returns null; such a broadcast is therefore handled as
			// status 0.
			Bundle resultExtras = new Bundle();
			if (intent.getExtras() != null) {
				resultExtras = intent.getExtras();
			}
			// Get extra data included in the Intent
			final int status = resultExtras.getInt("status");
			final String responseString = resultExtras.getString("responseString");
			getDevices(status, responseString);
		}
	};
	private final IntentFilter intentFilter2_ = new IntentFilter();

	private final BroadcastReceiver unsubscribeReceiver_ = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle resultExtras = new Bundle();
			if (intent.getExtras() != null) {
				resultExtras = intent.getExtras();
			}
			// Get extra data included in the Intent
			final int status = resultExtras.getInt("status");
			final String responseString = resultExtras.getString("responseString");
			// Same unpacking as above, routed to unsubscribe.
			unsubscribe(status, responseString);
		}
	};
	private final IntentFilter intentFilter3_ = new IntentFilter();

	private final BroadcastReceiver changeDeviceNameReceiver_ = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle resultExtras = new Bundle();
			if (intent.getExtras() != null) {
				resultExtras = intent.getExtras();
			}
			// Get extra data included in the Intent
			final int status = resultExtras.getInt("status");
			final String responseString = resultExtras.getString("responseString");
			// Same unpacking, routed to changeDeviceName, which reports both outcomes to the user.
			changeDeviceName(status, responseString);
		}
	};

	@Override
	public void onDestroy() {
		// Each receiver registered in init_ is unregistered here, before the parent's teardown;
		// one left registered after destroy would keep the activity referenced.
		unregisterReceiver(getDevicesReceiver_);
		unregisterReceiver(unsubscribeReceiver_);
		unregisterReceiver(changeDeviceNameReceiver_);
		super.onDestroy();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<AllBedActivity_.IntentBuilder_> {

		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, AllBedActivity_.class);
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), AllBedActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// A fragment-built intent is started by that fragment so the result comes back to it;
			// an Activity context starts it for a result, and any other Context only starts it,
			// ignoring requestCode.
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
