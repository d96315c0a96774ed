package com.th.android.widget.SiMiClock;

// Runs the lookup on a background thread so that the user interface stays
// responsive, then posts the result callback back to the activity's handler.
final class UpdateThread extends Thread
{
	private LookupStarter host;
	
	UpdateThread(LookupStarter host)
	{
		this.host = host;
	}
	
	@Override
	public final void run()
	{
		// The lookup blocks, so it runs here and not on the UI thread.
		host.activity.lookupResult = host.activity.lookupClient.lookup(host.activity.firstField.getText().toString(), host.activity.secondField.getText().toString());

		// The result is stored before posting, so onLookupDone sees it on the handler's thread.
		host.activity.handler.post(host.activity.onLookupDone);
	}
}
