/*
 * Remote control screen with tilt handlers alongside the head, foot, massage and position
 * handlers, implementing IRemoteView. Each handler forwards the touched view and its MotionEvent
 * unchanged to the shared RemotePresenter, so the presenter sees every touch phase. init must run
 * once the presenter is set so the presenter can call back into this fragment.
 */
package com.belririo.rondurewifi.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.activity.iview.IRemoteView;
import com.belririo.rondurewifi.persistent.RemotePresenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;

public class RemoteGFragment extends Fragment implements IRemoteView {

    RemotePresenter remotePresenter;

    /**
     * Hands this fragment to the presenter as its IRemoteView; remotePresenter must be set first,
     * or this throws a NullPointerException.
     */
    void init() {
        remotePresenter.setiRemoteView(this);
    }

    void headMassage1(View v, MotionEvent event) {
        remotePresenter.massageHead(v,event);
    }

    /**
     * Shares massageHead with headMassage1, so both head massage controls reach the same presenter
     * method.
     */
    void headMassage2(View v, MotionEvent event) {
        remotePresenter.massageHead(v,event);
    }

    void footMassage1(View v, MotionEvent event) {
        remotePresenter.massageFoot(v,event);
    }

    /**
     * Like the head pair, both foot massage handlers reach massageFoot.
     */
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

    void ubb(View v, MotionEvent event) {
        remotePresenter.positionTwo(v,event);
    }

    void zerog(View v, MotionEvent event) {
        remotePresenter.positionThree(v,event);
    }

    void flat(View v, MotionEvent event) {
        remotePresenter.flat(v,event);
    }

    void tiltUp(View v, MotionEvent event) {
        remotePresenter.ubb(v,event);
    }
    void tiltDown(View v, MotionEvent event) {
        remotePresenter.zerog(v,event);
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
     * Shows the connect-a-bed prompt as a toast through AlertDialogUtils, using the activity as
     * its context.
     */
    @Override
    public void showNoDevice() {
        AlertDialogUtils.toast(getActivity(), "info", 0, "Please connect a bed.");
    }
}
