/*
 * Three separate tools: a thread that runs one Listener unless cancelled before it starts, a
 * blocking download that decodes and scales a picture, and a JPEG encoder that shrinks a bitmap
 * toward 32 KB. getBitmap does network I/O on the calling thread, so it belongs inside something
 * like CustomThread. Its scaled result can then be passed to getBitmapBytes.
 */
package com.brarelor.guoyunhuidata.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers for sharing a web page to WeChat: a worker thread, a blocking picture download and the
 * thumbnail bytes (WeChat takes at most 32 KB).
 */
public class WxShareUtils {
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    public interface Listener {
        void run();
    }

    public static class CustomThread extends Thread {
        private Listener listener;
        /**
         * Volatile so that a cancel made from another thread is seen by run; cancelling after run
         * has begun does not stop a listener that is already running.
         */
        private volatile boolean cancelled = false;

        public CustomThread() {
        }

        public void addListener(Listener listener) {
            this.listener = listener;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            if (listener != null && !cancelled) {
                listener.run();
            }
        }
    }

    /**
     * Downloads the picture at url and scales it to w x h. Answers null when it cannot be had.
     */
    public static Bitmap getBitmap(Context context, String url, int w, int h) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and reading; a timeout ends up in the catch block
            // and yields null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            // createScaledBitmap can return the source itself when the size already matches, so
            // the source is recycled only when a new bitmap was made.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return and the exception path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * JPEG bytes of the bitmap, lowering the quality (then the size) until they fit in 32 KB.
     */
    public static byte[] getBitmapBytes(Bitmap bitmap, boolean needRecycle) {
        Bitmap current = bitmap;
        byte[] bytes;
        // Quality falls by 10 per pass from 90 down to 10, which takes nine encodings. Only after
        // that is the picture halved on each pass, until the bytes fit or the width is at most 10
        // pixels at quality 10.
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            if (bytes.length <= THUMB_MAX_BYTES || (quality <= 10 && current.getWidth() <= 10)) {
                break;
            }
            if (quality > 10) {
                quality -= 10;
            } else {
                Bitmap smaller = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2),
                        Math.max(1, current.getHeight() / 2), true);
                // Only intermediate copies are recycled here; the caller's bitmap is kept until
                // the end.
                if (current != bitmap) {
                    current.recycle();
                }
                current = smaller;
            }
        }
        // Frees the last scaled copy, whose bytes have already been taken.
        if (current != bitmap) {
            current.recycle();
        }
        // The caller's bitmap is recycled only when the caller asks for it.
        if (needRecycle) {
            bitmap.recycle();
        }
        return bytes;
    }
}
