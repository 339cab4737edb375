/*
 * Creates ConnectedBedPresenter instances tied to a Context. The constructor and rebind run init_,
 * which sets the parent's sp and context, and getInstance_ returns a new object on each call.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;

public final class ConnectedBedPresenter_ extends ConnectedBedPresenter {
    private Context context_;

    private ConnectedBedPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ConnectedBedPresenter_ getInstance_(Context context) {
        return new ConnectedBedPresenter_(context);
    }

    private void init_() {
        sp = new SPUtils_(context_);

        context = context_;
    }
    public void rebind(Context context) {
        context_ = context;

        init_();
    }

}
