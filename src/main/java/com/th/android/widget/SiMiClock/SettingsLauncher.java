/*
 * Configures what tapping each of four areas of a clock widget does (left, right, weather and
 * battery) and which apps are bound to each area's five slots. Everything is kept in the
 * "SiMiClockWidget" preferences under keys that end with the widget id. onCreate binds the views,
 * reads the widget id and type from the launching intent, hides areas the type does not use, loads
 * saved values into the instance fields and renders them. A slot click reaches selectApp, which
 * starts an app picker or a SiMi Folder shortcut picker with a request code naming the area and
 * slot; onActivityResult writes the returned name, package and class back into the matching fields
 * and label. These fields are the one working copy handed to every listener, and saveSettings
 * writes all of them at once.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.th.android.widget.SiMiClock.util.TextStyles;

public class SettingsLauncher extends Activity {
	
    /**
     * Widget being configured; it is appended to every preference key so each widget instance
     * keeps its own settings. It stays 0 when the intent has no extras, and the lookup default
     * INVALID_APPWIDGET_ID is also 0, so both cases produce keys such as "LaunchActionLeft0". It
     * is package-private, like several fields below, so other classes in this package can reach
     * it.
     */
    int appWidgetId;
    
    /**
     * Bottom bar rows; onCreate attaches their click listeners, each constructed with this
     * activity.
     */
    private LinearLayout cancelButton;
    private LinearLayout okButton;
    
    /**
     * Left-area views. The style button opens the action dialog and leftStyleText shows the
     * current action label. leftMenuGroup is visible only in action 0. leftItem1 to leftItem5 are
     * the clickable slot rows, and leftText1 to leftText5 show each slot's stored name.
     */
    private LinearLayout leftStyleButton;
    TextView leftStyleText;
    private LinearLayout leftMenuGroup;
    private ImageView leftImage;
    private LinearLayout leftItem1;
    private LinearLayout leftItem2;
    private LinearLayout leftItem3;
    private LinearLayout leftItem4;
    private LinearLayout leftItem5;
    /**
     * Heading above slot 1; updateLeftLaunchViews rewrites its text for every action value.
     */
    private TextView leftMainText;
    TextView leftText1;
    private TextView leftText2;
    private TextView leftText3;
    private TextView leftText4;
    private TextView leftText5;
    
    /**
     * Right-area views. They are laid out and switched exactly like the left ones, but are driven
     * by rightAction.
     */
    private LinearLayout rightStyleButton;
    TextView rightStyleText;
    private LinearLayout rightMenuGroup;
    private ImageView rightImage;
    private LinearLayout rightItem1;
    private LinearLayout rightItem2;
    private LinearLayout rightItem3;
    private LinearLayout rightItem4;
    private LinearLayout rightItem5;
    private TextView rightMainText;
    TextView rightText1;
    private TextView rightText2;
    private TextView rightText3;
    private TextView rightText4;
    private TextView rightText5;
    
    /**
     * Weather-area views with the same shape as the left ones. Its action list has five entries,
     * so updateWeatherLaunchViews handles values 0 to 4.
     */
    private LinearLayout weatherStyleButton;
    TextView weatherStyleText;
    private LinearLayout weatherMenuGroup;
    private ImageView weatherImage;
    private LinearLayout weatherItem1;
    private LinearLayout weatherItem2;
    private LinearLayout weatherItem3;
    private LinearLayout weatherItem4;
    private LinearLayout weatherItem5;
    private TextView weatherMainText;
    TextView weatherText1;
    private TextView weatherText2;
    private TextView weatherText3;
    private TextView weatherText4;
    private TextView weatherText5;
    
    /**
     * The title option is an ImageView whose drawable is swapped between an on image and an off
     * image, not a real CheckBox. showTitleGroup is the row that takes the click.
     */
    ImageView showTitleCheckbox;
    private LinearLayout showTitleGroup;
    
    /**
     * Battery-area views, shaped like the weather ones and also switched over five action values.
     */
    private LinearLayout batteryStyleButton;
    TextView batteryStyleText;
    private LinearLayout batteryMenuGroup;
    private ImageView batteryImage;
    private LinearLayout batteryItem1;
    private LinearLayout batteryItem2;
    private LinearLayout batteryItem3;
    private LinearLayout batteryItem4;
    private LinearLayout batteryItem5;
    private TextView batteryMainText;
    TextView batteryText1;
    private TextView batteryText2;
    private TextView batteryText3;
    private TextView batteryText4;
    private TextView batteryText5;
    
    /**
     * Outer containers of the four areas; onCreate hides some of them according to widgetType.
     */
    private LinearLayout leftGroup;
    private LinearLayout rightGroup;
    private LinearLayout weatherGroup;
    private LinearLayout batteryGroup;
    
    /**
     * Read from the "widgetType" extra. A value of 1 leaves only the battery area visible, 2
     * leaves only the weather area, and any other value, including the default 0, shows all four.
     */
    private int widgetType = 0;
    
    /**
     * Tap action for the left area. It is used directly as an index into leftActionLabels, so
     * valid values are 0 to 3; 3 is the folder-link mode that selectApp checks.
     */
    int leftAction = 0;
    /**
     * Each slot keeps three strings: a display name, a package and a class. For a folder link in
     * slot 1, the package and the class both hold the folder id as decimal text. An empty string
     * means the slot is unset, and that is the default when loading.
     */
    String leftName1;
    String leftPackageName1;
    String leftClassName1;
    String leftName2;
    String leftPackageName2;
    String leftClassName2;
    String leftName3;
    String leftPackageName3;
    String leftClassName3;
    String leftName4;
    String leftPackageName4;
    String leftClassName4;
    String leftName5;
    String leftPackageName5;
    String leftClassName5;
    
    /**
     * Right-area action. It has the same range (0 to 3), the same folder value 3 and the same slot
     * layout as the left area.
     */
    int rightAction = 0;
    String rightName1;
    String rightPackageName1;
    String rightClassName1;
    String rightName2;
    String rightPackageName2;
    String rightClassName2;
    String rightName3;
    String rightPackageName3;
    String rightClassName3;
    String rightName4;
    String rightPackageName4;
    String rightClassName4;
    String rightName5;
    String rightPackageName5;
    String rightClassName5;
    
    /**
     * Weather action, an index into weatherActionLabels with valid values 0 to 4. Value 2 is the
     * mode in which slot 1 opens no picker, and value 4 is the folder-link mode.
     */
    int weatherAction = 0;
    String weatherName1;
    String weatherPackageName1;
    String weatherClassName1;
    String weatherName2;
    String weatherPackageName2;
    String weatherClassName2;
    String weatherName3;
    String weatherPackageName3;
    String weatherClassName3;
    String weatherName4;
    String weatherPackageName4;
    String weatherClassName4;
    String weatherName5;
    String weatherPackageName5;
    String weatherClassName5;
    
    /**
     * Battery action, valid 0 to 4. Value 2 hides slot 1's name and icon, and value 4 is the
     * folder-link mode.
     */
    int batteryAction = 0;
    String batteryName1;
    String batteryPackageName1;
    String batteryClassName1;
    String batteryName2;
    String batteryPackageName2;
    String batteryClassName2;
    String batteryName3;
    String batteryPackageName3;
    String batteryClassName3;
    String batteryName4;
    String batteryPackageName4;
    String batteryClassName4;
    String batteryName5;
    String batteryPackageName5;
    String batteryClassName5;
    
    /**
     * Loaded with default true, so a widget with no stored value starts with the title shown.
     */
    boolean showTitle;

    /**
     * Labels for the style dialog and the style text. A label's position is the action value
     * stored for it, so reordering entries would change the meaning of settings already saved and
     * of the hard-coded values in selectApp and the update methods.
     */
    final String[] leftActionLabels = 
    	new String[] {"Меню", "Одно", "Отключено", "SiMi Folder"};
    
    /**
     * Same four entries as the left list. Index 3 must stay the folder entry because selectApp
     * tests rightAction == 3.
     */
    final String[] rightActionLabels = 
    	new String[] {"Меню", "Одно", "Отключено", "SiMi Folder"};
    
    /**
     * Five entries. The extra entry at index 2 pushes the folder entry to index 4, which is the
     * value selectApp checks for this area.
     */
    final String[] weatherActionLabels = 
    	new String[] {"Меню", "Одно", "Обновление погоды", "Отключено", "SiMi Folder"};
    
    /**
     * Five entries like the weather list, with its own extra entry at index 2 and the folder entry
     * at 4.
     */
    final String[] batteryActionLabels = 
    	new String[] {"Меню", "Одно", "Информация о батарее", "Отключено", "SiMi Folder"};
    
    // Writes all launch settings of the widget to the shared preferences.
    static void saveSettings(SettingsLauncher launcher) {
    	// Static and given the activity explicitly, so any holder of a reference to the activity
    	// can call it. Each key is a fixed prefix plus the widget id; for example, left slot 2's
    	// class is stored under "LaunchCNameLeft2" followed by the id. onCreate reads back exactly
    	// the same keys, so a prefix changed here must also change there.
    	SharedPreferences.Editor editor = launcher.getSharedPreferences("SiMiClockWidget", MODE_PRIVATE).edit();
    	// Scalar settings come first: the title flag and the four action indexes.
    	editor.putBoolean("LaunchShowTitle"+launcher.appWidgetId, launcher.showTitle);
    	editor.putInt("LaunchActionLeft"+launcher.appWidgetId, launcher.leftAction);
    	editor.putInt("LaunchActionRight"+launcher.appWidgetId, launcher.rightAction);
    	editor.putInt("LaunchActionWeather"+launcher.appWidgetId, launcher.weatherAction);
    	editor.putInt("LaunchActionBattery"+launcher.appWidgetId, launcher.batteryAction);
    	
    	// Name, class (CName) and package (PName) for each of the five left slots. A field that is
    	// null, which Bundle.getString returns when a picker result lacks the extra, goes into
    	// putString as null; SharedPreferences treats that as removing the key, so the next load
    	// falls back to "".
    	editor.putString("LaunchNameLeft1"+launcher.appWidgetId, launcher.leftName1);
    	editor.putString("LaunchNameLeft2"+launcher.appWidgetId, launcher.leftName2);
    	editor.putString("LaunchNameLeft3"+launcher.appWidgetId, launcher.leftName3);
    	editor.putString("LaunchNameLeft4"+launcher.appWidgetId, launcher.leftName4);
    	editor.putString("LaunchNameLeft5"+launcher.appWidgetId, launcher.leftName5);
    	editor.putString("LaunchCNameLeft1"+launcher.appWidgetId, launcher.leftClassName1);
    	editor.putString("LaunchCNameLeft2"+launcher.appWidgetId, launcher.leftClassName2);
    	editor.putString("LaunchCNameLeft3"+launcher.appWidgetId, launcher.leftClassName3);
    	editor.putString("LaunchCNameLeft4"+launcher.appWidgetId, launcher.leftClassName4);
    	editor.putString("LaunchCNameLeft5"+launcher.appWidgetId, launcher.leftClassName5);
    	editor.putString("LaunchPNameLeft1"+launcher.appWidgetId, launcher.leftPackageName1);
    	editor.putString("LaunchPNameLeft2"+launcher.appWidgetId, launcher.leftPackageName2);
    	editor.putString("LaunchPNameLeft3"+launcher.appWidgetId, launcher.leftPackageName3);
    	editor.putString("LaunchPNameLeft4"+launcher.appWidgetId, launcher.leftPackageName4);
    	editor.putString("LaunchPNameLeft5"+launcher.appWidgetId, launcher.leftPackageName5);
    	
    	// Right slots, using the same three prefixes with "Right".
    	editor.putString("LaunchNameRight1"+launcher.appWidgetId, launcher.rightName1);
    	editor.putString("LaunchNameRight2"+launcher.appWidgetId, launcher.rightName2);
    	editor.putString("LaunchNameRight3"+launcher.appWidgetId, launcher.rightName3);
    	editor.putString("LaunchNameRight4"+launcher.appWidgetId, launcher.rightName4);
    	editor.putString("LaunchNameRight5"+launcher.appWidgetId, launcher.rightName5);
    	editor.putString("LaunchCNameRight1"+launcher.appWidgetId, launcher.rightClassName1);
    	editor.putString("LaunchCNameRight2"+launcher.appWidgetId, launcher.rightClassName2);
    	editor.putString("LaunchCNameRight3"+launcher.appWidgetId, launcher.rightClassName3);
    	editor.putString("LaunchCNameRight4"+launcher.appWidgetId, launcher.rightClassName4);
    	editor.putString("LaunchCNameRight5"+launcher.appWidgetId, launcher.rightClassName5);
    	editor.putString("LaunchPNameRight1"+launcher.appWidgetId, launcher.rightPackageName1);
    	editor.putString("LaunchPNameRight2"+launcher.appWidgetId, launcher.rightPackageName2);
    	editor.putString("LaunchPNameRight3"+launcher.appWidgetId, launcher.rightPackageName3);
    	editor.putString("LaunchPNameRight4"+launcher.appWidgetId, launcher.rightPackageName4);
    	editor.putString("LaunchPNameRight5"+launcher.appWidgetId, launcher.rightPackageName5);
    	
    	// Weather slots, keyed the same way.
    	editor.putString("LaunchNameWeather1"+launcher.appWidgetId, launcher.weatherName1);
    	editor.putString("LaunchNameWeather2"+launcher.appWidgetId, launcher.weatherName2);
    	editor.putString("LaunchNameWeather3"+launcher.appWidgetId, launcher.weatherName3);
    	editor.putString("LaunchNameWeather4"+launcher.appWidgetId, launcher.weatherName4);
    	editor.putString("LaunchNameWeather5"+launcher.appWidgetId, launcher.weatherName5);
    	editor.putString("LaunchCNameWeather1"+launcher.appWidgetId, launcher.weatherClassName1);
    	editor.putString("LaunchCNameWeather2"+launcher.appWidgetId, launcher.weatherClassName2);
    	editor.putString("LaunchCNameWeather3"+launcher.appWidgetId, launcher.weatherClassName3);
    	editor.putString("LaunchCNameWeather4"+launcher.appWidgetId, launcher.weatherClassName4);
    	editor.putString("LaunchCNameWeather5"+launcher.appWidgetId, launcher.weatherClassName5);
    	editor.putString("LaunchPNameWeather1"+launcher.appWidgetId, launcher.weatherPackageName1);
    	editor.putString("LaunchPNameWeather2"+launcher.appWidgetId, launcher.weatherPackageName2);
    	editor.putString("LaunchPNameWeather3"+launcher.appWidgetId, launcher.weatherPackageName3);
    	editor.putString("LaunchPNameWeather4"+launcher.appWidgetId, launcher.weatherPackageName4);
    	editor.putString("LaunchPNameWeather5"+launcher.appWidgetId, launcher.weatherPackageName5);
    	
    	// Battery slots, keyed the same way.
    	editor.putString("LaunchNameBattery1"+launcher.appWidgetId, launcher.batteryName1);
    	editor.putString("LaunchNameBattery2"+launcher.appWidgetId, launcher.batteryName2);
    	editor.putString("LaunchNameBattery3"+launcher.appWidgetId, launcher.batteryName3);
    	editor.putString("LaunchNameBattery4"+launcher.appWidgetId, launcher.batteryName4);
    	editor.putString("LaunchNameBattery5"+launcher.appWidgetId, launcher.batteryName5);
    	editor.putString("LaunchCNameBattery1"+launcher.appWidgetId, launcher.batteryClassName1);
    	editor.putString("LaunchCNameBattery2"+launcher.appWidgetId, launcher.batteryClassName2);
    	editor.putString("LaunchCNameBattery3"+launcher.appWidgetId, launcher.batteryClassName3);
    	editor.putString("LaunchCNameBattery4"+launcher.appWidgetId, launcher.batteryClassName4);
    	editor.putString("LaunchCNameBattery5"+launcher.appWidgetId, launcher.batteryClassName5);
    	editor.putString("LaunchPNameBattery1"+launcher.appWidgetId, launcher.batteryPackageName1);
    	editor.putString("LaunchPNameBattery2"+launcher.appWidgetId, launcher.batteryPackageName2);
    	editor.putString("LaunchPNameBattery3"+launcher.appWidgetId, launcher.batteryPackageName3);
    	editor.putString("LaunchPNameBattery4"+launcher.appWidgetId, launcher.batteryPackageName4);
    	editor.putString("LaunchPNameBattery5"+launcher.appWidgetId, launcher.batteryPackageName5);
    	// commit writes synchronously, so code that runs after this call sees the new values. Its
    	// boolean success result is not checked.
    	editor.commit();
    }
    
    // Opens the SiMi Folder shortcut picker or the app picker for the given slot.
    static void selectApp(SettingsLauncher launcher, int requestCode) {
    	// Because && binds tighter than ||, each line is one pair: an area's slot-1 request code
    	// combined with that area's folder action value (3 for left and right, 4 for weather and
    	// battery). Only slot 1 can become a folder link; codes for slots 2 to 5 always go to the
    	// app picker below.
    	if (requestCode == 11 && launcher.leftAction == 3
    			|| requestCode == 21 && launcher.rightAction == 3
    			|| requestCode == 31 && launcher.weatherAction == 4
    			|| requestCode == 41 && launcher.batteryAction == 4) {
    		// The Pro package is tried first, so when both are installed the Pro picker is used.
    		// Its result returns under requestCode + 100; for example, 11 becomes 111, which
    		// onActivityResult reads as a folder id rather than an app.
    		if (TextStyles.hasActivity(launcher, "com.th.android.widget.SiMiFolderPro",
    				"com.th.android.widget.SiMiFolderPro.shortcutProvider.ShortcutProvider")) {
    			Intent intent = new Intent();
    			intent.setClassName("com.th.android.widget.SiMiFolderPro",
    					"com.th.android.widget.SiMiFolderPro.shortcutProvider.ShortcutProvider");
    			launcher.startActivityForResult(intent, requestCode + 100);
    		} else if (TextStyles.hasActivity(launcher, "com.th.android.widget.SiMiFolder",
    				"com.th.android.widget.SiMiFolder.shortcutProvider.ShortcutProvider")) {
    			// Fallback to the non-Pro package, with the same +100 request-code shift.
    			Intent intent = new Intent();
    			intent.setClassName("com.th.android.widget.SiMiFolder",
    					"com.th.android.widget.SiMiFolder.shortcutProvider.ShortcutProvider");
    			launcher.startActivityForResult(intent, requestCode + 100);
    		} else {
    			// With neither picker installed, only a short toast appears: no activity starts
    			// and the slot fields keep their values.
    			Toast.makeText(launcher.getBaseContext(), "SiMi Folder не установлено!", Toast.LENGTH_SHORT).show();
    		}
    	} else if (requestCode != 31 || launcher.weatherAction != 2) {
    		// Runs for every remaining code except weather slot 1 while weatherAction is 2, where
    		// the click does nothing. For example, code 31 opens this picker when weatherAction is
    		// 0, does nothing when it is 2, and takes the folder branch above when it is 4. The
    		// picker's result returns under the unchanged request code.
    		launcher.startActivityForResult(new Intent(launcher.getBaseContext(), ViewSelectApp.class), requestCode);
    	}
    }
    
    /**
     * Sets the left slot views for leftAction. Action 0 shows leftMenuGroup and a slot-1 heading
     * ending in "1". Actions 1 and 3 hide the group but keep slot 1's name and icon. Action 2 also
     * hides slot 1's name and icon. A value outside 0 to 3 matches no case and leaves the views
     * unchanged. The views must already be found in onCreate, since every case dereferences them.
     */
    final void updateLeftLaunchViews() {
    	switch (leftAction) {
    	case 0:
    		leftMenuGroup.setVisibility(View.VISIBLE);
    		leftMainText.setText("Приложение при нажатии 1");
    		leftText1.setVisibility(View.VISIBLE);
    		leftImage.setVisibility(View.VISIBLE);
    		break;
    	case 1:
    		leftMenuGroup.setVisibility(View.GONE);
    		leftMainText.setText("Приложение при нажатии");
    		leftText1.setVisibility(View.VISIBLE);
    		leftImage.setVisibility(View.VISIBLE);
    		break;
    	case 2:
    		leftMenuGroup.setVisibility(View.GONE);
    		leftMainText.setText("Отключено");
    		leftText1.setVisibility(View.GONE);
    		leftImage.setVisibility(View.GONE);
    		break;
    	case 3:
    		leftMenuGroup.setVisibility(View.GONE);
    		leftMainText.setText("SiMi Folder");
    		leftText1.setVisibility(View.VISIBLE);
    		leftImage.setVisibility(View.VISIBLE);
    		break;
    	}
    }
    
    /**
     * Mirrors updateLeftLaunchViews for the right area, with the same four cases and the same
     * handling of unknown values.
     */
    final void updateRightLaunchViews() {
    	switch (rightAction) {
    	case 0:
    		rightMenuGroup.setVisibility(View.VISIBLE);
    		rightMainText.setText("Приложение при нажатии 1");
    		rightText1.setVisibility(View.VISIBLE);
    		rightImage.setVisibility(View.VISIBLE);
    		break;
    	case 1:
    		rightMenuGroup.setVisibility(View.GONE);
    		rightMainText.setText("Приложение при нажатии");
    		rightText1.setVisibility(View.VISIBLE);
    		rightImage.setVisibility(View.VISIBLE);
    		break;
    	case 2:
    		rightMenuGroup.setVisibility(View.GONE);
    		rightMainText.setText("Отключено");
    		rightText1.setVisibility(View.GONE);
    		rightImage.setVisibility(View.GONE);
    		break;
    	case 3:
    		rightMenuGroup.setVisibility(View.GONE);
    		rightMainText.setText("SiMi Folder");
    		rightText1.setVisibility(View.VISIBLE);
    		rightImage.setVisibility(View.VISIBLE);
    		break;
    	}
    }
    
    /**
     * Weather version with five cases. Action 0 shows the menu group; 1 and 4 show only slot 1; 2
     * and 3 hide the menu group and slot 1's name and icon. Each case sets its own heading text.
     */
    final void updateWeatherLaunchViews() {
    	switch (weatherAction) {
    	case 0:
    		weatherMenuGroup.setVisibility(View.VISIBLE);
    		weatherMainText.setText("Приложение при нажатии 1");
    		weatherText1.setVisibility(View.VISIBLE);
    		weatherImage.setVisibility(View.VISIBLE);
    		break;
    	case 1:
    		weatherMenuGroup.setVisibility(View.GONE);
    		weatherMainText.setText("Приложение при нажатии");
    		weatherText1.setVisibility(View.VISIBLE);
    		weatherImage.setVisibility(View.VISIBLE);
    		break;
    	case 2:
    		weatherMenuGroup.setVisibility(View.GONE);
    		weatherMainText.setText("Обновление погоды");
    		weatherText1.setVisibility(View.GONE);
    		weatherImage.setVisibility(View.GONE);
    		break;
    	case 3:
    		weatherMenuGroup.setVisibility(View.GONE);
    		weatherMainText.setText("Отключено");
    		weatherText1.setVisibility(View.GONE);
    		weatherImage.setVisibility(View.GONE);
    		break;
    	case 4:
    		weatherMenuGroup.setVisibility(View.GONE);
    		weatherMainText.setText("SiMi Folder");
    		weatherText1.setVisibility(View.VISIBLE);
    		weatherImage.setVisibility(View.VISIBLE);
    		break;
    	}
    }
    
    /**
     * Battery version, case for case like the weather method: 2 and 3 hide slot 1's name and icon,
     * while 4 keeps them for the folder link.
     */
    final void updateBatteryLaunchViews() {
    	switch (batteryAction) {
    	case 0:
    		batteryMenuGroup.setVisibility(View.VISIBLE);
    		batteryMainText.setText("Приложение при нажатии 1");
    		batteryText1.setVisibility(View.VISIBLE);
    		batteryImage.setVisibility(View.VISIBLE);
    		break;
    	case 1:
    		batteryMenuGroup.setVisibility(View.GONE);
    		batteryMainText.setText("Приложение при нажатии");
    		batteryText1.setVisibility(View.VISIBLE);
    		batteryImage.setVisibility(View.VISIBLE);
    		break;
    	case 2:
    		batteryMenuGroup.setVisibility(View.GONE);
    		batteryMainText.setText("Информация о батарее");
    		batteryText1.setVisibility(View.GONE);
    		batteryImage.setVisibility(View.GONE);
    		break;
    	case 3:
    		batteryMenuGroup.setVisibility(View.GONE);
    		batteryMainText.setText("Отключено");
    		batteryText1.setVisibility(View.GONE);
    		batteryImage.setVisibility(View.GONE);
    		break;
    	case 4:
    		batteryMenuGroup.setVisibility(View.GONE);
    		batteryMainText.setText("SiMi Folder");
    		batteryText1.setVisibility(View.VISIBLE);
    		batteryImage.setVisibility(View.VISIBLE);
    		break;
    	}
    }
    
    /**
     * Builds a list dialog of leftActionLabels. The item listener receives the tapped position,
     * which equals the action value because the labels are indexed by action. builder.show()
     * creates the dialog, displays it and returns it.
     */
    protected final Dialog showLeftActionDialog() {
    	AlertDialog.Builder builder;
    	builder = new AlertDialog.Builder(this);
    	builder.setTitle("Выбор стиля нажатия");
    	// The listener is built with this activity, so it can update leftAction and the left
    	// views.
    	builder.setItems(leftActionLabels, new LeftActionDialogListener(this));
    	return builder.show();
    }
    
    /**
     * Same dialog for the right area, backed by rightActionLabels and its own listener.
     */
    protected final Dialog showRightActionDialog() {
    	AlertDialog.Builder builder;
    	builder = new AlertDialog.Builder(this);
    	builder.setTitle("Выбор стиля нажатия");
    	builder.setItems(rightActionLabels, new RightActionDialogListener(this));
    	return builder.show();
    }
    
    /**
     * Weather dialog; its list has five items, so positions run 0 to 4.
     */
    protected final Dialog showWeatherActionDialog() {
    	AlertDialog.Builder builder;
    	builder = new AlertDialog.Builder(this);
    	builder.setTitle("Выбор стиля нажатия");
    	builder.setItems(weatherActionLabels, new WeatherActionDialogListener(this));
    	return builder.show();
    }
    
    /**
     * Battery dialog, also with five items.
     */
    protected final Dialog showBatteryActionDialog() {
    	AlertDialog.Builder builder;
    	builder = new AlertDialog.Builder(this);
    	builder.setTitle("Выбор стиля нажатия");
    	builder.setItems(batteryActionLabels, new BatteryActionDialogListener(this));
    	return builder.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request codes follow selectApp's scheme. The tens digit picks the area (1 left, 2 right,
    	// 3 weather, 4 battery) and the units digit the slot, 1 to 5. Codes 111, 121, 131 and 141
    	// are folder results for slot 1. Any other code matches no case and is ignored. Results
    	// change only the fields and labels; saveSettings stores them.
    	switch (requestCode) {
    	// On success, the picker's extras supply "name", "packagename" and "classname". Any other
    	// result code, such as backing out of the picker, clears the slot to empty strings, so
    	// cancelling a pick removes the earlier choice instead of keeping it.
    	case 11: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		leftName1 = ex.getString("name");
    	    		leftPackageName1 = ex.getString("packagename");
    	    		leftClassName1 = ex.getString("classname");
    			} else {
    				leftName1 = "";
    				leftPackageName1 = "";
    				leftClassName1 = "";
    			}
    			// The label is refreshed after either branch, so it always matches the fields.
    			leftText1.setText(leftName1);
    			break;
    	// Left slot 2. Every case from 12 to 45 repeats this pattern and differs only in which
    	// trio of fields and which label it touches.
    	case 12: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		leftName2 = ex.getString("name");
    	    		leftPackageName2 = ex.getString("packagename");
    	    		leftClassName2 = ex.getString("classname");
    			} else {
    				leftName2 = "";
    				leftPackageName2 = "";
    				leftClassName2 = "";
    			}
    			leftText2.setText(leftName2);
    			break;
    	case 13: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		leftName3 = ex.getString("name");
    	    		leftPackageName3 = ex.getString("packagename");
    	    		leftClassName3 = ex.getString("classname");
    			} else {
    				leftName3 = "";
    				leftPackageName3 = "";
    				leftClassName3 = "";
    			}
    			leftText3.setText(leftName3);
    			break;
    	case 14: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		leftName4 = ex.getString("name");
    	    		leftPackageName4 = ex.getString("packagename");
    	    		leftClassName4 = ex.getString("classname");
    			} else {
    				leftName4 = "";
    				leftPackageName4 = "";
    				leftClassName4 = "";
    			}
    			leftText4.setText(leftName4);
    			break;
    	case 15: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		leftName5 = ex.getString("name");
    	    		leftPackageName5 = ex.getString("packagename");
    	    		leftClassName5 = ex.getString("classname");
    			} else {
    				leftName5 = "";
    				leftPackageName5 = "";
    				leftClassName5 = "";
    			}
    			leftText5.setText(leftName5);
    			break;
    	// Right area: codes 21 to 25 map to right slots 1 to 5.
    	case 21: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		rightName1 = ex.getString("name");
    	    		rightPackageName1 = ex.getString("packagename");
    	    		rightClassName1 = ex.getString("classname");
    			} else {
    				rightName1 = "";
    				rightPackageName1 = "";
    				rightClassName1 = "";
    			}
    			rightText1.setText(rightName1);
    			break;
    	case 22: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		rightName2 = ex.getString("name");
    	    		rightPackageName2 = ex.getString("packagename");
    	    		rightClassName2 = ex.getString("classname");
    			} else {
    				rightName2 = "";
    				rightPackageName2 = "";
    				rightClassName2 = "";
    			}
    			rightText2.setText(rightName2);
    			break;
    	case 23: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		rightName3 = ex.getString("name");
    	    		rightPackageName3 = ex.getString("packagename");
    	    		rightClassName3 = ex.getString("classname");
    			} else {
    				rightName3 = "";
    				rightPackageName3 = "";
    				rightClassName3 = "";
    			}
    			rightText3.setText(rightName3);
    			break;
    	case 24: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		rightName4 = ex.getString("name");
    	    		rightPackageName4 = ex.getString("packagename");
    	    		rightClassName4 = ex.getString("classname");
    			} else {
    				rightName4 = "";
    				rightPackageName4 = "";
    				rightClassName4 = "";
    			}
    			rightText4.setText(rightName4);
    			break;
    	case 25: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		rightName5 = ex.getString("name");
    	    		rightPackageName5 = ex.getString("packagename");
    	    		rightClassName5 = ex.getString("classname");
    			} else {
    				rightName5 = "";
    				rightPackageName5 = "";
    				rightClassName5 = "";
    			}
    			rightText5.setText(rightName5);
    			break;
    	// Weather area: codes 31 to 35 map to weather slots 1 to 5.
    	case 31: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		weatherName1 = ex.getString("name");
    	    		weatherPackageName1 = ex.getString("packagename");
    	    		weatherClassName1 = ex.getString("classname");
    			} else {
    				weatherName1 = "";
    				weatherPackageName1 = "";
    				weatherClassName1 = "";
    			}
    			weatherText1.setText(weatherName1);
    			break;
    	case 32: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		weatherName2 = ex.getString("name");
    	    		weatherPackageName2 = ex.getString("packagename");
    	    		weatherClassName2 = ex.getString("classname");
    			} else {
    				weatherName2 = "";
    				weatherPackageName2 = "";
    				weatherClassName2 = "";
    			}
    			weatherText2.setText(weatherName2);
    			break;
    	case 33: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		weatherName3 = ex.getString("name");
    	    		weatherPackageName3 = ex.getString("packagename");
    	    		weatherClassName3 = ex.getString("classname");
    			} else {
    				weatherName3 = "";
    				weatherPackageName3 = "";
    				weatherClassName3 = "";
    			}
    			weatherText3.setText(weatherName3);
    			break;
    	case 34: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		weatherName4 = ex.getString("name");
    	    		weatherPackageName4 = ex.getString("packagename");
    	    		weatherClassName4 = ex.getString("classname");
    			} else {
    				weatherName4 = "";
    				weatherPackageName4 = "";
    				weatherClassName4 = "";
    			}
    			weatherText4.setText(weatherName4);
    			break;
    	case 35: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		weatherName5 = ex.getString("name");
    	    		weatherPackageName5 = ex.getString("packagename");
    	    		weatherClassName5 = ex.getString("classname");
    			} else {
    				weatherName5 = "";
    				weatherPackageName5 = "";
    				weatherClassName5 = "";
    			}
    			weatherText5.setText(weatherName5);
    			break;
    	// Battery area: codes 41 to 45 map to battery slots 1 to 5.
    	case 41: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		batteryName1 = ex.getString("name");
    	    		batteryPackageName1 = ex.getString("packagename");
    	    		batteryClassName1 = ex.getString("classname");
    			} else {
    				batteryName1 = "";
    				batteryPackageName1 = "";
    				batteryClassName1 = "";
    			}
    			batteryText1.setText(batteryName1);
    			break;
    	case 42: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		batteryName2 = ex.getString("name");
    	    		batteryPackageName2 = ex.getString("packagename");
    	    		batteryClassName2 = ex.getString("classname");
    			} else {
    				batteryName2 = "";
    				batteryPackageName2 = "";
    				batteryClassName2 = "";
    			}
    			batteryText2.setText(batteryName2);
    			break;
    	case 43: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		batteryName3 = ex.getString("name");
    	    		batteryPackageName3 = ex.getString("packagename");
    	    		batteryClassName3 = ex.getString("classname");
    			} else {
    				batteryName3 = "";
    				batteryPackageName3 = "";
    				batteryClassName3 = "";
    			}
    			batteryText3.setText(batteryName3);
    			break;
    	case 44: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		batteryName4 = ex.getString("name");
    	    		batteryPackageName4 = ex.getString("packagename");
    	    		batteryClassName4 = ex.getString("classname");
    			} else {
    				batteryName4 = "";
    				batteryPackageName4 = "";
    				batteryClassName4 = "";
    			}
    			batteryText4.setText(batteryName4);
    			break;
    	case 45: if (resultCode == RESULT_OK) {
    				Bundle ex = data.getExtras();
    	    		batteryName5 = ex.getString("name");
    	    		batteryPackageName5 = ex.getString("packagename");
    	    		batteryClassName5 = ex.getString("classname");
    			} else {
    				batteryName5 = "";
    				batteryPackageName5 = "";
    				batteryClassName5 = "";
    			}
    			batteryText5.setText(batteryName5);
    			break;
    	// Folder result for left slot 1 (11 + 100). The returned intent carries another intent
    	// under EXTRA_SHORTCUT_INTENT, whose extras hold the folder id as the long "IDFOLDER".
    	case 111: if (resultCode == RESULT_OK) {
							Intent afterData = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
							Bundle extras2 = afterData.getExtras();
							// Bundle.getLong returns 0 when "IDFOLDER" is absent, so a shortcut
							// without it is stored as folder "0".
							long idfolder = extras2.getLong("IDFOLDER");
							
							// The id is stored as decimal text in both the package and class
							// fields under a fixed display name; for example, id 42 gives "42" in
							// each.
							leftName1 = "SiMi Folder Link";
			    			leftPackageName1 = String.valueOf(idfolder);
			    			leftClassName1 = String.valueOf(idfolder);
						} else {
							// As with app picks, a cancelled folder pick clears the slot.
							leftName1 = "";
							leftPackageName1 = "";
			    			leftClassName1 = "";
						}
						
						leftText1.setText(leftName1);
    			break;
    	// Folder result for right slot 1 (21 + 100), handled exactly like the left one.
    	case 121: if (resultCode == RESULT_OK) {
							Intent afterData = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
							Bundle extras2 = afterData.getExtras();
							long idfolder = extras2.getLong("IDFOLDER");
							
							rightName1 = "SiMi Folder Link";
			    			rightPackageName1 = String.valueOf(idfolder);
			    			rightClassName1 = String.valueOf(idfolder);
						} else {
							rightName1 = "";
							rightPackageName1 = "";
			    			rightClassName1 = "";
						}
						
						rightText1.setText(rightName1);
    			break;
    	// Folder result for weather slot 1 (31 + 100).
    	case 131: if (resultCode == RESULT_OK) {
							Intent afterData = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
							Bundle extras2 = afterData.getExtras();
							long idfolder = extras2.getLong("IDFOLDER");
							
							weatherName1 = "SiMi Folder Link";
			    			weatherPackageName1 = String.valueOf(idfolder);
			    			weatherClassName1 = String.valueOf(idfolder);
						} else {
							weatherName1 = "";
							weatherPackageName1 = "";
			    			weatherClassName1 = "";
						}
						
						weatherText1.setText(weatherName1);
    			break;
    	// Folder result for battery slot 1 (41 + 100).
    	case 141: if (resultCode == RESULT_OK) {
							Intent afterData = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
							Bundle extras2 = afterData.getExtras();
							long idfolder = extras2.getLong("IDFOLDER");
							
							batteryName1 = "SiMi Folder Link";
			    			batteryPackageName1 = String.valueOf(idfolder);
			    			batteryClassName1 = String.valueOf(idfolder);
						} else {
							batteryName1 = "";
							batteryPackageName1 = "";
			    			batteryClassName1 = "";
						}
						
						batteryText1.setText(batteryName1);
    			break;
    	}
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout before any lookup; findViewById returns null for every id until this
        // has run.
        setContentView(R.layout.settingslauncher);
        
        // Each lookup is cast to the field's declared type. A view of another type under that id
        // in the layout would throw ClassCastException here.
        okButton = (LinearLayout) findViewById(R.id.btnOk);
        cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
        
        leftStyleButton = (LinearLayout) findViewById(R.id.flagLaunchLeftStyle);
        leftStyleText = (TextView) findViewById(R.id.flagLaunchLeftStyleText);
        leftMenuGroup = (LinearLayout) findViewById(R.id.flagGroupLaunchMenu_Left);
        leftItem1 = (LinearLayout) findViewById(R.id.flagLaunch_Left1);
        leftItem2 = (LinearLayout) findViewById(R.id.flagLaunch_Left2);
        leftItem3 = (LinearLayout) findViewById(R.id.flagLaunch_Left3);
        leftItem4 = (LinearLayout) findViewById(R.id.flagLaunch_Left4);
        leftItem5 = (LinearLayout) findViewById(R.id.flagLaunch_Left5);
        leftMainText = (TextView) findViewById(R.id.flagLaunchMainText_Left1);
        leftText1 = (TextView) findViewById(R.id.flagLaunchText_Left1);
        leftText2 = (TextView) findViewById(R.id.flagLaunchText_Left2);
        leftText3 = (TextView) findViewById(R.id.flagLaunchText_Left3);
        leftText4 = (TextView) findViewById(R.id.flagLaunchText_Left4);
        leftText5 = (TextView) findViewById(R.id.flagLaunchText_Left5);
        
        rightStyleButton = (LinearLayout) findViewById(R.id.flagLaunchRightStyle);
        rightStyleText = (TextView) findViewById(R.id.flagLaunchRightStyleText);
        rightMenuGroup = (LinearLayout) findViewById(R.id.flagGroupLaunchMenu_Right);
        rightItem1 = (LinearLayout) findViewById(R.id.flagLaunch_Right1);
        rightItem2 = (LinearLayout) findViewById(R.id.flagLaunch_Right2);
        rightItem3 = (LinearLayout) findViewById(R.id.flagLaunch_Right3);
        rightItem4 = (LinearLayout) findViewById(R.id.flagLaunch_Right4);
        rightItem5 = (LinearLayout) findViewById(R.id.flagLaunch_Right5);
        rightMainText = (TextView) findViewById(R.id.flagLaunchMainText_Right1);
        rightText1 = (TextView) findViewById(R.id.flagLaunchText_Right1);
        rightText2 = (TextView) findViewById(R.id.flagLaunchText_Right2);
        rightText3 = (TextView) findViewById(R.id.flagLaunchText_Right3);
        rightText4 = (TextView) findViewById(R.id.flagLaunchText_Right4);
        rightText5 = (TextView) findViewById(R.id.flagLaunchText_Right5);
        
        weatherStyleButton = (LinearLayout) findViewById(R.id.flagLaunchWeatherStyle);
        weatherStyleText = (TextView) findViewById(R.id.flagLaunchWeatherStyleText);
        weatherMenuGroup = (LinearLayout) findViewById(R.id.flagGroupLaunchMenu_Weather);
        weatherItem1 = (LinearLayout) findViewById(R.id.flagLaunch_Weather1);
        weatherItem2 = (LinearLayout) findViewById(R.id.flagLaunch_Weather2);
        weatherItem3 = (LinearLayout) findViewById(R.id.flagLaunch_Weather3);
        weatherItem4 = (LinearLayout) findViewById(R.id.flagLaunch_Weather4);
        weatherItem5 = (LinearLayout) findViewById(R.id.flagLaunch_Weather5);
        weatherMainText = (TextView) findViewById(R.id.flagLaunchMainText_Weather1);
        weatherText1 = (TextView) findViewById(R.id.flagLaunchText_Weather1);
        weatherText2 = (TextView) findViewById(R.id.flagLaunchText_Weather2);
        weatherText3 = (TextView) findViewById(R.id.flagLaunchText_Weather3);
        weatherText4 = (TextView) findViewById(R.id.flagLaunchText_Weather4);
        weatherText5 = (TextView) findViewById(R.id.flagLaunchText_Weather5);
        
        // Slot-1 icons are looked up separately from their areas' other views, but each must be
        // set before the update methods run at the end of onCreate.
        weatherImage = (ImageView) findViewById(R.id.flagLaunchImage_Weather1);
        
        leftImage = (ImageView) findViewById(R.id.flagLaunchImage_Left1);
        rightImage = (ImageView) findViewById(R.id.flagLaunchImage_Right1);
        
        // The title row takes the click, while the separate image only shows the on or off state.
        showTitleGroup = (LinearLayout) findViewById(R.id.flagShowTitle);
        showTitleCheckbox = (ImageView) findViewById(R.id.flagShowTitleCb);
        
        batteryStyleButton = (LinearLayout) findViewById(R.id.flagLaunchBatteryStyle);
        batteryStyleText = (TextView) findViewById(R.id.flagLaunchBatteryStyleText);
        batteryMenuGroup = (LinearLayout) findViewById(R.id.flagGroupLaunchMenu_Battery);
        batteryItem1 = (LinearLayout) findViewById(R.id.flagLaunch_Battery1);
        batteryItem2 = (LinearLayout) findViewById(R.id.flagLaunch_Battery2);
        batteryItem3 = (LinearLayout) findViewById(R.id.flagLaunch_Battery3);
        batteryItem4 = (LinearLayout) findViewById(R.id.flagLaunch_Battery4);
        batteryItem5 = (LinearLayout) findViewById(R.id.flagLaunch_Battery5);
        batteryMainText = (TextView) findViewById(R.id.flagLaunchMainText_Battery1);
        batteryText1 = (TextView) findViewById(R.id.flagLaunchText_Battery1);
        batteryText2 = (TextView) findViewById(R.id.flagLaunchText_Battery2);
        batteryText3 = (TextView) findViewById(R.id.flagLaunchText_Battery3);
        batteryText4 = (TextView) findViewById(R.id.flagLaunchText_Battery4);
        batteryText5 = (TextView) findViewById(R.id.flagLaunchText_Battery5);
        
        batteryImage = (ImageView) findViewById(R.id.flagLaunchImage_Battery1);
        
        // Area containers, hidden below according to widgetType.
        leftGroup = (LinearLayout) findViewById(R.id.groupLeft);
        rightGroup = (LinearLayout) findViewById(R.id.groupRight);
        weatherGroup = (LinearLayout) findViewById(R.id.groupWeather);
        batteryGroup = (LinearLayout) findViewById(R.id.groupBattery);
        
        // Each item listener is named by its group and slot; for example, RightApp3Listener is
        // attached to right slot 3 and asks selectApp with request code 23.
        cancelButton.setOnClickListener(new LauncherCancelListener(this));
        // The save listener gets this activity, which is what lets it pass the activity to the
        // static saveSettings.
        okButton.setOnClickListener(new LauncherSaveListener(this));
        showTitleGroup.setOnClickListener(new LauncherCheckboxListener(this));
        // Each style button gets its own listener, which is expected to open the matching action
        // dialog.
        leftStyleButton.setOnClickListener(new LeftActionClickListener(this));
        rightStyleButton.setOnClickListener(new RightActionClickListener(this));
        weatherStyleButton.setOnClickListener(new WeatherActionClickListener(this));
        batteryStyleButton.setOnClickListener(new BatteryActionClickListener(this));
        
        // Slot listeners for the left area, one per row, so each can pass its own request code to
        // selectApp.
        leftItem1.setOnClickListener(new LeftApp1Listener(this));
        leftItem2.setOnClickListener(new LeftApp2Listener(this));
        leftItem3.setOnClickListener(new LeftApp3Listener(this));
        leftItem4.setOnClickListener(new LeftApp4Listener(this));
        leftItem5.setOnClickListener(new LeftApp5Listener(this));
        
        rightItem1.setOnClickListener(new RightApp1Listener(this));
        rightItem2.setOnClickListener(new RightApp2Listener(this));
        rightItem3.setOnClickListener(new RightApp3Listener(this));
        rightItem4.setOnClickListener(new RightApp4Listener(this));
        rightItem5.setOnClickListener(new RightApp5Listener(this));
        
        weatherItem1.setOnClickListener(new WeatherApp1Listener(this));
        weatherItem2.setOnClickListener(new WeatherApp2Listener(this));
        weatherItem3.setOnClickListener(new WeatherApp3Listener(this));
        weatherItem4.setOnClickListener(new WeatherApp4Listener(this));
        weatherItem5.setOnClickListener(new WeatherApp5Listener(this));
        
        batteryItem1.setOnClickListener(new BatteryApp1Listener(this));
        batteryItem2.setOnClickListener(new BatteryApp2Listener(this));
        batteryItem3.setOnClickListener(new BatteryApp3Listener(this));
        batteryItem4.setOnClickListener(new BatteryApp4Listener(this));
        batteryItem5.setOnClickListener(new BatteryApp5Listener(this));
        
        
        
        // Without extras, appWidgetId and widgetType keep their field defaults of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The id read here decides every preference key used from now on, so it must be set
            // before loading.
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            // A missing "widgetType" extra falls back to 0, which hides no area.
            widgetType = extras.getInt("widgetType",0);
        }
        
        // Result stays cancelled until the settings are saved.
        Intent resultValue = new Intent();
        // The widget id goes into the result so the widget host can match it. Android's widget
        // host removes a newly added widget whose configuration activity finishes with
        // RESULT_CANCELED, so leaving without saving discards it.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_CANCELED, resultValue);
        
        // Only visibility changes: hidden areas still have their fields loaded, and saveSettings
        // still writes them back.
        if (widgetType == 1) {
        	leftGroup.setVisibility(View.GONE);
        	rightGroup.setVisibility(View.GONE);
        	weatherGroup.setVisibility(View.GONE);
        } else if (widgetType == 2) {
            leftGroup.setVisibility(View.GONE);
        	rightGroup.setVisibility(View.GONE);
        	batteryGroup.setVisibility(View.GONE);
        }
        
        // Same file and key scheme as saveSettings. MODE_PRIVATE limits access to this
        // application.
        SharedPreferences prefs = getSharedPreferences("SiMiClockWidget", MODE_PRIVATE);
        // The checkbox image is chosen from the loaded flag, so the first screen shows the stored
        // state, or "on" by default.
        showTitle = prefs.getBoolean("LaunchShowTitle"+appWidgetId, true);
        if (showTitle) {
			showTitleCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		} else {
			showTitleCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}
        
        // Actions default to 0, menu mode, for a widget with nothing stored.
        leftAction = prefs.getInt("LaunchActionLeft"+appWidgetId, 0);
        rightAction = prefs.getInt("LaunchActionRight"+appWidgetId, 0);
        weatherAction = prefs.getInt("LaunchActionWeather"+appWidgetId, 0);
        batteryAction = prefs.getInt("LaunchActionBattery"+appWidgetId, 0);
        
        // Slot strings default to "", the unset state that onActivityResult also writes on cancel.
        leftName1 = prefs.getString("LaunchNameLeft1"+appWidgetId, "");
        leftName2 = prefs.getString("LaunchNameLeft2"+appWidgetId, "");
        leftName3 = prefs.getString("LaunchNameLeft3"+appWidgetId, "");
        leftName4 = prefs.getString("LaunchNameLeft4"+appWidgetId, "");
        leftName5 = prefs.getString("LaunchNameLeft5"+appWidgetId, "");
        leftClassName1 = prefs.getString("LaunchCNameLeft1"+appWidgetId, "");
        leftClassName2 = prefs.getString("LaunchCNameLeft2"+appWidgetId, "");
        leftClassName3 = prefs.getString("LaunchCNameLeft3"+appWidgetId, "");
        leftClassName4 = prefs.getString("LaunchCNameLeft4"+appWidgetId, "");
        leftClassName5 = prefs.getString("LaunchCNameLeft5"+appWidgetId, "");
        leftPackageName1 = prefs.getString("LaunchPNameLeft1"+appWidgetId, "");
        leftPackageName2 = prefs.getString("LaunchPNameLeft2"+appWidgetId, "");
        leftPackageName3 = prefs.getString("LaunchPNameLeft3"+appWidgetId, "");
        leftPackageName4 = prefs.getString("LaunchPNameLeft4"+appWidgetId, "");
        leftPackageName5 = prefs.getString("LaunchPNameLeft5"+appWidgetId, "");
        
        rightName1 = prefs.getString("LaunchNameRight1"+appWidgetId, "");
        rightName2 = prefs.getString("LaunchNameRight2"+appWidgetId, "");
        rightName3 = prefs.getString("LaunchNameRight3"+appWidgetId, "");
        rightName4 = prefs.getString("LaunchNameRight4"+appWidgetId, "");
        rightName5 = prefs.getString("LaunchNameRight5"+appWidgetId, "");
        rightClassName1 = prefs.getString("LaunchCNameRight1"+appWidgetId, "");
        rightClassName2 = prefs.getString("LaunchCNameRight2"+appWidgetId, "");
        rightClassName3 = prefs.getString("LaunchCNameRight3"+appWidgetId, "");
        rightClassName4 = prefs.getString("LaunchCNameRight4"+appWidgetId, "");
        rightClassName5 = prefs.getString("LaunchCNameRight5"+appWidgetId, "");
        rightPackageName1 = prefs.getString("LaunchPNameRight1"+appWidgetId, "");
        rightPackageName2 = prefs.getString("LaunchPNameRight2"+appWidgetId, "");
        rightPackageName3 = prefs.getString("LaunchPNameRight3"+appWidgetId, "");
        rightPackageName4 = prefs.getString("LaunchPNameRight4"+appWidgetId, "");
        rightPackageName5 = prefs.getString("LaunchPNameRight5"+appWidgetId, "");
        
        weatherName1 = prefs.getString("LaunchNameWeather1"+appWidgetId, "");
        weatherName2 = prefs.getString("LaunchNameWeather2"+appWidgetId, "");
        weatherName3 = prefs.getString("LaunchNameWeather3"+appWidgetId, "");
        weatherName4 = prefs.getString("LaunchNameWeather4"+appWidgetId, "");
        weatherName5 = prefs.getString("LaunchNameWeather5"+appWidgetId, "");
        weatherClassName1 = prefs.getString("LaunchCNameWeather1"+appWidgetId, "");
        weatherClassName2 = prefs.getString("LaunchCNameWeather2"+appWidgetId, "");
        weatherClassName3 = prefs.getString("LaunchCNameWeather3"+appWidgetId, "");
        weatherClassName4 = prefs.getString("LaunchCNameWeather4"+appWidgetId, "");
        weatherClassName5 = prefs.getString("LaunchCNameWeather5"+appWidgetId, "");
        weatherPackageName1 = prefs.getString("LaunchPNameWeather1"+appWidgetId, "");
        weatherPackageName2 = prefs.getString("LaunchPNameWeather2"+appWidgetId, "");
        weatherPackageName3 = prefs.getString("LaunchPNameWeather3"+appWidgetId, "");
        weatherPackageName4 = prefs.getString("LaunchPNameWeather4"+appWidgetId, "");
        weatherPackageName5 = prefs.getString("LaunchPNameWeather5"+appWidgetId, "");
        
        batteryName1 = prefs.getString("LaunchNameBattery1"+appWidgetId, "");
        batteryName2 = prefs.getString("LaunchNameBattery2"+appWidgetId, "");
        batteryName3 = prefs.getString("LaunchNameBattery3"+appWidgetId, "");
        batteryName4 = prefs.getString("LaunchNameBattery4"+appWidgetId, "");
        batteryName5 = prefs.getString("LaunchNameBattery5"+appWidgetId, "");
        batteryClassName1 = prefs.getString("LaunchCNameBattery1"+appWidgetId, "");
        batteryClassName2 = prefs.getString("LaunchCNameBattery2"+appWidgetId, "");
        batteryClassName3 = prefs.getString("LaunchCNameBattery3"+appWidgetId, "");
        batteryClassName4 = prefs.getString("LaunchCNameBattery4"+appWidgetId, "");
        batteryClassName5 = prefs.getString("LaunchCNameBattery5"+appWidgetId, "");
        batteryPackageName1 = prefs.getString("LaunchPNameBattery1"+appWidgetId, "");
        batteryPackageName2 = prefs.getString("LaunchPNameBattery2"+appWidgetId, "");
        batteryPackageName3 = prefs.getString("LaunchPNameBattery3"+appWidgetId, "");
        batteryPackageName4 = prefs.getString("LaunchPNameBattery4"+appWidgetId, "");
        batteryPackageName5 = prefs.getString("LaunchPNameBattery5"+appWidgetId, "");
        
        // Show each slot's stored name; an unset slot shows an empty label.
        leftText1.setText(leftName1);
		leftText2.setText(leftName2);
		leftText3.setText(leftName3);
		leftText4.setText(leftName4);
		leftText5.setText(leftName5);
		rightText1.setText(rightName1);
		rightText2.setText(rightName2);
		rightText3.setText(rightName3);
		rightText4.setText(rightName4);
		rightText5.setText(rightName5);
		weatherText1.setText(weatherName1);
		weatherText2.setText(weatherName2);
		weatherText3.setText(weatherName3);
		weatherText4.setText(weatherName4);
		weatherText5.setText(weatherName5);
		batteryText1.setText(batteryName1);
		batteryText2.setText(batteryName2);
		batteryText3.setText(batteryName3);
		batteryText4.setText(batteryName4);
		batteryText5.setText(batteryName5);
        
		// Each stored action indexes its label array. A stored value above 3 for left or right, or
		// above 4 for weather or battery, would throw ArrayIndexOutOfBoundsException here, so
		// whatever sets the actions must keep them in range.
		leftStyleText.setText(leftActionLabels[leftAction]);
		// Called after the views and fields are ready, so the area layout reflects the loaded
		// action.
		updateLeftLaunchViews();
		rightStyleText.setText(rightActionLabels[rightAction]);
		updateRightLaunchViews();
		weatherStyleText.setText(weatherActionLabels[weatherAction]);
		updateWeatherLaunchViews();
		batteryStyleText.setText(batteryActionLabels[batteryAction]);
		// Last step, once batteryAction has been read and every battery view found.
		updateBatteryLaunchViews();
    }
}
