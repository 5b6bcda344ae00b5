package com.vallevel.platform.v2.utils

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.vallevel.library.wigets.LoadingDialog
import com.vallevel.library.wigets.ProgressCancelListener

/**
 * One progress dialog per screen (activity or fragment) of the view-model generation: shown while
 * its request runs, cancellable (the listener stops the request), gone with the screen.
 */
class ProgressUtil {
    companion object {
        private val dialogs = HashMap<LifecycleOwner, LoadingDialog>()

        /** Shows the owner's dialog (made on first use); a dialog already showing stays as it is. */
        @JvmStatic
        fun showProgressDialog(context: Context, owner: LifecycleOwner, listener: ProgressCancelListener?) {
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            var dialog = dialogs[owner]
            if (dialog == null) {
                dialog = LoadingDialog(context, true, listener)
                dialogs[owner] = dialog
                owner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)
                            dialogs.remove(source)?.dismiss()
                        }
                    }
                })
            } else if (!dialog.isShowing) {
                dialog = LoadingDialog(context, true, listener)
                dialogs[owner] = dialog
            }
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        /** Hides the owner's dialog, if it has one showing. */
        @JvmStatic
        fun hideProgress(owner: LifecycleOwner) {
            val dialog = dialogs[owner] ?: return
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
