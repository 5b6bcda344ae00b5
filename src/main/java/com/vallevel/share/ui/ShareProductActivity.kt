/*
 * Hosts ShareProductPageFragment in a frame layout built in code. The caller starts it through
 * lunchSharePage, which packs the fragment's arguments into the "data" extra. onCreate reads that
 * extra back. On destroy, the activity cleans up ShareEditPriceDialogFragment state tied to it.
 */
package com.vallevel.share.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.vallevel.share.R
import com.vallevel.share.model.UserShareType

class ShareProductActivity : AppCompatActivity() {




    companion object {
        /**
         * The bundle from ShareProductPageFragment.getArgs is passed as the "data" extra, which
         * onCreate needs.
         */
        fun lunchSharePage(
            context: Context,
            userShareType: UserShareType,
            indexPosition: Int,
            saleProductId: String
        ) {
            val intent = Intent(context, ShareProductActivity::class.java)
            intent.putExtra(
                "data",
                ShareProductPageFragment.getArgs(userShareType, indexPosition, saleProductId)
            )
            context.startActivity(intent)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The frame gets R.id.share_frame so the fragment transaction below can target it.
        val share_frame = FrameLayout(this)
        share_frame.id = R.id.share_frame
        setContentView(share_frame)

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.share_frame,
                ShareProductPageFragment.newInstance(intent.getBundleExtra("data")!!)
            )
            .commit()
    }



    override fun onDestroy() {

        // Runs before super.onDestroy so the cleanup sees the activity still being destroyed.
        ShareEditPriceDialogFragment.clean(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
