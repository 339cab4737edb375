/*
 * Factory subclass that copies the given Context into the inherited context field that register
 * passes on; each getInstance_ call creates a new instance, and rebind swaps the Context.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

public final class RegisterPresenter_
    extends RegisterPresenter
{

    private Context context_;

    private RegisterPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RegisterPresenter_ getInstance_(Context context) {
        return new RegisterPresenter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
