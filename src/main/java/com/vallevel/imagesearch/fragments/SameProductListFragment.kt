/*
 * Shows image-search results in a two-column grid with sort tabs, fed by the activity-scoped
 * ImageSearchViewModel through two LiveData streams. The product list observer copies the data
 * into productList. sortDataList then sorts that list in place for the selected tab and hands a
 * copy to ProductItemAdapter, scrolling to the top once the list is committed. Tab selection
 * repeats that submit path. A ConcatAdapter appends a StateAdapter kept in the NoMore state as a
 * full-width footer, and a close button navigates up.
 */
package com.vallevel.imagesearch.fragments

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.vallevel.imagesearch.R
import com.vallevel.imagesearch.adapter.ProductItemAdapter
import com.vallevel.imagesearch.model.ProductItem
import com.vallevel.imagesearch.utils.ImageSearchGlideRoundTransform
import com.vallevel.imagesearch.viewmodel.ImageSearchViewModel
import com.dorletec.stateadapter.StateAdapter
import com.dorletec.util.android.DisplayUtil

import androidx.fragment.app.Fragment

class SameProductListFragment : Fragment() {

    private lateinit var viewModel: ImageSearchViewModel

    /**
     * The fragment's own copy: the view model's sort methods reorder it in place, and the span
     * lookup reads its size.
     */
    private val productList = arrayListOf<ProductItem>()
    /**
     * A null list is treated as empty, which clears the grid and shows the empty view.
     */
    private val productListObserver = Observer<List<ProductItem>?> {
        productList.clear()
        productList.addAll(it ?: emptyList())
        adapter.submitList(sortDataList(), commitCallback)
        showEmptyViewIfNeeded()
    }
    private val searchImageObserver by lazy {
        Observer<Bitmap?> {
            // A null bitmap is ignored. Otherwise the query image is squeezed to 100×100 px before
            // rounding, and view!! holds because observers bound to viewLifecycleOwner only fire
            // while the view exists.
            val bitmap = zoomImg(it ?: return@Observer, 100, 100)
            Glide.with(this).load(bitmap).transform(ImageSearchGlideRoundTransform()).into(view!!.findViewById<ImageView>(R.id.iv_title))
        }
    }
    private val adapter = ProductItemAdapter()
    /**
     * Overrides only the no-more footer to replace its tv_message text.
     */
    private val stateAdapter = object : StateAdapter() {
        override fun onCreateNoMoreViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val viewHolder = super.onCreateNoMoreViewHolder(parent)
            viewHolder.itemView.findViewById<TextView>(R.id.tv_message).text = "—— 我也是有底线的哦！——"
            return viewHolder
        }
    }
    /**
     * Product cells come first, then the single footer row.
     */
    private val mixedAdapter = ConcatAdapter(adapter, stateAdapter)
    /**
     * Runs after the diff is committed, so a re-sorted list is shown from its first item.
     */
    private val commitCallback = Runnable { scrollToHead() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // -1 marks it as not yet computed; it is set once to 100dp in pixels and kept in the
        // companion across instances.
        if (sTopSpace < 0) {
            sTopSpace = DisplayUtil.dp2pixel(requireContext(), 100f)
        }
        return inflater.inflate(R.layout.fragment_image_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When inflated without a container the view has no layout params, so it is given
        // match-parent params.
        view.layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val recyclerView = view.findViewById<RecyclerView>(R.id.product_list)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Positions inside productList take one of two spans; anything after them takes both.
            // For example, with 5 products, positions 0–4 are half-width and position 5 (the
            // footer) is full-width.
            override fun getSpanSize(position: Int) = if (position in 0 until productList.size) 1 else 2
        }
        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = mixedAdapter
        // The footer is never switched to another state here.
        stateAdapter.updateState(StateAdapter.State.NoMore)
        viewModel = ViewModelProvider(requireActivity()).get(ImageSearchViewModel::class.java)
        viewModel.productListLiveData.observe(viewLifecycleOwner, productListObserver)
        viewModel.searchImageLiveData.observe(viewLifecycleOwner, searchImageObserver)

        val tabLayout =  view.findViewById<TabLayout>(R.id.tab_sort)
        // Tab order follows sSortItems, so tab positions line up with the *_SORT_INDEX constants.
        sSortItems.forEach {
            tabLayout.addTab(tabLayout.newTab().setText(it))
        }
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // does not trigger a second submit.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun scrollToHead() {
        // If the commit lands after the view is destroyed, the safe call makes this a no-op.
        view?.findViewById<RecyclerView>(R.id.product_list)?.scrollToPosition(0)
    }

    private fun showEmptyViewIfNeeded() {
        val container = view?.findViewById<FrameLayout>(R.id.empty_container)
        // Clearing first keeps repeated calls from stacking empty views; one is added back only
        // when there are no products.
        container?.removeAllViews()
        if (productList.isEmpty()) {
            val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.image_search_empty_result, container, false)
            container?.addView(emptyView)
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            adapter.submitList(sortDataList(), commitCallback)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Do nothing
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // Do nothing
        }
    }

    /**
     * Sorts productList in place by the selected tab and returns a fresh copy, so the adapter
     * never holds the list that later sorts mutate. Without a view, the copy is unsorted. A
     * position matching no constant, such as -1 with no tab selected, leaves the order unchanged.
     */
    private fun sortDataList(): List<ProductItem> {
        val tabLayout = view?.findViewById<TabLayout>(R.id.tab_sort) ?: return ArrayList(productList)
        when(tabLayout.selectedTabPosition) {
            DEFAULT_SORT_INDEX -> viewModel.sortWithDefault(productList)
            SALES_SORT_INDEX -> viewModel.sortWithSales(productList)
            NEWEST_SORT_INDEX -> viewModel.sortWithNewest(productList)
            SELLING_SORT_INDEX -> viewModel.sortWithSelling(productList)
        }
        return ArrayList(productList)
    }

    /**
     * Scales each axis independently to the exact target size, ignoring aspect ratio. For example,
     * 400×200 gives factors 0.25 and 0.5 and a 100×100 result; the final true enables filtering
     * while scaling.
     */
    fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // 获得图片的宽高
        val width = bm.width
        val height = bm.height
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }


    companion object {

        /**
         * These indices must match the order of sSortItems.
         */
        private const val DEFAULT_SORT_INDEX = 0
        private const val SALES_SORT_INDEX = 1
        private const val NEWEST_SORT_INDEX = 2
        private const val SELLING_SORT_INDEX = 3

        private var sTopSpace = -1

        private val sSortItems = intArrayOf(
            R.string.text_sort_with_default,
            R.string.text_sort_with_sales,
            R.string.text_sort_with_newest,
            R.string.text_sort_with_selling
        )
    }
}
