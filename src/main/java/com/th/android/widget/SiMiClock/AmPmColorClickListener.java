/*
 * Click handler that opens the ColorPicker activity, seeded with the current AM/PM color, and
 * waits for its result.
 */
package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AmPmColorClickListener implements View.OnClickListener {
	private Settings settings = null;
	AmPmColorClickListener(final Settings s)
	{
		settings = s;
	}

	@Override
	public final void onClick(final View v) {
        final Bundle bundle = new Bundle();
        // The picker receives the current color under the "BgColor" key.
        bundle.putInt("BgColor", settings.amPmColor);
        final Intent pick = new Intent(settings.getBaseContext(), ColorPicker.class);                    
        pick.putExtras(bundle);
        // The picked color comes back through Settings' activity-result handling and is matched
        // there by amPmColorRequest.
        settings.startActivityForResult(pick, settings.amPmColorRequest);				
	}
}
