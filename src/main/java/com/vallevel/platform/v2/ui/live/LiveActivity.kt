package com.vallevel.platform.v2.ui.live

import android.content.Intent
import android.os.Bundle
import com.vallevel.live.fragment.LiveFragment
import com.vallevel.live.interaction.HostInteraction
import com.vallevel.live.model.ShareInfo
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.ui.AppActivity

/**
 * The live room screen: shows the live module's [LiveFragment] with the arguments the opener put
 * in `com.vallevel:navArguments` (live state `com.vallevel:liveState`: 0 live, 1 replay), and answers
 * the room's questions to its host (share, the user's state).
 */
class LiveActivity : AppActivity(), HostInteraction {

    companion object {
        const val KEY_LIVE_STATE = "com.vallevel:liveState"
        const val KEY_NAV_ARGUMENTS = "com.vallevel:navArguments"
        private const val FRAGMENT_TAG = "com.vallevel:liveFragment"
    }

    private val containerId = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showLiveRoom()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Opened again with CLEAR_TOP: the room of the new intent replaces the one shown.
        if (intent != null) {
            setIntent(intent)
            showLiveRoom()
        }
    }

    private fun showLiveRoom() {
        val fragment = LiveFragment()
        fragment.arguments = (intent.getBundleExtra(KEY_NAV_ARGUMENTS) ?: Bundle()).apply {
            putBoolean(LiveFragment.KEY_REPLAY, intent.getIntExtra(KEY_LIVE_STATE, 0) == 1)
        }
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, FRAGMENT_TAG)
            .setPrimaryNavigationFragment(fragment)
            .commitNow()
    }

    /** Shares the room's link with the apps the system offers. */
    override fun shareLive(shareInfo: ShareInfo) {
        val text = listOfNotNull(shareInfo.title, shareInfo.content, shareInfo.shareUrl)
            .filter { it.isNotEmpty() }
            .joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareInfo.title ?: "")
            putExtra(Intent.EXTRA_TEXT, text)
        }
        startActivity(Intent.createChooser(send, "分享直播间"))
    }

    override fun checkUserState(): Boolean = CommonUtil.getInstance().checkUserState(this)

    override fun isNormalUser(): Boolean = !CommonUtil.getInstance().isVisitor
}
