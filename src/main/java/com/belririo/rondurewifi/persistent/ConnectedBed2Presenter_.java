/*
 * Creates ConnectedBed2Presenter instances tied to a Context. The constructor and rebind run
 * init_, which sets the parent's sp and context, and getInstance_ makes a new object on each call.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;

public final class ConnectedBed2Presenter_ extends ConnectedBed2Presenter {
    private Context context_;

    private ConnectedBed2Presenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ConnectedBed2Presenter_ getInstance_(Context context) {
        return new ConnectedBed2Presenter_(context);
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
