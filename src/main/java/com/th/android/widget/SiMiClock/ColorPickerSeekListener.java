/*
 * Keeps a color picker's number labels and preview swatch in step with its four seek bars. The
 * shared active flag controls label updates: it is false from touch start to touch stop. So the
 * labels are rewritten only while a bar is being dragged, and changes made at other times move
 * only the swatch.
 */
package com.th.android.widget.SiMiClock;

import android.graphics.Color;
import android.widget.SeekBar;

final class ColorPickerSeekListener implements SeekBar.OnSeekBarChangeListener {
	private ColorPicker picker;
	ColorPickerSeekListener(ColorPicker parent){
		picker=parent;
	}
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!picker.active){
			if (seekBar==picker.redSeekBar){
				picker.redText.setText(String.valueOf(progress));
			}else if (seekBar==picker.greenSeekBar){
				picker.greenText.setText(String.valueOf(progress));
			}else if (seekBar==picker.blueSeekBar){
				picker.blueText.setText(String.valueOf(progress));
			}else if (seekBar==picker.alphaSeekBar){
				picker.alphaText.setText(String.valueOf(progress));
			}
		}
		// The swatch is redrawn on every change from the current values of all four bars, whether
		// or not a label changed.
		picker.sampleLayout.setBackgroundColor(Color.argb(picker.alphaSeekBar.getProgress(),
							 picker.redSeekBar.getProgress(),
							 picker.greenSeekBar.getProgress(),
							 picker.blueSeekBar.getProgress()));
	}
	
	public final void onStartTrackingTouch(SeekBar seekBar) {
		picker.active=false;
	}
	
	public final void onStopTrackingTouch(SeekBar seekBar) {
		picker.active=true;
	}
}
