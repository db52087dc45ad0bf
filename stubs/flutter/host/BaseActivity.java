// Stand-in for Flutter's activity, which is not rebuilt here: it keeps the app's method-channel
// handlers by channel name and runs a method call from Dart the way the engine does.
package host;

import android.app.Activity;
import android.os.Bundle;

import app.dispatch.MainThreadDispatcher;
import app.dispatch.ReplyOnce;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseActivity extends Activity {
    public final FlutterJNI flutterJNI = new FlutterJNI();
    public final Map<String, MethodChannel.MethodCallHandler> channels = new HashMap<>();
    public final AtomicInteger lastResponseId = new AtomicInteger();
    public final MainThreadDispatcher mainThread = new MainThreadDispatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureChannels(this.channels);
    }

    // The app registers its method-channel handlers here, by channel name.
    protected void configureChannels(Map<String, MethodChannel.MethodCallHandler> channels) {
    }

    /**
     * Runs the channel's handler on the main thread; its answer reaches flutterJNI under the
     * returned response id.
     */
    public int invokeMethod(String channel, MethodCall call) {
        int responseId = this.lastResponseId.incrementAndGet();
        MethodChannel.MethodCallHandler handler = this.channels.get(channel);
        this.mainThread.dispatch(() -> handler.onMethodCall(call, new ChannelResult(new ReplyOnce(this.flutterJNI, responseId))));
        return responseId;
    }
}
