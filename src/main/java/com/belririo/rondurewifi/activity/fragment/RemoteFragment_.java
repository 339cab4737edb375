/*
 * Subclass of RemoteFragment that supplies its RemotePresenter and attaches a touch listener to
 * each of the sixteen remote buttons in R.layout.fragment_remote. onCreate installs this
 * fragment's OnViewChangedNotifier while init_ registers this fragment on it and fetches the
 * presenter. onViewCreated later fires that notifier, which calls onViewChanged with this fragment
 * as the HasViews source. onViewChanged looks up the buttons through internalFindViewById, wires
 * each one to its RemoteFragment handler and finally calls init. Instances are made through
 * builder(), which attaches an arguments Bundle.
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

public final class RemoteFragment_
        extends RemoteFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-fragment notifier; only listeners registered during this fragment's onCreate are told
     * when its view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view of the current layout; it is null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate, so any registration
        // made after this call goes back to the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs inside the swap so that its registerOnViewChangedListener call lands on
        // onViewChangedNotifier_.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before the view exists or after it is destroyed return null instead of throwing,
        // which is why onViewChanged null-checks every button.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates R.layout.fragment_remote only when the base class returns no view; attachToRoot
        // is false because the fragment manager adds the view to container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_remote, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root lets the old view tree be released and makes later lookups return
        // null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs while onViewChangedNotifier_ is the installed notifier, so this fragment becomes
        // its listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is fetched inside onCreate, so it is already set when the touch listeners
        // are created in onViewChanged.
        remotePresenter = RemotePresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the base class has finished, passing this fragment so that
        // lookups search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use: builder().build() returns a new RemoteFragment_ with the builder's arguments
     * set.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every id is looked up in the current root; an id absent from the layout gives null, and
        // that button is simply left without a listener.
        View v_massagehead1 = hasViews.internalFindViewById(R.id.v_z_massagehead1);
        View v_massagehead2 = hasViews.internalFindViewById(R.id.v_z_massagehead2);
        View v_massagefoot1 = hasViews.internalFindViewById(R.id.v_z_massagefoot1);
        View v_massagefoot2 = hasViews.internalFindViewById(R.id.v_z_massagefoot2);
        // The R.id.v_z_level view, held in v_antimassage, is wired to massageLevel below.
        View v_antimassage = hasViews.internalFindViewById(R.id.v_z_level);
        View v_antisnore = hasViews.internalFindViewById(R.id.v_z_antisnore);
        View v_position1 = hasViews.internalFindViewById(R.id.v_z_position1);
        View v_position2 = hasViews.internalFindViewById(R.id.v_z_position2);
        View v_position3 = hasViews.internalFindViewById(R.id.v_z_position3);
        View v_zerog = hasViews.internalFindViewById(R.id.v_z_zerog);
        // R.id.v_z_extm1 is wired to the tv handler, which calls the presenter's ExtMemory1.
        View v_extm1 = hasViews.internalFindViewById(R.id.v_z_extm1);
        View v_flat = hasViews.internalFindViewById(R.id.v_z_flat);
        View v_headup = hasViews.internalFindViewById(R.id.v_z_headup);
        View v_headdown = hasViews.internalFindViewById(R.id.v_z_headdown);
        View v_footup = hasViews.internalFindViewById(R.id.v_z_footup);
        View v_footdown = hasViews.internalFindViewById(R.id.v_z_footdown);

        if (v_massagehead1 != null) {
            // Each listener forwards every MotionEvent and returns true to consume it, so the view
            // keeps receiving the rest of the gesture (moves and release) and its own click
            // handling does not run.
            v_massagehead1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    headMassage1(v, event);
                    return true;
                }
            }
            );
        }
        // Both head massage buttons and both foot massage buttons reach the same presenter method,
        // each through its own handler.
        if (v_massagehead2 != null) {
            v_massagehead2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    headMassage2(v, event);
                    return true;
                }
            }
            );
        }
        if (v_massagefoot1 != null) {
            v_massagefoot1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    footMassage1(v, event);
                    return true;
                }
            }
            );
        }
        if (v_massagefoot2 != null) {
            v_massagefoot2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    footMassage2(v, event);
                    return true;
                }
            }
            );
        }
        if (v_antimassage != null) {
            v_antimassage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    massageLevel(v, event);
                    return true;
                }
            }
            );
        }
        if (v_antisnore != null) {
            v_antisnore.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    antiSnore(v, event);
                    return true;
                }
            }
            );
        }
        // The position, zero-g, flat and four up/down buttons follow the same forward-and-consume
        // pattern.
        if (v_position1 != null) {
            v_position1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    positionOne(v, event);
                    return true;
                }
            }
            );
        }
        if (v_position2 != null) {
            v_position2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    positionTwo(v, event);
                    return true;
                }
            }
            );
        }
        if (v_position3 != null) {
            v_position3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    positionThree(v, event);
                    return true;
                }
            }
            );
        }
        if (v_zerog != null) {
            v_zerog.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    zerog(v, event);
                    return true;
                }
            }
            );
        }
        if (v_extm1 != null) {
            v_extm1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tv(v, event);
                    return true;
                }
            }
            );
        }
        if (v_flat != null) {
            v_flat.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    flat(v, event);
                    return true;
                }
            }
            );
        }
        if (v_headup != null) {
            v_headup.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    headUp(v, event);
                    return true;
                }
            }
            );
        }
        if (v_headdown != null) {
            v_headdown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    headDown(v, event);
                    return true;
                }
            }
            );
        }
        if (v_footup != null) {
            v_footup.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    footUp(v, event);
                    return true;
                }
            }
            );
        }
        if (v_footdown != null) {
            v_footdown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    footDown(v, event);
                    return true;
                }
            }
            );
        }
        // init is called only after all listeners are set, handing this fragment to the presenter;
        // it runs again each time the view is recreated.
        init();
    }

    /**
     * Builder typed to return RemoteFragment while building the RemoteFragment_ subclass, so
     * callers receive the wired version.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, RemoteFragment> {


        @Override
        public RemoteFragment build() {
            RemoteFragment_ fragment_ = new RemoteFragment_();
            // args comes from the FragmentBuilder parent and becomes the fragment's arguments
            // before the fragment is attached anywhere.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
