/*
 * Gives RemotePFragment its runtime wiring. It inflates fragment_remotep when the superclass
 * returns no view, assigns the presenter from RemotePresenter_, and binds sixteen touch listeners
 * to the matching handlers of RemotePFragment. onCreate registers this fragment on its own
 * notifier and looks up the presenter. onCreateView stores contentView_, and onViewCreated fires
 * the notifier so that onViewChanged finds and binds the controls, then calls init(), which hands
 * this fragment to the presenter as its IRemoteView. contentView_ is cleared when the view is
 * destroyed.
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

public final class RemotePFragment_
    extends RemotePFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by onViewCreated. Its only effect in this class is to invoke onViewChanged on this
     * fragment, which init_ registered with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set by onCreateView and cleared by onDestroyView. It is null whenever there is no live view
     * to search.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because the static registerOnViewChangedListener
        // attaches to whichever notifier is current. Restoring the earlier notifier afterwards
        // leaves the global state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs only after registration and presenter lookup, so both exist while it
        // executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public  < T extends View > T internalFindViewById(int id) {
        // Yields null when no view exists. The generic cast is unchecked, so a wrong target type
        // surfaces as ClassCastException at the caller's assignment.
        return((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins. Otherwise fragment_remotep is inflated with
        // attachToRoot false, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_remotep, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the destroyed hierarchy be garbage collected and makes
        // lookups return null until a new view is created.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned during onCreate, before any listener is bound, so every handler and init() can
        // dereference it. getActivity() is available because attachment precedes onCreate.
        remotePresenter = RemotePresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and on every view creation, so a rebuilt view gets fresh
        // listeners and init() runs once more for it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RemotePFragment_.FragmentBuilder_ builder() {
        return new RemotePFragment_.FragmentBuilder_();
    }

    /**
     * Each control is looked up by its v_p_ id and bound only if present, so an id absent from the
     * layout simply leaves that control inert.
     */
    public void onViewChanged(HasViews hasViews) {
        View view_massageHead1 = hasViews.internalFindViewById(R.id.v_p_massagehead1);
        View view_massageHead2 = hasViews.internalFindViewById(R.id.v_p_massagehead2);
        View view_massageFoot1 = hasViews.internalFindViewById(R.id.v_p_massagefoot1);
        View view_massageFoot2 = hasViews.internalFindViewById(R.id.v_p_massagefoot2);
        View view_Waist = hasViews.internalFindViewById(R.id.v_p_waist);
        View view_massageAll = hasViews.internalFindViewById(R.id.v_p_massageall);
        View view_positionOne = hasViews.internalFindViewById(R.id.v_p_position1);
        View view_positionTwo = hasViews.internalFindViewById(R.id.v_p_position2);
        View view_positionThree = hasViews.internalFindViewById(R.id.v_p_position3);
        View view_zerog = hasViews.internalFindViewById(R.id.v_p_zerog);
        View view_ubb = hasViews.internalFindViewById(R.id.v_p_ubb);
        View view_flat = hasViews.internalFindViewById(R.id.v_p_flat);
        View view_headUp = hasViews.internalFindViewById(R.id.v_p_headup);
        View view_headDown = hasViews.internalFindViewById(R.id.v_p_headdown);
        View view_footUp = hasViews.internalFindViewById(R.id.v_p_footup);
        View view_footDown = hasViews.internalFindViewById(R.id.v_p_footdown);
        // The listeners return true, consuming ACTION_DOWN and therefore the rest of the gesture.
        // The handler receives both press and release, and the view's own click handling is
        // bypassed.
        if (view_massageHead1!= null) {
            view_massageHead1 .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.headMassage1(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_massageHead2!= null) {
            view_massageHead2 .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.headMassage2(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_massageFoot1!= null) {
            view_massageFoot1 .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.footMassage1(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_massageFoot2!= null) {
            view_massageFoot2 .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.footMassage2(view, motionEvent);
                    return true;
                }

            }
            );
        }
        // The waist and massage-all controls exist only on this screen. Each view id here calls
        // the handler of the same name, for example v_p_position2 calls positionTwo.
        if (view_Waist!= null) {
            view_Waist .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.Waist(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_massageAll!= null) {
            view_massageAll .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.massageAll(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_positionOne!= null) {
            view_positionOne .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.positionOne(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_positionTwo!= null) {
            view_positionTwo .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.positionTwo(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_positionThree!= null) {
            view_positionThree .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.positionThree(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_zerog!= null) {
            view_zerog .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.zerog(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_ubb!= null) {
            view_ubb .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.ubb(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_flat!= null) {
            view_flat.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.flat(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_headUp!= null) {
            view_headUp .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.headUp(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_headDown!= null) {
            view_headDown .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.headDown(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_footUp!= null) {
            view_footUp .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.footUp(view, motionEvent);
                    return true;
                }

            }
            );
        }
        if (view_footDown!= null) {
            view_footDown .setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    RemotePFragment_.this.footDown(view, motionEvent);
                    return true;
                }

            }
            );
        }
        // Runs after all bindings, so the presenter receives this fragment as its view only once
        // the controls are live.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder< RemotePFragment_.FragmentBuilder_, RemotePFragment >
    {


        @Override
        public RemotePFragment build() {
            // Instantiates the generated subclass so the returned RemotePFragment has its wiring,
            // and applies the arguments collected by the FragmentBuilder base.
            RemotePFragment_ fragment_ = new RemotePFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
