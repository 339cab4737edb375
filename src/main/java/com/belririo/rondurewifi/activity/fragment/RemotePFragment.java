/*
 * Touch handlers for a remote-control screen, each passing the touched view and its MotionEvent
 * unchanged to a shared RemotePresenter. The fragment also registers itself as the presenter's
 * IRemoteView and shows a toast when showNoDevice is called.
 */
package com.belririo.rondurewifi.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.activity.iview.IRemoteView;
import com.belririo.rondurewifi.persistent.RemotePresenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;

public class RemotePFragment extends Fragment implements IRemoteView {
    /**
     * Package-private so RemotePFragment_ in this package can assign it in onCreate. Every handler
     * and init() dereference it, so none of them may run before that assignment.
     */
    RemotePresenter remotePresenter;
    void headMassage1(View v, MotionEvent event){
        remotePresenter.massageHead(v,event);
    }
    /**
     * Both head massage controls make the same massageHead call, as the two foot controls do with
     * massageFoot. Only the View argument tells them apart.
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
    void Waist(View v, MotionEvent event){
        remotePresenter.waist(v,event);
    }
    void massageAll(View v, MotionEvent event){
        remotePresenter.massageAll(v,event);
    }
    void positionOne(View v, MotionEvent event){
        remotePresenter.positionOne(v,event);
    }
    void positionTwo(View v, MotionEvent event){
        remotePresenter.positionTwo(v,event);
    }
    void positionThree(View v, MotionEvent event){
        remotePresenter.positionThree(v,event);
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
     * Must run after remotePresenter is set. RemotePFragment_ calls it at the end of
     * onViewChanged, after listener binding.
     */
    void init(){
        remotePresenter.setiRemoteView(this);
    }
}
