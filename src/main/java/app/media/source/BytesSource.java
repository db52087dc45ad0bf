/*
 * Media source over an in-memory byte array, wrapped in a ByteDataSource and handed to
 * MediaPlayer. It cannot feed a SoundPoolPlayer, and its equality and hash follow the wrapped data
 * source.
 */
package app.media.source;

import android.media.MediaPlayer;

import app.media.player.SoundPoolPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class BytesSource implements MediaSource {
    public final ByteDataSource dataSource;

    public BytesSource(byte[] data) {
        this.dataSource = new ByteDataSource(data);
    }

    @Override
    public final void setSource(MediaPlayer mediaPlayer) {
        mediaPlayer.setDataSource(this.dataSource);
    }

    @Override
    public final void accept(SoundPoolPlayer playerHolder) {
        // Every call fails, so byte sources can only be played through setSource.
        throw new IllegalStateException("Bytes sources are not supported on LOW_LATENCY mode yet.");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BytesSource)) {
            return false;
        }
        // Compares through ByteDataSource.equals via the null-safe Intrinsics.areEqual, and
        // hashCode below uses the same object to stay consistent.
        if (!Intrinsics.areEqual(this.dataSource, ((BytesSource) obj).dataSource)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.dataSource.hashCode();
    }

    public final String toString() {
        return "BytesSource(dataSource=" + this.dataSource + ")";
    }
}
