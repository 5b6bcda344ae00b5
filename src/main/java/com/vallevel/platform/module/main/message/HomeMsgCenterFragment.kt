/*
 * Hosts the message centre as a child fragment in frameMsgCenter, added only once, below the title
 * bar of its layout. When the tab is shown again, it forwards that to the child's refreshView so
 * the counts are reloaded.
 */
package com.vallevel.platform.module.main.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vallevel.platform.R

/**
 * The messages tab of the main screen: a title bar over the message centre.
 */
class HomeMsgCenterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_fragment_home_msg_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After the view is recreated or the fragment is restored, the child manager already holds
        // the centre, and adding another would stack a second copy.
        if (childFragmentManager.findFragmentById(R.id.frameMsgCenter) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.frameMsgCenter, MsgCenterFragment())
                .commitNowAllowingStateLoss()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing or hiding the tab triggers onHiddenChanged, not onResume, so the reload has to
        // happen here; the safe cast skips it when the child is missing.
        if (!hidden) {
            (childFragmentManager.findFragmentById(R.id.frameMsgCenter) as? MsgCenterFragment)?.refreshView()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeMsgCenterFragment = HomeMsgCenterFragment()
    }
}
