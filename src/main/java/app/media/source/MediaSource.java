/*
 * Contract letting one source configure either a MediaPlayer or a SoundPoolPlayer.
 */
package app.media.source;

import android.media.MediaPlayer;

import app.media.player.SoundPoolPlayer;

public interface MediaSource {
    void accept(SoundPoolPlayer playerHolder);

    void setSource(MediaPlayer mediaPlayer);
}
