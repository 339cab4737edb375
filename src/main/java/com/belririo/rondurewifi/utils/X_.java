package com.belririo.rondurewifi.utils;

import android.content.Context;

/**
 * Factory subclass: a new instance each call, holding the given context and its preferences.
 */
public final class X_ extends X {
    private Context context_;

    private X_(Context context) {
        context_ = context;
        // init_ runs in the constructor, so sp and context are set before getInstance_ returns.
        init_();
    }

    public static X_ getInstance_(Context context) {
        return new X_(context);
    }

    private void init_() {
        sp = new SPUtils_(context_);
        context = context_;
    }
}
