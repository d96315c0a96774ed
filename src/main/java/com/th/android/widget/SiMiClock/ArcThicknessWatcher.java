package com.th.android.widget.SiMiClock;

import android.text.Editable;
import android.text.TextWatcher;

// Handles input of the arc thickness edit view of the battery configuration.
// Non-empty input is parsed into the arc thickness, falling back to 3 when
// it is not a number.
final class ArcThicknessWatcher implements TextWatcher
{
	private SettingsBattery battery;
	
	ArcThicknessWatcher(SettingsBattery battery)
	{
		this.battery = battery;
	}
	
	// This does nothing - it is required to satisfy the implementation.
	@Override
	public void afterTextChanged(Editable arg0)
	{
	}
	
	// This does nothing - it is required to satisfy the implementation.
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	// Converts the current input into an integer value and stores it.
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Blank or all-space input leaves the current thickness unchanged.
		if (!battery.arcThicknessText.getText().toString().trim().equals(""))
		{
			try
			{
				// The untrimmed text is parsed, so " 5" fails and yields 3.
				battery.arcThickness = Integer.parseInt(battery.arcThicknessText.getText().toString());
			}
			catch (NumberFormatException e)
			{
				// Any input that does not parse, like "abc", sets the thickness to 3.
				battery.arcThickness = 3;
			}
		}
	}
}
