/*
 * A fragment where the user selects several product images to download, then share to WeChat, copy
 * the product info and open a WeChat prompt, or save the images locally. newInstance puts
 * ShareData into the arguments, and onViewCreated reads it back to configure the image selector
 * and two lists. onSelectedData fills selectedImageList. Each share or save action subscribes to
 * createDownloadFile, which fills saveImageData with local paths, and then acts on those paths
 * once the download completes. Subscriptions go into mDisposables and are cleared when the view is
 * destroyed.
 */
package com.vallevel.share.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.share.R
import com.vallevel.share.adapter.GridSpacingItemDecoration
import com.vallevel.share.adapter.MultipleShotAdapter
import com.vallevel.share.adapter.ShareSpaceBottomAdapter
import com.vallevel.share.config.ShareSelectorConfig
import com.vallevel.share.model.ImageSelectorInfo
import com.vallevel.share.model.ShareData
import com.vallevel.share.utils.ShareProgressUtil
import com.vallevel.share.utils.DorleTecShare
import com.vallevel.share.utils.download.DownloadInfo
import com.vallevel.share.utils.download.FileDownloadManager
import com.vallevel.share.utils.shot.ScreenShotTools
import com.vallevel.share.widgets.ShareImageSelectorView
import com.dorletec.util.android.ToastUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class ShareMultipleFragment : ShareBaseFragment() {
    /**
     * Shows the current selection in the three-column grid of recycler_content.
     */
    private val adapter = MultipleShotAdapter()
    /**
     * Backs recycler_shot, the product-parameter list that is captured as an image when a specs
     * entry is selected.
     */
    private val paramsAdapter = ShareSpaceBottomAdapter()
    private val selectedImageList: MutableList<ImageSelectorInfo> = mutableListOf()
    /**
     * Maps file name to local path. It is filled during a download run, with the captured
     * parameters image stored under the fixed key "file_specs".
     */
    val saveImageData = mutableMapOf<String, String>()
    private val mDisposables = CompositeDisposable()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one written in newInstance. A missing argument makes this cast
        // throw.
        val data = requireArguments().getSerializable("com.vallevel.share.data") as ShareData
        requireView().findViewById<ShareImageSelectorView>(R.id.share_selector_view).loadConfig(getMultipleSelectorViewConfig(data.imageList))

        paramsAdapter.productInfo = data.productInfo.copy()
        paramsAdapter.updateParamsState(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_content).addItemDecoration(GridSpacingItemDecoration())
        requireView().findViewById<RecyclerView>(R.id.recycler_content).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_shot).adapter = paramsAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_shot).layoutManager = LinearLayoutManager(requireContext())
    }

    private fun getMultipleSelectorViewConfig(data: List<String>): ShareSelectorConfig {
        // Sets multi-select with both counts at nine and the specs entry shown. Selected items
        // with isSpecs set are treated differently later in createDownloadFile.
        return ShareSelectorConfig.Builder().isSingle(false).imageList(data).defaultCount(9).isShowSpecs(true).maxCount(9).build()
    }


    companion object {
        fun newInstance(data: ShareData): ShareMultipleFragment {
            val bundle = Bundle()
            bundle.putSerializable("com.vallevel.share.data", data)
            val fragment = ShareMultipleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter what the next download uses.
     */
    fun getSelectedImageList(): MutableList<ImageSelectorInfo> {
        return selectedImageList
    }

    /**
     * Replaces the list's contents in place rather than reassigning it, so references already
     * handed out by getSelectedImageList stay current.
     */
    override fun onSelectedData(data: List<ImageSelectorInfo>) {
        selectedImageList.clear()
        selectedImageList.addAll(data)
        adapter.setNewData(data)
    }

    override fun onDestroyView() {
        // Disposing pending downloads keeps their callbacks, which call requireContext, from
        // running after the view is gone. It also triggers doFinally, which hides the progress
        // dialog.
        mDisposables.clear()
        super.onDestroyView()
    }


    override fun showWeChat() {
        val subscribe = createDownloadFile().subscribe({
            // Entries are keyed by file name, so two URLs ending in the same name leave a single
            // entry.
            saveImageData[it.getFileName()] = FileDownloadManager.filePath + it.getFileName()
        }, {
            ToastUtil.toast(requireContext(), it.toString())
        }, {
            // The list includes the captured specs image as well as every downloaded file.
            val urls = mutableListOf<String>()
            saveImageData.values.forEach {
                urls.add(it)
                ScreenShotTools.getInstance().updateFile(requireContext(), it)
            }
            DorleTecShare.shareMultiPic2Wx(requireContext(), urls)
        })
        mDisposables.add(subscribe)
    }

    override fun showQZone() {
        val subscribe = createDownloadFile().subscribe({
            saveImageData[it.getFileName()] = FileDownloadManager.filePath + it.getFileName()
        }, {
            ToastUtil.toast(requireContext(), it.toString())
        }, {
            val urls = mutableListOf<String>()
            saveImageData.values.forEach {
                urls.add(it)
                ScreenShotTools.getInstance().updateFile(requireContext(), it)
            }
            val data = requireArguments().getSerializable("com.vallevel.share.data") as ShareData
            copyClipboard(data.productInfo)
            val dialogFragment = ShareToWxDialogFragment.newInstance()
            dialogFragment.onClickListener = (object : ShareToWxDialogFragment.OnClickListener {
                override fun onClick() {
                    DorleTecShare.get().openWxApp(requireActivity())
                }

            })
            // commitAllowingStateLoss lets the dialog be added even if completion arrives after
            // the activity has saved its state.
            requireActivity().supportFragmentManager.beginTransaction()
                    .add(dialogFragment,null).commitAllowingStateLoss()
        })
        mDisposables.add(subscribe)
    }

    override fun saveImage() {
        val subscribe = createDownloadFile().subscribe({
            saveImageData[it.getFileName()] = FileDownloadManager.filePath + it.getFileName()
        }, {
            ToastUtil.toast(requireContext(), it.toString())
        }, {
            saveImageData.values.forEach {
                ScreenShotTools.getInstance().updateFile(requireContext(), it)
            }
            ToastUtil.toast(requireContext(), "图片保存成功")
        })
        mDisposables.add(subscribe)
    }

    private fun createDownloadFile(): Observable<DownloadInfo> {
        return Observable.just(selectedImageList)
            .map {
                val urlList = mutableListOf<String>()
                var configParams = false
                it.forEach {
                    // Specs entries carry no file to fetch. Any number of them leads to at most
                    // one capture.
                    if (!it.isSpecs) {
                        urlList.add(it.filePath)
                    } else {
                        configParams = true
                    }
                }
                // The specs entry is not downloaded; the params list is captured as an image instead
                if (configParams) {
                    // A null capture throws inside map, ending the stream through the onError
                    // toast, so no sharing happens.
                    val bitmap = ScreenShotTools.getInstance().takeCapture(requireView().findViewById<RecyclerView>(R.id.recycler_shot))
                    bitmap?.apply {
                        saveImageData["file_specs"] = filePath
                    } ?: throw NullPointerException("bitmap is null ")

                }
                return@map urlList
            }
            .flatMap { Observable.fromIterable(it) }
            .flatMap { FileDownloadManager.getInstance().download(it) }
            .doOnSubscribe { saveImageData.clear();ShareProgressUtil.showProgressDialog(requireContext(),this, null) }
            .doFinally {
                // doFinally runs on completion, on error and on dispose, so the dialog is hidden
                // on every exit path.
                ShareProgressUtil.hideProgress(this)
            }
    }
}
