/*
 * Media source named by a URL string and a local flag. It sets the URL as the MediaPlayer data
 * source, and for a SoundPoolPlayer it calls release and then load with itself.
 */
package app.media.source;

import android.media.MediaPlayer;

import app.media.player.SoundPoolPlayer;

public final class UrlSource implements MediaSource {
    public final boolean isLocal;
    public final String url;

    public UrlSource(String url, boolean isLocal) {
        this.url = url;
        this.isLocal = isLocal;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof UrlSource) && this.url.equals(((UrlSource) obj).url) && this.isLocal == ((UrlSource) obj).isLocal) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: the url hash times 31 plus the flag's hash, so two sources differing only in
        // isLocal get different hashes, as equals requires.
        return Boolean.hashCode(this.isLocal) + (this.url.hashCode() * 31);
    }

    public final String toString() {
        return "UrlSource(url=" + this.url + ", isLocal=" + this.isLocal + ")";
    }

    @Override
    public final void setSource(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.setDataSource(this.url);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally: the original exception, checked or not,
            // propagates unchanged, and the outer throw only lets this line end the method.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void accept(SoundPoolPlayer playerHolder) {
        playerHolder.release();
        playerHolder.load(this);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
