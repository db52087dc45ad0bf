package app.media.source;

import android.media.MediaPlayer;

import w3.m_2;

/**
 * A source can be attached either through a player holder or directly to a MediaPlayer.
 */
public interface MediaSource {
    void accept(m_2 playerHolder);

    void setSource(MediaPlayer mediaPlayer);
}
