/*
 * Checks the media sources: UrlSource and BytesSource each set themselves on a MediaPlayer, and
 * ByteDataSource serves an in-memory array. UrlSource loads into a SoundPoolPlayer from a local
 * path or a downloaded copy, and the sources compare by their fields.
 */
package app.media.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import app.media.player.SoundPoolPlayer;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceTest {
    /**
     * ShadowMediaPlayer gives a duration only for data sources registered with media info; this
     * one is 3000 ms long.
     */
    private static final ShadowMediaPlayer.MediaInfo THREE_SECONDS = new ShadowMediaPlayer.MediaInfo(3000, 0);

    @Test
    public void bothSourcesSetThemselvesOnAMediaPlayer() throws Exception {
        UrlSource url = new UrlSource("https://example.invalid/sky.mp3", false);
        BytesSource bytes = new BytesSource(new byte[] {1, 2, 3});
        // Each source is registered by what it hands the player: the URL string for one, the
        // dataSource object for the other.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url.url), THREE_SECONDS);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bytes.dataSource), THREE_SECONDS);
        for (MediaSource source : new MediaSource[] {url, bytes}) {
            MediaPlayer player = new MediaPlayer();
            source.setSource(player);
            player.prepare();
            assertEquals(3000, player.getDuration());
        }
    }

    @Test
    public void byteDataSourceServesTheBytesThenAnswersTheEnd() {
        ByteDataSource source = new ByteDataSource(new byte[] {1, 2, 3});
        byte[] buffer = new byte[4];
        // Asking for 8 bytes from position 1 of a 3-byte array gives min(8, 3 - 1) = 2 bytes,
        // written at buffer offset 1, so slots 0 and 3 stay 0.
        assertEquals(2, source.readAt(1, buffer, 1, 8));
        assertArrayEquals(new byte[] {0, 2, 3, 0}, buffer);
        // Position 3 equals the length, so the end is answered with -1.
        assertEquals(-1, source.readAt(3, buffer, 0, 4));
    }

    @Test
    public void urlSourceReleasesTheHolderAndLoadsALocalPathOrACopiedUrl() throws Exception {
        List<String> loaded = new ArrayList<>();
        // The pool subclass records every path handed to load before the real load runs.
        SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0) {
            @Override
            public int load(String path, int priority) {
                loaded.add(path);
                return super.load(path, priority);
            }
        };
        File sound = File.createTempFile("beep", ".ogg");
        Files.write(sound.toPath(), new byte[] {4, 5, 6});
        SoundPoolPlayer holder = new SoundPoolPlayer(pool);

        // A local source loads its own path unchanged and gets id 1.
        new UrlSource(sound.getPath(), true).accept(holder);
        assertEquals(List.of(sound.getPath()), loaded);
        assertEquals(Integer.valueOf(1), holder.soundId);

        // A non-local source is read through its file URI into a new temp file, so the loaded path
        // differs while the bytes match.
        new UrlSource(sound.toURI().toString(), false).accept(holder);
        assertNotEquals(sound.getPath(), loaded.get(1));
        assertArrayEquals(new byte[] {4, 5, 6}, Files.readAllBytes(new File(loaded.get(1)).toPath()));
        assertEquals(Integer.valueOf(2), holder.soundId);

        // The holder is released before a load that fails.
        assertThrows(UncheckedIOException.class, () -> new UrlSource(sound.toURI() + ".missing", false).accept(holder));
        // soundId stays null because the failed load never sets a new one.
        assertNull(holder.soundId);

        // An empty byte array is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new BytesSource(new byte[0]).accept(holder));
    }

    @Test
    public void sourcesAreEqualByTheirFields() {
        UrlSource local = new UrlSource("a.mp3", true);
        assertEquals(new UrlSource("a.mp3", true), local);
        // The hash is the url's hash times 31 plus Boolean.hashCode(true), which is 1231.
        assertEquals("a.mp3".hashCode() * 31 + 1231, local.hashCode());
        assertNotEquals(new UrlSource("a.mp3", false), local);
        BytesSource bytes = new BytesSource(new byte[] {1});
        assertEquals(bytes.dataSource.hashCode(), bytes.hashCode());
        // Sources built from equal but separate arrays are not equal.
        assertFalse(bytes.equals(new BytesSource(new byte[] {1})));
    }
}
