/*
 * Drives the widget's Settings screen under Robolectric with native graphics: a screen is opened
 * for a widget id, worked through its views and dialogs, and then checked through the preferences
 * it wrote, the broadcast it sent and its activity result. Dialogs are reached as the latest
 * AlertDialog shown, so each check must come after the click that opened it. Ids that must belong
 * to a real provider come from Home.place, which binds them and sends the first update; the other
 * tests use unused numbers.
 */
package com.th.android.widget.SiMiClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preference file the screens save into; every key is a setting name followed by the
     * widget id, e.g. "DateSize" + 7.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);

    /**
     * Puts the widget id in the launch intent and runs setup, so the screen's views and any dialog
     * it shows on start exist before the test touches them.
     */
    static <T extends Activity> T open(Class<T> screen, int id) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
    }

    @Test
    public void licenceServerRefusesSoTheNotLicensedDialogShows() {
        // Opening the screen is enough to bring up the not-licensed dialog.
        Settings settings = open(Settings.class, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("is not licensed"));

        // Idling the main looper lets work posted by the click run before the started intent and
        // finishing state are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent buy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("market://details?id=com.th.android.widget.SiMiClock", buy.getDataString());
        assertTrue(settings.isFinishing());
        // Each way out is tried on a freshly opened screen, since the previous one is already
        // finishing.
        Settings quit = open(Settings.class, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(quit.isFinishing());

        // Any key on the dialog leaves too.
        Settings again = open(Settings.class, 3);
        // A plain letter key, not a dialog button, must also finish the screen.
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertTrue(again.isFinishing());
    }

    @Test
    public void saveBehindTheDialogStoresBroadcastsAndReturnsOk() throws Exception {
        // A bound 4x1 widget id, so the saved widgetType is expected to be 0.
        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        Settings settings = open(Settings.class, id);
        // One click must store false even though the read below defaults to true.
        settings.findViewById(R.id.flagShowWeek).performClick();
        settings.dateSizeEdit.setText("14");
        // Non-numeric width text; the test expects 120 to be stored anyway.
        settings.hourWidthEdit.setText("wide");
        settings.findViewById(R.id.flagShowAlarm).performClick();
        settings.findViewById(R.id.flagTextStyleTime).performClick();
        // Item 3 of the time style list must show its label and be stored as index 3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("Полужирный курсив", settings.textStyleTimeText.getText().toString());
        settings.findViewById(R.id.btnOk).performClick();

        assertFalse(prefs.getBoolean("WeakOfYear" + id, true));
        assertEquals(14f, prefs.getFloat("DateSize" + id, 0), 0);
        assertEquals(120, prefs.getInt("HourWidth" + id, 0));
        assertTrue(prefs.getBoolean("ShowAlarm" + id, false));
        assertEquals(3, prefs.getInt("TextStyleTime" + id, 0));
        assertEquals(0, prefs.getInt("widgetType" + id, -1));
        // The untouched background colour saves as 0xD1000000: alpha 0xD1 (209) over black.
        assertEquals(0xD1000000, prefs.getInt("BgColor" + id, 0));
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.th.android.widget.SiMiClock.SiMiClock_UPDATE", sent.getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(id, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancelLeavesWithoutSaving() {
        // Id 4 has no saved keys in this test, so an absent BgColor4 shows that cancelling wrote
        // nothing.
        Settings settings = open(Settings.class, 4);
        settings.findViewById(R.id.btnCancel).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        assertFalse(prefs.contains("BgColor4"));
    }

    @Test
    public void batteryAndWeatherWidgetsHideWhatTheyCannotShow() throws Exception {
        // The battery provider makes widgetType 1, hiding date and preview; the weather provider
        // below makes 2, hiding the battery group.
        int battery = Home.place(app, SiMiClockBattery.class, R.xml.simiclockbattery);
        Settings settings = open(Settings.class, battery);
        assertEquals(View.GONE, settings.findViewById(R.id.groupDate).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.groupPreview).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.flagWeatherInfo).getVisibility());
        assertEquals(1, settings.widgetType);
        int weather = Home.place(app, SiMiClockWeather.class, R.xml.simiclockweather);
        settings = open(Settings.class, weather);
        assertEquals(View.GONE, settings.findViewById(R.id.groupBattery).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.flagWeatherSettings).getVisibility());
        assertEquals(2, settings.widgetType);
    }
}
