/*
 * Runs the app's widget flow under Robolectric and renders both resulting views to image files.
 * Home.place returns the widget id, and the rest of the test uses that id twice: once to look up
 * the widget's view through the shadow AppWidgetManager, and once as the configure intent's extra.
 * save then sizes each view, draws it onto a filled bitmap and writes it out as a PNG.
 */
package com.th.android.widget.SiMiClock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, and does the home screen's part: it adds a 4x1 clock
 * widget, sends its APPWIDGET_UPDATE, opens Settings for it as the configure step, and writes
 * PNGs of the drawn widget and of the Settings screen to target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File out = new File("target/start").getAbsoluteFile();
        // The folder has to exist before save opens its files.
        out.mkdirs();

        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // The 294x72 dp widget size is turned into pixels by the screen density, with truncation.
        // For example, density 2.0 gives 588x144.
        float dp = app.getResources().getDisplayMetrics().density;
        save(widget, (int) (294 * dp), (int) (72 * dp), new File(out, "widget.png"));

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view already has a size when it is read below.
        Activity settings = Robolectric.buildActivity(Settings.class, configure).setup().get();
        View screen = settings.getWindow().getDecorView();
        save(screen, screen.getWidth(), screen.getHeight(), new File(out, "settings.png"));

        System.out.println("Widget " + id + " and its Settings screen drawn to " + out);
    }

    private static void save(View view, int width, int height, File file) throws Exception {
        // EXACTLY forces the given size whatever the view asks for. Layout must follow measure, or
        // the view draws at zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The fill shows through wherever the view is transparent.
        canvas.drawColor(Color.rgb(70, 90, 120));
        view.draw(canvas);
        try (FileOutputStream png = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
