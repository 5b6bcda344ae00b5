/*
 * Builds the quick restock page as a ViewPager with one SupplementSheetFragment per entry of
 * SHEETS and connects the tab strip to it. Tab titles and fragments are both taken from SHEETS, so
 * they stay in the same order. The binding lives only between onCreateView and onDestroyView.
 */
package com.vallevel.platform.module.main.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.vallevel.platform.adapter.BaseFragmentAdapter
import com.vallevel.platform.databinding.FragmentSupplementBinding

/**
 * The quick restock page (快速补单): one tab per restock sheet (recently bought, bought often, the
 * collection), each a [SupplementSheetFragment] of its products.
 */
class SupplementFragment : Fragment() {

    companion object {
        /** The sheets in tab order: id, title, and whether the sheet is the user's collection. */
        private val SHEETS = listOf(
            Triple(SHEET_RECENT, "最近购买", false),
            Triple(SHEET_OFTEN, "常购商品", false),
            Triple(SHEET_COLLECTION, "我的收藏", true)
        )

        /**
         * These are compile-time constants that get inlined, so SHEETS can use them even though it
         * is declared above them.
         */
        const val SHEET_RECENT = 1
        const val SHEET_OFTEN = 2
        const val SHEET_COLLECTION = 3

        @JvmStatic
        fun newInstance(): SupplementFragment = SupplementFragment()
    }

    private var binding: FragmentSupplementBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSupplementBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Each sheet gets its id and its collection flag as arguments. The flag decides whether
        // removing a product cancels the collection entry or deletes it from the sheet.
        val fragments: MutableList<Fragment> = SHEETS.map { (id, _, isCollection) ->
            SupplementSheetFragment.newInstance(id, isCollection) as Fragment
        }.toMutableList()
        val titles = SHEETS.map { it.second }
        // With a limit equal to the page count (3), every sheet stays alive off screen, so
        // switching tabs does not recreate a sheet or reload its list.
        binding.vp.offscreenPageLimit = fragments.size
        binding.vp.adapter = BaseFragmentAdapter(childFragmentManager, fragments, titles)
        // The titles are passed in the same order as the adapter's fragments, so each tab label
        // matches its page.
        binding.tlTab.setViewPager(binding.vp, titles.toTypedArray())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view; onViewCreated returns early when it is null.
        binding = null
    }
}
