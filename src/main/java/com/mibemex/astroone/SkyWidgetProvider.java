package com.mibemex.astroone;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.plugin.WidgetUpdater;

public final class SkyWidgetProvider extends AppWidgetProvider {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Null arguments fail here with NullPointerException before any widget is touched.
        context.getClass();
        appWidgetManager.getClass();
        appWidgetIds.getClass();

        // Each id is updated separately; an empty array does nothing.
        for (int id : appWidgetIds) {
            WidgetUpdater.updateWidget(context, appWidgetManager, id);
        }
    }
}
