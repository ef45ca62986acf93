// Stand-in for the Code Scanner library's DecodeCallback (the library is not served by Maven
// Central): receives each decoded code.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Called on the scanner's decoder thread, not the UI thread, with each decoded code.
 */
public interface DecodeCallback {

    void onDecoded(@NonNull Result result);
}
