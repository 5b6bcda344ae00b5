/*
 * Builds the agreement AlertDialog inside a DialogFragment. onCreateDialog wires the agree and
 * decline buttons to notifyExit with false and true. notifyExit then forwards that flag to the
 * listener given by setOnAppExitListener.
 */
package com.vallevel.platform.widgets;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.vallevel.platform.R;

/**
 * The privacy agreement notice of the first start: the user agrees ("同意") or declines
 * ("不同意"); the listener is told which (isCancel = declined). It cannot be dismissed otherwise.
 */
public class TkAgreementDialog extends DialogFragment {

    public interface OnAppExitListener {
        void onAppExit(boolean isCancel);
    }

    /**
     * Held only in a field, so a fragment recreated by the system has no listener until it is set
     * again.
     */
    private OnAppExitListener onAppExitListener;

    public static TkAgreementDialog newInstance() {
        return new TkAgreementDialog();
    }

    public void setOnAppExitListener(OnAppExitListener listener) {
        this.onAppExitListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Blocks back and outside taps, so pressing a button is the only way to close the dialog.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tk_agreement_title)
                .setMessage(R.string.tk_agreement_content)
                .setPositiveButton(R.string.tk_agreement_agree, (dialog, which) -> notifyExit(false))
                .setNegativeButton(R.string.tk_agreement_disagree, (dialog, which) -> notifyExit(true))
                .create();
    }

    private void notifyExit(boolean isCancel) {
        // Without a listener a button press just closes the dialog and no one is told.
        if (onAppExitListener != null) {
            onAppExitListener.onAppExit(isCancel);
        }
    }
}
