package com.th.android.widget.SiMiClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static boolean drawn(View widget, int id) {
        ImageView v = widget.findViewById(id);
        return v != null && v.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() > 0;
    }

    @Test
    public void updateDrawsHourMinutesAndDate() throws Exception {
        int id = Home.place(app, SiMiClock4x1.class, R.xml.simiclock4x1);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertTrue(drawn(widget, R.id.tvImgHour));
        assertTrue(drawn(widget, R.id.tvImgMinutes));
        assertTrue(drawn(widget, R.id.tvImgDate));
    }
}
