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
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;


/**
 * kind selects the set of methods handled. 0 answers idAparelho, 1 answers apkInfo, and any other
 * value serves the recording, download, widget and apkInfo calls.
 */
public final class MethodChannelHandler implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final MainActivity activity;

    public MethodChannelHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Object map;
        switch (this.kind) {
            case 0:
                int i = MainActivity.defaultValue;
                // Other method names are answered through result.notImplemented().
                if (!methodCall.method.equals("idAparelho")) {
                    result.notImplemented();
                    return;
                }
                try {
                    String string = Settings.Secure.getString(this.activity.getContentResolver(), "android_id");
                    // ANDROID_ID can come back null, and the reply then carries an empty string
                    // instead.
                    if (string == null) {
                        string = "";
                    }
                    result.success(string);
                    return;
                } catch (Exception e) {
                    String message = e.getMessage();
                    result.error("ID", message, null);
                    return;
                }
            case 1:
                int i2 = MainActivity.defaultValue;
                if (!methodCall.method.equals("apkInfo")) {
                    result.notImplemented();
                    return;
                }
                try {
                    ApplicationInfo applicationInfo = this.activity.getApplicationInfo();
                    PackageManager packageManager = this.activity.getPackageManager();
                    String obj = packageManager.getApplicationLabel(applicationInfo).toString();
                    String str3 = "";
                    try {
                        String versionName = packageManager.getPackageInfo(this.activity.getPackageName(), 0).versionName;
                        if (versionName != null) {
                            str3 = versionName;
                        }
                    } catch (Exception unused) {
                        // the version stays empty when the package info is unavailable
                    }
                    // Reply keys are sourceDir, label and version. This differs from the
                    // path/splits map of the other apkInfo.
                    Map mapOf = MapsKt.mapOf(new Pair("sourceDir", applicationInfo.sourceDir), new Pair("label", obj), new Pair("version", str3));
                    result.success(mapOf);
                    return;
                } catch (Exception e2) {
                    String message2 = e2.getMessage();
                    result.error("APK", message2, null);
                    return;
                }
            default:
                int i3 = MainActivity.defaultValue;
                try {
                    String method = methodCall.method;
                    switch (method) {
                        case "encAddFrame": {
                            boolean added = false;
                            // Frame failures are counted and answered with false instead of
                            // media_error, so the encoder is not released for one bad frame.
                            try {
                                // rgba, w and h are required. A missing one counts as a failed
                                // frame.
                                byte[] bArr = (byte[]) methodCall.argument("rgba");
                                Objects.requireNonNull(bArr);
                                Number number = (Number) methodCall.argument("w");
                                Objects.requireNonNull(number);
                                int intValue = number.intValue();
                                Number number2 = (Number) methodCall.argument("h");
                                Objects.requireNonNull(number2);
                                int intValue2 = number2.intValue();
                                Number number3 = (Number) methodCall.argument("ptsUs");
                                (number3 == null ? Integer.valueOf(-1) : number3).longValue();
                                added = this.activity.encodeFrame(bArr, intValue, intValue2);
                            } catch (Exception e) {
                                this.activity.failedFrames++;
                            }
                            map = Boolean.valueOf(added);
                            result.success(map);
                            return;
                        }
                        case "saveToDownloads": {
                            Object argument = methodCall.argument("path");
                            // path, name and mime are required. A missing one ends in media_error,
                            // which also releases the encoder.
                            Objects.requireNonNull(argument);
                            String str5 = (String) argument;
                            Object argument2 = methodCall.argument("name");
                            Objects.requireNonNull(argument2);
                            String str6 = (String) argument2;
                            Object argument3 = methodCall.argument("mime");
                            Objects.requireNonNull(argument3);
                            String saveToDownloads = this.activity.saveToDownloads(str5, str6, (String) argument3);
                            result.success(saveToDownloads);
                            return;
                        }
                        case "encFinish": {
                            String finishRecording = this.activity.finishRecording();
                            result.success(finishRecording);
                            return;
                        }
                        case "encStart": {
                            // w, h, fps and path are all required. startRecording takes path
                            // first, then width, height and fps.
                            Number number4 = (Number) methodCall.argument("w");
                            Objects.requireNonNull(number4);
                            int intValue3 = number4.intValue();
                            Number number5 = (Number) methodCall.argument("h");
                            Objects.requireNonNull(number5);
                            int intValue4 = number5.intValue();
                            Number number6 = (Number) methodCall.argument("fps");
                            Objects.requireNonNull(number6);
                            int intValue5 = number6.intValue();
                            Object argument4 = methodCall.argument("path");
                            Objects.requireNonNull(argument4);
                            this.activity.startRecording((String) argument4, intValue3, intValue4, intValue5);
                            map = null;
                            result.success(map);
                            return;
                        }
                        case "encAbort": {
                            this.activity.releaseEncoder();
                            map = null;
                            result.success(map);
                            return;
                        }
                        case "widgetUpdate": {
                            int i4 = SkyWidgetProvider.defaultValue;
                            Context applicationContext = this.activity.getApplicationContext();
                            AppWidgetManager instance = AppWidgetManager.getInstance(applicationContext);
                            // Every placed SkyWidgetProvider instance is redrawn. With none
                            // placed, the loop does nothing and the reply is still sent.
                            int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(applicationContext, SkyWidgetProvider.class));
                            for (int i5 : appWidgetIds) {
                                WidgetUpdater.updateWidget(applicationContext, instance, i5);
                            }
                            map = null;
                            result.success(map);
                            return;
                        }
                        case "apkInfo": {
                            // splits falls back to the empty list when the app has no split APKs.
                            List list = EmptyList.INSTANCE;
                            Pair pair = new Pair("path", this.activity.getApplicationInfo().sourceDir);
                            String[] strArr = this.activity.getApplicationInfo().splitSourceDirs;
                            if (strArr != null) {
                                list = ArraysKt.asList(strArr);
                            }
                            map = MapsKt.mapOf(pair, new Pair("splits", list));
                            result.success(map);
                            return;
                        }
                        default:
                            break;
                    }
                    result.notImplemented();
                    return;
                } catch (Exception e3) {
                    // Any failure releases the encoder before replying media_error with the
                    // exception message. This also happens for calls unrelated to recording, such
                    // as widgetUpdate or saveToDownloads.
                    this.activity.releaseEncoder();
                    String message3 = e3.getMessage();
                    result.error("media_error", message3, null);
                    return;
                }
        }
    }
}
