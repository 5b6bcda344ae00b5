/*
 * Builds the product share screen. It copies its arguments into a view model shared with the
 * hosting activity, asks that model for share data, and shows a loading, error or content state
 * while it waits. Each delivery of data rebuilds three child pages in a fixed order (multiple,
 * poster, long chart), all added hidden, and then shows one of them. The radio group picks the
 * visible page and stays hidden until the first delivery, so no page can be chosen before it
 * exists.
 */
package com.vallevel.share.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.classic.common.MultipleStatusView
import com.vallevel.share.R
import com.vallevel.share.model.ShareData
import com.vallevel.share.model.UserShareType

class ShareProductPageFragment : Fragment() {

    private val fragmentList = mutableListOf<Fragment>()

    private var indexPosition = 0

    /**
     * Scoped to the activity, so every fragment of that activity that asks this way gets the same
     * model and its loaded data.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(ShareViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // These keys must match the ones getArgs writes. requireArguments throws when no arguments
        // were set, and the !! throws when the share type is absent. The id and type must be set
        // before getData runs, because the request and the price choice read them.
        viewModel.saleProductId = requireArguments().getString("saleProductId", "")
        viewModel.shareType = (requireArguments().get("UserShareType")!! as UserShareType)
        indexPosition = requireArguments().getInt("indexPosition", 0)
        return inflater.inflate(R.layout.share_fragment_share_product_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.tv_close).setOnClickListener {
            requireActivity().finish()
        }

        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.btn_multiple -> showHideFragment(0)
                R.id.btn_poster -> showHideFragment(1)
                R.id.btn_long -> showHideFragment(2)
            }
        }

        requireView().findViewById<MultipleStatusView>(R.id.multiply).setOnRetryClickListener {
            viewModel.getData()
        }

        viewModel.errorMutableLiveData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<MultipleStatusView>(R.id.multiply).showError()
        })

        // Only true is handled here; the content or error view replaces the loading view when data
        // or an error arrives.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<MultipleStatusView>(R.id.multiply).showLoading()
            }
        })
        viewModel.shareDataLiveData.observe(viewLifecycleOwner, Observer { shareData ->
            // Pages of an earlier delivery (added or still on their way), or restored with this
            // fragment, make way for the new ones.
            (childFragmentManager.fragments + fragmentList).toSet().forEach {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            fragmentList.clear()
            fragmentList.add(ShareMultipleFragment.newInstance(shareData))
            fragmentList.add(SharePosterFragment.newInstance(shareData))
            fragmentList.add(ShareLongChartFragment.newInstance(shareData))

            // Every page is added hidden, so showHideFragment can reveal exactly one of them.
            fragmentList.forEachIndexed { index, v ->
                childFragmentManager.beginTransaction().add(R.id.frame, v).hide(v)
                    .commitAllowingStateLoss()
            }

            if (indexPosition == 0) {
                showHideFragment(0)
            } else {
                // Takes the radio group's child at that position and clicks it, which checks it
                // and runs the listener above. This relies on the buttons being laid out in page
                // order: indexPosition 2 takes the third child, btn_long, and shows page 2.
                requireView().findViewById<RadioGroup>(R.id.radio_group)[indexPosition].performClick()
            }
            requireView().findViewById<RadioGroup>(R.id.radio_group).visibility = View.VISIBLE

            requireView().findViewById<MultipleStatusView>(R.id.multiply).showContent()
        })
        // Runs after the observers are attached. If the model still holds data from an earlier
        // view, the observer receives it once the view starts and rebuilds the pages, and this
        // fresh request then rebuilds them again.
        requireView().findViewById<RadioGroup>(R.id.radio_group).visibility = View.GONE
        viewModel.getData()

    }

    /**
     * Builds one transaction that shows the page at index and hides every other page. Before any
     * data arrives the list is empty, so the commit changes nothing.
     */
    private fun showHideFragment(index: Int) {
        childFragmentManager.beginTransaction().let { transaction ->
            fragmentList.forEachIndexed { integer, shareChartData ->
                if (integer == index) {
                    transaction.show(shareChartData)
                } else {
                    transaction.hide(shareChartData)
                }
            }
            transaction
        }.commit()
    }

    companion object {

        fun newInstance(args: Bundle): ShareProductPageFragment {
            val fragment = ShareProductPageFragment()
            fragment.arguments = args
            return fragment
        }

        fun getArgs(userShareType: UserShareType, indexPosition: Int, saleProductId: String): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("UserShareType", userShareType)
            bundle.putSerializable("indexPosition", indexPosition)
            bundle.putSerializable("saleProductId", saleProductId)
            return bundle
        }

    }
}
