package com.belririo.rondurewifi.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.RemotePresenter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of RemoteTFragment that inflates the layout, injects the presenter and wires one touch
 * listener per control before calling init().
 */
public final class RemoteTFragment_ extends RemoteTFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public RemoteTFragment_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        // The fragment's notifier is made current during init_, so registering in init_ lands on
        // it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        View view = contentView_;
        // Returns null before onCreateView or after onDestroyView, so callers must check for null.
        if (view == null)
            return null;
        return (T) view.findViewById(i);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A view returned by the superclass wins; the layout is inflated only when that is null.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_remotet, viewgroup, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so internalFindViewById returns null between onDestroyView and the next
        // onCreateView.
        contentView_ = null;
    }

    private void init_(Bundle bundle)
    {
        // Must run while onViewChangedNotifier_ is current, or onViewChanged would never be
        // called.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate, so the presenter exists before any view callback.
        remotePresenter = RemotePresenter_.getInstance_(getActivity());
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * Runs once per created view hierarchy, so listeners are attached again after each view
     * recreation.
     */
    public void onViewChanged(HasViews hasviews)
    {
        View view = hasviews.internalFindViewById(R.id.v_t_massagehead1);
        View view1 = hasviews.internalFindViewById(R.id.v_t_massagehead2);
        View view2 = hasviews.internalFindViewById(R.id.v_t_massagefoot1);
        View view3 = hasviews.internalFindViewById(R.id.v_t_massagefoot2);
        View view4 = hasviews.internalFindViewById(R.id.v_t_level);
        View view5 = hasviews.internalFindViewById(R.id.v_t_antisnore);
        View view6 = hasviews.internalFindViewById(R.id.v_t_position1);
        View view7 = hasviews.internalFindViewById(R.id.v_t_zerog);
        View view8 = hasviews.internalFindViewById(R.id.v_t_ubb);
        View view9 = hasviews.internalFindViewById(R.id.v_t_flat);
        View view10 = hasviews.internalFindViewById(R.id.v_t_tiltup);
        View view11 = hasviews.internalFindViewById(R.id.v_t_tiltdown);
        View view12 = hasviews.internalFindViewById(R.id.v_t_headup);
        View view13 = hasviews.internalFindViewById(R.id.v_t_headdown);
        View view14 = hasviews.internalFindViewById(R.id.v_t_footup);
        View view15 = hasviews.internalFindViewById(R.id.v_t_footdown);
        // A missing view is skipped, so a layout lacking a control leaves it without a listener.
        if (view != null)
            view.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    headMassage1(view, motionevent);
                    // Returning true consumes every event, so the view gets its later events and
                    // no click handling runs.
                    return true;
                }
            });
        if (view1 != null)
            view1.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    headMassage2(view, motionevent);
                    return true;
                }
            });
        if (view2 != null)
            view2.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    footMassage1(view, motionevent);
                    return true;
                }
            });
        if (view3 != null)
            view3.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    footMassage2(view, motionevent);
                    return true;
                }
            });
        if (view4 != null)
            view4.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    massageLevel(view, motionevent);
                    return true;
                }
            });
        if (view5 != null)
            view5.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    antiSnore(view, motionevent);
                    return true;
                }
            });
        if (view6 != null)
            view6.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    positionOne(view, motionevent);
                    return true;
                }
            });
        if (view7 != null)
            view7.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    zerog(view, motionevent);
                    return true;
                }
            });
        if (view8 != null)
            view8.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    ubb(view, motionevent);
                    return true;
                }
            });
        if (view9 != null)
            view9.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    flat(view, motionevent);
                    return true;
                }
            });
        if (view10 != null)
            view10.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    tiltUp(view, motionevent);
                    return true;
                }
            });
        if (view11 != null)
            view11.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    tiltDown(view, motionevent);
                    return true;
                }
            });
        if (view12 != null)
            view12.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    headUp(view, motionevent);
                    return true;
                }
            });
        if (view13 != null)
            view13.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    headDown(view, motionevent);
                    return true;
                }
            });
        if (view14 != null)
            view14.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    footUp(view, motionevent);
                    return true;
                }
            });
        if (view15 != null)
            view15.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    footDown(view, motionevent);
                    return true;
                }
            });
        // Called last, after every listener is attached.
        init();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged only after the superclass has finished onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, RemoteTFragment>
    {

        public RemoteTFragment build()
        {
            // Builds the subclass so the injection and listener wiring happen; builder arguments
            // become the fragment's arguments.
            RemoteTFragment_ mvisual_ = new RemoteTFragment_();
            mvisual_.setArguments(args);
            return mvisual_;
        }
    }
}
