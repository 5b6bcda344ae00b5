/*
 * Base fragment for the live-room overlay that binds anchor, like-count and product-count LiveData
 * to views, and offers shared actions to subclasses. Subclasses supply the live view model and a
 * state value. Observers are attached in onActivityCreated against the view lifecycle owner, so
 * they stop when the view is destroyed. The product data comes from a SaleProductViewModel scoped
 * to the activity, so it is shared with other fragments of that activity. Navigation to product
 * pages is gated per action name by an ActionRecorder.
 */
package com.vallevel.live.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.R
import com.vallevel.live.interaction.HostInteraction
import com.vallevel.live.model.AnchorInfo
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.ShareInfo
import com.vallevel.live.utils.ActionRecorder
import com.vallevel.live.utils.LiveAnimationUtil
import com.vallevel.live.utils.NavHelper
import com.vallevel.live.widget.CircleImageView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Random
import kotlin.math.abs

abstract class BaseOverlayFragment constructor(layoutId: Int) : Fragment(layoutId) {

    private val mRandom: Random by lazy { Random() }

    private val mAnimUtil by lazy { LiveAnimationUtil(requireContext()) }

    /**
     * Scoped to the activity rather than this fragment, so product data survives navigation
     * between fragments in the same activity.
     */
    private val mSaleProductViewModel by lazy {
        ViewModelProvider(requireActivity())[SaleProductViewModel::class.java]
    }

    abstract val viewModel: BaseLiveViewModel

    abstract val state: Int

    /**
     * Sets the anchor name and loads the avatar, converting 48dp to pixels for the loader's radius
     * argument.
     */
    private val mAnchorInfoObserver = Observer<AnchorInfo> {
        requireView().findViewById<TextView>(R.id.tv_anchor_name).text = it.anchorName()
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics
        ).toInt()
        ImageLoader.loadImage(it.headUrl(), requireView().findViewById<CircleImageView>(R.id.iv_head), radius)
    }
    private val mLikeCountObserver = Observer<Int> {
        // Zero or negative counts hide the label instead of showing "0".
        if (it > 0) {
            requireView().findViewById<TextView>(R.id.tv_like_count).text = formatCount(it)
            requireView().findViewById<TextView>(R.id.tv_like_count).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_like_count).visibility = View.GONE
        }
    }

    /**
     * Both this and the product-count observer write the same TextView, so whichever LiveData
     * emits last decides the shown number; a null list shows 0.
     */
    private val mSaleProductListObserver = Observer<List<SaleProduct?>?> {
        requireView().findViewById<TextView>(R.id.tv_product_count).text = (it?.size ?: 0).toString()
    }
    private val mProductCountObserver = Observer<Int?> {
        requireView().findViewById<TextView>(R.id.tv_product_count).text = (it ?: 0).toString()
    }

    /**
     * Hands the wrapper's ifNotHandled value to shareLive, which returns early when that value is
     * null.
     */
    private val shareInfoObserver = Observer<LiveDataOnceDeliver<ShareInfo>> {
        shareLive(it.ifNotHandled)
    }

    private val mActionRecorder = ActionRecorder()

    /**
     * Uses viewLifecycleOwner, so the fragment's view must already exist when this runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewLifecycleOwner.let { owner ->
            viewModel.apply {
                anchorInfoLiveData.observe(owner, mAnchorInfoObserver)
                likeCountLiveData.observe(owner, mLikeCountObserver)
            }
            mSaleProductViewModel.apply {
                productListLiveData.observe(owner, mSaleProductListObserver)
                productCountLiveData.observe(owner, mProductCountObserver)
            }
            viewModel.shareInfo.observe(owner, shareInfoObserver)
        }
    }

    /**
     * Re-enables the share button 500 ms later even when shareInfo is null, then forwards non-null
     * info only if the host activity implements HostInteraction.
     */
    fun shareLive(shareInfo: ShareInfo?) {
        view?.findViewById<View?>(R.id.btn_share)?.apply {
            postDelayed({ isEnabled = true }, 500L)
        }
        if (shareInfo == null) return
        val acti = requireActivity()
        if (acti is HostInteraction) {
            acti.shareLive(shareInfo)
        }
    }

    /**
     * Picks a random like resource URL from the current LiveInfo, or null when there is none or
     * the list is empty.
     */
    protected fun addLikeViewAndStartAnimation(container: ConstraintLayout) {
        val likeResourceUrls =
            (viewModel.liveInfoLiveData.value as LiveInfo?)?.likeResourceUrls
        var resId: String? = null
        likeResourceUrls?.let {
            if (it.isNotEmpty()) {
                resId = it[mRandom.nextInt(it.size)]
            }
        }
        // The cap counts every child of the container, not only bubbles, so other views in it
        // reduce the bubble limit of 100.
        if (container.childCount < MAX_BUBBLE_COUNT) {
            mAnimUtil.addLikeBubbleView(container, resId)
        }
    }

    fun slidePopupViewFromLeft(container: ConstraintLayout, view: View) {
        mAnimUtil.slidePopupViewFromLeft(container, view)
    }

    /**
     * Sends the purchase message before opening the detail page; repeat calls are dropped when the
     * recorder rejects this action name.
     */
    fun navToProductDetail(sale_product_id: String, mainPicturePath: String) {
        if (!mActionRecorder.shouldHandleAction("navToProductDetail")) return
        viewModel.sendPurchaseMessage(sale_product_id)
        NavHelper.navToProductDetail(requireContext(), sale_product_id, mainPicturePath,viewModel.liveId)
    }


    protected fun openProductList() {
        if (!mActionRecorder.shouldHandleAction("openProductList")) return
        // Passes this fragment's state along so the product list fragment knows the overlay's
        // mode.
        val bundle = SaleProductFragment.buildArguments(viewModel.liveId, state)
        findNavController().navigate(R.id.saleProductFragment, bundle)
    }

    /**
     * Counts below 10000 are shown as is; larger ones are divided by 10000, floored to two
     * decimals and suffixed with W, for example 12345 gives 1.2345, formatted as "1.23W", and
     * 10000 gives "1W".
     */
    protected fun formatCount(count: Int): String {
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return if (count < 10_000) count.toString() else String.format(
            "%sW",
            decimalFormat.format(BigDecimal(count).divide(BigDecimal.valueOf(10000)))
        )
    }

    companion object {
        private const val MAX_BUBBLE_COUNT = 100
    }
}
