/*
 * Click handler on the Settings screen that opens the About activity, using the Settings instance
 * passed to its constructor both as the context and as the activity that starts it.
 */
package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {
	private Settings settings = null;
	AboutClickListener(final Settings s)
	{
		settings = s;
	}

	@Override
	public final void onClick(final View v) {
		//		Start about View
        final Intent about = new Intent(settings.getBaseContext(), About.class);
        settings.startActivity(about);
	}
}
