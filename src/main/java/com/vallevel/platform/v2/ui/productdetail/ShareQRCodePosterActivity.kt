/*
 * Shows the promoter's share posters in a swipeable ViewPager and turns the selected poster into
 * an image to share to WeChat with ShareType.Friend or ShareType.Zone, or to save. onCreate sets
 * up the pager and buttons, then initView subscribes to the view model and asks it for data.
 * setViewListData inflates one page per poster URL into viewList, and the page listener keeps
 * selectPostion in step with the visible page. Each button checks storage permissions and then
 * calls createShotImage, which shows a progress dialog, renders viewList[selectPostion] to a
 * bitmap on the io thread, saves it and delivers the result on the main thread.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.FileUtils
import com.vallevel.platform.GlideApp
import com.vallevel.platform.R
import com.vallevel.platform.bean.product.PromoterShareMessageBean
import com.vallevel.platform.utils.GlideRoundTransform
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.productdetail.adapter.ShareQRCodeViewPagerAdapter
import com.vallevel.platform.v2.utils.LoopTransformer
import com.vallevel.share.ShareType
import com.vallevel.share.utils.ShareProgressUtil
import com.vallevel.share.utils.DorleTecShare
import com.vallevel.share.utils.shot.savingBitmapIntoFile
import com.vallevel.share.utils.shot.ScreenBitmap
import com.dorletec.util.android.ToastUtil

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShareQRCodePosterActivity : TkAppActivity() {
    /**
     * Pager position of the poster to capture; it starts at 0, the first page, until a page is
     * selected.
     */
    private var selectPostion = 0

    /**
     * Lazy, so ViewModelProvider runs on first use in initView, after the activity is attached.
     */
    private val viewModel: PromoterShareMessageModel by lazy {
        ViewModelProvider(this).get(PromoterShareMessageModel::class.java)
    }

    /**
     * Observers are attached before getShareData so that both an error and the loaded data reach
     * the page; errors appear as a toast.
     */
    fun initView() {
        val errorLiveData = viewModel.errorLiveData
        errorLiveData.observe(this, messageObserver)
        val promoterMessageLiveData = viewModel.liveData
        promoterMessageLiveData.observe(this, getShareMessageObserver)
        viewModel.getShareData()
    }

    /**
     * These observer fields are set when the activity is constructed, so they are already non-null
     * when onCreate calls initView.
     */
    private val getShareMessageObserver =
            Observer<PromoterShareMessageBean> { message -> setViewListData(message) }
    private val messageObserver = Observer<String> { s -> ToastUtil.toast(this@ShareQRCodePosterActivity, s) }
    /**
     * Adds one page to viewList for each image URL; every page shares the same mini QR code and
     * invitation code. With an empty list, the adapter gets viewList unchanged.
     */
    fun setViewListData(shareMessageBean: PromoterShareMessageBean) {
        if (shareMessageBean.shareImgList.isNotEmpty()) {
            for (url in shareMessageBean.shareImgList) {
                val view = LayoutInflater.from(this).inflate(R.layout.item_share_qrcode_poster_view, null)
                val ivBack: ImageView = view.findViewById(R.id.ivItemBackView)
                val ivCode: ImageView = view.findViewById(R.id.ivItemCodeView)
                val tvInviteCode: TextView = view.findViewById(R.id.tvInviteCode)
                GlideUtil.load(this, url, ivBack)
                GlideApp.with(this).load(shareMessageBean.miniqrUrl).transform(GlideRoundTransform(10)).into(ivCode)
                tvInviteCode.text = "邀请码:" + shareMessageBean.invitationCode
                // Pages are appended in URL order, so a page's index in viewList is its pager
                // position, which createShotImage depends on.
                viewList.add(view)
            }
        }
        val viewPagerAdapter = ShareQRCodeViewPagerAdapter(this, viewList)
        val viewPager = findViewById<ViewPager>(R.id.vp_loop)
        viewPager.adapter = (viewPagerAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_share_qrcode_poster)
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view))
        StatusBarUtil.darkMode(this)
        initToolBar(
                findViewById<Toolbar>(com.vallevel.live.R.id.toolbar),
                true,
                "分享二维码海报"
        )
        val viewPager = findViewById<ViewPager>(R.id.vp_loop)
        // Keeps up to three pages on each side alive, with a 22-pixel gap between pages and
        // LoopTransformer applied in normal drawing order.
        viewPager.offscreenPageLimit = 3
        viewPager.pageMargin = 22
        viewPager.setPageTransformer(false, LoopTransformer())
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                selectPostion = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }
        })
        initView()
        val tvWeChat = findViewById<TextView>(R.id.tv_share_wechat)
        tvWeChat.setOnClickListener {
            // When a permission is missing, this tap only requests permissions and does not share.
            if (allPermissionsGranted()) {
                showWeChat()
            } else {
                this@ShareQRCodePosterActivity.requestPermissions(
                        REQUIRED_PERMISSIONS,
                        REQUEST_CODE_PERMISSIONS
                )
            }
        }
        val tvQZone = findViewById<TextView>(R.id.tv_share_qzone)
        tvQZone.setOnClickListener {
            if (allPermissionsGranted()) {
                showQZone()
            } else {
                this@ShareQRCodePosterActivity.requestPermissions(
                        REQUIRED_PERMISSIONS,
                        REQUEST_CODE_PERMISSIONS
                )
            }
        }
        val tvSave = findViewById<TextView>(R.id.tv_share_save)
        tvSave.setOnClickListener {
            if (allPermissionsGranted()) {
                saveImage()
            } else {
                this.requestPermissions(
                        REQUIRED_PERMISSIONS,
                        REQUEST_CODE_PERMISSIONS
                )
            }
        }
    }

    /**
     * Both storage permissions must be granted before any button creates an image; they are
     * declared after onCreate but set at construction, before any click.
     */
    private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Identifies this permission request in the permission result callback.
     */
    private val REQUEST_CODE_PERMISSIONS = 10

    //微信分享图片
    fun showWeChat() {
        // createShotImage already switches threads, so this callback runs on the main thread.
        createShotImage().subscribe({ file ->
            Log.d("TAG", file.filePath)
            // The saved file is deleted at once and only the in-memory bitmap is shared; a null
            // bitmap shares nothing but still hides the progress.
            FileUtils.delete(file.filePath)
            val bitmap = file.bitmap
            if (bitmap != null) {
                DorleTecShare.shareToWeChatImage(
                        bitmap,
                        ShareType.Friend,
                        bitmap.width,
                        bitmap.height
                )
            }
            ShareProgressUtil.hideProgress(this)
        }) { throwable ->
            ShareProgressUtil.hideProgress(this)
            Log.d("TAG", throwable.message.toString())
        }
    }

    //保存生成图片
    fun saveImage() {
        // Unlike the share actions, this keeps the saved file and reports success with a toast.
        createShotImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    Log.d("TAG", file.filePath)
                    ShareProgressUtil.hideProgress(this)
                    ToastUtil.toast(this, "图片保存成功") }) { throwable ->
                    Log.d("TAG", throwable.message.toString())
                    ShareProgressUtil.hideProgress(this)
                }
    }

    //以 ShareType.Zone 分享图片
    fun showQZone() {
        // Same flow as showWeChat but with ShareType.Zone, and the progress is hidden before
        // sharing.
        createShotImage().subscribe({ response ->
            ShareProgressUtil.hideProgress(this)
            Log.d("TAG", response.filePath)
            FileUtils.delete(response.filePath)
            val bitmap = response.bitmap
            if (bitmap != null) {
                DorleTecShare.shareToWeChatImage(
                        bitmap,
                        ShareType.Zone,
                        bitmap.width,
                        bitmap.height
                )
            }
        }) { throwable ->
            Log.d("TAG", throwable.message.toString())
            ShareProgressUtil.hideProgress(this)
        }
    }

    private fun createShotImage(): Observable<ScreenBitmap> {
        // The dialog is shown right away on the caller's thread, before subscription; every
        // subscriber hides it on both success and error.
        ShareProgressUtil.showProgressDialog(this, this, null)
        return Observable
                .defer {
                    ObservableSource<Bitmap> { observer ->
                        try {
                            val bitmap1 = getBitmap(viewList[selectPostion])
                            if (bitmap1 == null) {
                                throw NullPointerException("bitmap is null")
                            } else {
                                observer.onNext(bitmap1)
                            }
                        } catch (e: Exception) {
                            observer.onError(e)
                        }
                    }
                }
                .map { updataBitmap ->
                    val response = savingBitmapIntoFile(this, updataBitmap)
                    // A null result from savingBitmapIntoFile becomes a NullPointerException, so
                    // subscribers receive it through their error callback.
                    response ?: throw NullPointerException("图片生成失败")
                }
                .doOnSubscribe {
                }
                .doFinally {
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns false at the first permission not granted, and true only when both are granted.
     */
    private fun allPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                            this,
                            permission
                    ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Holds the inflated poster pages in pager order and is filled by setViewListData.
     */
    private val viewList: MutableList<View> = ArrayList()

    // 测量并布局视图后取其绘制缓存作为位图
    private fun getBitmap(view: View): Bitmap? {
        val width =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(width, height)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        return view.drawingCache
    }

    companion object {
        @JvmStatic
        fun lunch(activity: Context) {
            val intent = Intent(activity, ShareQRCodePosterActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }
    }
}
