package com.th.android.widget.SiMiClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        server = WeatherServer.start();
        System.setProperty("simiclock.weather.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("simiclock.weather.server");
        server.stop();
    }

    /** Runs the main looper until the background work the app started is done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
        ShadowLooper.idleMainLooper();
    }

    private int placeWithWeather(int id, Class<? extends android.content.BroadcastReceiver> provider, int xml, String woeid, int unit) throws Exception {
        prefs.edit().putBoolean("DisplayWeather" + id, true).putString("wWoeid" + id, woeid)
                .putInt("TemperatureUnit" + id, unit).putInt("wInterval" + id, 3).commit();
        assertEquals(id, Home.place(app, provider, xml));
        return id;
    }

    private int nextId() throws Exception {
        // Placing a plain widget first tells which id the next one gets.
        return Home.place(app, SiMiClock3x1.class, R.xml.simiclock3x1) + 1;
    }

    @Test
    public void outdatedWeatherIsLoadedSavedAndDrawn() throws Exception {
        long before = System.currentTimeMillis();
        int id = placeWithWeather(nextId(), SiMiClock4x1.class, R.xml.simiclock4x1, "2122265", 1);
        await(() -> prefs.contains("wCurrentTemp" + id));
        assertEquals("-3", prefs.getString("wCurrentTemp" + id, ""));
        assertEquals("-1", prefs.getString("wCurrentTempHigh" + id, ""));
        assertEquals("-7", prefs.getString("wCurrentTempLow" + id, ""));
        assertEquals("26", prefs.getString("wCurrent" + id, ""));
        assertEquals("Moscow", prefs.getString("wCurrentCity" + id, ""));
        // The next refresh is the interval (3 hours) ahead.
        long next = prefs.getLong("wNextRefresh" + id, 0);
        assertTrue(next >= before + 3 * 3600000L && next <= System.currentTimeMillis() + 3 * 3600000L);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertNotNull(ClockWidgetTest.image(widget, R.id.weatherImg));
        assertNotNull(ClockWidgetTest.image(widget, R.id.tvCTemp));
        assertNotNull(ClockWidgetTest.image(widget, R.id.tvTempRange));
    }

    @Test
    public void weatherWidgetLoadsInFahrenheitAndShowsTheCity() throws Exception {
        int id = nextId();
        prefs.edit().putBoolean("DisplayWeatherLocation" + id, true).commit();
        placeWithWeather(id, SiMiClockWeather.class, R.xml.simiclockweather, "44418", 0);
        await(() -> prefs.contains("wCurrentTemp" + id));
        assertEquals("46", prefs.getString("wCurrentTemp" + id, ""));
        assertEquals("London", prefs.getString("wCurrentCity" + id, ""));
        assertNotNull(ClockWidgetTest.image(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id), R.id.tvWLocation));
    }

    @Test
    public void unknownPlaceOrNoNetworkOnlyMovesTheNextRefresh() throws Exception {
        long before = System.currentTimeMillis();
        int unknown = placeWithWeather(nextId(), SiMiClock4x2.class, R.xml.simiclock4x2, "999", 1);
        await(() -> prefs.getLong("wNextRefresh" + unknown, 0) > 0);
        assertFalse(prefs.contains("wCurrentTemp" + unknown));
        assertTrue(prefs.getLong("wNextRefresh" + unknown, 0) >= before + 600000L);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int offline = placeWithWeather(nextId(), SiMiClock4x1.class, R.xml.simiclock4x1, "2122265", 1);
        long next = prefs.getLong("wNextRefresh" + offline, 0);
        assertTrue(next >= before + 600000L && next <= System.currentTimeMillis() + 600000L);
        assertFalse(prefs.contains("wCurrentTemp" + offline));
    }

    @Test
    public void positionGivesTheNearestPlacesWeather() throws Exception {
        int id = nextId();
        prefs.edit().putBoolean("wLocationAware" + id, true).commit();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        placeWithWeather(id, SiMiClock4x1.class, R.xml.simiclock4x1, "-1", 1);
        Location nearBerlin = new Location(LocationManager.GPS_PROVIDER);
        nearBerlin.setLatitude(52.4);
        nearBerlin.setLongitude(13.1);
        nearBerlin.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(nearBerlin);
        await(() -> prefs.contains("wCurrentTemp" + id));
        assertEquals("Berlin", prefs.getString("wCurrentCity" + id, ""));
        assertEquals("4", prefs.getString("wCurrentTemp" + id, ""));
    }

    private SettingsWeather openSettings(int id) {
        return Robolectric.buildActivity(SettingsWeather.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
    }

    private void testPlace(SettingsWeather screen, String city, String country) throws InterruptedException {
        screen.cityEdit.setText(city);
        screen.countryEdit.setText(country);
        screen.locationResult1.setText("");
        screen.findViewById(R.id.btnTestLocation).performClick();
        await(() -> screen.locationResult1.getText().length() > 0);
    }

    @Test
    public void settingsTestAPlaceAndSaveOnlyATestedOne() throws Exception {
        // After a restart the stored "-1" comes back from the preference file as its own String.
        prefs.edit().putString("wWoeid41", new String("-1")).putBoolean("DisplayWeather41", true).commit();
        SettingsWeather restarted = openSettings(41);
        restarted.findViewById(R.id.btnOk).performClick();
        assertEquals("Please test if location is valid", ShadowToast.getTextOfLatestToast());
        assertFalse(restarted.isFinishing());
        assertFalse(prefs.contains("wInterval41"));

        SettingsWeather screen = openSettings(40);
        screen.findViewById(R.id.flagShowWeather).performClick();
        screen.findViewById(R.id.btnOk).performClick();
        assertEquals("Please test if location is valid", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        testPlace(screen, "Atlantis", "");
        assertEquals("Location NOT found", screen.locationResult1.getText().toString());
        testPlace(screen, "", "Russia");
        assertEquals("Location NOT found", screen.locationResult1.getText().toString());
        testPlace(screen, "Saint Petersburg", "Russia");
        assertEquals("Location found", screen.locationResult1.getText().toString());
        assertEquals("Saint Petersburg Russia (Saint Petersburg)", screen.locationResult2.getText().toString());

        screen.findViewById(R.id.flagTemperatureUnit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Единицы измерения: градусы по Цельсию", screen.temperatureUnitText.getText().toString());
        screen.updateIntervalEdit.setText("6");
        screen.findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2123260", prefs.getString("wWoeid40", ""));
        assertEquals(1, prefs.getInt("TemperatureUnit40", 0));
        assertEquals(6, prefs.getInt("wInterval40", 0));
        assertTrue(prefs.getBoolean("DisplayWeather40", false));
    }

    @Test
    public void settingsTogglesAndColours() {
        SettingsWeather screen = openSettings(41);
        screen.findViewById(R.id.flagUseGps).performClick();
        assertEquals(View.GONE, screen.fixedLocationLayout.getVisibility());
        screen.findViewById(R.id.flagShowCity).performClick();
        screen.findViewById(R.id.flagColorWeather).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("BgColor", 0xFF123456));
        screen.updateIntervalEdit.setText("soon");
        // Located by position, no tested place is needed.
        screen.findViewById(R.id.btnOk).performClick();
        assertTrue(prefs.getBoolean("wLocationAware41", false));
        assertTrue(prefs.getBoolean("DisplayWeatherLocation41", false));
        assertEquals(0xFF123456, prefs.getInt("wWColor41", 0));
        assertEquals(3, prefs.getInt("wInterval41", 0));
    }
}
