/*
 * Click handler that opens the FileBrowser activity and waits for its result under Settings'
 * fontRequest code, so the chosen file is delivered back to Settings.
 */
package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.view.View;

import com.th.android.widget.SiMiClock.filebrowser.FileBrowser;

final class BrowseFileClickListener implements View.OnClickListener {
	private Settings settings = null;
	BrowseFileClickListener(final Settings s) {
		settings = s;
	}
	@Override
	public final void onClick(final View v) {

        final Intent pick = new Intent(settings.getBaseContext(), FileBrowser.class);                    
        settings.startActivityForResult(pick, settings.fontRequest);						
	}
}
