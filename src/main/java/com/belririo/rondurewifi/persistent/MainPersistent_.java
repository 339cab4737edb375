/*
 * Factory subclass that wires the inherited sp and context fields from the given Context; each
 * getInstance_ call returns a new object, and rebind replaces the Context and recreates SPUtils_.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;

public final class MainPersistent_
    extends MainPersistent
{

    private Context context_;

    private MainPersistent_(Context context) {
        context_ = context;
        init_();
    }

    public static MainPersistent_ getInstance_(Context context) {
        return new MainPersistent_(context);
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
