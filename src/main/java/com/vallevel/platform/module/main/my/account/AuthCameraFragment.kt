package com.vallevel.platform.module.main.my.account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity

import java.io.File
import java.io.FileOutputStream

/**
 * Camera step of the real-name form (opened by AuthAccountFragment for request 1000). The camera
 * app takes the ID photo, the photo is saved in the cache and previewed (AuthPreImageViewerFragment);
 * "use" hands its path back under the "data" extra with RESULT_OK, like the preview does.
 */
class AuthCameraFragment : TkAppFragment() {

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_auth_camera
    }

    override fun onCreateView(mainView: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            takePhoto()
        }
    }

    private fun takePhoto() {
        try {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "无法打开相机", Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CAPTURE -> {
                val bitmap = data?.extras?.get("data") as? Bitmap
                val path = if (resultCode == Activity.RESULT_OK && bitmap != null) save(bitmap) else null
                if (path == null) {
                    requireActivity().finish()
                    return
                }
                UnContentActivity.intentFragmentFor(this, AuthPreImageViewerFragment::class.java,
                    AuthPreImageViewerFragment.getArgs(path), "实名认证",
                    AuthPreImageViewerFragment::class.java.simpleName, REQUEST_PREVIEW)
            }
            REQUEST_PREVIEW -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("data", data.getStringExtra("data")))
                    requireActivity().finish()
                } else {
                    // The preview was cancelled: take the photo again.
                    takePhoto()
                }
            }
        }
    }

    private fun save(bitmap: Bitmap): String? {
        return try {
            val file = File(requireContext().cacheDir, "auth_id_card_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val REQUEST_CAPTURE = 2001
        private const val REQUEST_PREVIEW = 2002
    }
}
