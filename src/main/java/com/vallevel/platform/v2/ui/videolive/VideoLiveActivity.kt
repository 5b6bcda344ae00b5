/*
 * Hosts the live-room list fragment under an app bar. When it is started with a non-empty live id,
 * it opens that room straight after placing the list. lunch builds the intent and is the way in
 * from both activities and other contexts.
 */
package com.vallevel.platform.v2.ui.videolive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.AppActivity
import com.vallevel.platform.v2.utils.NavHelper

/**
 * 视频直播 as a page of its own: the live room list ([VideoLiveFragment]); opened with a live id
 * (a push or a link naming one room) it goes on into that room.
 */
class VideoLiveActivity : AppActivity() {

    companion object {
        private const val KEY_LIVE_ID = "com.vallevel:videoLiveId"

        @JvmStatic
        fun lunch(context: Context, liveId: String?) {
            val intent = Intent(context, VideoLiveActivity::class.java)
            // A null id is stored as an empty string, which onCreate treats as "no room to open".
            intent.putExtra(KEY_LIVE_ID, liveId ?: "")
            // startActivity from a context that is not an activity (for example the application)
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_nav)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "视频直播"
        toolbar.setNavigationOnClickListener { finish() }
        // Runs only on first creation. After a recreation, the fragment manager restores the list
        // itself and the room is not opened a second time.
        if (savedInstanceState == null) {
            // commitNow adds the list synchronously, so it is already in place before the room
            // screen opens over it.
            supportFragmentManager.beginTransaction()
                .replace(com.vallevel.ui.R.id.content, VideoLiveFragment.newInstance())
                .commitNow()
            val liveId = intent.getStringExtra(KEY_LIVE_ID)
            if (!liveId.isNullOrEmpty()) {
                NavHelper.navToLiveRoom(this, LiveRoomInfo(liveId))
            }
        }
    }
}
