package com.vallevel.library.wigets;

/**
 * Told when the user cancels a progress dialog (back key or touch outside).
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
