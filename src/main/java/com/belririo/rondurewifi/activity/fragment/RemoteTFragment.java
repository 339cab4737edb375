/*
 * Touch handlers for a remote-control screen, each passing the touched view and its MotionEvent
 * unchanged to a shared RemotePresenter. Compared with RemotePFragment, it swaps the position two
 * and three, waist and massage-all handlers for massage level, anti-snore and tilt handlers. It
 * also acts as the presenter's IRemoteView and toasts when no device is connected.
 */
package com.belririo.rondurewifi.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.activity.iview.IRemoteView;
import com.belririo.rondurewifi.persistent.RemotePresenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;

public class RemoteTFragment extends Fragment implements IRemoteView {
    /**
     * Never assigned in this class. It must be set from outside before any handler or init() runs,
     * or those calls throw NullPointerException.
     */
    RemotePresenter remotePresenter;
    void headMassage1(View v, MotionEvent event){
        remotePresenter.massageHead(v,event);
    }
    /**
     * Duplicates headMassage1, as footMassage2 duplicates footMassage1, so the presenter can tell
     * the paired controls apart only through the View it receives.
     */
    void headMassage2(View v, MotionEvent event){
        remotePresenter.massageHead(v,event);
    }
    void footMassage1(View v, MotionEvent event){
        remotePresenter.massageFoot(v,event);
    }
    void footMassage2(View v, MotionEvent event){
        remotePresenter.massageFoot(v,event);
    }
    void massageLevel(View v, MotionEvent event){
        remotePresenter.massageLevel(v,event);
    }
    void antiSnore(View v, MotionEvent event){
        remotePresenter.antiSnore(v,event);
    }
    void positionOne(View v, MotionEvent event){
        remotePresenter.positionOne(v,event);
    }
    void zerog(View v, MotionEvent event){
        remotePresenter.zerog(v,event);
    }
    void ubb(View v, MotionEvent event){
        remotePresenter.ubb(v,event);
    }
    void flat(View v, MotionEvent event){
        remotePresenter.flat(v,event);
    }
    void tiltUp(View v, MotionEvent event){
        remotePresenter.tiltUp(v,event);
    }
    void tiltDown(View v, MotionEvent event){
        remotePresenter.tiltDown(v,event);
    }
    void headUp(View v, MotionEvent event){
        remotePresenter.headUp(v,event);
    }
    void headDown(View v, MotionEvent event){
        remotePresenter.headDown(v,event);
    }
    void footUp(View v, MotionEvent event){
        remotePresenter.footUp(v,event);
    }
    void footDown(View v, MotionEvent event){
        remotePresenter.footDown(v,event);
    }

    @Override
    public void showNoDevice() {
        AlertDialogUtils.toast(getActivity(),"info",0,"Please connect a bed.");
    }

    /**
     * Registers this fragment with the presenter as its IRemoteView. It requires remotePresenter
     * to be set first.
     */
    void init(){
        remotePresenter.setiRemoteView(this);
    }
}
