package app.media.player;

import android.media.SoundPool;

import app.media.source.UrlSource;

import common.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;

/**
 * The low-latency player: it holds one sound loaded into a SoundPool.
 */
public final class SoundPoolPlayer {
    public final SoundPool soundPool;
    public Integer soundId;

    public SoundPoolPlayer(SoundPool soundPool) {
        this.soundPool = soundPool;
    }

    public final void release() {
        if (this.soundId != null) {
            this.soundPool.unload(this.soundId);
            this.soundId = null;
        }
    }

    /**
     * A local source loads from its path; a remote one is copied to a temporary file first.
     */
    public final void load(UrlSource source) {
        try {
            String path = source.url;
            if (!source.isLocal) {
                File file = File.createTempFile("sound", null);
                try (InputStream in = new URL(source.url).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    StreamUtils.copy(in, out);
                }
                path = file.getAbsolutePath();
            }
            this.soundId = this.soundPool.load(path, 1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
