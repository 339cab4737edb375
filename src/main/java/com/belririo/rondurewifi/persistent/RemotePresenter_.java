/*
 * Builds a RemotePresenter bound to a given Context. Each getInstance_ call makes a new instance,
 * and init_ fills the inherited sp, x and context fields from that context.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.X_;

public final class RemotePresenter_ extends RemotePresenter {
    private Context appContext;

    private RemotePresenter_(Context appContext) {
        this.appContext = appContext;
        init_();
    }

    public static RemotePresenter_ getInstance_(Context appContext) {
        return new RemotePresenter_(appContext);
    }

    private void init_() {
        sp = new SPUtils_(appContext);
        x = X_.getInstance_(appContext);
        context = appContext;
    }

    /**
     * Swaps in another context and reruns init_, so sp is rebuilt and x is fetched again for the
     * new context.
     */
    public void rebind(Context appContext) {
        this.appContext = appContext;
        init_();
    }
}
