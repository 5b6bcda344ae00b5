/*
 * Shows one QR code image in a RecyclerView of at most one row. Glide loads the image from the
 * mData string as a bitmap. Setting either mData or mContext refreshes the adapter. The row exists
 * whenever mData is non-null, but a load starts only when both mData and mContext are non-null.
 */
package com.vallevel.share.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.Transition
import com.vallevel.share.R
import com.vallevel.share.utils.imageloader.ShareImageTarget

class PosterQrCodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as an empty string, so one row exists before any value is set. Setting it to null
     * removes the row.
     */
    var mData: String? = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The context Glide uses in bindData. While it is null, rows bind without loading anything.
     */
    var mContext: Context? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun getItemCount(): Int {
        val data = mData
        // A string length is never negative, so the count is 1 for any non-null string, including
        // an empty one, and 0 only for null.
        return if (data != null && data.length >= 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShareQrCodeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShareQrCodeViewHolder).bindData(mData, mContext)
    }

    class ShareQrCodeViewHolder : RecyclerView.ViewHolder {

        val qrCodeIv: ImageView

        constructor(itemView: View) : super(itemView) {
            qrCodeIv = itemView.findViewById(R.id.iv_qr_code)
        }

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.share_tk_qr_code, parent, false))

        fun bindData(data: String?, context: Context?) {
            // If either argument is null, the method returns before loading, and the ImageView
            // keeps whatever it showed before.
            data ?: return
            context ?: return
            // DiskCacheStrategy.ALL keeps source and decoded data in the disk cache. The decoded
            // bitmap goes to a ShareImageTarget, and its onResourceReady sets the bitmap on
            // qrCodeIv.
            Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(data)
                    .into(object : ShareImageTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            qrCodeIv.setImageBitmap(resource)
                        }
                    })
        }
    }
}
