/*
 * Lets the user pick an ARGB color with four seek bars, each paired with a text field, and
 * previews the result as the background of a sample layout. Separate listener objects, each bound
 * to this activity, keep bars, fields and preview in step and handle cancel and save. The starting
 * color comes from the "BgColor" extra of the launching intent.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPicker extends Activity {
    // ui fields
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    SeekBar blueSeekBar;
    SeekBar alphaSeekBar;

    EditText redText;
    EditText greenText;
    EditText blueText;
    EditText alphaText;

    LinearLayout sampleLayout;

    // flags
    Boolean active = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorpicker);

        // init UI connectors
        sampleLayout = (LinearLayout) findViewById(R.id.llSample);

        redText = (EditText) findViewById(R.id.tvBgRed);
        greenText = (EditText) findViewById(R.id.tvBgGreen);
        blueText = (EditText) findViewById(R.id.tvBgBlue);
        alphaText = (EditText) findViewById(R.id.tvBgAlpha);

        redSeekBar = (SeekBar) findViewById(R.id.sbBgRed);
        greenSeekBar = (SeekBar) findViewById(R.id.sbBgGreen);
        blueSeekBar = (SeekBar) findViewById(R.id.sbBgBlue);
        alphaSeekBar = (SeekBar) findViewById(R.id.sbBgAlpha);

        // default background values
        redSeekBar.setProgress(0);
        greenSeekBar.setProgress(0);
        blueSeekBar.setProgress(0);
        alphaSeekBar.setProgress(200);
        redText.setText("0");
        greenText.setText("0");
        blueText.setText("0");
        alphaText.setText("200");

        // draw sample
        sampleLayout.setBackgroundColor(Color.argb(alphaSeekBar.getProgress(), redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress()));

        // assign listeners
        ColorPickerSeekListener seekListener = new ColorPickerSeekListener(this);
        redSeekBar.setOnSeekBarChangeListener(seekListener);
        greenSeekBar.setOnSeekBarChangeListener(seekListener);
        blueSeekBar.setOnSeekBarChangeListener(seekListener);
        alphaSeekBar.setOnSeekBarChangeListener(seekListener);
        redText.addTextChangedListener(new ColorPickerRedWatcher(this));
        greenText.addTextChangedListener(new ColorPickerGreenWatcher(this));
        blueText.addTextChangedListener(new ColorPickerBlueWatcher(this));
        alphaText.addTextChangedListener(new ColorPickerAlphaWatcher(this));

        // cancel and save buttons
        LinearLayout cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new ColorPickerCancelListener(this));
        LinearLayout okButton = (LinearLayout) findViewById(R.id.btnOk);
        okButton.setOnClickListener(new ColorPickerSaveListener(this));

        // retrieve value for background color
        Bundle extras = getIntent().getExtras();
        // With no extras the color stays 0, which is fully transparent black, so every bar and
        // field lands on 0.
        int BgColor = 0;
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, which gives the same transparent
            // black.
            BgColor = extras.getInt("BgColor");
        }
        sampleLayout.setBackgroundColor(BgColor);

        // set sliders
        redSeekBar.setProgress(Color.red(BgColor));
        greenSeekBar.setProgress(Color.green(BgColor));
        blueSeekBar.setProgress(Color.blue(BgColor));
        alphaSeekBar.setProgress(Color.alpha(BgColor));
        redText.setText(String.valueOf(Color.red(BgColor)));
        greenText.setText(String.valueOf(Color.green(BgColor)));
        blueText.setText(String.valueOf(Color.blue(BgColor)));
        alphaText.setText(String.valueOf(Color.alpha(BgColor)));
    }
}
