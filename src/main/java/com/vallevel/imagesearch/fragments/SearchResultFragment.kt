/*
 * Shows one picked image scaled to the screen width, runs a whole-image similar-product search
 * through an activity-scoped view model, then lets the user drag a crop box to search a
 * sub-region. The first region event from the view model sizes the top image area and the bottom
 * sheet, and shows the crop overlay. Each later drag that changes the rounded rectangle starts a
 * new region search. All searches report through one observer, which hides the loading dialog,
 * shows a failure dialog or adds the product list child fragment.
 */
package com.vallevel.imagesearch.fragments

import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.imagesearch.R
import com.vallevel.imagesearch.model.ProductItem
import com.vallevel.imagesearch.viewmodel.ImageSearchViewModel
import com.vallevel.imagesearch.widgets.crop.CropImageView
import com.vallevel.library.wigets.LoadingDialog
import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.ui.widgets.scroll.behavior.BottomSheetLayout
import com.vallevel.ui.widgets.scroll.behavior.LinkageScrollLayout
import com.dorletec.repo.Resource
import java.io.File

class SearchResultFragment : Fragment() {
    private val args: SearchResultFragmentArgs by navArgs()
    /**
     * Holds a single File built from the navigation argument; index 0 feeds the whole-image search
     * and its retry.
     */
    private lateinit var mediaList: List<File>

    private var loadingDialog: LoadingDialog? = null
    private var loadingView: LoadingDialog? = null
    private lateinit var viewModel: ImageSearchViewModel
    /**
     * Guards showSearchResult so the list fragment is added at most once per instance, even after
     * several successes.
     */
    private var isShow = false
    /**
     * Set by the first region event so the layout sizing below runs only once.
     */
    var isInitFirst = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps these fields, such as isShow and saveRegion, across
        // configuration changes while the view is rebuilt.
        retainInstance = true
        val rootDirectory = File(args.rootDirectory)
        mediaList = arrayListOf(rootDirectory)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_search_gallery, container, false)

    private var mRectF: RectF? = null

    /**
     * Navigates up whenever a SameProductListFragment reported to this callback is destroyed.
     */
    private val fragmentCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            if (f is SameProductListFragment) {
                navigateUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()

        viewModel = ViewModelProvider(requireActivity()).get(ImageSearchViewModel::class.java)
        // The overlay stays hidden until the first region event makes it visible.
        requireView().findViewById<CropImageView>(R.id.cropImage).cropOverlayView.visibility = View.GONE
        val scrollLayout = requireView().findViewById<LinkageScrollLayout>(R.id.linkageScroll)

        scrollLayout.setTopScrollTarget { requireView().findViewById<NestedScrollView>(R.id.scroll_top) }
        val bitmap = BitmapFactory.decodeFile(args.rootDirectory)
        val width = ScreenUtils.getScreenWidth()

        if (bitmap != null) {
            // Example: a 1080 px screen and a 540x800 bitmap give rate 2.0 and a height of 1600.
            // If decoding fails, scrollViewHeight stays -1.
            val rate = width / bitmap.width.toFloat()
            scrollViewHeight = (rate * bitmap.height).toInt()
            requireView().findViewById<CropImageView>(R.id.cropImage).setLayoutSize(width, scrollViewHeight)

            requireView().findViewById<CropImageView>(R.id.cropImage).setImageBitmap(bitmap)
        }

        requireView().findViewById<CropImageView>(R.id.cropImage).setOnCropImageViewClickListener(object :
            CropImageView.OnCropImageViewClickListener {
            override fun onMove(rectF: RectF) {
                // Only reacts while resumed, so moves during dialogs or transitions start no
                // search.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    mRectF = rectF
                    // The order is left,right,top,bottom, the same as x1,x2,y1,y2 used for
                    // saveRegion below, so the two strings can be compared.
                    val currentRegion = "${rectF.left.toInt()},${rectF.right.toInt()},${rectF.top.toInt()},${rectF.bottom.toInt()}"
                    // Identical rounded rectangles are skipped. Because the suggested region is
                    // stored first, placing the crop window does not search that region again.
                    if (currentRegion != saveRegion) {
                        saveRegion = currentRegion
                        viewModel.searchSimilarPositionProducts(currentRegion, requireView().findViewById<CropImageView>(R.id.cropImage))
                    }
                }
            }
        })

        viewModel.searchResultLiveData.observe(viewLifecycleOwner, resultObserver)
        viewModel.searchRegionLiveData.observe(viewLifecycleOwner, Observer {
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (!isInitFirst) {
                    isInitFirst = true
                    // Caps the image area at 70% of the screen. With a 2000 px screen the cap is
                    // 1400, so 1600 becomes 1400 and the sheet gets 600.
                    val maxHeight = (ScreenUtils.getScreenHeight() * 0.7).toInt()
                    if (scrollViewHeight > maxHeight) {
                        scrollViewHeight = maxHeight
                    }

                    requireView().findViewById<BottomSheetLayout>(R.id.bottomSheet).setup(1, ScreenUtils.getScreenHeight() - scrollViewHeight)
                    requireView().findViewById<NestedScrollView>(R.id.scroll_top).layoutParams.height = scrollViewHeight
                    requireView().findViewById<CropImageView>(R.id.cropImage).cropOverlayView.visibility = View.VISIBLE
                }
                LogUtils.d(it)

                // Posting defers placing the crop window until the queued UI work, including the
                // height change above, has run.
                requireView().findViewById<CropImageView>(R.id.cropImage).post {
                    saveRegion = "${it.x1},${it.x2},${it.y1},${it.y2}"
                    requireView().findViewById<CropImageView>(R.id.cropImage).initCropWindows(it.x1, it.x2, it.y1, it.y2)
                    viewModel.setCropImage(requireView().findViewById<CropImageView>(R.id.cropImage))
                }
            }
        })
        // Starts the whole-image search. Its outcome arrives through both LiveData observers.
        viewModel.searchSimilarProducts(requireContext(), mediaList[0], requireView().findViewById<CropImageView>(R.id.cropImage))
    }

    /**
     * 显示搜索结果
     */
    private fun showSearchResult() {
        if (!isShow) {
            isShow = true
            // The delayed add re-checks isAdded because the fragment may be detached after 400 ms.
            // commitAllowingStateLoss lets the commit run even after state is saved.
            requireView().findViewById<FrameLayout>(R.id.frame_bottom).postDelayed({
                val fragment = SameProductListFragment()
                if (isAdded) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.frame_bottom, fragment)
                        .commitAllowingStateLoss()
                }
            }, 400)
        }
    }

    private val resultObserver = Observer<Resource<List<ProductItem>>?> { resource ->
        if (resource == null) return@Observer
        if (resource is Resource.Error) {
            alertSearchFailed()
        } else if (resource is Resource.Success) {
            showSearchResult()
        }
        // Error, Success and any other non-Loading state all close the loading dialog.
        if (resource !is Resource.Loading) {
            hideLoading()
        }
    }

    /**
     * 弹窗提示搜索失败
     */
    private fun alertSearchFailed() {
        val alertDialog = AlertSearchFailedDialog(requireContext())
        // Retry repeats the last dragged region if there is one. Otherwise it reruns the
        // whole-image search. The suggested region is never stored in mRectF.
        alertDialog.onRetryCallback = {
            if (mRectF != null) {
                viewModel.searchSimilarPositionProducts(
                    "${mRectF!!.left.toInt()},${mRectF!!.right.toInt()},${mRectF!!.top.toInt()},${mRectF!!.bottom.toInt()}",
                    requireView().findViewById<CropImageView>(R.id.cropImage)
                )
            } else {
                viewModel.searchSimilarProducts(requireContext(), mediaList[0], requireView().findViewById<CropImageView>(R.id.cropImage))
            }
        }
        alertDialog.onExitCallback = {
            navigateUp()
        }
        alertDialog.show()
    }

    private fun showLoading() {
        // Built lazily once per view. onDestroyView clears it, so the next view makes a fresh
        // dialog with the current context.
        if (loadingView == null) {
            loadingView = LoadingDialog(
                requireContext(), true,
                object : ProgressCancelListener {
                    // Cancelling the loading dialog leaves this screen.
                    override fun onCancelProgress() {
                        navigateUp()
                    }
                })
        }
        loadingView?.show()
    }

    private fun hideLoading() {
        loadingView?.dismiss()
    }

    private fun navigateUp() {

        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigateUp()

    }

    override fun onDestroyView() {
        // Dismissing before the view goes away keeps the dialog from outliving its window.
        loadingView?.dismiss()
        loadingView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The view model belongs to the activity and outlives this fragment, so its search state
        // is cleared here.
        viewModel.clean()
        super.onDestroy()
    }

    /**
     * Stays -1 until a decoded bitmap sets it. It is capped at the first region event.
     */
    var scrollViewHeight = -1
    /**
     * Last region searched or suggested, in left,right,top,bottom form, used to skip repeats.
     */
    var saveRegion = ""

    /**
     * Pages are built from mediaList, one PhotoFragment per file. Only the current page is
     * resumed.
     */
    inner class MediaPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = mediaList.size
        override fun getItem(position: Int): Fragment = PhotoFragment.create(mediaList[position])
        /**
         * POSITION_NONE makes the pager rebuild every page on each data change.
         */
        override fun getItemPosition(obj: Any): Int = POSITION_NONE
    }
}
