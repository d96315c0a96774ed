// Stand-in for the licence library and its licence server, which cannot be had here.
// The stand-in server always refuses: every check answers "don't allow".
package com.android.vending.licensing;

import android.content.Context;

/** Licence checker: a(q) checks, a() releases it. */
public final class t {
    public t(Context context, o policy, String publicKey) {
    }

    /** Checks the licence; the stand-in server refuses every time. */
    public void a(q callback) {
        callback.b();
    }

    /** Releases the checker's connection; the stand-in holds none. */
    public void a() {
    }
}
