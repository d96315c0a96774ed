/*
 * Robolectric tests that place clock widgets on a simulated home screen and check what the
 * renderer draws into their image views, using pixel colours and bitmap widths as evidence. Each
 * test writes settings to the widgets' preferences file under keys ending in the widget id. It
 * then redraws directly through ClockWidgetRenderer or by sending a broadcast, and inspects the
 * views held by the AppWidgetManager shadow. Broadcast receivers run only when the main looper is
 * idled, so every check that follows a send comes after ShadowLooper.idleMainLooper.
 */
package com.th.android.widget.SiMiClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics mode makes the bitmaps really get drawn, so pixel reads and text widths in the
 * asserts reflect actual rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * This is the same file the widgets read. Per-widget keys are the setting name followed by the
     * id, while battery readings such as LEVEL carry no suffix.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);

    /**
     * The tests fetch this again after each redraw to read the latest views, instead of reusing an
     * earlier result.
     */
    private View widget(int id) {
        return shadowOf(manager).getViewFor(id);
    }

    /** The bitmap drawn into an image view of the widget, or null. */
    static Bitmap image(View widget, int viewId) {
        ImageView v = widget.findViewById(viewId);
        // Null when the view is absent from the layout or holds no bitmap, so presence can be
        // checked with assertNull or assertNotNull.
        return v != null && v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    private int background(int id) {
        // Top-left pixel of the background as ARGB. For example, 0xC8000000 is what a widget with
        // no stored BgColor shows in these tests.
        return image(widget(id), R.id.ImgBackground).getPixel(0, 0);
    }

    private void redraw(int id) {
        // Redraws at once with the 4x1 layout, so preference changes made just before show up
        // without a broadcast.
        ClockWidgetRenderer.updateWidget(app, manager, id, R.layout.simiclock4x1);
    }

    @Test
    public void updateDrawsHourMinutesAndDate() throws Exception {
        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        View widget = widget(id);
        assertNotNull(image(widget, R.id.tvImgHour));
        assertNotNull(image(widget, R.id.tvImgMinutes));
        assertNotNull(image(widget, R.id.tvImgDate));
        // No BgColor is stored yet, so this is the default background.
        assertEquals(0xC8000000, background(id));
        // The update starts the service that keeps the widgets ticking.
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void storedStylesChangeTheDrawing() throws Exception {
        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        int plainDate = image(widget(id), R.id.tvImgDate).getWidth();
        // The date is expected to narrow once WeakOfYear is false, and the AM/PM view to appear
        // once TimeFormatShowAmPm is true.
        prefs.edit().putBoolean("WeakOfYear" + id, false).putInt("TimeFormat" + id, 0)
                .putString("TimeFormatHours" + id, "HH").putString("TimeFormatMinutes" + id, "mm")
                .putBoolean("TimeFormatShowAmPm" + id, true).putInt("BgColor" + id, 0xFF0000FF).commit();
        redraw(id);
        View widget = widget(id);
        assertTrue(image(widget, R.id.tvImgDate).getWidth() < plainDate);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.tvImgAmPm).getVisibility());
        assertNotNull(image(widget, R.id.tvImgAmPm));
        assertEquals(0xFF0000FF, background(id));

        prefs.edit().putBoolean("TimeFormatShowAmPm" + id, false).putBoolean("DisplayDate" + id, false)
                .putBoolean("ShadowShowTime" + id, true).putInt("TextStyleTime" + id, 2).commit();
        // plainHour is read from the old view tree, still drawn without shadow or style 2, so it
        // must come before the redraw.
        int plainHour = image(widget, R.id.tvImgHour).getWidth();
        redraw(id);
        // Hiding AM/PM must make the view GONE, not just leave it empty.
        assertEquals(View.GONE, widget(id).findViewById(R.id.tvImgAmPm).getVisibility());
        // The shadow widens the hour by radius + dx, and italic by textSize / 6 more.
        assertTrue(image(widget(id), R.id.tvImgHour).getWidth() > plainHour + 3 + 4);
    }

    @Test
    public void customFontIsUsedAndAMissingOneFallsBack() throws Exception {
        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        int plain = image(widget(id), R.id.tvImgDate).getWidth();
        // A different date width proves the font file at this path was actually used.
        prefs.edit().putString("CustomFont" + id, "/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf").commit();
        redraw(id);
        assertNotEquals(plain, image(widget(id), R.id.tvImgDate).getWidth());
        // A missing file must give exactly the default width, so drawing falls back to the default
        // typeface instead of failing.
        prefs.edit().putString("CustomFont" + id, "/nowhere/missing.ttf").commit();
        redraw(id);
        assertEquals(plain, image(widget(id), R.id.tvImgDate).getWidth());
    }

    @Test
    public void serviceRegistersOnceAndTicksAndBatteryRedrawEveryProvider() throws Exception {
        // Two start commands on one service instance must still register each receiver once, as
        // the counts below check.
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1).startCommand(0, 2);
        int ticks = 0, batteries = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof Receiver_TimeTick) ticks++;
            if (w.broadcastReceiver instanceof Receiver_Battery) batteries++;
        }
        assertEquals(1, ticks);
        assertEquals(1, batteries);

        int a = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        int b = Home.place(app, SiMiClock5x1.class, R.xml.simiclock5x1);
        prefs.edit().putInt("BgColor" + a, 0xFFFF0000).putInt("BgColor" + b, 0xFF00FF00).commit();
        // One tick must redraw widgets of two different providers, each with its own stored
        // colour.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(0xFFFF0000, background(a));
        assertEquals(0xFF00FF00, background(b));

        prefs.edit().putInt("BgColor" + a, 0xFF0000FF).commit();
        // The battery broadcast must both store its readings and redraw, picking up the blue
        // colour stored just before it.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305));
        ShadowLooper.idleMainLooper();
        // Readings are stored as received: temperature 305 stays 305 and voltage 4100 stays 4100.
        assertEquals(42, prefs.getInt("LEVEL", 0));
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, prefs.getInt("CHARGING", 0));
        assertEquals(4100, prefs.getInt("VOLTAGE", 0));
        assertEquals(305, prefs.getInt("TEMPERATURE", 0));
        assertEquals(0xFF0000FF, background(a));
    }

    @Test
    public void commandRedrawsOnlyTheNamedWidgetOfItsProvider() throws Exception {
        int a = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        int b = Home.place(app, SiMiClock3x1.class, R.xml.simiclock3x1);
        prefs.edit().putInt("BgColor" + a, 0xFFFF0000).putInt("BgColor" + b, 0xFFFF0000).commit();
        // The command names only widget a, so b keeps the default background despite its red
        // setting.
        app.sendBroadcast(ClockWidgetRenderer.updateCommandIntent(a, "updateView"));
        ShadowLooper.idleMainLooper();
        assertEquals(0xFFFF0000, background(a));
        assertEquals(0xC8000000, background(b));

        // Without a widget id nobody acts.
        app.sendBroadcast(new Intent("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND")
                .setData(Uri.parse("simiclock://widget/id/#updateView")));
        ShadowLooper.idleMainLooper();
        // b still shows the default colour after the command without an id.
        assertEquals(0xC8000000, background(b));
    }

    @Test
    public void batteryLayoutsDrawTheirViews() throws Exception {
        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        // The battery readings are global keys, while the bLayout choice is stored per widget.
        prefs.edit().putBoolean("DisplayBattery" + id, true).putInt("LEVEL", 57)
                .putInt("VOLTAGE", 4123).putInt("TEMPERATURE", 285).commit();
        // The same widget is redrawn for each layout from 0 to 4, and the message names the layout
        // that failed.
        for (int layout = 0; layout <= 4; layout++) {
            prefs.edit().putInt("bLayout" + id, layout).commit();
            redraw(id);
            View w = widget(id);
            assertNotNull("layout " + layout, image(w, R.id.tvbattery));
            assertEquals("layout " + layout, layout == 2, image(w, R.id.tvbattery1) != null && image(w, R.id.tvbattery2) != null);
            Bitmap icon = image(w, R.id.batteryImg);
            if (layout == 0 || layout == 1) assertEquals(32, icon.getHeight());
            if (layout >= 3) assertEquals(71, icon.getWidth());
        }
        // The stepped icon follows the level: full at 100, half empty at 57.
        prefs.edit().putInt("bLayout" + id, 0).commit();
        redraw(id);
        // The unsigned shift keeps only the alpha byte; at level 57 the probed pixel is
        // transparent.
        assertEquals(0, image(widget(id), R.id.batteryImg).getPixel(8, 5) >>> 24);
        int number = image(widget(id), R.id.tvbattery).getWidth();
        prefs.edit().putInt("LEVEL", 100).commit();
        redraw(id);
        assertNotEquals(0, image(widget(id), R.id.batteryImg).getPixel(8, 5) >>> 24);
        // 100 is drawn as "F", narrower than "57".
        assertTrue(image(widget(id), R.id.tvbattery).getWidth() < number);
    }

    @Test
    public void batteryOnlyWidgetDrawsNoClock() throws Exception {
        // The next id is guessed as one past the last one placed, so its widgetType can be stored
        // before the battery provider draws it. The assert below confirms the guess.
        int next = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1) + 1;
        // Battery views are still expected with DisplayBattery false, since this provider draws
        // its own battery layout.
        prefs.edit().putInt("widgetType" + next, 1).putBoolean("DisplayBattery" + next, false).commit();
        int id = Home.place(app, SiMiClockBattery.class, R.xml.simiclockbattery);
        assertEquals(next, id);
        View w = widget(id);
        assertNull(w.findViewById(R.id.tvImgHour));
        assertNotNull(image(w, R.id.tvbattery));
        assertNotNull(image(w, R.id.batteryImg));
    }

    @Test
    public void tapsOpenTheLauncherAnAppSettingsOrTheBatteryInfo() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        prefs.edit().putBoolean("DisplayWeather" + id, true).putBoolean("DisplayBattery" + id, true).commit();
        redraw(id);
        // Each area's position in this array must equal the Source extra its tap carries: 0 left,
        // 1 right, 2 weather, 3 battery.
        int[] areas = {R.id.btnLeftTap, R.id.btnRightTap, R.id.weather, R.id.battery};
        for (int source = 0; source < areas.length; source++) {
            widget(id).findViewById(areas[source]).performClick();
            // With no launch actions stored, every tap opens TapLauncher with the widget id.
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(TapLauncher.class.getName(), tap.getComponent().getClassName());
            assertEquals(source, tap.getIntExtra("Source", -1));
            assertEquals(id, tap.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }

        ComponentName calc = new ComponentName("com.example.calc", "com.example.calc.Main");
        // The left action points at this registered activity, while the right action names a
        // package that is not installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(calc);
        prefs.edit().putInt("LaunchActionLeft" + id, 1).putString("LaunchPNameLeft1" + id, calc.getPackageName())
                .putString("LaunchCNameLeft1" + id, calc.getClassName())
                .putInt("LaunchActionRight" + id, 1).putString("LaunchPNameRight1" + id, "com.example.gone")
                .putString("LaunchCNameRight1" + id, "com.example.gone.Main")
                .putInt("LaunchActionWeather" + id, 2).putInt("LaunchActionBattery" + id, 2).commit();
        redraw(id);
        View w = widget(id);
        w.findViewById(R.id.btnLeftTap).performClick();
        assertEquals(calc, shadowOf(app).getNextStartedActivity().getComponent());
        w.findViewById(R.id.btnRightTap).performClick();
        // A right tap whose app cannot be found is expected to open Settings instead.
        assertEquals(Settings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        w.findViewById(R.id.battery).performClick();
        assertEquals(BatteryInfoDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Weather action 2 sends a broadcast instead of starting an activity, so the last
        // broadcast sent is checked.
        w.findViewById(R.id.weather).performClick();
        Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND", refresh.getAction());
        assertEquals("updateWeather", refresh.getData().getFragment());
        assertEquals(id, refresh.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }
}
