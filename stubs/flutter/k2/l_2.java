// Stand-in for Flutter's channel result and codec, which are not rebuilt here: it encodes the
// answer as UTF-8 JSON text, [value] or [code, message, details], and replies with it.
package k2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import l2.o_2;

import messaging.ReplyHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public final class l_2 implements o_2 {
    public final ReplyHandler replyHandler;

    public l_2(ReplyHandler replyHandler) {
        this.replyHandler = replyHandler;
    }

    public final void c(Object value) {
        reply(new JSONArray().put(JSONObject.wrap(value)));
    }

    public final void b(String code, String message, Object details) {
        reply(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    // Not implemented: an empty reply.
    public final void a() {
        this.replyHandler.reply(null);
    }

    // Leaves the position just past the last byte, as the reply's length.
    private void reply(JSONArray envelope) {
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        this.replyHandler.reply(ByteBuffer.allocateDirect(bytes.length).put(bytes));
    }
}
