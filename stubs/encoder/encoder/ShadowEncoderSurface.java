// Stand-in for the device's video encoder, which is not here: a Robolectric shadow of Surface
// that hands each frame posted on an encoder's input surface to that encoder as one full input
// buffer.
package encoder;

import android.graphics.Canvas;
import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurface;

@Implements(Surface.class)
public class ShadowEncoderSurface extends ShadowSurface {
    @RealObject
    private Surface surface;

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        super.unlockCanvasAndPost(canvas);
        MediaCodec codec = ShadowVideoEncoder.codecs.get(this.surface);
        if (codec != null) {
            int index = codec.dequeueInputBuffer(0);
            int size = codec.getInputBuffer(index).capacity();
            codec.queueInputBuffer(index, 0, size, System.nanoTime() / 1000, 0);
        }
    }
}
