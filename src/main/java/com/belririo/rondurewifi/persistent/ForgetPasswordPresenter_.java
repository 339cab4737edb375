/*
 * Creates ForgetPasswordPresenter instances for a Context. The constructor and rebind run init_,
 * which only copies context_ into the parent's context, and getInstance_ returns a new object each
 * call.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

public final class ForgetPasswordPresenter_ extends ForgetPasswordPresenter {
    private Context context_;

    private ForgetPasswordPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ForgetPasswordPresenter_ getInstance_(Context context) {
        return new ForgetPasswordPresenter_(context);
    }

    private void init_() {
        context = context_;
    }
    public void rebind(Context context) {
        context_ = context;

        init_();
    }

}
