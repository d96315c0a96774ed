package com.th.android.widget.SiMiClock;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;

import org.robolectric.shadows.ShadowLooper;

/** The home screen's part in the tests: places widgets as a launcher would, from the app's provider XML. */
final class Home {
    private static int nextId = 1;

    /** Binds a new widget id to the provider and sends it APPWIDGET_UPDATE; returns the id. */
    static int place(Context ctx, Class<?> provider, int providerXml) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(ctx, provider);
        XmlResourceParser xml = ctx.getResources().getXml(providerXml);
        while (xml.getName() == null || !xml.getName().equals("appwidget-provider")) xml.next();
        info.initialLayout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
        shadowOf(manager).addInstalledProvider(info);
        int id = nextId++;
        shadowOf(manager).bindAppWidgetId(id, info.provider);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        ctx.sendBroadcast(update);
        ShadowLooper.idleMainLooper();
        return id;
    }
}
