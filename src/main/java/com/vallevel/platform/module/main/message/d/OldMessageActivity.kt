/*
 * Opens a standalone screen that reuses the home message-centre layout, showing a title and an
 * OldMessageFragment for one message type in its frame. lunch puts the type and title into the
 * intent, and onCreate reads them back. A missing type means 0, and a missing title means the
 * default string.
 */
package com.vallevel.platform.module.main.message.d

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vallevel.platform.R

/**
 * A screen with the messages of one kind (every kind when none is given).
 */
class OldMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_fragment_home_msg_center)
        // A null title extra, including the default one lunch passes, falls back to the
        // message-centre title string.
        findViewById<TextView>(R.id.tvMsgCenterTitle).text =
            intent.getStringExtra(KEY_TITLE) ?: getString(R.string.tk_msg_center_title)
        // On recreation the fragment manager restores the fragment already in the frame, so adding
        // it again would show two lists.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frameMsgCenter, OldMessageFragment.newInstance(intent.getIntExtra(KEY_TYPE, 0)))
                .commit()
        }
    }

    companion object {
        /**
         * Intent extra keys, written by lunch and read back in onCreate.
         */
        private const val KEY_TYPE = "com.vallevel.platform.message_type"
        private const val KEY_TITLE = "com.vallevel.platform.message_title"

        @JvmStatic
        @JvmOverloads
        fun lunch(context: Context, type: Int = 0, title: String? = null) {
            val intent = Intent(context, OldMessageActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            // A null title is stored as is and reads back as null, which leads to the default
            // title.
            intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }
    }
}
