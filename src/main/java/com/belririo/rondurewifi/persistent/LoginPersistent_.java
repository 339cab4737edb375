/*
 * Factory subclass that fills the inherited sp and context fields; getInstance_ builds a new
 * instance on every call, and rebind swaps in another Context and rebuilds SPUtils_ while the
 * captured credentials stay in place.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.utils.SPUtils_;

public final class LoginPersistent_
    extends LoginPersistent
{

    private Context context_;

    private LoginPersistent_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginPersistent_ getInstance_(Context context) {
        return new LoginPersistent_(context);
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
