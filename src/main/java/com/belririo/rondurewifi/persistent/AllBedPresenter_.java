/*
 * Creates AllBedPresenter instances tied to a Context. The constructor and rebind both run init_,
 * which sets the parent's sp, x and context fields, and getInstance_ returns a new object on every
 * call.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.X_;

public final class AllBedPresenter_ extends AllBedPresenter {
    private Context context_;

    private AllBedPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static AllBedPresenter_ getInstance_(Context context) {
        return new AllBedPresenter_(context);
    }

    private void init_() {
        sp = new SPUtils_(context_);
        x = X_.getInstance_(context_);
        context = context_;
    }
    public void rebind(Context context) {
        context_ = context;

        init_();
    }

}
