/*
 * Runs a one-shot vibration and lets it be cancelled later through the same static handle.
 */
package com.belririo.rondurewifi.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动工具
 */
public class VibratorUtils {
    /**
     * Shared by both methods; null until startVibrator runs and again after stopVibrator.
     */
    private static Vibrator vibrator;

    public static void startVibrator(Context mContext) {
        // 获取震动服务
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // 震动一次 500 毫秒，不重复
        vibrator.vibrate(new long[]{0, 500}, -1);
    }

    public static void stopVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
            // Clearing the handle makes a second stopVibrator call do nothing.
            vibrator = null;
        }
    }

}
