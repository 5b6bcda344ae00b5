/*
 * lunch puts the caller's bundle into the intent under KEY_BUNDLE, and onCreate reads the
 * DescribeBean back out of it. onCreate gives the bean's image list to PhotoAdapter and keeps a
 * one-based "n/total" indicator in step with the selected page. Each page is a plain ImageView
 * loaded through GlideUtil, and its click calls back into the activity.
 */
package com.vallevel.platform.module.productdatails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.vallevel.platform.R
import com.vallevel.platform.bean.product.DescribeBean
import com.vallevel.platform.utils.GlideUtil

/**
 * Product images full screen, one per page, starting at the bean's index; a tap closes it. The bundle
 * holds the images as "describeBean" (DescribeBean).
 */
class PhotoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        // A missing bundle or bean falls back to an empty DescribeBean, and a null list to an
        // empty list, so the pager then has zero pages.
        val bean: DescribeBean = intent.getBundleExtra(KEY_BUNDLE)?.getParcelable(KEY_DESCRIBE) ?: DescribeBean()
        val images = bean.list ?: emptyList<String>()
        val pager = findViewById<ViewPager2>(R.id.vp_photo)
        val indicator = findViewById<TextView>(R.id.tv_photo_index)
        pager.adapter = PhotoAdapter(images) { finish() }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so the second of four images reads "2/4".
                indicator.text = "${position + 1}/${images.size}"
            }
        })
        // An index outside the list is ignored and the pager stays on page 0, for example 5 with
        // three images, or any index with none. Passing false jumps there without scrolling.
        if (bean.index in images.indices) {
            pager.setCurrentItem(bean.index, false)
        }
        // Reads currentItem directly, so the text is right even if no page-selected callback has
        // arrived yet. Three images opened at index 1 show "2/3", and no images show an empty text
        // instead of "1/0".
        indicator.text = if (images.isEmpty()) "" else "${pager.currentItem + 1}/${images.size}"
    }

    private class PhotoAdapter(private val images: List<String>, private val onTap: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            // An anonymous holder is enough, because onBindViewHolder reaches the image through
            // itemView.
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            GlideUtil.load(image.context, images[position], image)
            // A tap on any page runs onTap, which finishes the activity.
            image.setOnClickListener { onTap() }
        }

        override fun getItemCount(): Int = images.size
    }

    companion object {
        private const val KEY_BUNDLE = "com.vallevel.platform:photo_bundle"
        private const val KEY_DESCRIBE = "describeBean"

        /** Opens the images of the bundle's "describeBean" (the view is the one tapped). */
        @JvmStatic
        fun lunch(context: Context, bundle: Bundle, view: View?) {
            val intent = Intent(context, PhotoViewActivity::class.java)
            intent.putExtra(KEY_BUNDLE, bundle)
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a context that is
            // not an Activity, such as the application.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
