/*
 * Builds a share poster from a ShareData argument and turns it into an image file for sharing or
 * saving. Two RecyclerViews are fed from two ConcatAdapters. recycler_content is the visible,
 * editable list. recycler_shot is a parallel list that shares the top image and QR code adapters
 * and the same product info object, so a capture of it matches what the user edited. Each share
 * action calls createShotImage, which shows a progress dialog at once; the subscriber must hide it
 * on both success and error.
 */
package com.vallevel.share.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.FileUtils
import com.vallevel.share.R
import com.vallevel.share.ShareType
import com.vallevel.share.adapter.PosterQrCodeAdapter
import com.vallevel.share.adapter.RecyclerViewDataChangeObserver
import com.vallevel.share.adapter.SharePosterImageAdapter
import com.vallevel.share.adapter.ShareProductInfoAdapter
import com.vallevel.share.config.ShareSelectorConfig
import com.vallevel.share.model.ImageSelectorInfo
import com.vallevel.share.model.ShareData
import com.vallevel.share.model.UserShareType
import com.vallevel.share.utils.ShareProgressUtil
import com.vallevel.share.utils.DorleTecShare
import com.vallevel.share.utils.shot.ScreenBitmap
import com.vallevel.share.utils.shot.ScreenShotTools
import com.vallevel.share.utils.shot.savingBitmapIntoFile
import com.vallevel.share.widgets.ShareImageSelectorView
import com.dorletec.util.android.ToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * 海报
 */
class SharePosterFragment : ShareBaseFragment() {

    /**
     * Added to both ConcatAdapters, so an image path set here shows in the visible list and in the
     * captured one.
     */
    private val topImageAdapter = SharePosterImageAdapter()
    private val productInfoAdapter = ShareProductInfoAdapter(true)
    /**
     * A second product info adapter for the captured list; it gets the same productInfo instance
     * as productInfoAdapter, so edits made in one appear in the other.
     */
    private val productInfoShotAdapter = ShareProductInfoAdapter()

    private val concatAdapter = ConcatAdapter()
    private val concatAdapterShot = ConcatAdapter()
    private val qrCodeAdapter = PosterQrCodeAdapter()

    /**
     * Registered on the visible concatAdapter; when its callback fires it rebinds the whole
     * captured list, keeping recycler_shot in step with edits.
     */
    private val dataObserver = object : RecyclerViewDataChangeObserver() {
        override fun onUserDataChange() {
            concatAdapterShot.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 上方选择图片
        concatAdapter.addAdapter(topImageAdapter)
        // 海报生成
        concatAdapter.addAdapter(productInfoAdapter)

        // The captured list repeats the top image adapter but pairs it with the non-editable
        // product info adapter.
        concatAdapterShot.addAdapter(topImageAdapter)
        concatAdapterShot.addAdapter(productInfoShotAdapter)
        // 批发才展示二维码
        if (viewModel.shareType == UserShareType.Wholesale) {
            concatAdapter.addAdapter(qrCodeAdapter)
            concatAdapterShot.addAdapter(qrCodeAdapter)
        }
        // Only Retail shares make the visible product info editable.
        productInfoAdapter.isEdit = viewModel.shareType == UserShareType.Retail

        // The key must match the one written by newInstance; a missing or differently typed
        // argument throws here.
        val data = requireArguments().getSerializable("com.vallevel.share.data") as ShareData
        // 图片选择栏
        val config = ShareSelectorConfig.Builder()
            .isSingle(true)
            .imageList(data.imageList)
            .maxCount(1)
            .build()
        requireView().findViewById<ShareImageSelectorView>(R.id.share_selector_view).loadConfig(
            config
        )

        // 设置商品信息
        val productInfo = data.productInfo.copy()
        productInfoAdapter.productInfo = productInfo
        productInfoShotAdapter.productInfo = productInfo
        qrCodeAdapter.mData = data.miniqr_url
        qrCodeAdapter.mContext = context

        requireView().findViewById<RecyclerView>(R.id.recycler_content).layoutManager =
            LinearLayoutManager(
                requireContext()
            )
        requireView().findViewById<RecyclerView>(R.id.recycler_content).adapter = concatAdapter
        concatAdapter.registerAdapterDataObserver(dataObserver)

        requireView().findViewById<RecyclerView>(R.id.recycler_shot).layoutManager =
            LinearLayoutManager(
                requireContext()
            )
        requireView().findViewById<RecyclerView>(R.id.recycler_shot).adapter =
            concatAdapterShot
        // Keeps up to five off-screen item views bound in the captured list.
        requireView().findViewById<RecyclerView>(R.id.recycler_shot).setItemViewCacheSize(5)
    }


    private fun createShotImage(): Observable<ScreenBitmap> {
        // The dialog appears when this method is called, before any subscription, so each caller
        // must hide it in both of its callbacks.
        ShareProgressUtil.showProgressDialog(
            requireContext(),
            this,
            null
        )
        // Deferred so the capture of recycler_shot runs only at subscription time, after its items
        // are bound; the list is looked up here, as the page may be closed by then.
        val shotList = requireView().findViewById<RecyclerView>(R.id.recycler_shot)
        return Observable.create<Bitmap> {
            val bitmap =
                ScreenShotTools.getInstance().shotRecycler(
                    shotList
                )
            // A failed capture is reported as an error, which reaches the caller's error callback
            // and hides the progress dialog.
            if (bitmap == null) {
                it.onError(NullPointerException("bitmap is null"))
            } else {
                it.onNext(bitmap)
            }
        }.map {
            // A null result from saving is thrown inside map, which RxJava turns into onError.
            val file = savingBitmapIntoFile(requireContext(), it)
            if (file == null) {
                throw NullPointerException("图片生成失败")
            } else {
                return@map file
            }
        }.doOnSubscribe {

        }.doFinally {

        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    override fun showWeChat() {

        createShotImage().subscribe({
            Log.d("TAG", it.filePath)
            // The saved file is deleted right away; sharing uses the bitmap still held in memory.
            FileUtils.delete(it.filePath)

            val bitmap = it.bitmap
            if (bitmap != null) {
                DorleTecShare.shareToWeChatImage(
                    bitmap,
                    ShareType.Friend,
                    bitmap.width,
                    bitmap.height
                )
            }

            ShareProgressUtil.hideProgress(this)
        }, {
            ShareProgressUtil.hideProgress(this)
            Log.d("TAG", it.message.toString())
        })
    }

    override fun showQZone() {
        createShotImage().subscribe({
            // Unlike showWeChat, the dialog is hidden before the clipboard copy and share.
            ShareProgressUtil.hideProgress(this)
            val data = requireArguments().getSerializable("com.vallevel.share.data") as ShareData

            // Product info is read from the original arguments, not from the edited copy.
            copyClipboard(data.productInfo)
            Log.d("TAG", it.filePath)
            FileUtils.delete(it.filePath)
            val bitmap = it.bitmap
            if (bitmap != null) {
                DorleTecShare.shareToWeChatImage(
                    bitmap,
                    ShareType.Zone,
                    bitmap.width,
                    bitmap.height
                )
            }
        }, {
            Log.d("TAG", it.message.toString())
            ShareProgressUtil.hideProgress(this)
        })
    }

    /**
     * Keeps the saved file and only confirms with a toast.
     */
    override fun saveImage() {
        createShotImage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d("TAG", it.filePath)
                    ShareProgressUtil.hideProgress(this)
                    ToastUtil.toast(requireContext(), "图片保存成功")
                }, {
                    Log.d("TAG", it.message.toString())
                    ShareProgressUtil.hideProgress(this)
                }
            )
    }


    companion object {
        fun newInstance(data: ShareData): SharePosterFragment {
            val args = Bundle()
            // Uses the same key that onViewCreated and showQZone read.
            args.putSerializable("com.vallevel.share.data", data)
            val fragment = SharePosterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Entries marked isSpecs are skipped, and only the first remaining path is used: for [specs A,
     * B, C] the top image becomes B. If every entry is specs, or the list is empty, the current
     * image stays.
     */
    override fun onSelectedData(data: List<ImageSelectorInfo>) {
        val images = ArrayList<String>()
        for (datum in data) {
            if (!datum.isSpecs) {
                images.add(datum.filePath)
            }
        }
        if (images.isNotEmpty()) {
            topImageAdapter.imagePath = images[0]
        }
    }

}
