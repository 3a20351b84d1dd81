/*
 * Callback for transfer progress, given current and total counts and a done flag.
 */
package com.beldaria.com.yistudent.progress.interfaces;

public interface ProgressListener {

    void onProgress(long current, long total, boolean isFinish);
}
