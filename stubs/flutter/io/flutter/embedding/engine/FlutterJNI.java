// Stand-in for Flutter's engine bridge, which is not rebuilt here: it keeps each reply that the
// app sends back, by response id, for the Dart side to read.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterJNI {
    // An empty reply is kept as no bytes.
    public final Map<Integer, byte[]> replies = new ConcurrentHashMap<>();

    public void invokePlatformMessageEmptyResponseCallback(int responseId) {
        this.replies.put(responseId, new byte[0]);
    }

    // Keeps the first position bytes of the message.
    public void invokePlatformMessageResponseCallback(int responseId, ByteBuffer message, int position) {
        byte[] bytes = new byte[position];
        message.duplicate().rewind().get(bytes);
        this.replies.put(responseId, bytes);
    }
}
