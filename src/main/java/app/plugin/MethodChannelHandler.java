/*
 * Answers Flutter method-channel calls for the host activity, with behaviour chosen by the kind
 * fixed at construction. Kind 0 answers only idAparelho with the device's android_id. Kind 1
 * answers only apkInfo with the APK path, label and version. Any other kind handles frame
 * encoding, saving to Downloads, widget refresh and APK paths. Failures go back to Dart through
 * result.error, each with its branch's own code, instead of being thrown.
 */
package app.plugin;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.mibemex.astroone.MainActivity;
import com.mibemex.astroone.SkyWidgetProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;


public final class MethodChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * Picks the branch in onMethodCall: 0, 1, or any other value for the media and widget handler.
     */
    public final int kind;
    public final MainActivity activity;

    public MethodChannelHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        switch (this.kind) {
            case 0:
                // Other method names are answered through result.notImplemented().
                if (!methodCall.method.equals("idAparelho")) {
                    result.notImplemented();
                    return;
                }
                try {
                    // A null from Settings is replaced by an empty string, so Dart always receives
                    // a String; any exception replies with code ID.
                    String androidId = Settings.Secure.getString(this.activity.getContentResolver(), "android_id");
                    if (androidId == null) {
                        androidId = "";
                    }
                    result.success(androidId);
                    return;
                } catch (Exception e) {
                    result.error("ID", e.getMessage(), null);
                    return;
                }
            case 1:
                if (!methodCall.method.equals("apkInfo")) {
                    result.notImplemented();
                    return;
                }
                try {
                    ApplicationInfo applicationInfo = this.activity.getApplicationInfo();
                    PackageManager packageManager = this.activity.getPackageManager();
                    String label = packageManager.getApplicationLabel(applicationInfo).toString();
                    String version = "";
                    // The version lookup has its own try, so a failure there still replies with
                    // sourceDir and label, leaving version empty.
                    try {
                        String versionName = packageManager.getPackageInfo(this.activity.getPackageName(), 0).versionName;
                        if (versionName != null) {
                            version = versionName;
                        }
                    } catch (Exception unused) {
                        // the version stays empty when the package info is unavailable
                    }
                    // The default branch answers apkInfo with a different map, keyed path and
                    // splits, so Dart callers must know which channel they are using.
                    result.success(MapsKt.mapOf(new Pair("sourceDir", applicationInfo.sourceDir), new Pair("label", label), new Pair("version", version)));
                    return;
                } catch (Exception e) {
                    result.error("APK", e.getMessage(), null);
                    return;
                }
            default:
                // Exceptions that a case does not catch itself end up in the outer catch. Examples
                // are a missing argument failing requireNonNull or a failing startRecording.
                try {
                    switch (methodCall.method) {
                        case "encAddFrame": {
                            boolean added = false;
                            // Frame failures are caught here, not by the outer catch. The
                            // activity's failedFrames counter goes up, releaseEncoder is not
                            // called, and Dart gets false instead of an error.
                            try {
                                byte[] rgba = (byte[]) methodCall.argument("rgba");
                                Objects.requireNonNull(rgba);
                                Number w = (Number) methodCall.argument("w");
                                Objects.requireNonNull(w);
                                // Arguments are read as Number because the channel codec may
                                // deliver Dart ints as Integer or Long; intValue narrows either
                                // one.
                                int width = w.intValue();
                                Number h = (Number) methodCall.argument("h");
                                Objects.requireNonNull(h);
                                int height = h.intValue();
                                Number ptsUs = (Number) methodCall.argument("ptsUs");
                                (ptsUs == null ? Integer.valueOf(-1) : ptsUs).longValue();
                                // added is whatever encodeFrame reports, so a frame the activity
                                // rejects without throwing also replies false.
                                added = this.activity.encodeFrame(rgba, width, height);
                            } catch (Exception e) {
                                this.activity.failedFrames++;
                            }
                            result.success(added);
                            return;
                        }
                        case "saveToDownloads": {
                            String path = (String) methodCall.argument("path");
                            Objects.requireNonNull(path);
                            String name = (String) methodCall.argument("name");
                            Objects.requireNonNull(name);
                            String mime = (String) methodCall.argument("mime");
                            Objects.requireNonNull(mime);
                            // All three arguments are required. The reply is saveToDownloads'
                            // return value, passed through unchanged.
                            result.success(this.activity.saveToDownloads(path, name, mime));
                            return;
                        }
                        case "encFinish": {
                            result.success(this.activity.finishRecording());
                            return;
                        }
                        case "encStart": {
                            // Width, height, fps and path are all required. A missing one throws
                            // before startRecording runs, and the outer catch then calls
                            // releaseEncoder.
                            Number w = (Number) methodCall.argument("w");
                            Objects.requireNonNull(w);
                            int width = w.intValue();
                            Number h = (Number) methodCall.argument("h");
                            Objects.requireNonNull(h);
                            int height = h.intValue();
                            Number fps = (Number) methodCall.argument("fps");
                            Objects.requireNonNull(fps);
                            int frameRate = fps.intValue();
                            String path = (String) methodCall.argument("path");
                            Objects.requireNonNull(path);
                            this.activity.startRecording(path, width, height, frameRate);
                            result.success(null);
                            return;
                        }
                        case "encAbort": {
                            this.activity.releaseEncoder();
                            result.success(null);
                            return;
                        }
                        case "widgetUpdate": {
                            Context applicationContext = this.activity.getApplicationContext();
                            AppWidgetManager widgetManager = AppWidgetManager.getInstance(applicationContext);
                            // Only widgets of SkyWidgetProvider are refreshed. With none placed,
                            // the array is empty, nothing is updated, and the reply is still
                            // success.
                            int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(applicationContext, SkyWidgetProvider.class));
                            for (int appWidgetId : appWidgetIds) {
                                WidgetUpdater.updateWidget(applicationContext, widgetManager, appWidgetId);
                            }
                            result.success(null);
                            return;
                        }
                        case "apkInfo": {
                            // splits falls back to the empty list when the app has no split APKs.
                            List splits = EmptyList.INSTANCE;
                            Pair path = new Pair("path", this.activity.getApplicationInfo().sourceDir);
                            String[] splitSourceDirs = this.activity.getApplicationInfo().splitSourceDirs;
                            if (splitSourceDirs != null) {
                                splits = ArraysKt.asList(splitSourceDirs);
                            }
                            // Example: an app with two split APKs replies splits as a two-element
                            // list backed by the array.
                            result.success(MapsKt.mapOf(path, new Pair("splits", splits)));
                            return;
                        }
                        default:
                            break;
                    }
                    // Method names not matched by the switch fall out of it and get
                    // notImplemented.
                    result.notImplemented();
                    return;
                } catch (Exception e) {
                    // releaseEncoder runs after a failure in any method of this branch, including
                    // saveToDownloads or widgetUpdate. Dart then gets media_error with the
                    // exception message.
                    this.activity.releaseEncoder();
                    result.error("media_error", e.getMessage(), null);
                    return;
                }
        }
    }
}
