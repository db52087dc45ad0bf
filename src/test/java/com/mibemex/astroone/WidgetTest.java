/*
 * Places two sky widgets under Robolectric and checks what they show: the provider's fixed texts
 * at first, then the stored preference texts after widgetUpdate, and the app opening on a tap.
 */
package com.mibemex.astroone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final DartSide dart = new DartSide();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(dart.activity);
    /**
     * Creating the widgets runs the provider's update at once, which fills in the fixed texts
     * checked first.
     */
    private final int[] widgetIds = shadowOf(widgets).createWidgets(SkyWidgetProvider.class, R.layout.sky_widget, 2);

    private String text(int widgetId, int textId) {
        return ((TextView) shadowOf(widgets).getViewFor(widgetId).findViewById(textId)).getText().toString();
    }

    @Test
    public void theLaunchersUpdateDrawsTheFixedTextsAndWidgetUpdateTheStoredOnes() {
        for (int widgetId : widgetIds) {
            assertEquals("\u2728 Seu céu hoje", text(widgetId, R.id.widget_title));
            assertEquals("Abra o AstroOne pra calcular seu céu", text(widgetId, R.id.widget_sky));
            // The peak text stays empty until stored texts are drawn.
            assertEquals("", text(widgetId, R.id.widget_peak));
        }
        // The texts go into the FlutterSharedPreferences file under keys with the flutter. prefix,
        // where Dart's shared-preferences plugin keeps them.
        dart.activity.getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.w_title", "Tonight").putString("flutter.w_sky", "Clear")
                .putString("flutter.w_peak", "Peak 02:10").commit();
        assertEquals("[null]", dart.call(DartSide.MEDIA, "widgetUpdate", Map.of()));
        for (int widgetId : widgetIds) {
            assertEquals("Tonight", text(widgetId, R.id.widget_title));
            assertEquals("Clear", text(widgetId, R.id.widget_sky));
            assertEquals("Peak 02:10", text(widgetId, R.id.widget_peak));
        }
    }

    @Test
    public void aTapOnATextOpensTheApp() {
        // A click on the second widget's peak text fires its pending intent, which starts
        // MainActivity.
        shadowOf(widgets).getViewFor(widgetIds[1]).findViewById(R.id.widget_peak).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
