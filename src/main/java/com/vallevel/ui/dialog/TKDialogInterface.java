package com.vallevel.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The callbacks of the app's dialogs (TKCommonDialog).
 */
public interface TKDialogInterface {
    /** The negative (left) button. */
    int BUTTON_NEGATIVE = -2;
    /** The positive (right) button. */
    int BUTTON_POSITIVE = -1;

    interface OnClickListener {
        /**
         * A button of the dialog was tapped; which is BUTTON_NEGATIVE or BUTTON_POSITIVE. The
         * dialog stays open unless the listener dismisses it.
         */
        void onClick(AppCompatDialog dialog, int which);
    }
}
