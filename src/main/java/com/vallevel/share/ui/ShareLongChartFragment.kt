/*
 * Builds a long share image from two RecyclerViews: recycler_content shows an editable preview,
 * and recycler_shot holds a parallel list that is captured to a bitmap. onViewCreated reads the
 * ShareData argument, configures the image selector and the product-info, spacing and QR adapters,
 * then createAdapter wires both lists. onSelectedData sends the selector's picks into the image
 * adapters of both lists. Each share or save action calls createShotImage, which shows progress,
 * captures recycler_shot, writes the bitmap to a file on an io thread and delivers it on the main
 * thread, where progress is hidden.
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
import com.vallevel.share.adapter.ShareFlexImageAdapter
import com.vallevel.share.adapter.ShareProductInfoAdapter
import com.vallevel.share.adapter.ShareSingleImageAdapter
import com.vallevel.share.adapter.ShareSpaceBottomAdapter
import com.vallevel.share.adapter.ShareSpaceDefaultBottomAdapter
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

class ShareLongChartFragment : ShareBaseFragment() {
    companion object {
        /**
         * Stores data under the key that onViewCreated and showQZone read back, so ShareData must
         * be Serializable.
         */
        fun newInstance(data: ShareData): ShareLongChartFragment {
            val bundle = Bundle()
            bundle.putSerializable("com.vallevel.share.data", data)
            val fragment = ShareLongChartFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val topImageAdapter = ShareSingleImageAdapter()
    /**
     * Twin of topImageAdapter for recycler_shot; onSelectedData always gives both the same path.
     */
    private val topImageAdapter2 = ShareSingleImageAdapter()
    /**
     * Preview variant; the capture list uses the no-argument instance below, and both receive the
     * same productInfo object in onViewCreated.
     */
    private val productInfoAdapter: ShareProductInfoAdapter =
        ShareProductInfoAdapter(true, "long_page_id")
    private val productInfoShotAdapter: ShareProductInfoAdapter =
        ShareProductInfoAdapter()
    private val defaultSpaceAdapter = ShareSpaceDefaultBottomAdapter()
    /**
     * Appears only in the capture list; its parameter display follows the switch in
     * defaultSpaceAdapter.
     */
    private val spaceAdapter: ShareSpaceBottomAdapter =
        ShareSpaceBottomAdapter()
    /**
     * Added to both ConcatAdapters, so one mDataList assignment changes the grid in both lists.
     */
    private val flexAdapter = ShareFlexImageAdapter()
    private val concatAdapter = ConcatAdapter()
    private val concatAdapterShot = ConcatAdapter()
    private val qrCodeAdapter = PosterQrCodeAdapter()

    /**
     * Multi-select with default and maximum of 7, seeded with the argument's image list.
     */
    private fun getMultipleSelectorViewConfig(data: List<String>): ShareSelectorConfig {
        return ShareSelectorConfig.Builder()
            .isSingle(false)
            .imageList(data)
            .defaultCount(7)
            .maxCount(7)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = requireArguments().getSerializable("com.vallevel.share.data") as ShareData
        val multipleSelectorViewConfig = getMultipleSelectorViewConfig(data.imageList)
        requireView().findViewById<ShareImageSelectorView>(R.id.share_selector_view)
            .loadConfig(multipleSelectorViewConfig)
        val productInfo = data.productInfo.copy()
        productInfoAdapter.productInfo = productInfo
        productInfoShotAdapter.productInfo = productInfo
        // A second copy, separate from productInfo, so isShowParams = true affects only
        // spaceAdapter's object.
        val baseData = data.productInfo.copy()
        baseData.isShowParams = true
        spaceAdapter.productInfo = baseData
        qrCodeAdapter.mData = data.miniqr_url
        qrCodeAdapter.mContext = context
        // Runs after every adapter has its data; it calls requireView, so it must stay inside
        // onViewCreated or later.
        createAdapter()
        // Links the lists: toggling the switch in the preview's space row changes the parameter
        // state of the captured space row.
        defaultSpaceAdapter.onSpaceClickListener = (object :
            ShareSpaceDefaultBottomAdapter.OnSpaceClickListener {
            override fun onClick(switchChecked: Boolean) {
                spaceAdapter.updateParamsState(switchChecked)
            }
        })
    }

    /**
     * Removes the space row from each list: the default one from the preview and the parameter one
     * from the capture list.
     */
    private fun cleanSpaceAdapter() {
        concatAdapter.removeAdapter(defaultSpaceAdapter)
        concatAdapterShot.removeAdapter(spaceAdapter)
    }

    private fun createAdapter() {
        //预览
        concatAdapter.addAdapter(productInfoAdapter)
        concatAdapter.addAdapter(topImageAdapter)
        concatAdapter.addAdapter(flexAdapter)
        concatAdapter.addAdapter(defaultSpaceAdapter)
        //生成图片
        concatAdapterShot.addAdapter(productInfoShotAdapter)
        concatAdapterShot.addAdapter(topImageAdapter2)
        concatAdapterShot.addAdapter(flexAdapter)
        concatAdapterShot.addAdapter(spaceAdapter)
        // For Wholesale the same QR adapter is appended last to both lists, below the space row.
        if (viewModel.shareType == UserShareType.Wholesale) {
            concatAdapter.addAdapter(qrCodeAdapter)
            concatAdapterShot.addAdapter(qrCodeAdapter)
        }
        // Product info is editable in the preview only for Retail.
        productInfoAdapter.isEdit = viewModel.shareType == UserShareType.Retail
        requireView().findViewById<RecyclerView>(R.id.recycler_content).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = concatAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_shot).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = concatAdapterShot
        }
    }

    /**
     * The file written by createShotImage is deleted at once, because only the in-memory bitmap is
     * shared to a friend at its own width and height.
     */
    override fun showWeChat() {
        createShotImage()
            .subscribe({
                FileUtils.delete(it.filePath)
                ShareProgressUtil.hideProgress(this)
                val bitmap = it.bitmap
                // A null bitmap shares nothing, but progress has already been hidden.
                if (bitmap != null) {
                    DorleTecShare.shareToWeChatImage(
                        bitmap,
                        ShareType.Friend,
                        bitmap.width,
                        bitmap.height
                    )
                }
            }, {
                // Hides progress on failure too, otherwise the dialog from createShotImage would
                // stay open.
                ShareProgressUtil.hideProgress(this)
                Log.d("TAG", it.message.toString())
            })
    }

    /**
     * Same as showWeChat, but first copies the product info to the clipboard and shares to the
     * Zone target.
     */
    override fun showQZone() {
        createShotImage()
            .subscribe({
                ShareProgressUtil.hideProgress(this)
                Log.d("TAG", it.filePath)
                FileUtils.delete(it.filePath)
                val data = requireArguments().getSerializable("com.vallevel.share.data") as ShareData
                copyClipboard(data.productInfo)
                val bitmap = it.bitmap
                if (bitmap != null) {
                    DorleTecShare.shareToWeChatImage(
                        bitmap, ShareType.Zone,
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
     * Unlike the share actions, this keeps the written file and only reports success with a toast.
     */
    override fun saveImage() {
        createShotImage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("TAG", it.filePath)
                ToastUtil.toast(requireContext(), "图片保存成功")
                ShareProgressUtil.hideProgress(this)
            }, {
                Log.d("TAG", it.message.toString())
                ShareProgressUtil.hideProgress(this)
            })
    }

    private fun createShotImage(): Observable<ScreenBitmap> {
        // Progress appears as soon as this is called, before subscription, so each caller must
        // hide it in both callbacks.
        ShareProgressUtil.showProgressDialog(requireContext(), this, null)
        // The capture waits for subscription, so recycler_shot is captured in its current state;
        // the list is looked up here, as the page may be closed by then.
        val shotList = requireView().findViewById<RecyclerView>(R.id.recycler_shot)
        return Observable.create<Bitmap> { observer ->
            val bitmap = ScreenShotTools.getInstance().shotRecycler(shotList)
            if (bitmap != null)
                // A failed capture becomes an error, so subscribers reach their error callback
                // instead of getting a null.
                observer.onNext(bitmap)
            else
                observer.onError(NullPointerException("图片生成失败"))
        }.map {
            // Converts the Bitmap into a ScreenBitmap with a file path; a null result is thrown
            // and reaches onError the same way.
            return@map savingBitmapIntoFile(requireContext(), it) ?: throw NullPointerException("图片生成失败")
        }.doOnSubscribe {

        }.doFinally {

        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Spec items are dropped; the first remaining path becomes the top image, the rest fill the
     * grid. Example: [a, spec b, c, d] gives top a, grid [c, d]; [a] gives an empty grid.
     */
    override fun onSelectedData(data: List<ImageSelectorInfo>) {
        val listSData = mutableListOf<String>()
        for (item in data) {
            if (item.isSpecs) continue
            listSData.add(item.filePath)
        }
        // With no non-spec items nothing is reassigned, so the previous images stay shown.
        if (listSData.isNotEmpty()) {
            topImageAdapter.imagePath = listSData[0]
            topImageAdapter2.imagePath = listSData[0]
            flexAdapter.mDataList = if (listSData.size > 1) (listSData.subList(
                1,
                listSData.size
            )) else emptyList()
        }
    }
}
