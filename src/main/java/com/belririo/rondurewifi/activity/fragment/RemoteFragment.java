/*
 * Remote control screen for a bed that turns touches on its buttons into RemotePresenter calls and
 * implements IRemoteView so the presenter can report back. Each handler passes the touched view
 * and its MotionEvent through unchanged, so the presenter receives every touch phase and not only
 * a click. The presenter field is set by the subclass, which calls init after binding the touch
 * listeners.
 */
package com.belririo.rondurewifi.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.activity.iview.IRemoteView;
import com.belririo.rondurewifi.persistent.RemotePresenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;

public class RemoteFragment extends Fragment implements IRemoteView {

    RemotePresenter remotePresenter;

    /**
     * Hands this fragment to the presenter so it can call back, for example through showNoDevice.
     */
    void init() {
        remotePresenter.setiRemoteView(this);
    }

    void headMassage1(View v, MotionEvent event) {
        remotePresenter.massageHead(v,event);
    }

    /**
     * Second head massage button; it drives the same presenter method as headMassage1.
     */
    void headMassage2(View v, MotionEvent event) {
        remotePresenter.massageHead(v,event);
    }

    void footMassage1(View v, MotionEvent event) {
        remotePresenter.massageFoot(v,event);
    }

    void footMassage2(View v, MotionEvent event) {
        remotePresenter.massageFoot(v,event);
    }

    void massageLevel(View v, MotionEvent event) {
        remotePresenter.massageLevel(v,event);
    }

    void antiSnore(View v, MotionEvent event) {
        remotePresenter.antiSnore(v,event);
    }

    void positionOne(View v, MotionEvent event) {
        remotePresenter.positionOne(v,event);
    }

    void positionTwo(View v, MotionEvent event) {
        remotePresenter.positionTwo(v,event);
    }

    void positionThree(View v, MotionEvent event) {
        remotePresenter.positionThree(v,event);
    }

    void zerog(View v, MotionEvent event) {
        remotePresenter.zerog(v,event);
    }

    /**
     * The tv button is routed to the presenter's ExtMemory1 handler.
     */
    void tv(View v, MotionEvent event) {
        remotePresenter.ExtMemory1(v,event);
    }

    void flat(View v, MotionEvent event) {
        remotePresenter.flat(v,event);
    }

    void headUp(View v, MotionEvent event) {
        remotePresenter.headUp(v,event);
    }

    void headDown(View v, MotionEvent event) {
        remotePresenter.headDown(v,event);
    }

    void footUp(View v, MotionEvent event) {
        remotePresenter.footUp(v,event);
    }

    void footDown(View v, MotionEvent event) {
        remotePresenter.footDown(v,event);
    }

    /**
     * IRemoteView callback that shows the connect-a-bed prompt as a toast through
     * AlertDialogUtils.
     */
    @Override
    public void showNoDevice() {
        AlertDialogUtils.toast(getActivity(), "info", 0, "Please connect a bed.");
    }
}
