package com.th.android.widget.SiMiClock;

import android.widget.PopupWindow;

// Finishes the tap launcher once its popup has been dismissed.
final class TapLauncherDismissListener implements PopupWindow.OnDismissListener
{
	private TapLauncher launcher;
	
	TapLauncherDismissListener(TapLauncher launcher)
	{
		this.launcher = launcher;
	}
	
	@Override
	public final void onDismiss()
	{
		// Ties the tap launcher activity's lifetime to its popup.
		this.launcher.finish();
	}
}
