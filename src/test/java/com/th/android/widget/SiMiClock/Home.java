package com.th.android.widget.SiMiClock;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;

import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/** The home screen's and the system's part in the tests: places widgets as a launcher would, from the app's provider XML. */
final class Home {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static int nextId = 1;
    private static Context registeredFor;

    /** Binds a new widget id to the provider and sends it APPWIDGET_UPDATE; returns the id. */
    static int place(Context ctx, Class<? extends BroadcastReceiver> provider, int providerXml) throws Exception {
        registerDataFilters(ctx.getApplicationContext());
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(ctx, provider);
        XmlResourceParser xml = ctx.getResources().getXml(providerXml);
        while (xml.getName() == null || !xml.getName().equals("appwidget-provider")) xml.next();
        info.initialLayout = xml.getAttributeResourceValue(ANDROID, "initialLayout", 0);
        AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
        shadowOf(manager).addInstalledProvider(info);
        int id = nextId++;
        shadowOf(manager).bindAppWidgetId(id, info.provider);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        // The system hands an explicit broadcast to a new instance of that one receiver.
        provider.getDeclaredConstructor().newInstance().onReceive(ctx, update);
        ShadowLooper.idleMainLooper();
        return id;
    }

    /**
     * Robolectric registers the manifest's receivers with their actions only, so an intent that
     * carries data never reaches them. This registers each manifest filter that names a data
     * scheme, as the system would.
     */
    static void registerDataFilters(Context app) throws Exception {
        if (registeredFor == app) return;
        registeredFor = app;
        NodeList receivers = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("AndroidManifest.xml")).getElementsByTagName("receiver");
        for (int r = 0; r < receivers.getLength(); r++) {
            Element receiver = (Element) receivers.item(r);
            NodeList filters = receiver.getElementsByTagName("intent-filter");
            for (int f = 0; f < filters.getLength(); f++) {
                Element filter = (Element) filters.item(f);
                NodeList data = filter.getElementsByTagName("data");
                if (data.getLength() == 0) continue;
                IntentFilter intentFilter = new IntentFilter();
                NodeList actions = filter.getElementsByTagName("action");
                for (int a = 0; a < actions.getLength(); a++) intentFilter.addAction(((Element) actions.item(a)).getAttribute("android:name"));
                for (int d = 0; d < data.getLength(); d++) intentFilter.addDataScheme(((Element) data.item(d)).getAttribute("android:scheme"));
                String name = app.getPackageName() + receiver.getAttribute("android:name");
                app.registerReceiver((BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance(), intentFilter);
            }
        }
    }
}
