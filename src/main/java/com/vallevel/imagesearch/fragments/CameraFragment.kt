/*
 * Collects one picture for the picture search. The shutter button or a rebroadcast volume-down key
 * starts the camera app, the album button opens PictureSelector and the history button opens
 * ImageSearchHistoryActivity. Every source ends in onActivityResult, which turns the result into a
 * file path, records it in the search history and navigates to the search result with that path.
 * The volume-down receiver is registered when the view is created and removed when it is
 * destroyed.
 */
package com.vallevel.imagesearch.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.vallevel.imagesearch.ImageSearchActivity
import com.vallevel.imagesearch.ImageSearchHistoryActivity
import com.vallevel.imagesearch.KEY_EVENT_ACTION
import com.vallevel.imagesearch.KEY_EVENT_EXTRA
import com.vallevel.imagesearch.R
import com.vallevel.imagesearch.utils.GlideEngine
import com.vallevel.imagesearch.utils.ImageStorageUtil

import java.io.File
import java.io.FileOutputStream

/**
 * The picture search graph's camera page (PermissionsFragmentDirections.actionPermissionsToCamera): the
 * picture to search is taken by the camera app (the shutter, or the volume-down key ImageSearchActivity
 * rebroadcasts), picked from the album or from the search history, and goes on to the search result.
 */
class CameraFragment : Fragment() {

    private val volumeDownReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent without the key extra reads as KEYCODE_UNKNOWN, so only an explicit
            // volume-down code takes a picture.
            if (intent.getIntExtra(KEY_EVENT_EXTRA, KeyEvent.KEYCODE_UNKNOWN) == KeyEvent.KEYCODE_VOLUME_DOWN) {
                takePicture()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_search_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close ends the whole activity, not just this page.
        view.findViewById<View>(R.id.btn_camera_close).setOnClickListener { requireActivity().finish() }
        view.findViewById<View>(R.id.btn_camera_capture).setOnClickListener { takePicture() }
        view.findViewById<View>(R.id.btn_camera_album).setOnClickListener { selectPicture() }
        view.findViewById<View>(R.id.btn_camera_history).setOnClickListener {
            startActivityForResult(Intent(requireContext(), ImageSearchHistoryActivity::class.java), REQUEST_HISTORY)
        }
        // Registered once per view and unregistered in onDestroyView, so a recreated view leaves
        // no second receiver behind.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(volumeDownReceiver, IntentFilter(KEY_EVENT_ACTION))
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(volumeDownReceiver)
        super.onDestroyView()
    }

    /** The camera app takes the picture; without an output file it answers it as a bitmap ("data"). */
    private fun takePicture() {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // under REQUEST_CAMERA.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    private fun selectPicture() {
        // One picture, four thumbnails per row, portrait only, with images loaded through
        // GlideEngine; the result returns under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.SINGLE)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result from any source leaves the page as it is.
        if (resultCode != Activity.RESULT_OK) return
        // The when takes the first matching branch, so REQUEST_CAMERA and REQUEST_HISTORY must
        // differ from PictureConfig.CHOOSE_REQUEST. Any branch that yields null (no bitmap, no
        // selection, no imagePath) returns here without navigating.
        val path = when (requestCode) {
            REQUEST_CAMERA -> (data?.extras?.get("data") as? Bitmap)?.let { save(it) }
            PictureConfig.CHOOSE_REQUEST -> PictureSelector.obtainMultipleResult(data).firstOrNull()?.let {
                // Uses the first non-null of the real path, the Android Q path and the plain path.
                it.realPath ?: it.androidQToPath ?: it.path
            }
            REQUEST_HISTORY -> data?.getStringExtra("imagePath")
            else -> null
        } ?: return
        // The path is recorded in the history before navigating, even when it was picked from the
        // history itself.
        ImageStorageUtil.getInstance().saveImageSearchHistory(path)
        Navigation.findNavController(requireActivity(), R.id.fragment_container)
            .navigate(CameraFragmentDirections.actionCameraToSearchResult(path))
    }

    /** The taken picture as a file of the output directory. */
    private fun save(picture: Bitmap): String {
        // The millisecond timestamp gives each capture its own file name in the output directory.
        val file = File(ImageSearchActivity.getOutputDirectory(requireContext()), "image_search_${System.currentTimeMillis()}.jpg")
        // Written as JPEG at quality 100; use closes the stream even if compress throws.
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }

    private companion object {
        const val REQUEST_CAMERA = 1
        const val REQUEST_HISTORY = 2
    }
}
