// Stand-in for the Code Scanner library's CodeScanner (the library is not served by Maven
// Central): decodes codes with zxing core. The camera is a device, so the frame it would give is
// read from the image file (PNG/JPEG) named by the system property "codescanner.frame".
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * Reads a frame on a decoder thread when the preview starts and hands a decoded code to the
 * decode callback on that thread. Each startPreview reads one frame; no frame file, an unreadable
 * image or no code in it gives no callback.
 */
public class CodeScanner {

    private static final String FRAME_PROPERTY = "codescanner.frame";

    private final CodeScannerView scannerView;
    private volatile DecodeCallback decodeCallback;
    private Thread decoder;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
        scannerView = view;
    }

    public void setDecodeCallback(@Nullable DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    /**
     * Starts reading the frame, unless a read is still running.
     */
    public synchronized void startPreview() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (decoder != null || path == null) {
            return;
        }
        decoder = new Thread(() -> decode(path), "CodeScanner");
        decoder.start();
    }

    /**
     * Stops the running read, whose result is then dropped, and clears the preview.
     */
    public synchronized void releaseResources() {
        decoder = null;
        scannerView.showFrame(null);
    }

    /**
     * Runs on the decoder thread. A read stopped by releaseResources delivers nothing.
     */
    private void decode(String path) {
        Result result = null;
        try {
            result = read(path);
        } finally {
            synchronized (this) {
                if (decoder == Thread.currentThread()) {
                    decoder = null;
                } else {
                    result = null;
                }
            }
        }
        DecodeCallback callback = decodeCallback;
        if (result != null && callback != null) {
            callback.onDecoded(result);
        }
    }

    /**
     * Shows the frame in the preview and gives the code found in it, or null.
     */
    @Nullable
    private Result read(String path) {
        Bitmap frame = BitmapFactory.decodeFile(path);
        if (frame == null) {
            return null;
        }
        scannerView.post(() -> scannerView.showFrame(frame));
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (ReaderException e) {
            return null;
        }
    }
}
