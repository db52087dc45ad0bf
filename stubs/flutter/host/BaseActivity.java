// Stand-in for Flutter's activity, which is not rebuilt here: it keeps the app's method-channel
// handlers by channel name and runs a method call from Dart the way the engine does.
package host;

import android.app.Activity;
import android.os.Bundle;

import app.dispatch.MainThreadDispatcher;
import app.dispatch.ReplyOnce;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import k2.l_2;

import l2.m_2;
import l2.n_2;

public class BaseActivity extends Activity {
    public final FlutterJNI flutterJNI = new FlutterJNI();
    public final Map<String, n_2> channels = new HashMap<>();
    public final AtomicInteger lastResponseId = new AtomicInteger();
    public final MainThreadDispatcher mainThread = new MainThreadDispatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureChannels(this.channels);
    }

    // The app registers its method-channel handlers here, by channel name.
    protected void configureChannels(Map<String, n_2> channels) {
    }

    /**
     * Runs the channel's handler on the main thread; its answer reaches flutterJNI under the
     * returned response id.
     */
    public int invokeMethod(String channel, m_2 call) {
        int responseId = this.lastResponseId.incrementAndGet();
        n_2 handler = this.channels.get(channel);
        this.mainThread.dispatch(() -> handler.onMethodCall(call, new l_2(new ReplyOnce(this.flutterJNI, responseId))));
        return responseId;
    }
}
