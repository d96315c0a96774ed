// Stand-in for the licence library, which no registry serves: only the members the app calls.
package com.android.vending.licensing;

/** The error code handed to q.a(v). The stand-in server never answers with an error. */
public enum v {
}
