/*
 * Stand-in for the code-scanner library (not the library itself): only the members the scanning
 * screen calls. The camera is a device, so the frame comes from the image file named by the
 * system property codescanner.frame; ZXing decodes it on a worker thread, as the library does,
 * and a found code goes to the decode callback. No file, or no code in it: nothing is reported.
 * The preview holds the camera from startPreview until releaseResources.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CodeScanner {

    public static final String FRAME_PROPERTY = "codescanner.frame";

    private DecodeCallback decodeCallback;
    private volatile boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        previewActive = true;
        String frame = System.getProperty(FRAME_PROPERTY);
        DecodeCallback callback = decodeCallback;
        if (frame == null || callback == null) {
            return;
        }
        new Thread(() -> {
            try {
                BufferedImage image = ImageIO.read(new File(frame));
                if (image != null && previewActive) {
                    callback.onDecoded(new MultiFormatReader().decode(
                            new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)))));
                }
            } catch (IOException | NotFoundException e) {
                // No readable frame or no code in it: the camera keeps looking.
            }
        }, "code-scanner").start();
    }

    public void releaseResources() {
        previewActive = false;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }
}
