/*
 * Shows one image: create stores the file's absolute path in the arguments, onCreateView builds a
 * bare ImageView, and onViewCreated loads the file or a placeholder drawable into it with Glide.
 */
package com.vallevel.imagesearch.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.vallevel.imagesearch.R

import java.io.File

class PhotoFragment : Fragment() {


    /**
     * The return type is narrowed to ImageView, which onViewCreated relies on when it casts the
     * view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ImageView {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment built without create has no arguments and stays blank.
        arguments?.let {
            // A missing path falls back to the drawable resource id, which Glide also accepts as a
            // model.
            val model = it.getString(FILE_NAME_KEY)?.let { fileName -> File(fileName) } ?: R.drawable.ic_image_24dp
            Glide.with(view).load(model).into(view as ImageView)
        }
    }

    companion object {
        private const val FILE_NAME_KEY = "file_name"

        fun create(image: File) = PhotoFragment().apply {
            arguments = Bundle().apply {
                putString(FILE_NAME_KEY, image.absolutePath)
            }
        }
    }
}
