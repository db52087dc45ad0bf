package app.dispatch;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import messaging.ReplyHandler;
import util.DebugLog;

public final class ReplyOnce implements ReplyHandler {
    public final FlutterJNI jni;
    public final int responseId;
    public final AtomicBoolean replied = new AtomicBoolean(false);

    public ReplyOnce(FlutterJNI jni, int responseId) {
        this.jni = jni;
        this.responseId = responseId;
    }

    @Override
    public final void reply(ByteBuffer byteBuffer) {
        // getAndSet lets only the first reply reach the engine; every later call, including a
        // second null reply, is only logged.
        if (!this.replied.getAndSet(true)) {
            if (byteBuffer == null) {
                this.jni.invokePlatformMessageEmptyResponseCallback(this.responseId);
                return;
            }
            // position() is passed as the length, so the caller must leave the position just past
            // the last written byte.
            this.jni.invokePlatformMessageResponseCallback(this.responseId, byteBuffer, byteBuffer.position());
            return;
        }
        DebugLog.report("Reply already submitted");
    }
}
