/*
 * Turns one widget's stored preferences into a RemoteViews tree and hands it to AppWidgetManager,
 * and separately decides whether to start a weather fetch for a widget. updateWidget reads
 * per-widget keys (a key name followed by the widget id) from the "SiMiClockWidget" preferences.
 * It builds an outer container, adds background, clock, weather and battery children, draws every
 * text as a bitmap through drawTextImage, and finally attaches click PendingIntents to each tap
 * area. The static customTypeface is reset and reloaded at the start of each updateWidget call,
 * then read by the drawTextImage calls that follow in it. updateWidget only reads weather values
 * already stored in the preferences; when they are stale it broadcasts an update command rather
 * than fetching itself.
 */
package com.th.android.widget.SiMiClock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.th.android.widget.SiMiClock.util.TextStyles;
import com.th.android.widget.SiMiClock.weather.LocationFetcher;
import com.th.android.widget.SiMiClock.weather.WeatherFetcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the widget's {@link RemoteViews} from the stored preferences.
 */
public final class ClockWidgetRenderer {

	/** Custom typeface (if any) applied to all the rendered texts. */
	private static Typeface customTypeface = null;

	/**
	 * Opens the Settings activity for this widget. The widget id goes into the data URI as well as
	 * the extras because PendingIntents are matched on the intent's data but not its extras. That
	 * keeps one distinct PendingIntent per widget even though every request code here is 0. With
	 * flags 0, an existing matching PendingIntent is returned as it is.
	 */
	private static PendingIntent settingsPendingIntent(Context ctx, int widgetId) {
		Intent i = new Intent(ctx, Settings.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		i.setData(ContentUris.withAppendedId(Uri.EMPTY, widgetId));
		return PendingIntent.getActivity(ctx, 0, i, 0);
	}

	/**
	 * Create pending intent to open folder based on type.
	 *
	 * @param ctx
	 * @param widgetId
	 * @param idFolder Id of folder to open
	 * @return PendingIntent to open folder depend on installed application
	 */
	private static PendingIntent folderPendingIntent(Context ctx, int widgetId, long idFolder) {
		// launch folder pending intent
		if (TextStyles.hasActivity(ctx, "com.th.android.widget.SiMiFolderPro",
				"com.th.android.widget.SiMiFolderPro.TapLauncher") && idFolder != -1) {
            // Reached only when the first folder app's TapLauncher activity is installed and a
            // folder id was stored. A stored id of -1 means no folder and falls through to the
            // settings intent at the end.
            Intent intent = new Intent();
            intent.setClassName("com.th.android.widget.SiMiFolderPro", "com.th.android.widget.SiMiFolderPro.TapLauncher");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            Bundle bundle = new Bundle();
            // The folder id travels as the long extra "IDFOLDER" and again in the data URI, so
            // each folder gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of
            // a matching one.
            bundle.putLong("IDFOLDER", idFolder);
            intent.putExtras(bundle);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.setData(ContentUris.withAppendedId(Uri.EMPTY, idFolder));
            return PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else if (TextStyles.hasActivity(ctx, "com.th.android.widget.SiMiFolder",
				"com.th.android.widget.SiMiFolder.TapLauncher") && idFolder != -1) {
            // Same intent as the branch above, aimed at the second folder app's TapLauncher; it is
            // tried only when the first one is not installed.
            Intent intent = new Intent();
            intent.setClassName("com.th.android.widget.SiMiFolder", "com.th.android.widget.SiMiFolder.TapLauncher");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            Bundle bundle = new Bundle();
            bundle.putLong("IDFOLDER", idFolder);
            intent.putExtras(bundle);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.setData(ContentUris.withAppendedId(Uri.EMPTY, idFolder));
            return PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else
			return ClockWidgetRenderer.settingsPendingIntent(ctx, widgetId);
	}

	/**
	 * Launches an activity given by package and class name, for the "launch application" tap
	 * action. updateWidget checks with TextStyles.hasActivity beforehand that the component
	 * exists. The widget id in the data keeps each widget's intent distinct, and
	 * FLAG_UPDATE_CURRENT swaps in the latest extras.
	 */
	private static PendingIntent componentPendingIntent(Context ctx, int widgetId, String pName,
			String cName) {
		Intent i = new Intent();
		i.setClassName(pName, cName);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		i.setData(ContentUris.withAppendedId(Uri.EMPTY, widgetId));
		return PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Like componentPendingIntent, but also tells the target which tap area fired it. The source
	 * values passed by updateWidget are 0 for left, 1 for right, 2 for weather and 3 for battery.
	 */
	private static PendingIntent componentPendingIntentWithSource(Context ctx, int widgetId,
			String pName, String cName, int source) {
		Intent i = new Intent();
		i.setClassName(pName, cName);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Both the widget id and the source go into the query of the data URI, so each tap area of
        // each widget keeps its own PendingIntent. For example, widget 12 tapped on the weather
        // area carries id 12 and Source=2. The same two values are also sent as int extras.
        Uri.Builder uriBuilder= new Uri.Builder();
        uriBuilder.appendQueryParameter(AppWidgetManager.EXTRA_APPWIDGET_ID, String.valueOf(widgetId));
        uriBuilder.appendQueryParameter("Source", String.valueOf(source));
        Bundle extras= new Bundle();
        extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        extras.putInt("Source", source);
        i.putExtras(extras);
        i.setData(uriBuilder.build());
		return PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Builds, but does not send, the broadcast intent that carries an update command for one
	 * widget. The command is placed after the '#' of the base URI and the widget id is appended,
	 * so "updateWeather" for widget 7 and for widget 8 yield different data. updateWidget sends
	 * this intent when the cached weather is stale.
	 */
	static Intent updateCommandIntent(int widgetId, String command) {
		Intent i = new Intent();
		i.setAction("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND");
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		i.setData(Uri.withAppendedPath(Uri.parse("simiclock://widget/id/#" + command),
				String.valueOf(widgetId)));
		return i;
	}

	/** Create a solid color background image. */
	private static Bitmap solidColorBitmap(int color) {
		// A 2x2 bitmap holds a single fill colour. ARGB_4444 keeps only 4 bits per channel, so the
		// colour is stored coarsely. On OutOfMemoryError null is returned, and the callers then
		// skip setting the image.
		try {
			Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(color);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** Create a battery level as a progress arc. */
	private static Bitmap arcProgressBitmap(int color, int progress, int arcStrokeWidth) {
		// The arc's box is inset 6 px on each side of the 71x71 canvas, which leaves room for the
		// outer half of the stroke. The arc starts at -90 degrees (the top) and sweeps
		// progress*3.6 degrees clockwise. Progress 75 gives 270 degrees, three quarters of a ring,
		// and 100 gives a full circle. Any exception returns null, which callers treat as no
		// image.
		try {
			Bitmap bitmap = Bitmap.createBitmap(71, 71, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			paint.setColor(color);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(arcStrokeWidth);
			RectF rect = new RectF(6, 6, 65, 65);
			canvas.drawArc(rect, -90, (float) (progress * 3.6), false, paint);

			return bitmap;
		} catch (Exception e) {
			// ignore
			return null;
		}
	}

	/** Format a date/time according to the given date format. */
	private static String formatDateText(String dateFormat, Boolean dfUser) {
		// The empty default is what comes back when a pattern is rejected. Because drawTextImage
		// skips empty text, a bad pattern draws nothing instead of aborting the whole update.
		String dateText = "";
		try {
			// dfUser selects java.text.SimpleDateFormat patterns, and the literal two-character
			// sequence backslash-n in the result becomes a real line break. Otherwise Android's
			// DateFormat pattern syntax is used.
			if (dfUser) {
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
				dateText = sdf.format(new Date()).replace("\\n", "\n");
			} else {
				dateText = (String) DateFormat.format(dateFormat, new Date());
			}
		} catch (IllegalArgumentException e) {
			// ignore
		}
		return dateText;
	}

	/**
	 * Without an active or connecting network nothing is fetched; wNextRefresh is set to now +
	 * 600000 ms, ten minutes ahead. This write happens before the weather checks below, so it is
	 * done for any widget id passed in.
	 */
	static void scheduleWeatherUpdate(Context ctx, int widgetId, int selectedLayout) {
		ConnectivityManager connManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			SharedPreferences pref = ctx.getSharedPreferences("SiMiClockWidget",
					Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("wNextRefresh" + widgetId, (new Date().getTime()) + 600000L);
            editor.commit();
            return;
        }

        // A fetch needs the weather option on or the dedicated weather layout. The layout must
        // also be one of the three weather-capable ones; otherwise the method returns quietly.
        SharedPreferences pref = ctx.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
        boolean showWeather = pref.getBoolean("DisplayWeather" + widgetId, false);
        if (!showWeather && selectedLayout != R.layout.simiclockcontainerweather)
            return;
        if (selectedLayout != R.layout.simiclock4x1 && selectedLayout != R.layout.simiclock4x2 &&
            selectedLayout != R.layout.simiclockcontainerweather)
            return;

        // In location-aware mode the work goes to LocationFetcher.requestLocation, with a listener
        // carrying the unit, widget id and interval. Otherwise the stored woeid (default "-1") is
        // given to a new WidgetUpdateThread, which is started and not waited for. The interval
        // defaults to 3 in both paths.
        boolean locationAware = pref.getBoolean("wLocationAware" + widgetId, false);
        if (locationAware) {
            int temperatureUnit = pref.getInt("TemperatureUnit" + widgetId, 0);
            int interval = pref.getInt("wInterval" + widgetId, 3);
            new LocationFetcher(ctx).requestLocation(new WeatherLocationListener(temperatureUnit, widgetId, interval));
        } else {
            String woeid = pref.getString("wWoeid" + widgetId, "-1");
            int temperatureUnit = pref.getInt("TemperatureUnit" + widgetId, 0);
            int interval = pref.getInt("wInterval" + widgetId, 3);
            new WidgetUpdateThread(ctx, woeid, temperatureUnit, widgetId, interval).start();
        }
    }

	/**
	 * Builds and pushes the complete RemoteViews for one widget. selectedLayout is a layout id
	 * from the caller: it can force weather or battery on (their dedicated container layouts) and
	 * limits where weather may appear. The steps run in a set order: load the font, read settings,
	 * create containers, add children, fill them with bitmaps, attach click handlers, then call
	 * updateAppWidget.
	 */
	static void updateWidget(Context ctx, AppWidgetManager appWidgetManager, int idWidget, int selectedLayout) {
        // Cleared first so that a font loaded for an earlier widget is not reused when this widget
        // has none or its file is gone.
        customTypeface = null;

        SharedPreferences pref = ctx.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
        String customFace = pref.getString("CustomFont" + idWidget, "");
        // An empty path or a missing file leaves the default typeface (null). Any exception while
        // loading the font is swallowed and also leaves null.
        try {
            File custFace = new File(customFace);
            if (!customFace.equals("") && custFace.exists())
                customTypeface = Typeface.createFromFile(customFace);
        } catch (Exception e) {
            customTypeface = null;
        }

        // widgetType 0 shows the clock. Any other value uses the no-clock container and skips all
        // clock drawing and the left/right tap areas.
        int widgetType = pref.getInt("widgetType" + idWidget, 0);
        boolean displayClock = (widgetType == 0);
        boolean displayWeek = pref.getBoolean("WeakOfYear" + idWidget, true);
        boolean displayDate = pref.getBoolean("DisplayDate" + idWidget, true);
        String dateFormat = pref.getString("DateFormat" + idWidget, "EEEE, MMMM dd");
        Boolean dfUser = pref.getBoolean("DateFormatUser" + idWidget, true);
        float dateSize = pref.getFloat("DateSize" + idWidget, 10);
        float timeSize = pref.getFloat("TimeSize" + idWidget, 46);
        int backgroundColor = pref.getInt("BgColor" + idWidget, Color.argb(200, 0, 0, 0));
        int textColor = pref.getInt("TcColor" + idWidget, Color.argb(255, 255, 255, 255));
        // Date, AM/PM and divider colours default to the main text colour, so a widget that set
        // only TcColor gets one colour throughout.
        int textColorDate = pref.getInt("TcColorDate" + idWidget, textColor);
        int textColorAmPm = pref.getInt("cColorAmPm" + idWidget, textColor);
        int dividerColor = pref.getInt("DivColor" + idWidget, textColor);
        boolean displayWeather = pref.getBoolean("DisplayWeather" + idWidget, false);
        // The dedicated weather layout turns weather on whatever the stored option says. The
        // battery layout does the same for the battery on the next lines.
        displayWeather = (selectedLayout == R.layout.simiclockcontainerweather || displayWeather);
        boolean displayBattery = pref.getBoolean("DisplayBattery" + idWidget, false);
        displayBattery = (selectedLayout == R.layout.simiclockcontainerbattery || displayBattery);
        int textStyleDate = pref.getInt("TextStyleDate" + idWidget, 0);
        int textStyleTime = pref.getInt("TextStyleTime" + idWidget, 0);
        int textStyleAmPm = pref.getInt("TextStyleAmPm" + idWidget, 0);

        // Applied as the width of the tvdummy view when the clock is shown; default 120.
        int hourWidth = pref.getInt("HourWidth" + idWidget, 120);
        // shadow values for date.
        boolean shadowShowDate = pref.getBoolean("ShadowShowDate" + idWidget, false);
        float shadowRadiusDate = pref.getFloat("ShadowRadiusDate" + idWidget, 3);
        float shadowDxDate = pref.getFloat("ShadowDxDate" + idWidget, 4);
        float shadowDyDate = pref.getFloat("ShadowDyDate" + idWidget, 4);
        int shadowColorDate = pref.getInt("ShadowColorDate" + idWidget, Color.parseColor("#555555"));
        // A radius of 0 is the "no shadow" marker: drawTextImage then skips setShadowLayer and
        // adds no width for a shadow. The time and AM/PM groups below follow the same rule.
        if (!shadowShowDate) shadowRadiusDate = 0;
        // shadow values for time. HH:MM
        boolean shadowShowTime = pref.getBoolean("ShadowShowTime" + idWidget, false);
        float shadowRadiusTime = pref.getFloat("ShadowRadiusTime" + idWidget, 3);
        float shadowDxTime = pref.getFloat("ShadowDxTime" + idWidget, 4);
        float shadowDyTime = pref.getFloat("ShadowDyTime" + idWidget, 4);
        int shadowColorTime = pref.getInt("ShadowColorTime" + idWidget, Color.parseColor("#555555"));
        if (!shadowShowTime) shadowRadiusTime = 0;
        // shadow values for ampm. am/pm
        boolean shadowShowAmPm = pref.getBoolean("ShadowShowAmPm" + idWidget, false);
        float shadowRadiusAmPm = pref.getFloat("ShadowRadiusAmPm" + idWidget, 3);
        float shadowDxAmPm = pref.getFloat("ShadowDxAmPm" + idWidget, 4);
        float shadowDyAmPm = pref.getFloat("ShadowDyAmPm" + idWidget, 4);
        int shadowColorAmPm = pref.getInt("ShadowColorAmPm" + idWidget, Color.parseColor("#555555"));
        if (!shadowShowAmPm) shadowRadiusAmPm = 0;

        // Get an update for the widget
        RemoteViews updateViews;
        // The outer container comes from one of two layouts, with or without the clock.
        if (displayClock) {
            updateViews = new RemoteViews(ctx.getPackageName(), R.layout.simiclockcontainer);
        } else {
            updateViews = new RemoteViews(ctx.getPackageName(), R.layout.simiclockcontainernoclock);
        }

        // get a remote view for the container layout.
        updateViews.removeAllViews(R.id.llContainer);
        updateViews.removeAllViews(R.id.llBGContainer);
        // add a background to widget.
        RemoteViews bgView = new RemoteViews(ctx.getPackageName(), R.layout.simiclockbgdata);
        updateViews.addView(R.id.llBGContainer, bgView);

        if (displayClock) {
            // add a Remoteview for clock layout
            RemoteViews clockView = new RemoteViews(ctx.getPackageName(), R.layout.simiclockdata);
            updateViews.addView(R.id.llContainer, clockView);
            // set hour's width
            updateViews.setInt(R.id.tvdummy, "setWidth", hourWidth);
        } else {
            // add a Remoteview for clock layout
            RemoteViews clockView = new RemoteViews(ctx.getPackageName(), R.layout.simiclockdatanoclock);
            updateViews.addView(R.id.llContainer, clockView);
        }

        RemoteViews currentWeather = null;
        // Weather is drawn only on the 4x1, 4x2 and weather layouts, even when the option is on
        // for another layout.
        if (displayWeather && (selectedLayout == R.layout.simiclock4x1
                || selectedLayout == R.layout.simiclock4x2 ||
                selectedLayout == R.layout.simiclockcontainerweather)) {
            // get an update with custom view based on layout
            int textColorW = pref.getInt("TcColor" + idWidget, Color.argb(255, 255, 255, 255));
            boolean displayLocation = pref.getBoolean("DisplayWeatherLocation" + idWidget, false);
            // Temperature, icon and location colours each fall back to TcColor, which is read
            // again just above.
            int textColorWTemp = pref.getInt("wTColor" + idWidget, textColorW);

            int textColorWICon = pref.getInt("wWColor" + idWidget, textColorW);
            int textColorWLocation = pref.getInt("wTLColor" + idWidget, textColorW);
            // shadow values for the temperature.
            boolean shadowShowWeatherTemp = pref.getBoolean("ShadowShowWeather" + idWidget, false);
            float shadowRadiusWeatherTemp = pref.getFloat("ShadowRadiusWeather" + idWidget, 3);
            float shadowDxWeatherTemp = pref.getFloat("ShadowDxWeather" + idWidget, 4);
            float shadowDyWeatherTemp = pref.getFloat("ShadowDyWeather" + idWidget, 4);
            int shadowColorWeatherTemp = pref.getInt("ShadowColorWeather" + idWidget, Color.parseColor("#555555"));
            if (!shadowShowWeatherTemp) shadowRadiusWeatherTemp = 0;
            // shadow values for the location.
            boolean shadowShowWeatherLocation = pref.getBoolean("ShadowShowWeatherLocation" + idWidget, false);
            float shadowRadiusWeatherLocation = pref.getFloat("ShadowRadiusWeatherLocation" + idWidget, 3);
            float shadowDxWeatherLocation = pref.getFloat("ShadowDxWeatherLocation" + idWidget, 4);
            float shadowDyWeatherLocation = pref.getFloat("ShadowDyWeatherLocation" + idWidget, 4);
            int shadowColorWeatherLocation = pref.getInt("ShadowColorWeatherLocation" + idWidget, Color.parseColor("#555555"));
            if (!shadowShowWeatherLocation) shadowRadiusWeatherLocation = 0;
            // add a Remoteview for weather layout with some text.
            currentWeather = new RemoteViews(ctx.getPackageName(), R.layout.weatherlayout);
            // The battery view, when shown, is added to the same container after this one, so
            // weather comes first.
            updateViews.addView(R.id.llContainerData, currentWeather);

            // Weather values are the cached ones from the preferences. Missing temperatures show
            // "--", and a missing city is empty text, which draws nothing.
            String wCity = pref.getString("wCurrentCity" + idWidget, "");

            String wCurrent = pref.getString("wCurrent" + idWidget, "");
            String wTemp = pref.getString("wCurrentTemp" + idWidget, "--");
            String wTempHigh = pref.getString("wCurrentTempHigh" + idWidget, "--");
            String wTempLow = pref.getString("wCurrentTempLow" + idWidget, "--");
            long wNextRefresh = pref.getLong("wNextRefresh" + idWidget, 0);
            int wInterval = pref.getInt("wInterval" + idWidget, 0);

            // set the Weather icon
            int iconId = new WeatherFetcher(ctx).getIconRes(wCurrent);
            Bitmap image = tintedBitmap(ctx, iconId, textColorWICon);
            if (image != null) {
                currentWeather.setImageViewBitmap(R.id.weatherImg, image);
            }

            // RemoteViews replays its actions in the order they were recorded. These bitmaps, set
            // through the outer views after the addView above, can therefore reach views inside
            // the weather layout. A temperature of 21 draws as " 21°".
            drawTextImage(ctx, updateViews, R.id.tvCTemp, " " + wTemp + "\u00B0",
					16.0f, textColorWTemp, 0, shadowRadiusWeatherTemp,
                    shadowDxWeatherTemp, shadowDyWeatherTemp, shadowColorWeatherTemp, customTypeface, -1);
            // A high of 25 and a low of 14 give " 25°/14°", drawn smaller in the same colour and
            // shadow as the temperature.
            String temp = " " + wTempHigh + '\u00B0' + "/" + wTempLow + '\u00B0';
            drawTextImage(ctx, updateViews, R.id.tvTempRange, temp, 10.0f, textColorWTemp, 0, shadowRadiusWeatherTemp,
                    shadowDxWeatherTemp, shadowDyWeatherTemp, shadowColorWeatherTemp, customTypeface, -1);
            if (displayLocation) {
                drawTextImage(ctx, updateViews, R.id.tvWLocation, " " + wCity, 10.0f, textColorWLocation, 0, shadowRadiusWeatherLocation,
                        shadowDxWeatherLocation, shadowDyWeatherLocation, shadowColorWeatherLocation, customTypeface, -1);
            }

            // With a refresh interval set and the next-refresh time already past, a broadcast asks
            // for a weather update. This render still shows the cached values. A stored interval
            // of 0, also the default here, turns the check off.
            if (wInterval != 0 && wNextRefresh < (new Date()).getTime()) {
                // weather is outdated, refresh it
                ctx.sendBroadcast(ClockWidgetRenderer.updateCommandIntent(idWidget, "updateWeather"));
            }
        }

        if (displayBattery) {
			RemoteViews batteryView = null;
            int textColor1 = pref.getInt("TcColor" + idWidget, Color.argb(255, 255, 255, 255));
            int textColorB1 = pref.getInt("bTColor" + idWidget, textColor1);
            int textColorB2 = pref.getInt("bSColor" + idWidget, textColor1);
            int batteryLayout = pref.getInt("bLayout" + idWidget, 0);
            // shadow values for the battery.
            boolean shadowShowBattery = pref.getBoolean("ShadowShowBattery" + idWidget, false);
            float shadowRadiusBattery = pref.getFloat("ShadowRadiusBattery" + idWidget, 3);
            float shadowDxBattery = pref.getFloat("ShadowDxBattery" + idWidget, 4);
            float shadowDyBattery = pref.getFloat("ShadowDyBattery" + idWidget, 4);
            int shadowColorBattery = pref.getInt("ShadowColorBattery" + idWidget, Color.parseColor("#555555"));
            if (!shadowShowBattery) shadowRadiusBattery = 0;
            // battery state
			int batteryLevel = pref.getInt("LEVEL", 0);
            int voltage = pref.getInt("VOLTAGE", 0);
            int temperature = pref.getInt("TEMPERATURE", 0);
            int bArcThickness = pref.getInt("bArcThickness" + idWidget, 3);

			// A full battery shows "F" instead of "100" in every layout. Layouts 0 and 4 show the
			// bare number and layouts 1 to 3 add "%": level 42 gives "42" or "42%".
			String level = String.valueOf(batteryLevel);
            // Each layout value selects its own battery layout, which is added before its text so
            // the replayed actions find the tvbattery views. A value outside 0 to 4 adds no
            // battery view.
            if (batteryLayout == 0) {
                // add a Remoteview for battery layout with some text.
                batteryView = new RemoteViews(ctx.getPackageName(), R.layout.batterylayout1);
                updateViews.addView(R.id.llContainerData, batteryView);
                String st = "F";
                if (!level.equals("100")) {
                    st = level;
                }
                drawTextImage(ctx, updateViews, R.id.tvbattery, st, 15.0f, textColorB1, 0, shadowRadiusBattery,
                        shadowDxBattery, shadowDyBattery, shadowColorBattery, customTypeface, -1);
            } else if (batteryLayout == 1) {
                // add a Remoteview for battery layout with some text.
                batteryView = new RemoteViews(ctx.getPackageName(), R.layout.batterylayout2);
                updateViews.addView(R.id.llContainerData, batteryView);
                String st = "F";
                if (!level.equals("100")) st = level + "%";
                drawTextImage(ctx, updateViews, R.id.tvbattery, st, 15.0f, textColorB1, 0, shadowRadiusBattery,
                        shadowDxBattery, shadowDyBattery, shadowColorBattery, customTypeface, -1);
            } else if (batteryLayout == 2) {
                // add a Remoteview for battery layout with some text.
                batteryView = new RemoteViews(ctx.getPackageName(), R.layout.batterylayout3);
                updateViews.addView(R.id.llContainerData, batteryView);
                String st = "F";
                if (!level.equals("100")) st = level + "%";
                drawTextImage(ctx, updateViews, R.id.tvbattery, st, 15.0f, textColorB1, 0, shadowRadiusBattery,
                        shadowDxBattery, shadowDyBattery, shadowColorBattery, customTypeface, -1);

                // Voltage is divided by 1000 and temperature by 10: 4123 becomes "4.123V" and 285
                // becomes "28.5°C".
                drawTextImage(ctx, updateViews, R.id.tvbattery1, String.valueOf(((double) voltage / 1000)) + "V", 10.0f, textColorB1, 0, shadowRadiusBattery,
                        shadowDxBattery, shadowDyBattery, shadowColorBattery, customTypeface, -1);
                drawTextImage(ctx, updateViews, R.id.tvbattery2, String.valueOf(((double) temperature / 10)) + '\u00B0' + "C", 10.0f, textColorB1, 0, shadowRadiusBattery,
                        shadowDxBattery, shadowDyBattery, shadowColorBattery, customTypeface, -1);
			} else if (batteryLayout == 3) {
                // add a Remoteview for battery layout with some text.
                batteryView = new RemoteViews(ctx.getPackageName(), R.layout.batterylayout4);
                updateViews.addView(R.id.llContainerData, batteryView);
                String st = "F";
                if (!level.equals("100")) st = level + "%";
                drawTextImage(ctx, updateViews, R.id.tvbattery, st, 15.0f, textColorB1, 0, shadowRadiusBattery,
                        shadowDxBattery, shadowDyBattery, shadowColorBattery, customTypeface, -1);
                // Layouts 3 and 4 draw the level as an arc in the secondary colour. A null bitmap
                // leaves the image unchanged, and the two exceptions from setting it are
                // swallowed.
                try {
                    Bitmap charge = arcProgressBitmap(textColorB2, batteryLevel, bArcThickness);
                    if (charge != null)
                        batteryView.setImageViewBitmap(R.id.batteryImg, charge);
                } catch (IllegalArgumentException e) {
                } catch (SecurityException e) {
                } 
			} else if (batteryLayout == 4) {
                // add a Remoteview for battery layout with some text.
                batteryView = new RemoteViews(ctx.getPackageName(), R.layout.batterylayout5);
                updateViews.addView(R.id.llContainerData, batteryView);
                String st = "F";
                if (!level.equals("100")) st = level;
                drawTextImage(ctx, updateViews, R.id.tvbattery, st, 15.0f, textColorB1, 0, shadowRadiusBattery,
                        shadowDxBattery, shadowDyBattery, shadowColorBattery, customTypeface, -1);
                try {
                    Bitmap charge = arcProgressBitmap(textColorB2, batteryLevel, bArcThickness);
                    if (charge != null)
                        batteryView.setImageViewBitmap(R.id.batteryImg, charge);
                } catch (IllegalArgumentException e) {
                } catch (SecurityException e) {
                } 
            }
			// Layouts 0 and 1 instead pick one of 20 stepped icons in 5% bands, each band rounding
			// up. Level 73 is above 70 and below 76, so it gets bat75; 96 to 100 give bat100; 5 or
			// less gives bat5.
			if ((batteryLayout == 0) || (batteryLayout == 1)) {
				int batteryIconRes;
                // set the battery image
				if (batteryLevel > 95) {
					batteryIconRes = R.drawable.bat100;
				} else if (batteryLevel > 90) {
					batteryIconRes = R.drawable.bat95;
				} else if (batteryLevel > 85) {
					batteryIconRes = R.drawable.bat90;
				} else if (batteryLevel > 80) {
					batteryIconRes = R.drawable.bat85;
				} else if (batteryLevel > 75) {
					batteryIconRes = R.drawable.bat80;
				} else if (batteryLevel > 70) {
					batteryIconRes = R.drawable.bat75;
				} else if (batteryLevel > 65) {
					batteryIconRes = R.drawable.bat70;
				} else if (batteryLevel > 60) {
					batteryIconRes = R.drawable.bat65;
				} else if (batteryLevel > 55) {
					batteryIconRes = R.drawable.bat60;
				} else if (batteryLevel > 50) {
					batteryIconRes = R.drawable.bat55;
				} else if (batteryLevel > 45) {
					batteryIconRes = R.drawable.bat50;
				} else if (batteryLevel > 40) {
					batteryIconRes = R.drawable.bat45;
				} else if (batteryLevel > 35) {
					batteryIconRes = R.drawable.bat40;
				} else if (batteryLevel > 30) {
					batteryIconRes = R.drawable.bat35;
				} else if (batteryLevel > 25) {
					batteryIconRes = R.drawable.bat30;
				} else if (batteryLevel > 20) {
					batteryIconRes = R.drawable.bat25;
				} else if (batteryLevel > 15) {
					batteryIconRes = R.drawable.bat20;
				} else if (batteryLevel > 10) {
					batteryIconRes = R.drawable.bat15;
				} else if (batteryLevel > 5) {
					batteryIconRes = R.drawable.bat10;

				} else {
					batteryIconRes = R.drawable.bat5;
				}
                try {
                    // The stepped icon is tinted in the secondary battery colour; failures are
                    // swallowed as in the arc layouts.
                    Bitmap battery = tintedBitmap(ctx, batteryIconRes, textColorB2);
					if (battery != null)
						batteryView.setImageViewBitmap(R.id.batteryImg, battery);
                } catch (IllegalArgumentException e) {
                } catch (SecurityException e) {
                } 
            }
			
        }

        // set the background.
        Bitmap background = solidColorBitmap(backgroundColor);
        // Fills the widget background; the default colour is black at alpha 200 of 255.
        if (background != null) updateViews.setImageViewBitmap(R.id.ImgBackground, background);

        if (displayClock) {
            // The divider line uses the divider colour and is set only with the clock layout.
            Bitmap separator = solidColorBitmap(dividerColor);
            if (separator != null) updateViews.setImageViewBitmap(R.id.llLine, separator);

            // get the Time format (1 follows the system 12/24 hour setting)
            int timeFormatMode = pref.getInt("TimeFormat" + idWidget, 1);
            String hH = "";
            String mM = "";
            String amPm = "";
            Boolean displayAmPmClock = pref.getBoolean("TimeFormatShowAmPm" + idWidget, false);
            // Mode 1 follows the system 12/24-hour setting. The 24-hour format hides the marker
            // and the 12-hour format forces it on, overriding TimeFormatShowAmPm. Any other mode
            // formats hours and minutes with the stored SimpleDateFormat patterns and honours
            // TimeFormatShowAmPm.
            if (timeFormatMode == 1) {
                if (DateFormat.is24HourFormat(ctx)) {
                    hH = (String) DateFormat.format("kk", new Date());
                    mM = (String) DateFormat.format("mm", new Date());
                    displayAmPmClock = false;
                    amPm = "";
                } else {
                    hH = (String) DateFormat.format("hh", new Date());
                    mM = (String) DateFormat.format("mm", new Date());
                    // Am or Pm
                    amPm = (String) DateFormat.format("aa", new Date());
                    displayAmPmClock = true;
                }
            } else {
                // Format time
                String timeFormatHours = pref.getString("TimeFormatHours" + idWidget, "HH");
                String timeFormatMinutes = pref.getString("TimeFormatMinutes" + idWidget, "HH");
                // An invalid stored pattern yields an empty string, and drawTextImage then leaves
                // that part of the clock undrawn.
                hH = formatDateText(timeFormatHours, true);
                mM = formatDateText(timeFormatMinutes, true);
                // Am or Pm
                amPm = (String) DateFormat.format("aa", new Date());
                // The marker's visibility is set only in this mode; in mode 1 this code does not
                // touch it.
                if (!displayAmPmClock) {
                    updateViews.setViewVisibility(R.id.tvImgAmPm, View.GONE);
                } else {
                    updateViews.setViewVisibility(R.id.tvImgAmPm, View.VISIBLE);
                }
            }
            // Format the clock.
            drawTextImage(ctx, updateViews, R.id.tvImgHour, hH, timeSize, textColor, textStyleTime, shadowRadiusTime,
                    shadowDxTime, shadowDyTime, shadowColorTime, customTypeface, -1);
            drawTextImage(ctx, updateViews, R.id.tvImgMinutes, mM, timeSize, textColor, textStyleTime, shadowRadiusTime,
                    shadowDxTime, shadowDyTime, shadowColorTime, customTypeface, -1);
            // The marker is upper-cased, so "pm" becomes "PM", and drawn at the date size with the
            // AM/PM colour, style and shadow.
            if (displayAmPmClock) {
                drawTextImage(ctx, updateViews, R.id.tvImgAmPm, amPm.toUpperCase(), dateSize, textColorAmPm, textStyleAmPm, shadowRadiusAmPm,
                        shadowDxAmPm, shadowDyAmPm, shadowColorAmPm, customTypeface, -1);
            }
            // Display Alarm time
            boolean showAlarm = pref.getBoolean("ShowAlarm" + idWidget, false);
            // The system's next-alarm text is drawn with a tinted alarm icon in front of it. When
            // the system returns null or an empty string, drawTextImage draws nothing.
            if (showAlarm) {
            	String formatted = android.provider.Settings.System.getString(ctx.getContentResolver(),
    	                android.provider.Settings.System.NEXT_ALARM_FORMATTED);
                drawTextImage(ctx, updateViews, R.id.tvImgAlarm, formatted, dateSize, textColorAmPm, textStyleAmPm, shadowRadiusAmPm,
                        shadowDxAmPm, shadowDyAmPm, shadowColorAmPm, customTypeface, R.drawable.alarm);
            }

            String text = "";
            if (displayDate) {
                // The week number goes in parentheses after the date. With the default pattern, a
                // day in week 7 renders like "Monday, February 12 (7)".
                if (displayWeek) {
                    SimpleDateFormat week = new SimpleDateFormat("w");
                    String weekOfYear = week.format(new Date());
                    text = " (" + weekOfYear + ")";
                }
                // set the Date
                text = formatDateText(dateFormat, dfUser) + text;
                drawTextImage(ctx, updateViews, R.id.tvImgDate, text, dateSize, textColorDate, textStyleDate, shadowRadiusDate,
                        shadowDxDate, shadowDyDate, shadowColorDate, customTypeface, -1);
            }
        }

        // Re-reading these settings yields the same values as above; the tap areas are wired from
        // them.
        widgetType = pref.getInt("widgetType" + idWidget, 0);
        int launchActionTypeTapLeft = pref.getInt("LaunchActionLeft" + idWidget, 0);
        int launchActionTypeTapRight = pref.getInt("LaunchActionRight" + idWidget, 0);
        int launchActionTypeTapWeather = pref.getInt("LaunchActionWeather" + idWidget, 0);
        int launchActionTypeTapBattery = pref.getInt("LaunchActionBattery" + idWidget, 0);

        displayWeather = pref.getBoolean("DisplayWeather" + idWidget, false);
        displayWeather = (selectedLayout == R.layout.simiclockcontainerweather || displayWeather);
        displayBattery = pref.getBoolean("DisplayBattery" + idWidget, false);
        displayBattery = (selectedLayout == R.layout.simiclockcontainerbattery || displayBattery);
        // Action when clicks in widget
        if (widgetType == 0) { // date/time, launch application.
            switch (launchActionTypeTapLeft) {
                case 1:
                    String componentTapLeft = pref.getString("LaunchCNameLeft1" + idWidget, "");
                    String packageTapLeft = pref.getString("LaunchPNameLeft1" + idWidget, "");
                    if (!TextStyles.hasActivity(ctx, packageTapLeft, componentTapLeft)) {
                        // Oh no, application no longer exists, lets open settings.
                        updateViews.setOnClickPendingIntent(R.id.btnLeftTap, ClockWidgetRenderer.settingsPendingIntent(ctx, idWidget));
                    } else {
                        updateViews.setOnClickPendingIntent(R.id.btnLeftTap, componentPendingIntent(ctx, idWidget,
                                packageTapLeft, componentTapLeft));
                    }
                    break;
                case 0: // Default, open the tap launcher.
                    if (TextStyles.hasActivity(ctx, "com.th.android.widget.SiMiClock",
                            "com.th.android.widget.SiMiClock.TapLauncher")) {
                        updateViews.setOnClickPendingIntent(R.id.btnLeftTap, componentPendingIntentWithSource(ctx, idWidget,
                                "com.th.android.widget.SiMiClock", "com.th.android.widget.SiMiClock.TapLauncher", 0));
                    } else {
                        updateViews.setOnClickPendingIntent(R.id.btnLeftTap, ClockWidgetRenderer.settingsPendingIntent(ctx, idWidget));
                    }
                    break;
                case 3: { // folder pending intent
                    // get the folder id
                    String binfolder = pref.getString("LaunchCNameLeft1" + idWidget, "-1");
                    long idFolder = Long.valueOf(binfolder);
                    updateViews.setOnClickPendingIntent(R.id.btnLeftTap,
                            ClockWidgetRenderer.folderPendingIntent(ctx, idWidget, idFolder));
                    break;
                }
            }
            // The right side mirrors the left with its own keys and source value 1.
            switch (launchActionTypeTapRight) {
                case 1: // Launch Application.
                    String componentTapRight = pref.getString("LaunchCNameRight1" + idWidget, "");
                    String packageTapRight = pref.getString("LaunchPNameRight1" + idWidget, "");
                    if (!TextStyles.hasActivity(ctx, packageTapRight, componentTapRight)) {
                        // Oh no, application no longer exists, lets open settings.
                        updateViews.setOnClickPendingIntent(R.id.btnRightTap, ClockWidgetRenderer.settingsPendingIntent(ctx, idWidget));
                    } else {
                        updateViews.setOnClickPendingIntent(R.id.btnRightTap, componentPendingIntent(ctx, idWidget,
                                packageTapRight, componentTapRight));
                    }
                    break;
                case 0: // Default, open the tap launcher.
                    if (TextStyles.hasActivity(ctx, "com.th.android.widget.SiMiClock",
                            "com.th.android.widget.SiMiClock.TapLauncher")) {
                        updateViews.setOnClickPendingIntent(R.id.btnRightTap, componentPendingIntentWithSource(ctx, idWidget,
                                "com.th.android.widget.SiMiClock", "com.th.android.widget.SiMiClock.TapLauncher", 1));
                    } else {
                        updateViews.setOnClickPendingIntent(R.id.btnRightTap, ClockWidgetRenderer.settingsPendingIntent(ctx, idWidget));
                    }
                    break;
                case 3: { // folder pending intent
                    // get the folder id
                    String binfolder = pref.getString("LaunchCNameRight1" + idWidget, "-1");
                    long idFolder = Long.valueOf(binfolder);
                    updateViews.setOnClickPendingIntent(R.id.btnRightTap,
                            ClockWidgetRenderer.folderPendingIntent(ctx, idWidget, idFolder));
                    break;
                }
            }
        }

        if (displayWeather) // Weather should be displayed.
        {
            // Weather tap codes: 0 opens the TapLauncher with source 2, 1 a chosen app, 2 a
            // refresh broadcast and 4 a folder.
            switch (launchActionTypeTapWeather) {
                case 1: // Launch Application.
                    String componentTapWeather = pref.getString("LaunchCNameWeather1" + idWidget, "");
                    String packageTapWeather = pref.getString("LaunchPNameWeather1" + idWidget, "");
                    if (!TextStyles.hasActivity(ctx, packageTapWeather, componentTapWeather)) {
                        // Oh no, application no longer exists, lets open settings.
                        updateViews.setOnClickPendingIntent(R.id.weather, ClockWidgetRenderer.settingsPendingIntent(ctx, idWidget));
                    } else {
                        updateViews.setOnClickPendingIntent(R.id.weather, componentPendingIntent(ctx, idWidget,
                                packageTapWeather, componentTapWeather));
                    }
                    break;
                case 0: // Default, open the tap launcher.
                    if (TextStyles.hasActivity(ctx, "com.th.android.widget.SiMiClock",
                            "com.th.android.widget.SiMiClock.TapLauncher")) {
                        updateViews.setOnClickPendingIntent(R.id.weather, componentPendingIntentWithSource(ctx, idWidget,
                                "com.th.android.widget.SiMiClock", "com.th.android.widget.SiMiClock.TapLauncher", 2));
                    } else {
                        updateViews.setOnClickPendingIntent(R.id.weather, ClockWidgetRenderer.settingsPendingIntent(ctx, idWidget));
                    }
                    break;
                case 2: // Refresh the weather.
                    // Same intent that updateCommandIntent builds, wrapped as a broadcast
                    // PendingIntent so a tap sends the "updateWeather" command directly.
                    Intent i = new Intent();
                    i.setAction("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND");
                    i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idWidget);
                    i.setData(Uri.withAppendedPath(Uri.parse("simiclock://widget/id/#" + "updateWeather"),
                            String.valueOf(idWidget)));
                    PendingIntent pendingIntent0 = PendingIntent.getBroadcast(ctx, 0, i,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    updateViews.setOnClickPendingIntent(R.id.weather, pendingIntent0);
                    break;
                case 4: { // folder pending intent
                    // get the folder id
                    String binfolder = pref.getString("LaunchCNameWeather1" + idWidget, "-1");
                    long idFolder = Long.valueOf(binfolder);
                    updateViews.setOnClickPendingIntent(R.id.weather,
                            ClockWidgetRenderer.folderPendingIntent(ctx, idWidget, idFolder));
                    break;
                }
            }
        }

        if (displayBattery) // Battery should be displayed.
        {
            // Battery tap codes: 0 opens the TapLauncher with source 3, 1 a chosen app, 2 the
            // battery info dialog and 4 a folder.
            switch (launchActionTypeTapBattery) {
                case 1: // Launch Application.
                    String componentTapBattery = pref.getString("LaunchCNameBattery1" + idWidget, "");
                    String packageTapBattery = pref.getString("LaunchPNameBattery1" + idWidget, "");
                    if (!TextStyles.hasActivity(ctx, packageTapBattery, componentTapBattery)) {
                        // Oh no, application no longer exists, lets open settings.
                        updateViews.setOnClickPendingIntent(R.id.battery, ClockWidgetRenderer.settingsPendingIntent(ctx, idWidget));
                    } else {
                        updateViews.setOnClickPendingIntent(R.id.battery, componentPendingIntent(ctx, idWidget,
                                packageTapBattery, componentTapBattery));
                    }
                    break;
                case 0: // Default, open the tap launcher.
                    if (TextStyles.hasActivity(ctx, "com.th.android.widget.SiMiClock",
                            "com.th.android.widget.SiMiClock.TapLauncher")) {
                        updateViews.setOnClickPendingIntent(R.id.battery, componentPendingIntentWithSource(ctx, idWidget,
                                "com.th.android.widget.SiMiClock", "com.th.android.widget.SiMiClock.TapLauncher", 3));
                    } else {
                        updateViews.setOnClickPendingIntent(R.id.battery, ClockWidgetRenderer.settingsPendingIntent(ctx, idWidget));
                    }
                    break;
                case 2: { // battery info.
                    // The widget id in the data keeps one dialog PendingIntent per widget; flags 0
                    // return an existing match unchanged.
                    Intent i = new Intent(ctx, BatteryInfoDialog.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idWidget);
                    i.setData(ContentUris.withAppendedId(Uri.EMPTY, idWidget));
                    PendingIntent pendingIntent1 = PendingIntent.getActivity(ctx, 0,i,0);
                    updateViews.setOnClickPendingIntent(R.id.battery, pendingIntent1);
                    break;
                }
                case 4: { // folder pending intent
                    // get the folder id
                    String binfolder = pref.getString("LaunchCNameBattery1" + idWidget, "-1");
                    long idFolder = Long.valueOf(binfolder);
                    updateViews.setOnClickPendingIntent(R.id.battery,
                            ClockWidgetRenderer.folderPendingIntent(ctx, idWidget, idFolder));
                    break;
                }
            }
        }
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(idWidget, updateViews);
    }

    /**
     * Renders one text as a bitmap and sets it on the ImageView with the given id inside parent.
     * Drawing into a bitmap lets the custom typeface and shadow appear in the widget, which
     * RemoteViews cannot apply to a TextView. Null or empty text returns at once and leaves that
     * image as it was. A drawableID of -1 means no icon.
     */
    private static void drawTextImage(Context ctx, RemoteViews parent, int id, String text, float textSize,
                                      int textColor, int textStyle, float shadowRadius,
                                      float dx, float dy, int color, Typeface tface, int drawableID) {
        if (text == null || text.equals("")) return;

        TextView tv = new TextView(ctx);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setTextSize(textSize);
        tv.setTextColor(textColor);
        tv.setBackgroundColor(Color.TRANSPARENT);
        // optional icon left of the text
        if (drawableID != -1) {
            Bitmap attributeImage = tintedBitmap(ctx, drawableID, textColor);
            Drawable drawable = new BitmapDrawable(attributeImage);
            drawable.setBounds(0, 1, 14, 14);
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setText(" " + text);
        }
        int style = Typeface.NORMAL;
        // Style values other than the four Typeface constants stay NORMAL. With a null typeface
        // and a non-normal style, setTypeface falls back to the default family in that style.
        switch (textStyle) {
            case Typeface.NORMAL:
                style = Typeface.NORMAL;
                break;
            case Typeface.BOLD:
                style = Typeface.BOLD;
                break;
            case Typeface.ITALIC:
                style = Typeface.ITALIC;
                break;
            case Typeface.BOLD_ITALIC:
                style = Typeface.BOLD_ITALIC;
                break;
        }
        tv.setTypeface(tface, style);
        if (shadowRadius != 0)
            tv.setShadowLayer(shadowRadius, dx, dy, color);
		// Measuring gives the text's natural width and height, which set the bitmap size after the
		// widening below.
		tv.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int width = tv.getMeasuredWidth();
        int height = tv.getMeasuredHeight();
		// Slanted text overhangs its measured width, so italic adds textSize/6 px: a size of 46
		// adds 7.
		if (textStyle == Typeface.ITALIC) {
			width = width + (int) textSize / 6;
		} else if (textStyle == Typeface.BOLD_ITALIC) {
			width = width + (int) textSize / 6;
		}
        // A shadow adds its radius plus x offset: radius 3 and dx 4 add 7 px, keeping the shifted
        // shadow inside the bitmap.
        if (shadowRadius != 0)
            width = width + (int) shadowRadius + (int) dx;
        // Laying out to the final size sets the view's bounds before drawing. The transparent
        // background leaves every pixel outside the glyphs and shadow clear in the ARGB_8888
        // bitmap.
        tv.layout(0, 0, width, height);
        // Create a bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tv.draw(canvas);
        // Update the remote view.
        parent.setImageViewBitmap(id, bitmap);
    }
	
	/**
	 * Recolours a drawable resource. LightingColorFilter with multiply black and add tintColor
	 * zeroes each pixel's RGB and adds the tint's RGB, so every visible pixel takes the tint
	 * colour while the icon's own alpha keeps its shape. The paint alpha then scales opacity by
	 * the tint's alpha; an alpha of 128 roughly halves it. Any exception, including one from a
	 * resource that fails to decode, returns null.
	 */
	private static Bitmap tintedBitmap(Context ctx, int drawableID, int tintColor) {
		try {
			LightingColorFilter tintFilter = new LightingColorFilter(Color.BLACK, tintColor);
            Bitmap sourceBitmap = BitmapFactory.decodeResource(ctx.getResources(), drawableID);
            // The copy has the source's size but uses ARGB_4444, 4 bits per channel, so smooth
            // alpha edges are stored coarsely.
            Bitmap destinationBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas drawCanvas = new Canvas(destinationBitmap);
			Paint paint = new Paint();
			paint.setColorFilter(tintFilter);
			paint.setAlpha(Color.alpha(tintColor));
            drawCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
			return destinationBitmap;
		} catch (Exception e) {
			// ignore
			return null;
		}
    }

}
