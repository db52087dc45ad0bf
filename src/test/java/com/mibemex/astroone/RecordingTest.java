/*
 * Records small clips through the media channel's enc methods and checks the replies and the
 * written file, then the copy into Downloads.
 */
package com.mibemex.astroone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private final DartSide dart = new DartSide();
    private final String path = new File(dart.activity.getCacheDir(), "clip.mp4").getPath();

    /**
     * Starts a 65 by 49, 8 fps recording at path and adds the given number of blank frames, each
     * expected to be accepted with true.
     */
    private void record(int frames) {
        assertEquals("[null]", dart.call(DartSide.MEDIA, "encStart", Map.of("w", 65, "h", 49, "fps", 8, "path", path)));
        for (int frame = 0; frame < frames; frame++) {
            assertEquals("[true]", dart.call(DartSide.MEDIA, "encAddFrame", Map.of("rgba", new byte[65 * 49 * 4], "w", 65, "h", 49)));
        }
    }

    private static boolean isMediaError(String reply) {
        return reply.startsWith("[\"media_error\"");
    }

    @Test
    public void aRecordingCountsItsGoodAndFailedFramesAndWritesTheFile() {
        record(3);
        // A 10-byte buffer is far short of 65 * 49 * 4 = 12740 bytes, and this frame is refused
        // with false.
        assertEquals("[false]", dart.call(DartSide.MEDIA, "encAddFrame", Map.of("rgba", new byte[10], "w", 65, "h", 49)));
        // The finish reply joins the path, the 3 accepted frames and the 1 refused one with bars,
        // and JSON escapes each slash.
        assertEquals("[\"" + path.replace("/", "\\/") + "|3|1\"]", dart.call(DartSide.MEDIA, "encFinish", Map.of()));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void fewerThanThreeFramesOrAnAbortedRecordingEndInMediaError() {
        record(2);
        // Two frames are too few to finish, and finishing after encAbort fails too.
        assertTrue(isMediaError(dart.call(DartSide.MEDIA, "encFinish", Map.of())));
        record(3);
        assertEquals("[null]", dart.call(DartSide.MEDIA, "encAbort", Map.of()));
        assertTrue(isMediaError(dart.call(DartSide.MEDIA, "encFinish", Map.of())));
    }

    @Test
    public void saveToDownloadsCopiesTheFileUnderItsNameAndNeedsAMime() throws Exception {
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(new File(path).toPath(), bytes);
        assertEquals("[\"clip.mp4\"]", dart.call(DartSide.MEDIA, "saveToDownloads", Map.of("path", path, "name", "clip.mp4", "mime", "video/mp4")));
        assertArrayEquals(bytes, dart.readDownload("clip.mp4"));
        // Without a mime argument the save fails with media_error.
        assertTrue(isMediaError(dart.call(DartSide.MEDIA, "saveToDownloads", Map.of("path", path, "name", "other.mp4"))));
    }
}
