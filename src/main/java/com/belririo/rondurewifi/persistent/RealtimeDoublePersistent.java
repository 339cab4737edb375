/*
 * Turns incoming device frames into live readings for a two-sided display: dataRecvOperate picks
 * the side from byte 11 and the event from byte 12, then updates IRealtimeDoubleView. Heart and
 * breath rates are shown as they arrive. Turnover and movement events are counted in fields that
 * persist across frames, until a 0x4A event for that side clears both counts and blanks its four
 * readouts. setIRealtimeDoubleView must be called before any data arrives.
 */
package com.belririo.rondurewifi.persistent;

import android.util.Log;

import com.belririo.rondurewifi.activity.iview.IRealtimeDoubleView;
import com.belririo.rondurewifi.utils.XlinkUtils;

public class RealtimeDoublePersistent {
    private static final String TAG = RealtimeDoublePersistent.class.getSimpleName();
    private IRealtimeDoubleView iRealtimeDoubleView;
    // 左翻身次数
    private int leftTurnoverTimes = 0;
    // 右翻身次数
    private int rightTurnoverTimes = 0;
    // 左活动次数
    private int leftMovementTime = 0;
    // 右活动次数
    private int rightMovementTime = 0;

    public void setIRealtimeDoubleView(IRealtimeDoubleView iRealtimeDoubleView) {
        this.iRealtimeDoubleView = iRealtimeDoubleView;
    }

    /**
     * Frames need at least 13 bytes, and 14 when byte 12 is 0x01 or 0x03; a shorter array throws
     * ArrayIndexOutOfBoundsException. Any other value of byte 1, byte 11 or byte 12 is ignored.
     */
    public void dataRecvOperate(byte[] data) {
        Log.d(TAG, "+++++收到数据+++++ " + XlinkUtils.getHexBinString(data));
        // The mask is needed because Java bytes are signed: 0x84 arrives as -124, and -124 & 0xff
        // gives 132, which equals 0x84.
        if ((data[1] & 0xff) == 0x84) {
            if (data[11] == 0x00) {
                switch (data[12]) {
                    case 0x01:
                        // Masking keeps readings above 127 correct; for example, byte 0xC8 becomes
                        // 200 instead of -56.
                        int leftHeartRate = data[13] & 0xff;
                        iRealtimeDoubleView.setLeftHeartRate(String.valueOf(leftHeartRate));
                        break;
                    case 0x03:
                        int leftBreathRate = data[13] & 0xff;
                        iRealtimeDoubleView.setLeftBreathRate(String.valueOf(leftBreathRate));
                        break;
                    case 0x4D:
                        // Counts only grow with each received event and are never decremented.
                        leftTurnoverTimes++;
                        iRealtimeDoubleView.setLeftTurnover(String.valueOf(leftTurnoverTimes));
                        break;
                    case 0x4A:
                        iRealtimeDoubleView.setLeftHeartRate("");
                        iRealtimeDoubleView.setLeftBreathRate("");
                        iRealtimeDoubleView.setLeftTurnover("");
                        iRealtimeDoubleView.setLeftMovement("");
                        // Only the counters are reset; rates are not stored, so they stay blank
                        // until the next rate frame for this side.
                        leftTurnoverTimes = 0;
                        leftMovementTime = 0;
                        break;
                    case 0x4B:
                        // 0x4B 左体动一次,将左体动次数加1并显示
                        leftMovementTime++;
                        iRealtimeDoubleView.setLeftMovement(String.valueOf(leftMovementTime));
                        break;
                }
            } else if (data[11] == 0x01) {
                switch (data[12]) {
                    case 0x01:
                        int rightHeartRate = data[13] & 0xff;
                        iRealtimeDoubleView.setRightHeartRate(String.valueOf(rightHeartRate));
                        break;
                    case 0x03:
                        int rightBreathRate = data[13] & 0xff;
                        iRealtimeDoubleView.setRightBreathRate(String.valueOf(rightBreathRate));
                        break;
                    case 0x4D:
                        rightTurnoverTimes++;
                        iRealtimeDoubleView.setRightTurnover(String.valueOf(rightTurnoverTimes));
                        break;
                    case 0x4A:
                        iRealtimeDoubleView.setRightHeartRate("");
                        iRealtimeDoubleView.setRightBreathRate("");
                        iRealtimeDoubleView.setRightTurnover("");
                        iRealtimeDoubleView.setRightMovement("");
                        rightTurnoverTimes = 0;
                        rightMovementTime = 0;
                        break;
                    case 0x4B:
                        // 0x4B 右体动一次,将右体动次数加1并显示
                        rightMovementTime++;
                        iRealtimeDoubleView.setRightMovement(String.valueOf(rightMovementTime));
                        break;
                }
            }
        }
    }
}
