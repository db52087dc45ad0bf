/*
 * Drives the whole app once through DartSide and prints each reply rather than asserting. It shows
 * what the channels answer, in order: device and APK queries, a widget redraw, then a three-frame
 * recording and its copy into Downloads.
 */
package com.mibemex.astroone;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app started under its host: each call goes through the channels as the Dart side sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void start() throws Exception {
        DartSide dart = new DartSide();
        print("idAparelho", dart.call(DartSide.DEVICE, "idAparelho", Map.of()));
        print("apkInfo (apk)", dart.call(DartSide.APK, "apkInfo", Map.of()));
        print("apkInfo (media)", dart.call(DartSide.MEDIA, "apkInfo", Map.of()));
        // A method the channel does not handle gives the empty reply, printed as such.
        print("unknown", dart.call(DartSide.DEVICE, "unknown", Map.of()));

        // The launcher places a widget; the Dart side stores its texts, then asks for a redraw.
        AppWidgetManager widgets = AppWidgetManager.getInstance(dart.activity);
        // One widget of the sky layout is placed for SkyWidgetProvider; its id is the first of the
        // returned array.
        int widgetId = shadowOf(widgets).createWidgets(SkyWidgetProvider.class, R.layout.sky_widget, 1)[0];
        dart.activity.getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.w_title", "Tonight").putString("flutter.w_sky", "Clear, Moon 40%")
                .putString("flutter.w_peak", "Peak 02:10").commit();
        print("widgetUpdate", dart.call(DartSide.MEDIA, "widgetUpdate", Map.of()));
        for (int textId : new int[] {R.id.widget_title, R.id.widget_sky, R.id.widget_peak}) {
            print("widget text", ((TextView) shadowOf(widgets).getViewFor(widgetId).findViewById(textId)).getText().toString());
        }

        // Three frames of a small picture at an odd size, then the video saved to Downloads.
        String path = new File(dart.activity.getCacheDir(), "sky.mp4").getPath();
        // Both sides, 65 and 49, are odd, and 8 frames per second puts frames 1000000 / 8 = 125000
        // microseconds apart, the step used for ptsUs below.
        print("encStart", dart.call(DartSide.MEDIA, "encStart", Map.of("w", 65, "h", 49, "fps", 8, "path", path)));
        byte[] rgba = new byte[65 * 49 * 4];
        for (int frame = 0; frame < 3; frame++) {
            // Each frame is one flat value, 0, 80 and then 160, so the frames differ.
            Arrays.fill(rgba, (byte) (frame * 80));
            print("encAddFrame", dart.call(DartSide.MEDIA, "encAddFrame", Map.of("rgba", rgba, "w", 65, "h", 49, "ptsUs", frame * 125000)));
        }
        print("encFinish", dart.call(DartSide.MEDIA, "encFinish", Map.of()));
        print("saveToDownloads", dart.call(DartSide.MEDIA, "saveToDownloads", Map.of("path", path, "name", "sky.mp4", "mime", "video/mp4")));
        // Prints the Downloads copy's size next to the recorded file's size.
        print("saved size", dart.readDownload("sky.mp4").length + " bytes, " + new File(path).length() + " recorded");
    }

    private static void print(String what, String reply) {
        System.out.println(what + ": " + (reply.isEmpty() ? "(empty reply)" : reply));
    }
}
