package com.th.android.widget.SiMiClock;

import android.graphics.Color;
import android.widget.SeekBar;

/**
 * Drives the color sample in ColorPicker from its four seek bars; it also mirrors bar values into
 * the text fields during a touch drag.
 */
final class ColorPickerSeekListener implements SeekBar.OnSeekBarChangeListener {
	private ColorPicker p;
	ColorPickerSeekListener(ColorPicker parent){
		p=parent;
	}
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// active is false only between start and stop of a touch, so text fields change only while
		// a drag is running.
		if (!p.active){
			if (seekBar==p.redSeekBar){
				p.redText.setText(String.valueOf(progress));
			}else if (seekBar==p.greenSeekBar){
				p.greenText.setText(String.valueOf(progress));
			}else if (seekBar==p.blueSeekBar){
				p.blueText.setText(String.valueOf(progress));
			}else if (seekBar==p.alphaSeekBar){
				p.alphaText.setText(String.valueOf(progress));
			}
		}
		// Always rebuilt from all four bars. For example, alpha 255, red 255, green 0 and blue 0
		// gives opaque red.
		p.sampleLayout.setBackgroundColor(Color.argb(p.alphaSeekBar.getProgress(),
							 p.redSeekBar.getProgress(),
							 p.greenSeekBar.getProgress(),
							 p.blueSeekBar.getProgress()));
	}
	
	public final void onStartTrackingTouch(SeekBar seekBar) {
		p.active=false;
	}
	
	public final void onStopTrackingTouch(SeekBar seekBar) {
		p.active=true;
	}
}
