// Stand-in for the Code Scanner library's CodeScannerView (the library is not served by Maven
// Central): the preview area, showing the frame that CodeScanner reads.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Scanner preview. The stand-in's camera is an image file, so the preview is that image.
 */
public class CodeScannerView extends FrameLayout {

    private final ImageView preview;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows frame as the preview, or clears it when frame is null. Must run on the UI thread.
     */
    void showFrame(@Nullable Bitmap frame) {
        preview.setImageBitmap(frame);
    }
}
