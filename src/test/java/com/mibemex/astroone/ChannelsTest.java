/*
 * Checks the device and APK channels and the media channel's apkInfo against the Robolectric app,
 * reading each reply as JSON text.
 */
package com.mibemex.astroone;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private final DartSide dart = new DartSide();

    @Test
    public void idAparelhoAnswersTheAndroidIdOrEmpty() {
        // With no android_id set, the reply is a one-element array holding an empty string.
        assertEquals("[\"\"]", dart.call(DartSide.DEVICE, "idAparelho", Map.of()));
        Settings.Secure.putString(dart.activity.getContentResolver(), "android_id", "a1b2c3");
        assertEquals("[\"a1b2c3\"]", dart.call(DartSide.DEVICE, "idAparelho", Map.of()));
    }

    @Test
    public void apkInfoOnTheApkChannelAnswersSourceDirLabelAndVersion() throws Exception {
        // Replies come as a JSON array whose first element is the result.
        JSONObject info = new JSONArray(dart.call(DartSide.APK, "apkInfo", Map.of())).getJSONObject(0);
        assertEquals(dart.activity.getApplicationInfo().sourceDir, info.getString("sourceDir"));
        assertEquals("com.mibemex.astroone", info.getString("label"));
        assertEquals("1.0", info.getString("version"));
    }

    @Test
    public void apkInfoOnTheMediaChannelAnswersPathAndSplits() throws Exception {
        JSONObject info = new JSONArray(dart.call(DartSide.MEDIA, "apkInfo", Map.of())).getJSONObject(0);
        assertEquals(dart.activity.getApplicationInfo().sourceDir, info.getString("path"));
        // Without split APKs the splits array is empty.
        assertEquals(0, info.getJSONArray("splits").length());
    }

    @Test
    public void otherMethodsOfTheDeviceAndApkChannelsAreNotImplemented() {
        // A method the channel does not handle gives an empty reply, not an error.
        assertEquals("", dart.call(DartSide.DEVICE, "apkInfo", Map.of()));
        assertEquals("", dart.call(DartSide.APK, "idAparelho", Map.of()));
    }
}
