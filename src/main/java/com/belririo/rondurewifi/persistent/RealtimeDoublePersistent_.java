/*
 * Factory subclass for RealtimeDoublePersistent that only records the Context, since init_ sets
 * nothing; getInstance_ returns a new instance with fresh counters on every call.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

public final class RealtimeDoublePersistent_
    extends RealtimeDoublePersistent
{

    private Context context_;

    private RealtimeDoublePersistent_(Context context) {
        context_ = context;
        init_();
    }

    public static RealtimeDoublePersistent_ getInstance_(Context context) {
        return new RealtimeDoublePersistent_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
