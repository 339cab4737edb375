/*
 * Displays left and right readings for heart rate, breath rate, turnover and movement in eight
 * text views. It implements IRealtimeDoubleView so RealtimeDoublePersistent can push formatted
 * strings to it. Raw device bytes arrive through disposeDeviceMessage and go to the persistent for
 * parsing. The fields are filled by the subclass, which must bind the views before calling init.
 */
package com.belririo.rondurewifi.activity.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belririo.rondurewifi.activity.iview.IRealtimeDoubleView;
import com.belririo.rondurewifi.persistent.RealtimeDoublePersistent;
import com.belririo.rondurewifi.utils.SPUtils_;

public class RealtimeDoubleFragment extends Fragment implements IRealtimeDoubleView
{
    RealtimeDoublePersistent realtimeDoublePersistent;
    SPUtils_ sp;

    /**
     * Each pair is left (_l) and right (_r); the fields are null before binding and after the view
     * is destroyed.
     */
    TextView tv_heartRate_l, tv_heartRate_r, tv_breathRate_l, tv_breathRate_r, tv_turnover_l, tv_turnover_r, tv_movement_l, tv_movement_r;

    /**
     * Hands this fragment to the persistent as its IRealtimeDoubleView; the subclass calls this at
     * the end of each view binding.
     */
    void init() {
        realtimeDoublePersistent.setIRealtimeDoubleView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setLeftHeartRate(String s) {
        // The subclass nulls these fields in onDestroyView while readings still arrive, so each
        // setter skips a missing view.
        if (tv_heartRate_l != null) tv_heartRate_l.setText(s);
    }

    @Override
    public void setRightHeartRate(String s) {
        if (tv_heartRate_r != null) tv_heartRate_r.setText(s);
    }

    @Override
    public void setLeftBreathRate(String s) {
        if (tv_breathRate_l != null) tv_breathRate_l.setText(s);
    }

    @Override
    public void setRightBreathRate(String s) {
        if (tv_breathRate_r != null) tv_breathRate_r.setText(s);
    }

    @Override
    public void setLeftTurnover(String s) {
        if (tv_turnover_l != null) tv_turnover_l.setText(s);
    }

    @Override
    public void setRightTurnover(String s) {
        if (tv_turnover_r != null) tv_turnover_r.setText(s);
    }

    @Override
    public void setLeftMovement(String s) {
        if (tv_movement_l != null) tv_movement_l.setText(s);
    }

    @Override
    public void setRightMovement(String s) {
        if (tv_movement_r != null) tv_movement_r.setText(s);
    }

    // Raw device message received by broadcast, handed to the persistent for parsing
    void disposeDeviceMessage(byte[] bs) {
        realtimeDoublePersistent.dataRecvOperate(bs);
    }

}
