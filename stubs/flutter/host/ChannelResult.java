// Stand-in for Flutter's channel result and codec, which are not rebuilt here: it encodes the
// answer as UTF-8 JSON text, [value] or [code, message, details], and replies with it.
package host;

import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import messaging.ReplyHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelResult implements MethodChannel.Result {
    public final ReplyHandler replyHandler;

    public ChannelResult(ReplyHandler replyHandler) {
        this.replyHandler = replyHandler;
    }

    @Override
    public final void success(Object value) {
        reply(new JSONArray().put(JSONObject.wrap(value)));
    }

    @Override
    public final void error(String code, String message, Object details) {
        reply(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    @Override
    public final void notImplemented() {
        this.replyHandler.reply(null);
    }

    // Leaves the position just past the last byte, as the reply's length.
    private void reply(JSONArray envelope) {
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        this.replyHandler.reply(ByteBuffer.allocateDirect(bytes.length).put(bytes));
    }
}
