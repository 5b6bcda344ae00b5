package com.vallevel.platform.module.main.my.account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity

import java.io.File

/**
 * Camera step of the real-name form (opened by AuthAccountFragment for request 1000). The camera
 * app writes the full-size ID photo into a file of the cache (handed to it through the file
 * provider), and the photo is previewed (AuthPreImageViewerFragment);
 * "use" hands its path back under the "data" extra with RESULT_OK, like the preview does.
 */
class AuthCameraFragment : TkAppFragment() {

    // The file the camera app is writing the photo into
    private var photoPath: String? = null

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_auth_camera
    }

    override fun onCreateView(mainView: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            takePhoto()
        } else {
            photoPath = savedInstanceState.getString(KEY_PHOTO_PATH)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PHOTO_PATH, photoPath)
    }

    private fun takePhoto() {
        try {
            val file = File(requireContext().cacheDir, "auth_id_card_" + System.currentTimeMillis() + ".jpg")
            photoPath = file.absolutePath
            val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "无法打开相机", Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CAPTURE -> {
                val path = photoPath?.takeIf { resultCode == Activity.RESULT_OK && File(it).length() > 0 }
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

    companion object {
        private const val REQUEST_CAPTURE = 2001
        private const val REQUEST_PREVIEW = 2002
        private const val KEY_PHOTO_PATH = "photo_path"
    }
}
