/*
 * Hosts the image-search screen in a full-window layout and clears AppDataRepository data once, on
 * the first launch of this screen per install. It also turns volume-down presses into a local
 * broadcast: listeners registered with LocalBroadcastManager receive KEY_EVENT_ACTION, with the
 * key code in KEY_EVENT_EXTRA.
 */
package com.vallevel.imagesearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.repository.AppDataRepository
import java.io.File

class ImageSearchActivity : AppCompatActivity() {

    private lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.darkMode(this, false)
        setContentView(R.layout.image_search_activity)
        val sp = this.getSharedPreferences(ImageSearchActivity::class.java.simpleName, Context.MODE_PRIVATE)
        // The flag defaults to true, so the clean runs once. apply stores false before the clean,
        // so later launches skip it.
        val isFirstRun = sp.getBoolean("v3.8.0", true)
        if (isFirstRun) {
            sp.edit().putBoolean("v3.8.0", false).apply()
            AppDataRepository.get().clean()
        }
        container = findViewById(R.id.fragment_container)
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen's decor limits, under the
        // system bars.
        window?.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val intent = Intent(KEY_EVENT_ACTION)
                intent.putExtra(KEY_EVENT_EXTRA, keyCode)
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(intent)
                // Returning true marks the key as handled, so the default volume handling is
                // skipped for it. Every other key goes to super.
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        fun getOutputDirectory(context: Context): File {
            val appContext = context.applicationContext
            // This is always the application's cache directory, where the system may delete files
            // when storage runs low.
            return appContext.cacheDir
        }
    }
}
