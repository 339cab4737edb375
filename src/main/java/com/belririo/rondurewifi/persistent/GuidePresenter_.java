/*
 * Creates GuidePresenter instances for a Context. The constructor and rebind run init_, which sets
 * the parent's sp and context, and getInstance_ returns a new object on every call.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;

public final class GuidePresenter_ extends GuidePresenter {
    private Context context_;

    private GuidePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static GuidePresenter_ getInstance_(Context context) {
        return new GuidePresenter_(context);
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
