/*
 * Shows a static about page: a WebView is built in code, placed in the layout's container and
 * loaded with a bundled HTML asset, and the back button gets a close listener bound to this
 * activity.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class About extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // lay web view
        LinearLayout ll   = (LinearLayout) findViewById(R.id.webContainer);
        LinearLayout ll2  = (LinearLayout) findViewById(R.id.btnBack);
        WebView wv        = new WebView(this);
        // The layout only supplies an empty LinearLayout placeholder; the WebView exists only once
        // it is added here.
        ll.addView(wv);
        wv.loadUrl("file:///android_asset/about.html");

        // close button handling
        ll2.setOnClickListener(new AboutCloseListener(this));
    }
}
