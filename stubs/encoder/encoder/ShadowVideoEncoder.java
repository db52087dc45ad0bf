// Stand-in for the device's video encoder, which is not here: a Robolectric shadow of MediaCodec
// that gives the encoder an input surface. Robolectric's own codec turns each queued input buffer
// into an output buffer.
package encoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowVideoEncoder extends ShadowMediaCodec {
    // The codec that made each input surface.
    static final Map<Surface, MediaCodec> codecs = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private MediaCodec codec;

    @Implementation
    protected Surface createInputSurface() {
        Surface surface = new Surface(new SurfaceTexture(false));
        codecs.put(surface, this.codec);
        return surface;
    }

    @Implementation
    protected void signalEndOfInputStream() {
        int index = this.codec.dequeueInputBuffer(0);
        this.codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
}
