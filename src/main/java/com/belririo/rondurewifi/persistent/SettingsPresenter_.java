/*
 * Builds a SettingsPresenter bound to a given Context. init_ creates the inherited sp from that
 * context and stores the context for requestChangePassword.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;

public final class SettingsPresenter_ extends SettingsPresenter {
    private Context appContext;

    private SettingsPresenter_(Context context) {
        this.appContext = context;
        init_();
    }

    public static SettingsPresenter_ getInstance_(Context context) {
        return new SettingsPresenter_(context);
    }

    private void init_() {
        sp = new SPUtils_(appContext);
        this.context = appContext;
    }

    /**
     * Replaces the context and rebuilds sp from it.
     */
    public void rebind(Context context) {
        this.appContext = context;
        init_();
    }

}
