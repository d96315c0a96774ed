/*
 * Tests the screens that Settings opens for a widget id, plus the export and import of settings:
 * colour picker, date and time formats, text shadows, battery, tap launcher, app picker, font
 * browser and About. Most tests follow one path: a click on Settings starts a child for a result,
 * child checks the component and request code and builds that screen from the same intent, the
 * test edits the child and presses OK, returnResult hands the result back, and OK on Settings
 * saves. Results are checked in the shared preference file under keys ending in the widget id, so
 * each test uses its own id.
 */
package com.th.android.widget.SiMiClock;

import static com.th.android.widget.SiMiClock.SettingsTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.th.android.widget.SiMiClock.filebrowser.FileBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);

    /** Opens the screen that the parent started for a result, as the system would. */
    private static <T extends Activity> T child(Activity parent, Class<T> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Building from the started intent keeps its extras, such as the widget id and the current
        // colour.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Hands the child's result back to the parent. */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own intent identifies the recorded request, so the parent's result handler
        // gets the request code it used.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void choose(int item) {
        // Picks from the latest list dialog, so it must follow the click that opened it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the OK button posts, such as the toast checked next.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void exportThenImportIntoAnotherWidget() {
        // Widget 12 and both widgets' tap launcher slot keys hold widget 1's digit too.
        prefs.edit().putInt("BgColor1", 0xFF112233).putString("DateFormat1", "yyyy").putFloat("TimeSize1", 30f)
                .putString("LaunchNameLeft11", "Clock").putInt("BgColor12", 0xFF445566)
                .putString("LaunchNameLeft112", "Mail").commit();
        // Snapshot before import; import adds keys for widget 8 and removes none, so this plus the
        // four additions must equal the final map.
        Map<String, Object> expected = new HashMap<>(prefs.getAll());
        // Menu item 01 exports to SiMiClock/Settings.dat under external storage.
        Settings one = open(Settings.class, 1);
        shadowOf(one).clickMenuItem(R.id.settingsMenuItem01);
        confirm();
        assertEquals("Settings have been saved.", ShadowToast.getTextOfLatestToast());
        File file = new File(Environment.getExternalStorageDirectory(), "SiMiClock/Settings.dat");
        assertTrue(file.length() > 0);

        Settings eight = open(Settings.class, 8);
        // Menu item 02 imports that file into widget 8.
        shadowOf(eight).clickMenuItem(R.id.settingsMenuItem02);
        confirm();
        assertEquals("Settings have been loaded.", ShadowToast.getTextOfLatestToast());
        // Only keys whose id part is exactly 1 are copied: BgColor1 becomes BgColor8 and
        // LaunchNameLeft11 (slot 1 of widget 1) becomes LaunchNameLeft18, while BgColor12 and
        // LaunchNameLeft112 are left out.
        expected.put("BgColor8", 0xFF112233);
        expected.put("DateFormat8", "yyyy");
        expected.put("TimeSize8", 30f);
        expected.put("LaunchNameLeft18", "Clock");
        assertEquals(expected, prefs.getAll());
        // The screen reloads at once: the date text shows today formatted with "yyyy" and the size
        // field shows 30.
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()), eight.dateFormatText.getText().toString());
        assertEquals("30", eight.timeSizeEdit.getText().toString());

        // With the file gone, the same import must report an error toast.
        assertTrue(file.delete());
        shadowOf(eight).clickMenuItem(R.id.settingsMenuItem02);
        confirm();
        assertEquals("ERROR loading settings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colorPickerEditsChannelsAndReturnsTheColour() {
        Settings settings = open(Settings.class, 10);
        settings.findViewById(R.id.flagColorBackground).performClick();
        // The background colour button starts the picker with request code 100; the unsaved
        // default 0xD1000000 gives alpha 209 and red 0.
        ColorPicker picker = child(settings, ColorPicker.class, 100);
        assertEquals(0xD1, picker.alphaSeekBar.getProgress());
        assertEquals("209", picker.alphaText.getText().toString());
        assertEquals(0, picker.redSeekBar.getProgress());

        // Typed values drive the bars: 300 clamps to 255 and non-numeric text gives 0.
        picker.redText.setText("300");
        assertEquals(255, picker.redSeekBar.getProgress());
        picker.blueText.setText("x");
        assertEquals(0, picker.blueSeekBar.getProgress());
        // Dragging a bar mirrors it into its field.
        new ColorPickerSeekListener(picker).onStartTrackingTouch(picker.greenSeekBar);
        picker.greenSeekBar.setProgress(128);
        assertEquals("128", picker.greenText.getText().toString());
        // The sample shows argb(209, 255, 128, 0), the four channels as now set.
        assertEquals(Color.argb(0xD1, 255, 128, 0), ((ColorDrawable) picker.sampleLayout.getBackground()).getColor());

        picker.findViewById(R.id.btnOk).performClick();
        assertEquals(Color.argb(0xD1, 255, 128, 0), shadowOf(picker).getResultIntent().getIntExtra("BgColor", 0));
        returnResult(settings, picker);
        // Saving Settings after the returned result writes that colour under BgColor10.
        settings.findViewById(R.id.btnOk).performClick();
        assertEquals(Color.argb(0xD1, 255, 128, 0), prefs.getInt("BgColor10", 0));
    }

    @Test
    public void customAndPresetDateFormats() {
        Settings settings = open(Settings.class, 11);
        settings.findViewById(R.id.flagDateFormat).performClick();
        // Item 0 of the date list opens the custom editor (request 180), prefilled with the
        // current pattern.
        choose(0);
        SettingsDate date = child(settings, SettingsDate.class, 180);
        assertEquals("EEEE, MMMM dd", date.dateFormatText.getText().toString());
        // 'q' is not a SimpleDateFormat letter; the result field must still show text holding it.
        date.dateFormatText.setText("qqq");
        date.findViewById(R.id.btnTestDateFormat).performClick();
        assertTrue(date.dateFormatResult.getText().toString().contains("q"));
        date.dateFormatText.setText("yyyy");
        date.findViewById(R.id.btnTestDateFormat).performClick();
        String year = new SimpleDateFormat("yyyy").format(new Date());
        assertEquals(year, date.dateFormatResult.getText().toString());
        date.findViewById(R.id.btnOk).performClick();
        returnResult(settings, date);
        // Back on Settings the date text shows the pattern applied to today, not the pattern
        // itself.
        assertEquals(year, settings.dateFormatText.getText().toString());
        settings.findViewById(R.id.btnOk).performClick();
        assertEquals("yyyy", prefs.getString("DateFormat11", ""));
        assertTrue(prefs.getBoolean("DateFormatUser11", false));

        Settings again = open(Settings.class, 11);
        again.findViewById(R.id.flagDateFormat).performClick();
        // A preset (item 4) stores that array entry and clears the custom flag.
        choose(4);
        again.findViewById(R.id.btnOk).performClick();
        assertEquals(app.getResources().getStringArray(R.array.dateFormats)[4], prefs.getString("DateFormat11", ""));
        assertFalse(prefs.getBoolean("DateFormatUser11", true));
    }

    @Test
    public void customTimeFormatSwitchesToUserMode() {
        Settings settings = open(Settings.class, 12);
        // A fresh id starts with the system time format label.
        assertEquals("Системный", settings.timeFormatText.getText().toString());
        settings.findViewById(R.id.flagTimeFormat).performClick();
        // Item 0 opens the custom time editor with request 190.
        choose(0);
        SettingsTime time = child(settings, SettingsTime.class, 190);
        time.hourFormatEdit.setText("hh");
        time.minutesFormatEdit.setText("mm");
        time.findViewById(R.id.btnTestDateFormat).performClick();
        assertEquals("Hours: " + new SimpleDateFormat("hh").format(new Date()), time.hourResultView.getText().toString());
        time.findViewById(R.id.flagShowAMPM).performClick();
        time.findViewById(R.id.btnOk).performClick();
        returnResult(settings, time);
        // Returning switches the label to user mode and shows the AM/PM view, since AM/PM was
        // turned on.
        assertEquals("Пользовательский", settings.timeFormatText.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvAmPm).getVisibility());
        settings.findViewById(R.id.btnOk).performClick();
        // User mode is stored as 0; the read defaults to 1 so a missing key fails.
        assertEquals(0, prefs.getInt("TimeFormat12", 1));
        assertEquals("hh", prefs.getString("TimeFormatHours12", ""));
        assertTrue(prefs.getBoolean("TimeFormatShowAmPm12", false));
    }

    @Test
    public void eachTextOpensItsShadowSettings() {
        Settings settings = open(Settings.class, 20);
        SettingsWeather weather = open(SettingsWeather.class, 20);
        SettingsBattery battery = open(SettingsBattery.class, 20);
        // Each row is a screen, its shadow button and the "Sufix" extra it must pass; all three
        // screens share id 20.
        Object[][] rows = {{settings, R.id.flagTextShadowDate, "Date"}, {settings, R.id.flagTextShadowTime, "Time"},
                {settings, R.id.flagTextShadowAmPm, "AmPm"}, {weather, R.id.flagTextShadowWeather, "Weather"},
                {weather, R.id.flagLocationTextShadowWeather, "WeatherLocation"}, {battery, R.id.flagTextShadowBattery, "Battery"}};
        for (Object[] row : rows) {
            Activity screen = (Activity) row[0];
            screen.findViewById((Integer) row[1]).performClick();
            // Started intents are consumed in order, so each read takes the one this row's click
            // started.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(SettingsTextShadow.class.getName(), opened.getComponent().getClassName());
            assertEquals(row[2], opened.getStringExtra("Sufix"));
            assertEquals(20, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
    }

    @Test
    public void shadowSettingsAreSavedAndDrawn() throws Exception {
        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // Width of the date image before any shadow, the base for the final check.
        int plain = ClockWidgetTest.image(widget, R.id.tvImgDate).getWidth();
        SettingsTextShadow shadow = Robolectric.buildActivity(SettingsTextShadow.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("Sufix", "Date")).setup().get();
        // A new date shadow starts with radius 3.0.
        assertEquals("3.0", shadow.radiusEdit.getText().toString());
        shadow.radiusEdit.setText("5");
        // Non-numeric dx; the test expects 4 to be stored.
        shadow.dxEdit.setText("far");
        shadow.dyEdit.setText("2");
        shadow.findViewById(R.id.useTextShadow).performClick();
        shadow.findViewById(R.id.shadowColor).performClick();
        // The shadow colour picker uses request 10 and starts at 0xFF555555; setting red to 255
        // gives 0xFFFF5555.
        ColorPicker picker = child(shadow, ColorPicker.class, 10);
        assertEquals(0xFF555555, picker.getIntent().getIntExtra("BgColor", 0));
        picker.redText.setText("255");
        picker.findViewById(R.id.btnOk).performClick();
        returnResult(shadow, picker);
        shadow.findViewById(R.id.btnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(shadow).getResultCode());
        assertTrue(prefs.getBoolean("ShadowShowDate" + id, false));
        assertEquals(5f, prefs.getFloat("ShadowRadiusDate" + id, 0), 0);
        assertEquals(4f, prefs.getFloat("ShadowDxDate" + id, 0), 0);
        assertEquals(2f, prefs.getFloat("ShadowDyDate" + id, 0), 0);
        assertEquals(0xFFFF5555, prefs.getInt("ShadowColorDate" + id, 0));

        // Redraws the widget straight away so the saved shadow is applied.
        ClockWidgetRenderer.updateWidget(app, AppWidgetManager.getInstance(app), id, R.layout.simiclock4x1);
        widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // The image grows by radius plus dx: plain + 5 + 4.
        assertEquals(plain + 5 + 4, ClockWidgetTest.image(widget, R.id.tvImgDate).getWidth());
    }

    @Test
    public void batterySettings() {
        Settings settings = open(Settings.class, 13);
        settings.findViewById(R.id.flagBatterySettings).performClick();
        // Battery settings open with request 140; the arc group stays hidden until layout 3 is
        // chosen.
        SettingsBattery battery = child(settings, SettingsBattery.class, 140);
        assertEquals(View.GONE, battery.arcGroup.getVisibility());
        battery.findViewById(R.id.flagShowBattery).performClick();
        battery.findViewById(R.id.flagBatteryLayout).performClick();
        choose(3);
        assertEquals(View.VISIBLE, battery.arcGroup.getVisibility());
        assertEquals(app.getResources().getStringArray(R.array.batteryLayout)[3], battery.batteryLayoutText.getText().toString());
        // Non-numeric thickness keeps the previous 3; the later 7 is what gets saved.
        battery.arcThicknessText.setText("thick");
        assertEquals(3, battery.arcThickness);
        battery.arcThicknessText.setText("7");
        battery.findViewById(R.id.flagColorBattery).performClick();
        // Returning the battery colour picker (request 20) unchanged saves 0xFFFFFFFF.
        ColorPicker picker = child(battery, ColorPicker.class, 20);
        picker.findViewById(R.id.btnOk).performClick();
        returnResult(battery, picker);
        battery.findViewById(R.id.btnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(battery).getResultCode());
        assertTrue(prefs.getBoolean("DisplayBattery13", false));
        assertEquals(3, prefs.getInt("bLayout13", 0));
        assertEquals(7, prefs.getInt("bArcThickness13", 0));
        assertEquals(0xFFFFFFFF, prefs.getInt("bSColor13", 0));

        // The battery-only widget always shows the battery.
        SettingsBattery only = Robolectric.buildActivity(SettingsBattery.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 30).putExtra("widgetType", 1)).setup().get();
        only.findViewById(R.id.flagShowBattery).performClick();
        assertTrue(only.displayBattery);
        // Back on the first battery screen, layout 1 hides the arc group again.
        battery.findViewById(R.id.flagBatteryLayout).performClick();
        choose(1);
        assertEquals(View.GONE, battery.arcGroup.getVisibility());
    }

    @Test
    public void launcherSettingsPerArea() {
        Settings settings = open(Settings.class, 14);
        settings.findViewById(R.id.flagLauncherSettings).performClick();
        // Launcher settings open with request 170.
        SettingsLauncher launcher = child(settings, SettingsLauncher.class, 170);

        launcher.findViewById(R.id.flagLaunchLeftStyle).performClick();
        // Style 1 on the left area hides that area's menu group.
        choose(1);
        assertEquals(View.GONE, launcher.findViewById(R.id.flagGroupLaunchMenu_Left).getVisibility());
        // Left slot 1 starts the app picker with request 11; its name, package and class extras
        // fill the slot.
        launcher.findViewById(R.id.flagLaunch_Left1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ViewSelectApp.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(11, pick.requestCode);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("name", "Calc")
                .putExtra("packagename", "com.example.calc").putExtra("classname", "com.example.calc.Main"));
        assertEquals("Calc", launcher.leftText1.getText().toString());

        // Right slot 2 uses request 22; a cancelled pick leaves the name empty.
        launcher.findViewById(R.id.flagLaunch_Right2).performClick();
        pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(22, pick.requestCode);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", launcher.rightName2);

        launcher.findViewById(R.id.flagLaunchRightStyle).performClick();
        // Right style 3 makes a slot tap show a not-installed toast and start nothing.
        choose(3);
        launcher.findViewById(R.id.flagLaunch_Right1).performClick();
        assertEquals("SiMi Folder не установлено!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());

        launcher.findViewById(R.id.flagLaunchWeatherStyle).performClick();
        // Weather style 2 hides the slot text, and tapping the slot starts no picker.
        choose(2);
        assertEquals(View.GONE, launcher.weatherText1.getVisibility());
        launcher.findViewById(R.id.flagLaunch_Weather1).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());

        launcher.findViewById(R.id.flagShowTitle).performClick();
        launcher.findViewById(R.id.btnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(launcher).getResultCode());
        assertEquals(1, prefs.getInt("LaunchActionLeft14", 0));
        assertEquals("com.example.calc", prefs.getString("LaunchPNameLeft114", ""));
        assertEquals("com.example.calc.Main", prefs.getString("LaunchCNameLeft114", ""));
        assertEquals(3, prefs.getInt("LaunchActionRight14", 0));
        assertEquals(2, prefs.getInt("LaunchActionWeather14", 0));
        // One click on the title flag turns it off, read with default true.
        assertFalse(prefs.getBoolean("LaunchShowTitle14", true));

        // widgetType 1 shows only the battery group; widgetType 2 below hides battery and shows
        // weather.
        SettingsLauncher batteryOnly = Robolectric.buildActivity(SettingsLauncher.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 31).putExtra("widgetType", 1)).setup().get();
        assertEquals(View.GONE, batteryOnly.findViewById(R.id.groupLeft).getVisibility());
        assertEquals(View.GONE, batteryOnly.findViewById(R.id.groupWeather).getVisibility());
        assertEquals(View.VISIBLE, batteryOnly.findViewById(R.id.groupBattery).getVisibility());
        SettingsLauncher weatherOnly = Robolectric.buildActivity(SettingsLauncher.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 32).putExtra("widgetType", 2)).setup().get();
        assertEquals(View.GONE, weatherOnly.findViewById(R.id.groupBattery).getVisibility());
        assertEquals(View.VISIBLE, weatherOnly.findViewById(R.id.groupWeather).getVisibility());
    }

    /**
     * Registers a launchable app for MAIN/LAUNCHER, with the label loadLabel returns and class pkg
     * + ".Main".
     */
    private void install(String label, String pkg) {
        ResolveInfo app = new ResolveInfo();
        app.nonLocalizedLabel = label;
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = pkg;
        app.activityInfo.name = pkg + ".Main";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
    }

    @Test
    public void selectAppListsLaunchableAppsSortedAndReturnsThePick() throws Exception {
        install("Zeta", "com.example.zeta");
        install("Alpha", "com.example.alpha");
        ViewSelectApp select = Robolectric.buildActivity(ViewSelectApp.class).setup().get();
        // The list loads while a progress dialog shows, so the test waits for it to close.
        WeatherTest.await(() -> !select.progressDialog.isShowing());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < select.adapter.getCount(); i++) {
            labels.add(((ResolveInfo) select.adapter.getItem(i)).loadLabel(app.getPackageManager()).toString());
        }
        // Installed in reverse order, so Alpha first and Zeta last shows sorting by label.
        assertEquals("Alpha", labels.get(0));
        assertEquals("Zeta", labels.get(labels.size() - 1));
        ListView list = select.getListView();
        // Clicking position 0 returns Alpha's label, package and class.
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("Alpha", result.getStringExtra("name"));
        assertEquals("com.example.alpha", result.getStringExtra("packagename"));
        assertEquals("com.example.alpha.Main", result.getStringExtra("classname"));
    }

    @Test
    public void fontBrowserCopiesTheChosenFontAndSettingsAppliesIt() throws Exception {
        // A Fonts folder with one real TrueType font from the host and one non-font file.
        File fonts = new File(Environment.getExternalStorageDirectory(), "Fonts");
        assertTrue(fonts.mkdirs());
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), new File(fonts, "Sans.ttf").toPath());
        Files.write(new File(fonts, "notes.txt").toPath(), new byte[] {1});
        Settings settings = open(Settings.class, 15);
        settings.findViewById(R.id.flagCustomFont).performClick();
        FileBrowser browser = child(settings, FileBrowser.class, 210);
        ListView list = browser.getListView();
        // The root list starts with "." then the folder.
        assertEquals(".", list.getItemAtPosition(0));
        assertEquals("/Fonts", list.getItemAtPosition(1));
        // Inside the folder the list is ".", ".." and the font: 3 entries, so notes.txt is not
        // listed.
        list.performItemClick(null, 1, 1);
        assertEquals("..", list.getItemAtPosition(1));
        assertEquals(3, list.getCount());
        assertEquals("/Sans.ttf", list.getItemAtPosition(2));
        list.performItemClick(null, 2, 2);
        // Confirming copies the font into the app's files dir under the same name.
        confirm();
        assertEquals("Sans.ttf", shadowOf(browser).getResultIntent().getStringExtra("FontName"));
        File copy = new File(app.getFilesDir(), "Sans.ttf");
        assertEquals(new File(fonts, "Sans.ttf").length(), copy.length());
        returnResult(settings, browser);
        settings.findViewById(R.id.btnOk).performClick();
        // Settings stores the path of the copy, not of the source file.
        assertEquals(copy.getPath(), prefs.getString("CustomFont15", ""));

        Settings again = open(Settings.class, 15);
        // Reopening shows only the file name of the saved font.
        assertEquals("Sans.ttf", ((android.widget.TextView) again.findViewById(R.id.flagCustomFontText)).getText().toString());
        again.findViewById(R.id.flagCustomFont).performClick();
        FileBrowser cancelled = child(again, FileBrowser.class, 210);
        // Cancelling the browser and saving clears the font setting to an empty string.
        cancelled.findViewById(R.id.btnCancel).performClick();
        returnResult(again, cancelled);
        again.findViewById(R.id.btnOk).performClick();
        assertEquals("", prefs.getString("CustomFont15", "x"));
    }

    @Test
    public void aboutShowsTheBundledPageAndCloses() throws Exception {
        Settings settings = open(Settings.class, 16);
        settings.findViewById(R.id.btnAbout).performClick();
        // About is built from the intent Settings started.
        About about = Robolectric.buildActivity(About.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The page's WebView is the first child of its container.
        WebView web = (WebView) ((ViewGroup) about.findViewById(R.id.webContainer)).getChildAt(0);
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(app.getAssets().open("about.html").readAllBytes(), "UTF-8").contains("SiMi Clock"));
        // Back must finish the About screen.
        about.findViewById(R.id.btnBack).performClick();
        assertTrue(about.isFinishing());
    }
}
