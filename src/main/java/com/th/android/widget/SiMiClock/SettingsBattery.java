/*
 * Edits the battery display options of one widget: text and secondary colors, whether the battery
 * is shown, a layout choice and an arc thickness. onCreate reads the widget id and type from the
 * intent, presets a cancelled result, loads stored values and wires each control to a listener
 * bound to this activity. The color pickers report back through onActivityResult, and saveSettings
 * writes the fields under the same keys. The package-visible fields are the state those listeners
 * read and change.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsBattery extends Activity{
	int									appWidgetId;
	int									widgetType						= 0;
	private LinearLayout				okButton;
	private LinearLayout				cancelButton;
	private LinearLayout				textColorButton;
	private LinearLayout				batteryColorButton;
	private LinearLayout 				showBatteryButton;
	private LinearLayout 				textShadowButton;
	private LinearLayout 				batteryLayoutButton;
	ImageView 							showBatteryCheckbox;
    TextView                            batteryLayoutText;
    LinearLayout                        arcGroup;
    EditText					        arcThicknessText;
    
	/**
	 * Packed ARGB colors; both default to opaque white when nothing is stored.
	 */
	int									batteryTextColor;
	int									batterySubColor;
	/**
	 * Request codes for the two color-picker launches. onActivityResult tells the results apart by
	 * these values, so they must stay distinct.
	 */
	final int							textColorRequest				= 10;
	final int							subColorRequest					= 20;
	boolean								displayBattery					= false;
	int									batteryLayout					= 0;
	int									arcThickness					= 3;

	// store the battery settings of this widget
	void saveSettings(){
		SharedPreferences.Editor editor = getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE).edit();
		editor.putInt("bTColor" + appWidgetId, batteryTextColor);
		editor.putInt("bSColor" + appWidgetId, batterySubColor);
		editor.putBoolean("DisplayBattery" + appWidgetId, displayBattery);
		editor.putInt("bLayout" + appWidgetId, batteryLayout);
		editor.putInt("bArcThickness" + appWidgetId, arcThickness);
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Has to come before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.settingsbattery);

		// get appWidgetId from intent
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// If extras exist but lack the id, this becomes INVALID_APPWIDGET_ID; with no extras
			// at all it stays the field default of 0.
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			widgetType = extras.getInt("widgetType", 0);
		}
        
		// cancel activity before ever doing anything
        Intent cancelResultValue = new Intent();
        cancelResultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Presetting a cancelled result, carrying the widget id, means that leaving before saving
        // reports cancellation to the caller.
        setResult(RESULT_CANCELED, cancelResultValue);

		// cancel & done & toggle buttons
		okButton 				= (LinearLayout) findViewById(R.id.btnOk);
        cancelButton 			= (LinearLayout) findViewById(R.id.btnCancel);
		textColorButton			= (LinearLayout) findViewById(R.id.flagColorText);
		batteryColorButton      = (LinearLayout) findViewById(R.id.flagColorBattery);
        showBatteryButton		= (LinearLayout) findViewById(R.id.flagShowBattery);
        showBatteryCheckbox		= (ImageView) 	 findViewById(R.id.flagShowBatteryCb);
        showBatteryCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
        textShadowButton        = (LinearLayout) findViewById(R.id.flagTextShadowBattery);
        batteryLayoutButton     = (LinearLayout) findViewById(R.id.flagBatteryLayout);
        batteryLayoutText       = (TextView)     findViewById(R.id.flagBatteryLayoutText);
        arcGroup                = (LinearLayout) findViewById(R.id.groupArc);
        arcThicknessText        = (EditText)     findViewById(R.id.flagArcThickness);
        
		// assign cancel, done & color picker listeners
        showBatteryButton.setOnClickListener(new BatteryToggleListener(this));
        cancelButton.setOnClickListener(new BatteryCloseListener(this));
        okButton.setOnClickListener(new BatterySaveListener(this));
		textColorButton.setOnClickListener(new BatteryTextColorClickListener(this));
        batteryColorButton.setOnClickListener(new BatteryColorClickListener(this));
        textShadowButton.setOnClickListener(new BatteryTextShadowListener(this));
        batteryLayoutButton.setOnClickListener(new BatteryLayoutButtonListener(this));
        arcThicknessText.addTextChangedListener(new ArcThicknessWatcher(this));

		// retrieve values
        SharedPreferences settings = getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
		batteryTextColor 		= settings.getInt("bTColor"+appWidgetId, Color.parseColor("#FFFFFFFF"));
		batterySubColor	 		= settings.getInt("bSColor"+appWidgetId, Color.parseColor("#FFFFFFFF"));
		// Widget type 1 forces the battery on regardless of the stored flag. Any other type uses
		// the stored value, which defaults to off.
		displayBattery			= (widgetType == 1) ? true : settings.getBoolean("DisplayBattery" + appWidgetId, false);
		// toggle cb
		if (displayBattery){
			showBatteryCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		else{
			showBatteryCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}
        // battery layout
		String batteryLayoutNames[] = getResources().getStringArray(R.array.batteryLayout);
		batteryLayout           = settings.getInt("bLayout" + appWidgetId, 0);
        // The stored index is used directly into the string array, so it must lie within that
        // array's range.
        batteryLayoutText.setText(batteryLayoutNames[batteryLayout]);
        // Layout indexes above 2 show the arc thickness group, and indexes 0 to 2 hide it.
        if (batteryLayout > 2){
            arcGroup.setVisibility(View.VISIBLE);
        }
        else{
            arcGroup.setVisibility(View.GONE);
        }
        arcThickness = settings.getInt("bArcThickness" + appWidgetId, 3);
        // ArcThicknessWatcher is already attached, so setting this text can fire it.
        arcThicknessText.setText(String.valueOf(arcThickness));
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch (requestCode){
		case textColorRequest:
			if (resultCode == RESULT_OK){
				// Only a RESULT_OK return updates a color, taken from the picker's "BgColor"
				// extra; cancelled or unknown requests leave the fields unchanged. Nothing is
				// stored until saveSettings runs.
				batteryTextColor = data.getExtras().getInt("BgColor");
			}
			break;
		case subColorRequest:
            if (resultCode == RESULT_OK){
                batterySubColor = data.getExtras().getInt("BgColor");
            }
            break;
		default:
			break;
		}
	}
}
