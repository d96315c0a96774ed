package com.th.android.widget.SiMiClock;

// Runs the lookup on a background thread so that the user interface stays
// responsive, then posts the result callback back to the activity's handler.
final class PlaceLookupThread extends Thread
{
	private WeatherTestClickListener host;
	
	PlaceLookupThread(WeatherTestClickListener host)
	{
		this.host = host;
	}
	
	@Override
	public final void run()
	{
		// The lookup blocks, so it runs here and not on the UI thread.
		host.weather.woeid = host.weather.locator.findPlaceWoeid(host.weather.countryEdit.getText().toString(), host.weather.cityEdit.getText().toString());

		// The result is stored before posting, so updateRunnable sees it on the handler's thread.
		host.weather.handler.post(host.weather.updateRunnable);
	}
}
