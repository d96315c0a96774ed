// Stand-in for the licence library, which no registry serves: only the members the app calls.
package com.android.vending.licensing;

/** The answer of a licence check: a() allow, a(v) error, b() don't allow. */
public interface q {
    void a();

    void a(v errorCode);

    void b();
}
