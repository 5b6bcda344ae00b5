/*
 * Shows a bottom-anchored share sheet for one sale product, built from the ShareInfo and id that
 * newInstance puts in the arguments. onViewCreated reads those arguments, staggers the sheet's
 * children into view and wires each button. One button loads the share image with Glide and then
 * shares to a WeChat mini program, several open ShareProductActivity in wholesale or retail mode,
 * and one downloads the product video. The download subscription is kept in disposable so onPause
 * can cancel it. mDownloadInfo carries the last download value to onComplete.
 */
package com.vallevel.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.Transition
import com.vallevel.share.model.ShareInfo
import com.vallevel.share.model.UserShareType
import com.vallevel.share.ui.ShareProductActivity
import com.vallevel.share.utils.ConvertUtils
import com.vallevel.share.utils.ScreenUtils
import com.vallevel.share.utils.ShareProgressUtil
import com.vallevel.share.utils.DorleTecShare
import com.vallevel.share.utils.download.DownloadInfo
import com.vallevel.share.utils.download.FileDownloadManager
import com.vallevel.share.utils.imageloader.ShareImageTarget
import com.vallevel.share.utils.shot.ScreenShotTools
import com.dorletec.util.android.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.vallevel.share.evaluator.KickBackAnimator
import android.animation.ObjectAnimator

class ShareDialogFragment : DialogFragment() {

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id falls back to an empty string. shareInfo must be assigned here, before
        // showAnimation and the click handlers read it, because it is lateinit.
        val saleProductId = requireArguments().getString("id", "")
        shareInfo = requireArguments().getSerializable("data") as ShareInfo
        view.findViewById<ConstraintLayout>(R.id.parent_view).also {
            showAnimation(it, shareInfo)
        }

        view.findViewById<TextView>(R.id.btn_1).setOnClickListener {
            // A URL that already has a query string is used as is; otherwise a resize-and-quality
            // processing query is appended.
            val imageUrl = if (shareInfo.share_image.contains("?")) shareInfo.share_image else "${shareInfo.share_image}?x-oss-process=image/resize,m_fill,w_200,h_200/quality,q_80"
            Glide.with(requireContext())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(imageUrl)
                .into(object : ShareImageTarget<Bitmap?>() {
                    // The WeChat mini share and the dismiss run only once the image has loaded; if
                    // the load fails, this callback does not run.
                    override fun onResourceReady(resource: Bitmap,  transition: Transition<in Bitmap?>?) {
                        DorleTecShare.shareToWeChatMini(requireContext(), shareInfo.adapt2ComponentShareWeChatMini())

                        dismiss()
                    }
                })
        }
        // The two wholesale buttons differ only in the third argument, which is 1 here and 0 on
        // btn_3.
        view.findViewById<TextView>(R.id.btn_2).setOnClickListener {
            ShareProductActivity.lunchSharePage(requireContext(), UserShareType.Wholesale, 1, saleProductId)
        }
        view.findViewById<TextView>(R.id.btn_3).setOnClickListener {
            ShareProductActivity.lunchSharePage(requireContext(), UserShareType.Wholesale, 0, saleProductId)
        }
        view.findViewById<TextView>(R.id.btn_4).setOnClickListener {
            // The progress dialog is shown on subscribe and hidden in doFinally, so it closes on
            // completion, on error or on disposal alike.
            FileDownloadManager.instance.download(shareInfo.video_link)
                .doOnSubscribe {
                    // Cleared so that a value from an earlier download cannot be reused if this
                    // download emits nothing.
                    mDownloadInfo = null
                    ShareProgressUtil.showProgressDialog(requireContext(), this, null)
                }
                .doFinally {
                    ShareProgressUtil.hideProgress(this)
                }
                .subscribe(object : Observer<DownloadInfo> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so that onPause can cancel a download that has not finished.
                        disposable = d
                    }

                    override fun onNext(t: DownloadInfo) {
                        // Only the latest emission is kept; onComplete reads its fileName.
                        mDownloadInfo = t
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.toast(requireContext(), "下载视频失败")
                    }

                    override fun onComplete() {
                        mDownloadInfo?.let {
                            // The saved file's path is FileDownloadManager.filePath followed
                            // directly by the file name.
                            ScreenShotTools.getInstance().updateFile(requireContext(), FileDownloadManager.filePath + it.fileName)
                        }
                        ToastUtil.toast(requireContext(), "已保存到你的相册")
                    }
                })
        }

        // Both retail images launch the same retail page with argument 1.
        view.findViewById<ImageView>(R.id.iv_share_tag).setOnClickListener {
            ShareProductActivity.lunchSharePage(requireContext(), UserShareType.Retail, 1, saleProductId)
        }
        view.findViewById<ImageView>(R.id.iv_retail).setOnClickListener {
            ShareProductActivity.lunchSharePage(requireContext(), UserShareType.Retail, 1, saleProductId)
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun onPause() {
        // Disposing also runs doFinally, which hides the progress dialog; nothing restarts the
        // download on resume.
        disposable?.also {
            if (it.isDisposed.not())
                it.dispose()
        }
        super.onPause()
    }


    /**
     * Puts the sheet background on the view's parent container. If the parent is not a View,
     * nothing changes, and a null parent is skipped by the safe call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        val parent: ViewParent? = view?.parent
        if (view != null && (parent == null || parent is View)) {
            val view2 = parent as View?
            view2?.setBackgroundResource(R.drawable.share_bottom_sheet_content_background)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container, because the dialog window hosts the view.
        return inflater.inflate(R.layout.share_fragment_share_layout, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    /**
     * A full-width window anchored to the bottom with a dimmed backdrop; a tap outside it cancels
     * the dialog.
     */
    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.ShareNoActionBar) {

        init {
            // Requested in init because window features must be set before the dialog's content is
            // created.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            setCanceledOnTouchOutside(true)
            if (window != null) {
                window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog)
                // A transparent window background, so the parent background set in
                // onActivityCreated is what shows.
                window.setBackgroundDrawable(ColorDrawable(0))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val lp: WindowManager.LayoutParams = window.attributes
                lp.gravity = Gravity.BOTTOM // 显示在底部
                lp.alpha = 1.0f // 0.0-1.0 // 透明度
                lp.dimAmount = 0.5f // 0.0-1.0 // 背景变暗的程度
                lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度为全屏
                // Height is 210dp plus the navigation bar height when there is room for it; at
                // density 3, for example, that is 630px plus the bar.
                lp.height = ScreenUtils.getNavigationBarHeightIfRoom(window.context) + ConvertUtils.dp2px(210f) // 布局高度
                window.attributes = lp
            }
        }

    }

    /**
     * Every child starts invisible. Except for the last child when video_link is empty, each is
     * shown after i*50 ms and slid from 1000px below into place over 1000 ms with KickBackAnimator
     * as the evaluator. For example, the child at i = 3 starts after 150 ms.
     */
    private fun showAnimation(view: ViewGroup, data: ShareInfo) {
        val childCount = view.childCount

        for (i in 0 until childCount) {
            val childAt = view.getChildAt(i)
            childAt.visibility = View.INVISIBLE
            // the last child (video download) stays hidden when there is no video
            if (i == view.childCount - 1 && data.video_link.isEmpty()) continue
            childAt.postDelayed({
                childAt.visibility = View.VISIBLE
                val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                    childAt,
                    "translationY",
                    1000f,
                    0f
                )
                objectAnimator.duration = 1000
                val kickBackAnimator = KickBackAnimator()
                kickBackAnimator.setDuration(1000f)
                //设置估值器
                objectAnimator.setEvaluator(kickBackAnimator)
                objectAnimator.start()
            }, (i *50).toLong())
        }
    }

    companion object {

        /**
         * The keys id and data must match the ones read in onViewCreated; ShareInfo is passed as a
         * Serializable.
         */
        fun newInstance(saleProductId: String, shareInfo: ShareInfo): ShareDialogFragment {
            val args = Bundle()
            args.putString("id", saleProductId)
            args.putSerializable("data", shareInfo)
            val fragment = ShareDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in the download observer's onSubscribe and disposed in onPause.
     */
    private var disposable: Disposable? = null
    private var mDownloadInfo: DownloadInfo? = null

    /**
     * Reading this before onViewCreated assigns it throws.
     */
    lateinit var shareInfo: ShareInfo
}
