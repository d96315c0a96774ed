// Stand-in for the licence library, which no registry serves: only the members the app calls.
package com.android.vending.licensing;

import android.content.Context;

/** Policy that would cache the server's answers through the obfuscator. */
public final class o {
    public o(Context context, f obfuscator) {
    }
}
