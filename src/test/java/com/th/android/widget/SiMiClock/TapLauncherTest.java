package com.th.android.widget.SiMiClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TapLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ViewGroup openPopup(int id, boolean weather, boolean titles) {
        return openPopup(id, weather, titles, new Rect(0, 200, 400, 300));
    }

    private ViewGroup openPopup(int id, boolean weather, boolean titles, Rect bounds) {
        app.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE).edit()
                .putString("LaunchNameLeft3" + id, "Notes").putString("LaunchPNameLeft3" + id, "com.example.notes")
                .putString("LaunchCNameLeft3" + id, "com.example.notes.Main")
                .putString("LaunchNameLeft1" + id, "Calc").putString("LaunchPNameLeft1" + id, "com.example.calc")
                .putString("LaunchCNameLeft1" + id, "com.example.calc.Main")
                .putBoolean("DisplayWeather" + id, weather).putBoolean("LaunchShowTitle" + id, titles).commit();
        Intent tap = new Intent(app, TapLauncher.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("Source", 0);
        tap.setSourceBounds(bounds);
        ActivityController<TapLauncher> controller = Robolectric.buildActivity(TapLauncher.class, tap).setup();
        controller.windowFocusChanged(true);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.tracks);
    }

    private static String title(ViewGroup tracks, int item) {
        TextView t = tracks.getChildAt(item).findViewById(R.id.title);
        return t.getVisibility() == android.view.View.VISIBLE ? t.getText().toString() : null;
    }

    @Test
    public void popupListsSlotsThenSettingsThenRefreshAndLaunchesAfterADelay() {
        ViewGroup tracks = openPopup(5, true, true);
        // The track's two spacers hold the items between them.
        assertEquals(6, tracks.getChildCount());
        assertEquals("Calc", title(tracks, 1));
        assertEquals("Notes", title(tracks, 2));
        assertEquals("Настройки", title(tracks, 3));
        assertEquals("Обновление погоды", title(tracks, 4));

        tracks.getChildAt(2).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.notes.Main", launched.getComponent().getClassName());
        assertEquals(5, launched.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void refreshItemAsksForWeatherAndDismissingFinishes() {
        ViewGroup tracks = openPopup(6, true, false);
        assertNull(title(tracks, 1));
        tracks.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND", refresh.getAction());
        assertEquals("updateWeather", refresh.getData().getFragment());
        assertEquals(6, refresh.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        TapLauncher launcher = (TapLauncher) tracks.getContext();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void noRefreshItemWithoutWeatherNorForAnEmptySlot() {
        // A slot saved empty comes back from the preference file as its own String.
        app.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE).edit()
                .putString("LaunchNameLeft27", "").putString("LaunchPNameLeft27", new String("")).commit();
        assertEquals(5, openPopup(7, false, true).getChildCount());
    }

    @Test
    public void popupIsPlacedByItsItemsAndPointsAtTheWidget() {
        // A widget low on the 320 x 470 screen: the popup with its items only fits above it.
        Rect bounds = new Rect(100, 380, 220, 440);
        ViewGroup tracks = openPopup(8, true, false, bounds);
        View content = (View) tracks.getParent();
        View arrow = content.findViewById(R.id.arrow_down);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(View.INVISIBLE, content.findViewById(R.id.arrow_up).getVisibility());
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) content.getRootView().getLayoutParams();
        assertEquals(bounds.top, window.y + content.getHeight());
        assertEquals(320, 2 * window.x + content.getWidth());
        assertEquals(bounds.centerX(), window.x + arrow.getLeft() + arrow.getWidth() / 2);

        // Shown again, the popup keeps one view per item.
        ((TapLauncher) tracks.getContext()).tapView.show(bounds);
        assertEquals(6, tracks.getChildCount());
    }

    @Test
    public void batteryInfoShowsTheStickyBroadcastAndCloses() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        ActivityController<BatteryInfoDialog> controller = Robolectric.buildActivity(BatteryInfoDialog.class).setup();
        ShadowLooper.idleMainLooper();
        BatteryInfoDialog dialog = controller.get();
        assertEquals("90%", dialog.batteryLevel.getText().toString());
        assertEquals("4.123V", dialog.batteryVoltage.getText().toString());
        assertEquals("31.2\u00b0C", dialog.batteryTemperature.getText().toString());
        assertEquals("USB", dialog.batteryPlugged.getText().toString());
        assertEquals("Зарядка", dialog.batteryStatus.getText().toString());
        assertEquals("Перегрев", dialog.batteryHealth.getText().toString());
        assertEquals("Li-ion", dialog.batteryTechnology.getText().toString());

        controller.pause();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertNotSame(dialog, w.context);
        }
        dialog.findViewById(R.id.tableLayout).performClick();
        assertTrue(dialog.isFinishing());
    }
}
