/*
 * Rebuilds the home-screen widget from values the Flutter side stored in shared preferences, and
 * offers a logging guard around a boolean check. updateWidget fills the layout's three text views,
 * makes each one open the app's launch activity when tapped, and pushes the views for one widget
 * id. guardedCheck logs under the ReflectionGuard tag when its check is false or hits a missing
 * class or method.
 */
package app.plugin;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import com.mibemex.astroone.R;

import kotlin.jvm.functions.Function0;

public abstract class WidgetUpdater {
    /**
     * Returns the provider's boolean. A false result, or a ClassNotFoundException or
     * NoSuchMethodException from the provider, logs the message (prefixed with the cause for
     * exceptions) and returns false. Other exceptions propagate.
     */
    public static final boolean guardedCheck(String message, Function0 valueProvider) {
        try {
            // Lets the checked reflection exceptions that the provider may throw be caught below.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            // The provider must yield a Boolean; a null makes the unboxing throw.
            boolean passed = ((Boolean) valueProvider.invoke()).booleanValue();
            if (!passed) {
                Log.e("ReflectionGuard", message);
            }
            return passed;
        } catch (ClassNotFoundException unused) {
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(message));
            return false;
        } catch (NoSuchMethodException unused2) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(message));
            return false;
        }
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Flutter's shared_preferences plugin stores its values in this file with keys prefixed
        // flutter., which is why the keys below carry that prefix.
        SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.sky_widget);
        remoteViews.setTextViewText(R.id.widget_title, sharedPreferences.getString("flutter.w_title", "\u2728 Seu céu hoje"));
        remoteViews.setTextViewText(R.id.widget_sky, sharedPreferences.getString("flutter.w_sky", "Abra o AstroOne pra calcular seu céu"));
        // The peak line defaults to empty, so that view stays blank until the app has stored a
        // value.
        remoteViews.setTextViewText(R.id.widget_peak, sharedPreferences.getString("flutter.w_peak", ""));
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the widget is still updated, only without tap handlers.
        if (launchIntentForPackage != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all three views
            // and every widget id, refreshing its intent. FLAG_IMMUTABLE stops the receiving side
            // from altering it.
            PendingIntent activity = PendingIntent.getActivity(context, 0, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.widget_title, activity);
            remoteViews.setOnClickPendingIntent(R.id.widget_sky, activity);
            remoteViews.setOnClickPendingIntent(R.id.widget_peak, activity);
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
