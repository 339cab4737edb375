/*
 * Gives RemoteGFragment its runtime wiring. When the superclass supplies no view it inflates
 * fragment_remoteg, it fetches a RemotePresenter_ instance, and it binds sixteen touch listeners
 * that pass each MotionEvent to a handler method inherited from the superclass. Control runs
 * onCreate, then init_ (listener registration and presenter lookup), then onCreateView (which
 * stores contentView_), then onViewCreated. onViewCreated fires the notifier, which reaches
 * onViewChanged, where views are found through internalFindViewById and bound before init() runs.
 * contentView_ is the state these steps share, and onDestroyView clears it.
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

public final class RemoteGFragment_
    extends RemoteGFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier that init_ registers this fragment with. onViewCreated fires it, so
     * onViewChanged runs against the view that was just created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The root view kept from onCreateView and searched by internalFindViewById. It is null before
     * the view exists and again after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier replaces the static current one before init_ runs, because
        // registerOnViewChangedListener adds the listener to whichever notifier is current at that
        // moment. The earlier notifier is put back afterwards, so the global state is left as it
        // was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so listener registration and remotePresenter are already in
        // place while the superclass's onCreate executes. getActivity() is usable here because a
        // fragment is attached before onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public  < T extends View > T internalFindViewById(int id) {
        // Returns null whenever no view exists (before onCreateView or after onDestroyView), so
        // callers must check for null. The cast to T is unchecked, so asking for the wrong view
        // type fails with ClassCastException where the result is assigned.
        return((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view, and fragment_remoteg is inflated
        // only when it returns null. attachToRoot is false because the fragment manager adds the
        // returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_remoteg, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after teardown keeps internalFindViewById from handing out views
        // of a destroyed hierarchy and lets that hierarchy be garbage collected.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is assigned here, during onCreate and before any touch listener exists.
        // The handlers bound in onViewChanged dereference it as soon as a touch arrives.
        remotePresenter = RemotePresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated, so onViewChanged sees a fully created view. This
        // runs on every view creation, so a fragment whose view is rebuilt, for example on return
        // from the back stack, gets its listeners bound and init() called again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry point. builder().build() yields a RemoteGFragment_, so the wiring in this class
     * is present, along with any arguments set on the builder.
     */
    public static RemoteGFragment_.FragmentBuilder_ builder() {
        return new RemoteGFragment_.FragmentBuilder_();
    }

    /**
     * Looks up each control in the current content view and binds a listener only when the view is
     * found. A layout that lacks one of these ids leaves that control unwired instead of failing.
     */
    public void onViewChanged(HasViews hasViews) {
        View view_massageHead1 = hasViews.internalFindViewById(R.id.v_g_massagehead1);
        View view_massageHead2 = hasViews.internalFindViewById(R.id.v_g_massagehead2);
        View view_massageFoot1 = hasViews.internalFindViewById(R.id.v_g_massagefoot1);
        View view_massageFoot2 = hasViews.internalFindViewById(R.id.v_g_massagefoot2);
        View view_massageLevel = hasViews.internalFindViewById(R.id.v_g_level);
        View view_antiSnore = hasViews.internalFindViewById(R.id.v_g_antisnore);
        View view_positionOne = hasViews.internalFindViewById(R.id.v_g_position1);
        View view_positionTwo = hasViews.internalFindViewById(R.id.v_g_position2);
        View view_positionThree = hasViews.internalFindViewById(R.id.v_g_position3);
        View view_flat = hasViews.internalFindViewById(R.id.v_g_flat);
        View view_ubb = hasViews.internalFindViewById(R.id.v_g_ubb);
        View view_zerog = hasViews.internalFindViewById(R.id.v_g_zerog);
        View view_headUp = hasViews.internalFindViewById(R.id.v_g_headup);
        View view_headDown = hasViews.internalFindViewById(R.id.v_g_headdown);
        View view_footUp = hasViews.internalFindViewById(R.id.v_g_footup);
        View view_footDown = hasViews.internalFindViewById(R.id.v_g_footdown);
        {
            // Every listener returns true and so consumes the whole gesture. Once ACTION_DOWN is
            // consumed, the same view keeps receiving MOVE and UP, so the handler sees both press
            // and release, and the view's own onTouchEvent click handling never runs.
            if (view_massageHead1!= null) {
                view_massageHead1 .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // The view and event are passed on unchanged. No action filtering happens
                        // here, so the handler receives every event of the gesture.
                        RemoteGFragment_.this.headMassage1(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_massageHead2!= null) {
                view_massageHead2 .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.headMassage2(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_massageFoot1!= null) {
                view_massageFoot1 .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.footMassage1(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_massageFoot2!= null) {
                view_massageFoot2 .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.footMassage2(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_massageLevel!= null) {
                view_massageLevel .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.massageLevel(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_antiSnore!= null) {
                view_antiSnore .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.antiSnore(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_positionOne!= null) {
                view_positionOne .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.positionOne(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            // In this class handler names do not follow view ids: v_g_position2 drives ubb and
            // v_g_position3 drives zerog. Further on, v_g_ubb drives tiltUp and v_g_zerog drives
            // tiltDown.
            if (view_positionTwo!= null) {
                view_positionTwo .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.ubb(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_positionThree!= null) {
                view_positionThree .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.zerog(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_flat!= null) {
                view_flat.setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.flat(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_ubb!= null) {
                view_ubb .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.tiltUp(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_zerog!= null) {
                view_zerog .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.tiltDown(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_headUp!= null) {
                view_headUp .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.headUp(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_headDown!= null) {
                view_headDown .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.headDown(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_footUp!= null) {
                view_footUp .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.footUp(view, motionEvent);
                        return true;
                    }

                }
                );
            }
            if (view_footDown!= null) {
                view_footDown .setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        RemoteGFragment_.this.footDown(view, motionEvent);
                        return true;
                    }

                }
                );
            }
        }
        // Called last, once every found control has its listener, so the superclass's init() runs
        // after binding is complete.
        init();
    }

    /**
     * A typed AndroidAnnotations builder. Its self-type parameter lets the arg(...) calls it
     * inherits chain and still return FragmentBuilder_.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder< RemoteGFragment_.FragmentBuilder_, RemoteGFragment >
    {


        @Override
        public RemoteGFragment build() {
            // Creates the generated subclass rather than RemoteGFragment itself, so the returned
            // fragment carries the inflation, presenter lookup and listener wiring. args is the
            // Bundle collected by the FragmentBuilder base class.
            RemoteGFragment_ fragment_ = new RemoteGFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
