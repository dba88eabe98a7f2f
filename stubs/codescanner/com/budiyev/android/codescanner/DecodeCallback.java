/*
 * Stand-in for the code-scanner library's callback (not the library itself): only what the
 * scanning screen calls.
 */
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
