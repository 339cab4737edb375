/*
 * Subclass of RemoteTFragment that adds view lookup, lifecycle wiring and touch listeners around
 * the base class's remote-control handlers. onCreate makes this fragment's own notifier the
 * current one while init_ registers the fragment as a listener and obtains remotePresenter, then
 * restores the previous notifier. onCreateView keeps the root view in contentView_, which
 * internalFindViewById searches. onViewCreated then fires the notifier, so onViewChanged finds the
 * sixteen button views, attaches a touch listener to each one present and calls init().
 * onDestroyView clears the root, so lookups return null until the next view is created.
 */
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

public final class RemoteTFragment_ extends RemoteTFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment; it is made current during onCreate so the registration in init_
     * lands here, not on whatever notifier another component installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView; while it is null, internalFindViewById
     * returns null for every id.
     */
    private View contentView_;

    public RemoteTFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier swaps the static current notifier and returns the old one, which is put
        // back once super.onCreate has finished so other components keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so remotePresenter is already set when the base
        // class's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * HasViews lookup used by onViewChanged; it returns null rather than throwing when there is no
     * view, and the unchecked cast means a wrong T fails only where the caller uses the result.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        View view = contentView_;
        if (view == null)
            return null;
        return (T) view.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class gets the first chance to supply a view; fragment_remotet is inflated only
        // if it returns null, with attachToRoot false because the fragment manager adds the view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_remotet, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the root after super.onDestroyView releases the old view hierarchy and makes
        // later lookups return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This runs from onCreate, after the fragment is attached, so getActivity() refers to the
        // host activity.
        remotePresenter = RemotePresenter_.getInstance_(getActivity());
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * Each id may be missing from the layout, in which case the lookup returns null and that
     * button simply gets no listener.
     */
    public void onViewChanged(HasViews hasViews)
    {
        View view_massageHead1 = hasViews.internalFindViewById(R.id.v_t_massagehead1);
        View view_massageHead2 = hasViews.internalFindViewById(R.id.v_t_massagehead2);
        View view_massageFoot1 = hasViews.internalFindViewById(R.id.v_t_massagefoot1);
        View view_massageFoot2 = hasViews.internalFindViewById(R.id.v_t_massagefoot2);
        View view_massageLevel = hasViews.internalFindViewById(R.id.v_t_level);
        View view_antiSnore = hasViews.internalFindViewById(R.id.v_t_antisnore);
        View view_positionOne = hasViews.internalFindViewById(R.id.v_t_position1);
        View view_zerog = hasViews.internalFindViewById(R.id.v_t_zerog);
        View view_ubb = hasViews.internalFindViewById(R.id.v_t_ubb);
        View view_flat = hasViews.internalFindViewById(R.id.v_t_flat);
        View view_tiltUp = hasViews.internalFindViewById(R.id.v_t_tiltup);
        View view_tiltDown = hasViews.internalFindViewById(R.id.v_t_tiltdown);
        View view_headUp = hasViews.internalFindViewById(R.id.v_t_headup);
        View view_headDown = hasViews.internalFindViewById(R.id.v_t_headdown);
        View view_footUp = hasViews.internalFindViewById(R.id.v_t_footup);
        View view_footDown = hasViews.internalFindViewById(R.id.v_t_footdown);
        if (view_massageHead1 != null)
            view_massageHead1.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    headMassage1(view, motionEvent);
                    // Returning true consumes every event of the gesture, so the handler sees both
                    // press and release and the view's own click handling never runs; the same
                    // holds for every listener below.
                    return true;
                }
            });
        if (view_massageHead2 != null)
            view_massageHead2.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    headMassage2(view, motionEvent);
                    return true;
                }
            });
        if (view_massageFoot1 != null)
            view_massageFoot1.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    footMassage1(view, motionEvent);
                    return true;
                }
            });
        if (view_massageFoot2 != null)
            view_massageFoot2.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    footMassage2(view, motionEvent);
                    return true;
                }
            });
        if (view_massageLevel != null)
            view_massageLevel.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    massageLevel(view, motionEvent);
                    return true;
                }
            });
        if (view_antiSnore != null)
            view_antiSnore.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    antiSnore(view, motionEvent);
                    return true;
                }
            });
        if (view_positionOne != null)
            view_positionOne.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    positionOne(view, motionEvent);
                    return true;
                }
            });
        if (view_zerog != null)
            view_zerog.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    zerog(view, motionEvent);
                    return true;
                }
            });
        if (view_ubb != null)
            view_ubb.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    ubb(view, motionEvent);
                    return true;
                }
            });
        if (view_flat != null)
            view_flat.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    flat(view, motionEvent);
                    return true;
                }
            });
        if (view_tiltUp != null)
            view_tiltUp.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    tiltUp(view, motionEvent);
                    return true;
                }
            });
        if (view_tiltDown != null)
            view_tiltDown.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    tiltDown(view, motionEvent);
                    return true;
                }
            });
        if (view_headUp != null)
            view_headUp.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    headUp(view, motionEvent);
                    return true;
                }
            });
        if (view_headDown != null)
            view_headDown.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    headDown(view, motionEvent);
                    return true;
                }
            });
        if (view_footUp != null)
            view_footUp.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    footUp(view, motionEvent);
                    return true;
                }
            });
        if (view_footDown != null)
            view_footDown.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    footDown(view, motionEvent);
                    return true;
                }
            });
        // init() runs only after all listeners are attached, so the base-class setup sees fully
        // wired views.
        init();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means onViewChanged runs once per created view, so a
        // recreated view gets fresh listeners.
        onViewChangedNotifier_.notifyViewChanged(this);
    }


    /**
     * build always creates the RemoteTFragment_ subclass, so the wiring above applies, and it
     * passes the accumulated args to setArguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, RemoteTFragment>
    {

        public RemoteTFragment build()
        {
            RemoteTFragment_ fragment_ = new RemoteTFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
