/*
 * Shrinks an image file to fit a pixel box and a size limit, then saves it as a JPEG. It reads
 * only the bounds first to pick a power-of-two sample size, decodes at that size, and scales the
 * result exactly to fit. It then lowers the JPEG quality in steps until the bytes fit, and writes
 * them to destPath.
 */
package com.alrolix.baselib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Reads the picture at srcPath, scales it down to fit maxWidth x maxHeight, and writes it as a
     * JPEG of at most maxKb kilobytes (lowering the quality as needed) to destPath.
     */
    public static void compressBitmap(String srcPath, int maxKb, String destPath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the loop
        // below can choose a sample size first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Keeps doubling while half the current sampled size still reaches the box. For example, a
        // 4000x3000 source in a 1000x1000 box gives sample 4, which decodes to about 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An undecodable or missing source writes nothing and returns quietly.
        if (bitmap == null) {
            return;
        }
        // The scale is capped at 1, so a smaller image is never enlarged. For the 1000x750 case it
        // is min(1, 1.0, 1.33) = 1, so no second scaling happens.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // createScaledBitmap can hand back the same object, and recycling it would break the
            // result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops 100, 90, ... down to 10. If the image is still over maxKb at 10 it is
        // written anyway. The integer division treats 1023 bytes as 0 KB.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destPath);
            out.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            // A write failure is only printed, and the method returns normally.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
