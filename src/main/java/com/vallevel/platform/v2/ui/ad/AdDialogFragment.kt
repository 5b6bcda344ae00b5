/*
 * Shows a full-screen ad image dialog whose MainADInfo arrives as JSON in the fragment arguments,
 * written by Builder and read back in onCreate. onViewCreated wires the close button and the ad
 * click, then starts the image load. The load result is posted to a LiveData that is observed on
 * the view lifecycle, which either sets the image or dismisses the dialog on failure. onResume
 * also dismisses when there is no image URL. Every dismissal skips state checks, and the host
 * activity is told about it if it implements DismissCallback.
 */
package com.vallevel.platform.v2.ui.ad

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.v2.repo.entity.MainADInfo
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.imageloader.ImageLoader

/**
 *  功能：广告Dialog
 */
class AdDialogFragment : DialogFragment() {

    /**
     * Starts as a default instance so the click and resume checks never see an uninitialized value
     * before onCreate replaces it.
     */
    private var adInfo = MainADInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key fall back to the "{}" text, and a null decode result
        // falls back to a default MainADInfo, so adInfo is never null.
        adInfo =
            JsonUtil.decode(arguments?.getString(KEY_AD_INFO, "{}") ?: "{}", MainADInfo::class.java)
                ?: MainADInfo()
    }

    /**
     * 全屏对话框
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        FullScreenDialog(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            com.vallevel.platform.R.layout.main_ad_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(com.vallevel.platform.R.id.btn_close)
            .setOnClickListener { dismiss() }
        requireView().findViewById<ImageView>(com.vallevel.platform.R.id.iv_ad).setOnClickListener {
            // A null link skips navigation, but the dialog is still dismissed. A non-null link is
            // passed to TkNavHelper in its string form.
            adInfo.link?.let {
                TkNavHelper.navToNativePage(requireContext(), it.toString())
            }
            dismiss()
        }

        // Both callbacks return true, which stops Glide from putting the result on the target
        // itself. The image is set by mResourceObserver, and a failure becomes a null value.
        val requestListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // postValue is used because Glide may call back off the main thread. The null
                // value makes the observer dismiss the dialog.
                mResourceLiveData.postValue(null)
                return true
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                mResourceLiveData.postValue(resource)
                return true
            }
        }
        requireView().findViewById<ImageView>(com.vallevel.platform.R.id.iv_ad).let {
            // The target wraps the same iv_ad view that the observer later fills.
            ImageLoader.with(
                it.context
            )
                .loadImage(
                    adInfo.imageUrl,
                    DrawableImageViewTarget(requireView().findViewById(com.vallevel.platform.R.id.iv_ad)),
                    null,
                    requestListener
                )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so an ad without an image URL is closed as soon as it becomes
        // visible.
        if (adInfo.imageUrl.isEmpty()) {
            dismiss()
        }
    }

    /**
     * Holds the last load result. An observer that attaches later still receives the latest value.
     */
    private val mResourceLiveData = MutableLiveData<Drawable?>()
    private val mResourceObserver = object : Observer<Drawable?> {
        override fun onChanged(drawable: Drawable?) {
            if (drawable == null) {
                dismiss()
            } else {
                // This only runs while the view lifecycle is active, so requireView() has a view
                // to return here.
                requireView().findViewById<ImageView>(com.vallevel.platform.R.id.iv_ad)
                    .setImageDrawable(drawable)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered after onViewCreated has already started the load. Because LiveData keeps the
        // latest value, a result posted earlier is still delivered, and no updates are delivered
        // once the view is destroyed.
        mResourceLiveData.observe(viewLifecycleOwner, mResourceObserver)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host activity gets the callback only when it implements DismissCallback; otherwise
        // the dismissal is silent.
        if (activity is DismissCallback) {
            (activity as DismissCallback).onDismiss(this)
        }
        super.onDismiss(dialog)
    }

    override fun dismiss() {
        // The close button, the ad click, a failed load and an empty URL all go through here.
        // Dismissing while allowing state loss avoids an exception when the state has already been
        // saved.
        dismissAllowingStateLoss()
    }

    private class FullScreenDialog(context: Context) :
        AppCompatDialog(context, com.vallevel.platform.R.style.FootMarkDialog) {
        init {
            // The no-title feature has to be requested before any content is set, so it is done
            // during construction.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window: Window? = window
            window?.run {
                // From API 21, the translucent status flag is cleared and the window draws its own
                // system bar backgrounds. On every level the window is then stretched to fill the
                // screen in both directions.
                if (Build.VERSION.SDK_INT >= 21) {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }

        }

    }

    interface DismissCallback {
        fun onDismiss(dialogFragment: DialogFragment)
    }

    companion object {
        /**
         * Written by Builder.buildArguments and read in onCreate; both sides must use this same
         * key.
         */
        private const val KEY_AD_INFO = "com.vallevel:adInfo"
    }

    class Builder {
        private var adInfo: MainADInfo = MainADInfo()

        /**
         * Passing null resets the ad to a default MainADInfo instead of keeping a null value.
         */
        fun setAdInfo(adInfo: MainADInfo?): Builder {
            this.adInfo = adInfo ?: MainADInfo()
            return this
        }

        /**
         * Exposed separately so callers can obtain the argument bundle without creating the
         * fragment.
         */
        fun buildArguments(): Bundle = Bundle().apply{
            putString(KEY_AD_INFO, JsonUtil.encode(adInfo))
        }
        fun build(): AdDialogFragment = AdDialogFragment().apply {
            arguments = buildArguments()
        }
    }

}
