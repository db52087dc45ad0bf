package com.mibemex.astroone;

import app.plugin.MethodChannelHandler;

import common.StreamUtils;

import host.BaseActivity;
import host.Logger;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Surface;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;

import kotlin.io.CloseableKt;

public final class MainActivity extends BaseActivity {
    public static final int defaultValue;
    public int frameCount;
    public int failedFrames;
    public MediaCodec codec;
    public Surface inputSurface;
    public MediaMuxer muxer;
    public boolean muxerStarted;
    public int trackIndex = -1;
    public int width;
    public int height;
    public int frameRate = 8;
    public String outputPath = "";
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap frameBitmap;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    static {
        defaultValue = 0;
    }

    @Override
    protected void configureChannels(Map<String, MethodChannel.MethodCallHandler> channels) {
        channels.put("com.mibemex.astroone/device", new MethodChannelHandler(this, 0));
        channels.put("com.mibemex.astroone/apk", new MethodChannelHandler(this, 1));
        channels.put("com.mibemex.astroone/media", new MethodChannelHandler(this, 2));
    }

    /**
     * Moves encoded output into the muxer. A normal call stops as soon as no output is ready. The
     * final call signals end of input, waits up to 0.5 s per poll, and stops at the end-of-stream
     * flag or after 200 polls.
     */
    public final void drainEncoder(boolean endOfStream) {
        long timeoutUs;
        int status;
        MediaCodec encoder = this.codec;
        if (encoder != null) {
            MediaMuxer muxerOrNull = this.muxer;

            if (muxerOrNull != null) {
                if (endOfStream) {
                    encoder.signalEndOfInputStream();
                }
                int attempts = 0;
                // The cap bounds the final drain: 200 polls at 0.5 s is at most about 100 s.
                while (attempts++ < 200) {
                    if (endOfStream) {
                        timeoutUs = 500000L;
                    } else {
                        timeoutUs = 0L;
                    }

                    status = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs);

                    if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        if (!endOfStream) {
                            break;
                        }
                    } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The muxer can only start once the encoder reports its real output
                        // format. Samples before that are dropped by the muxerStarted check below.
                        trackIndex = muxerOrNull.addTrack(encoder.getOutputFormat());
                        muxerOrNull.start();
                        muxerStarted = true;
                    } else if (status >= 0) {
                        ByteBuffer output = encoder.getOutputBuffer(status);
                        // Throws NullPointerException if the codec returned no buffer.
                        output.getClass();
                        // codec config data is not written as a sample
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Config data reaches the muxer through the track format instead.
                            bufferInfo.size = 0;
                        }

                        if (bufferInfo.size > 0 && muxerStarted) {
                            ((Buffer) output).position(bufferInfo.offset);
                            ((Buffer) output).limit(bufferInfo.offset + bufferInfo.size);
                            muxerOrNull.writeSampleData(trackIndex, output, bufferInfo);
                        }

                        // Every dequeued buffer must be returned, written or not, or the encoder
                        // runs out of output buffers.
                        encoder.releaseOutputBuffer(status, false);
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each teardown step swallows its own exception so a failure cannot skip the rest. It also
     * works when nothing was started.
     */
    public final void releaseEncoder() {
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (Exception ex) {
        }

        try {
            if (codec != null) {
                codec.release();
            }
        } catch (Exception ex) {
        }

        codec = null;

        try {
            if (inputSurface != null) {
                inputSurface.release();
            }
        } catch (Exception ex) {
        }

        inputSurface = null;

        try {
            if (frameBitmap != null) {
                frameBitmap.recycle();
            }
        } catch (Exception ex) {
        }

        frameBitmap = null;

        try {
            // Stopping a muxer that never started throws, so stop is guarded by muxerStarted.
            if (muxerStarted && (muxer != null)) {
                muxer.stop();
            }
        } catch (Exception ex) {
        }

        try {
            if (muxer != null) {
                muxer.release();
            }
        } catch (Exception ex) {
        }

        muxer = null;
        muxerStarted = false;
    }

    /**
     * rgba must be tightly packed ARGB_8888 data of w*h*4 bytes, e.g. 640x480 gives 1,228,800.
     * Returns false if no recording is open. The bitmap is reused while the size matches.
     */
    public final boolean encodeFrame(byte[] rgba, int w, int h) {
        Surface surface = this.inputSurface;
        if (codec == null || surface == null) return false;
        Bitmap bmp = this.frameBitmap;
        if (bmp == null || bmp.getWidth() != w || bmp.getHeight() != h) {
            if (frameBitmap != null) {
                frameBitmap.recycle();
            }
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            frameBitmap = bmp;
        }
        ByteBuffer bytes = ByteBuffer.wrap(rgba);
        bmp.copyPixelsFromBuffer(bytes);
        Canvas canvas = surface.lockHardwareCanvas();
        try {
            // Scales the w×h frame onto the even encoder size, with bilinear filtering from the
            // paint.
            canvas.drawBitmap(bmp, (new Rect(0, 0, w, h)), (new Rect(0, 0, this.width, this.height)), this.paint);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }

        ++this.frameCount;
        // A non-blocking drain after each frame keeps encoder output from backing up.
        this.drainEncoder(false);
        return true;
    }

    // Returns "path|frames|failed"
    public final String finishRecording() {
        drainEncoder(true);
        if (this.codec != null) {
            this.codec.stop();
            this.codec.release();
        }
        this.codec = null;
        if (this.inputSurface != null) {
            this.inputSurface.release();
        }
        this.inputSurface = null;
        if (this.frameBitmap != null) {
            this.frameBitmap.recycle();
        }
        this.frameBitmap = null;
        // Captured before the reset below because the result check still needs it.
        boolean muxerStarted = this.muxerStarted;
        if (muxerStarted) {
            if (this.muxer != null) {
                this.muxer.stop();
            }
        }
        if (this.muxer != null) {
            this.muxer.release();
        }
        this.muxer = null;
        this.muxerStarted = false;
        if (muxerStarted) {
            if (frameCount >= 3) {
                return outputPath + "|" + frameCount + "|" + failedFrames;
            }
        }
        throw new RuntimeException("v\u00eddeo saiu vazio: " + frameCount + " frames ok, " + failedFrames + " falharam");
    }

    public final void startRecording(String outputPath, int width, int height, int fps) throws IOException {
        // Any previous session is torn down first.
        releaseEncoder();
        // AVC encoders need even dimensions, e.g. 1081x721 becomes 1080x720.
        this.width = width - width % 2;
        this.height = height - height % 2;
        this.frameRate = StreamUtils.clamp(fps, 2, 30);
        this.outputPath = outputPath;

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // 6 Mbit/s, with a key frame every 2 seconds.
        format.setInteger("bitrate", 6000000);
        format.setInteger("frame-rate", frameRate);
        format.setInteger("i-frame-interval", 2);

        MediaCodec encoder = MediaCodec.createEncoderByType("video/avc");
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface must be created after configure and before start.
            inputSurface = encoder.createInputSurface();
            encoder.start();
        } catch (RuntimeException e) {
            // The codec is not in this.codec yet, so releaseEncoder would miss it.
            encoder.release();
            throw e;
        }
        codec = encoder;
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        trackIndex = -1;
        muxerStarted = false;
        frameCount = 0;
        failedFrames = 0;
    }

    /**
     * Returns the saved name, not a path. On API 29+ it returns null if MediaStore refuses the
     * insert.
     */
    public final String saveToDownloads(String tempPath, String displayName, String mimeType) throws IOException {
        File file = new File(tempPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put("_display_name", displayName);
            values.put("mime_type", mimeType);
            // The entry stays hidden from other apps until is_pending is cleared after the copy.
            values.put("is_pending", Integer.valueOf(1));

            ContentResolver resolver = getContentResolver();
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                Logger.error("MediaStore recusou");
                return null;
            } else {
                try {
                    OutputStream out = resolver.openOutputStream(uri);
                    out.getClass();

                    try {
                        FileInputStream fis = new FileInputStream(file);
                        try {
                            StreamUtils.copy(fis, out);
                        } catch (Throwable copyError) {
                            try {
                                throw copyError;
                            } finally {
                                CloseableKt.closeFinally(fis, copyError);
                            }
                        }
                        fis.close();
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            CloseableKt.closeFinally(out, throwable);
                        }
                    }

                    out.close();
                } catch (Throwable saveError) {
                    // Without this, the pending entry would stay behind, hidden and empty.
                    resolver.delete(uri, null, null);
                    throw saveError;
                }
                values.clear();
                values.put("is_pending", Integer.valueOf(0));
                resolver.update(uri, values, null, null);
                return displayName;
            }
        } else {
            // Before API 29, the file is copied directly into the public Downloads folder.
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            downloads.mkdirs();
            File dest = new File(downloads, displayName);
            FileInputStream fis = new FileInputStream(file);

            try {
                FileOutputStream out = new FileOutputStream(dest);
                try {
                    StreamUtils.copy(fis, out);
                } catch (Throwable copyError) {
                    try {
                        throw copyError;
                    } finally {
                        CloseableKt.closeFinally(out, copyError);
                    }
                }
                out.close();
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(fis, throwable);
                }
            }

            fis.close();

            String name = dest.getName();
            name.getClass();
            return name;
        }
    }
}
