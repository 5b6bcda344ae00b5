/*
 * Shows the image at the "path" argument with two buttons. Cancel finishes the activity without
 * setting a result. Commit returns the path under the "data" extra with RESULT_OK, then finishes.
 */
package com.vallevel.platform.module.main.my.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.dorletec.util.imageloader.ImageLoader

class AuthPreImageViewerFragment : TkAppFragment(){


    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_auth_pre_image
    }

    override fun onCreateView(mainView: View?) {


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filePath = requireArguments().getString("path","")

        ImageLoader.with(requireActivity()).loadImage(filePath, requireView().findViewById(R.id.image_pre))

        requireView().findViewById<Button>(R.id.camera_capture_cancel).setOnClickListener{
            requireActivity().finish()
        }

        requireView().findViewById<Button>(R.id.camera_capture_commit).setOnClickListener{
            val data = Intent()
            // The path is read again from the arguments, so a missing argument gives null here,
            // while the preview above falls back to an empty string.
            data.putExtra("data", requireArguments().getString("path"))
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish()
        }


    }


    companion object {
        /**
         * Only the "path" key is read, by onViewCreated and by the commit handler.
         */
        fun getArgs(filePath: String): Bundle {
            val bundle = Bundle()
            bundle.putString("path",filePath)
            return bundle
        }
    }
}
