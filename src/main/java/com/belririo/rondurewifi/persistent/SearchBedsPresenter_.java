/*
 * Builds a SearchBedsPresenter bound to a given Context. Each getInstance_ call makes a new
 * instance, and init_ fills the inherited sp, x and context fields, which the presenter needs
 * before use.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.X_;

public final class SearchBedsPresenter_ extends SearchBedsPresenter {
    private Context appContext;

    private SearchBedsPresenter_(Context appContext) {
        this.appContext = appContext;
        init_();
    }

    public static SearchBedsPresenter_ getInstance_(Context appContext) {
        return new SearchBedsPresenter_(appContext);
    }

    private void init_() {
        sp = new SPUtils_(appContext);
        x = X_.getInstance_(appContext);
        context = appContext;
    }

    /**
     * Replaces the context and reruns init_, so sp is recreated and x is fetched again for it.
     */
    public void rebind(Context appContext) {
        this.appContext = appContext;
        init_();
    }
}
