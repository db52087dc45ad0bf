package app.media.source;

import android.media.MediaDataSource;

/**
 * Serves a MediaPlayer from bytes held in memory.
 */
public final class ByteDataSource extends MediaDataSource {
    public final byte[] data;

    public ByteDataSource(byte[] bArr) {
        this.data = bArr;
    }

    @Override
    public final long getSize() {
        return this.data.length;
    }

    // Copies up to size bytes from position, or answers -1 at the end of the data.
    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= this.data.length) {
            return -1;
        }
        int count = (int) Math.min(size, this.data.length - position);
        System.arraycopy(this.data, (int) position, buffer, offset, count);
        return count;
    }

    @Override
    public final void close() {
    }
}
