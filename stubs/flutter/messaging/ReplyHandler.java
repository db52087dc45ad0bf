// Stand-in for Flutter's binary reply, which is not rebuilt here.
package messaging;

import java.nio.ByteBuffer;

public interface ReplyHandler {
    // A null message is an empty reply.
    void reply(ByteBuffer message);
}
