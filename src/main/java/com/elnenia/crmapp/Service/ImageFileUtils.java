/*
 * Copies an image into a new JPEG-named file in the app cache, so ImageUploadService can send a
 * real file. A Bitmap is compressed, while a content Uri is copied byte for byte.
 * isValidUploadFile checks the result before upload. Failures give null, not an exception.
 */
package com.elnenia.crmapp.Service;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a picked or captured image to a file in the app's cache, ready for upload. Each method
 * returns null when the image cannot be read or written.
 */
public class ImageFileUtils {

    public static File bitmapToCacheFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Names come from the current millisecond, so two calls in the same millisecond share a
        // name and the second overwrites the first.
        File file = newCacheFile(context);
        try (OutputStream out = new FileOutputStream(file)) {
            // The image is encoded as JPEG at quality 90. When compress returns false the result
            // is null, but the partly written file remains.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static File resolveUploadFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newCacheFile(context);
        // The output file is created before the input is checked. A failed open can leave an empty
        // file in the cache.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, for example when the provider crashed. The null is
            // checked inside try, so the output stream still closes.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB blocks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static boolean isValidUploadFile(File file) {
        // The file must be an existing regular file with at least one byte. An empty copy fails
        // here.
        return file != null && file.isFile() && file.length() > 0;
    }

    private static File newCacheFile(Context context) {
        return new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
    }
}
