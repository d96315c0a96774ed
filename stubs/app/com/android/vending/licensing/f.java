// Stand-in for the licence library, which no registry serves: only the members the app calls.
package com.android.vending.licensing;

/** Obfuscator of the cached licence answer, keyed by salt, package and device id. */
public final class f {
    public f(byte[] salt, String packageName, String deviceId) {
    }
}
