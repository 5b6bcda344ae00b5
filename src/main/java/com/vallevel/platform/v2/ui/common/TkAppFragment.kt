package com.vallevel.platform.v2.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.vallevel.library.wigets.ProgressCancelListener

/**
 * Base of the view-model fragments (the fragment side of TkAppActivity): the subclass names its
 * layout ([getLayoutId]) and sets up the inflated view in [onCreateView].
 */
abstract class TkAppFragment : Fragment(), ProgressCancelListener {

    abstract fun getLayoutId(): Int

    /** The inflated layout, set before [onCreateView] (mainView) runs. */
    lateinit var mRootView: View

    /** The layout was inflated: set up its views. */
    abstract fun onCreateView(mainView: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mainView = inflater.inflate(getLayoutId(), container, false)
        mRootView = mainView
        onCreateView(mainView)
        return mainView
    }

    /** The user cancelled the progress dialog; fragments with work to stop override this. */
    override fun onCancelProgress() {
    }
}
