/*
 * Builds a MainActivity under Robolectric and turns a channel, method and arguments into the reply
 * text the engine would get. invokeMethod only posts the handler, so call idles the main looper
 * before reading flutterJNI's reply. A handler that answers later would leave no reply to read.
 */
package com.mibemex.astroone;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import io.flutter.plugin.common.MethodCall;

import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Calls the app's method channels the way the Dart side does, and reads each reply as text.
 */
final class DartSide {
    static final String DEVICE = "com.mibemex.astroone/device";
    static final String APK = "com.mibemex.astroone/apk";
    static final String MEDIA = "com.mibemex.astroone/media";

    /**
     * setup runs create through resume, so onCreate has registered the channel handlers before any
     * call.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    String call(String channel, String method, Map<String, Object> arguments) {
        int responseId = activity.invokeMethod(channel, new MethodCall(method, arguments));
        // Idling runs the posted handler and any main-thread work it queues.
        shadowOf(Looper.getMainLooper()).idle();
        return new String(activity.flutterJNI.replies.get(responseId), StandardCharsets.UTF_8);
    }

    // Reads back, through MediaStore, the file saved in Downloads under name.
    byte[] readDownload(String name) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        // Finds the row by display name and takes the first match's _id, from which the content
        // URI to read is built.
        try (Cursor cursor = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_display_name=?", new String[] {name}, null)) {
            cursor.moveToFirst();
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cursor.getLong(0)))) {
                return in.readAllBytes();
            }
        }
    }
}
