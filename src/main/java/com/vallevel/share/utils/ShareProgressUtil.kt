/*
 * Keeps at most one LoadingDialog per LifecycleOwner in a map. It is created on the first show and
 * reused afterwards; hideProgress only dismisses it, and the owner's ON_DESTROY observer removes
 * and dismisses it.
 */
package com.vallevel.share.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vallevel.library.wigets.LoadingDialog
import com.vallevel.library.wigets.ProgressCancelListener

/**
 * The share screens' progress dialog, one per screen (activity or fragment): shown while a picture
 * is made or sent, cancellable (the listener stops the work), gone with the screen.
 */
object ShareProgressUtil {
    private val dialogs = HashMap<LifecycleOwner, LoadingDialog>()

    @JvmStatic
    fun showProgressDialog(context: Context, owner: LifecycleOwner, listener: ProgressCancelListener?) {
        // A destroyed owner sends no further ON_DESTROY, so its entry would never be removed.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        var dialog = dialogs[owner]
        if (dialog == null) {
            // The context and listener of the first call stay with this dialog; later calls for
            // the same owner don't replace them.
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
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    @JvmStatic
    fun hideProgress(owner: LifecycleOwner) {
        // An owner that never showed a dialog is ignored; otherwise the entry stays, so a later
        // show reuses it.
        val dialog = dialogs[owner] ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
