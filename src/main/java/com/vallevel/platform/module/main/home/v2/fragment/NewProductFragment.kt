/*
 * Reads the carry params string from its arguments, hands it to NewProductViewModel, titles the
 * bar from its "title" entry and then requests the zone's menus. When the menus arrive, one
 * NewProductListFragment per menu is built with the same carry params string and that menu's
 * value. These pages go into a ViewPager whose tab row CoorIndicatorHelper fills. The status view
 * follows the view model's load state, and its retry repeats the menu request.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.classic.common.MultipleStatusView
import com.vallevel.platform.R
import com.vallevel.platform.adapter.BaseFragmentAdapter
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.StatusBarUtil

/**
 * 新品首发 (a product zone opened from a link with its carry params): a back bar with the zone's
 * title, one tab per menu of the zone, and each tab's products ([NewProductListFragment]).
 */
class NewProductFragment : Fragment() {

    companion object {
        /**
         * NewProductListFragment uses the same key string for its own arguments.
         */
        private const val KEY_CARRY_PARAMS = "com.vallevel:carryParams"

        /** The arguments of the zone page for the link's carry params (a JSON object). */
        @JvmStatic
        fun getArgs(carryParamsStr: String?): Bundle {
            // A null string is stored as null, and the view model then receives null from
            // onViewCreated.
            return Bundle().apply { putString(KEY_CARRY_PARAMS, carryParamsStr) }
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(NewProductViewModel::class.java) }
    private val indicatorHelper = CoorIndicatorHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_fragment_new_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val carryParamsStr = arguments?.getString(KEY_CARRY_PARAMS)
        viewModel.setCarryParams(carryParamsStr)
        StatusBarUtil.setPaddingSmart(requireContext(), view.findViewById(R.id.top_view))
        view.findViewById<View>(R.id.iv_back).setOnClickListener { requireActivity().finish() }
        view.findViewById<TextView>(R.id.tv_title).text =
            (viewModel.carryParams["title"] as? String)?.takeIf { it.isNotEmpty() } ?: "新品首发"

        val statusView = view.findViewById<MultipleStatusView>(R.id.multipleStatusView)
        val tabs = view.findViewById<LinearLayout>(R.id.ll_tabs)
        val pager = view.findViewById<ViewPager>(R.id.vp)
        statusView.setOnRetryClickListener { viewModel.getMenuData() }

        // An empty menu list leaves the pager alone. Once the pager has an adapter, later lists
        // are ignored, so a repeated value doesn't rebuild the tabs. A recreated view has a new
        // pager without an adapter, so it builds them again.
        viewModel.menuLiveData.observe(viewLifecycleOwner, Observer { menus ->
            if (menus.isEmpty() || pager.adapter != null) {
                return@Observer
            }
            // Every page gets the whole carry params string plus its own menu value. The cast
            // widens each element so the list fits the MutableList<Fragment> that
            // BaseFragmentAdapter takes.
            val fragments: MutableList<Fragment> = menus.map {
                NewProductListFragment.newInstance(carryParamsStr, it.menuValue) as Fragment
            }.toMutableList()
            // The pages are children of this fragment, so they use childFragmentManager, and their
            // titles are the menus' menu_name values in the same order.
            pager.adapter = BaseFragmentAdapter(childFragmentManager, fragments, menus.map { it.menu_name })
            // With a single menu the tab row is hidden, but the pager still shows that one page.
            tabs.visibility = if (menus.size > 1) View.VISIBLE else View.GONE
            indicatorHelper.initTabList(tabs, menus, pager)
        })
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                MultipleLoadState.STATUS_LOADING -> statusView.showLoading()
                MultipleLoadState.STATUS_EMPTY -> statusView.showEmpty()
                MultipleLoadState.STATUS_ERROR -> {
                    statusView.showError()
                    // The default error text is replaced only by a non-empty message. The message
                    // is read when the error state arrives.
                    viewModel.multipleStatusErrorMessage.value?.takeIf { it.isNotEmpty() }?.let {
                        statusView.findViewById<TextView>(R.id.error_view_tv)?.text = it
                    }
                }
                else -> statusView.showContent()
            }
        })
        viewModel.getMenuData()
    }
}
