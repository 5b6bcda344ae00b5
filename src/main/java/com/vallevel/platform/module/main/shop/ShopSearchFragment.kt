package com.vallevel.platform.module.main.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.platform.R

/**
 * Search inside one shop (opened from the shop page's search entries in UnContentActivity): the
 * words typed are searched among the shop's products, listed like the shop page's list.
 */
class ShopSearchFragment : ShopPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_fragment_shop_search, container, false)
    }

    /** Nothing is listed until words are searched. */
    override fun onListReady() {
        val view = requireView()
        val searchEdt = view.findViewById<EditText>(R.id.edt_shop_search)
        searchEdt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEdt)
                true
            } else {
                false
            }
        }
        view.findViewById<View>(R.id.tv_shop_search).setOnClickListener { search(searchEdt) }
    }

    private fun search(searchEdt: EditText) {
        KeyboardUtils.hideSoftInput(searchEdt)
        viewModel.searchKey = searchEdt.text.toString().trim()
        viewModel.getProductData()
    }

    companion object {
        /** The arguments of the search page of the shop [mallId]. */
        @JvmStatic
        fun getArgs(mallId: Long): Bundle = Bundle().apply {
            putLong(KEY_MALL_ID, mallId)
            putInt(KEY_SORT, 1)
        }
    }
}
