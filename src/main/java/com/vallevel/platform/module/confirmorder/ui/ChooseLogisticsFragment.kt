package com.vallevel.platform.module.confirmorder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.common.fragment.SkipCollapseBottomSheetFragment
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseItemAdapter
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseItemPlaceholderAdapter
import com.vallevel.platform.module.confirmorder.v2.NewConfirmViewModel

class ChooseLogisticsFragment : SkipCollapseBottomSheetFragment() {

    private lateinit var viewModel: ChooseLogisticsViewModel
    private lateinit var confirmOrderViewModel: NewConfirmViewModel
    private val warehouseItemDataListObserver: Observer<List<WarehouseItem>> = Observer { list ->
        // The prompt only makes sense when there is more than one warehouse to choose from
        view?.findViewById<View>(R.id.tv_prompt)?.isVisible = (list?.size ?: 0) > 1
        dataAdapter.summit(list)
    }
    /**
     * getIfNotHandled yields the payload only the first time, so an event re-delivered to a
     * recreated view is not applied twice.
     */
    private val warehouseItemDataObserver: Observer<LiveDataOnceDeliver<ChooseLogisticsViewModel.WarehouseTrackerItem>> =
        Observer {
            it?.getIfNotHandled()?.apply {
                val warehouseItem = this.warehouseItem
                // The selection is written onto the item before the adapter refresh, so the
                // redrawn row shows it.
                warehouseItem.selectedLogistics = this.selectedLogistics
                dataAdapter.warehouseItemDataChanged(warehouseItem)
                warehouseItem.needPayFee = this.needPayFee
                // Only a chosen option reaches the confirm view model; with none selected the item
                // changes but that model is left as it was. Missing strings become "" and a
                // missing delivery type becomes -1.
                this.selectedLogistics?.let { logistics ->
                    val d = ConfirmLogisticsData(
                        logistics.id.toString(),
                        logistics.code ?: "",
                        logistics.name ?: "",
                        logistics.deliveryType ?: -1,
                        logistics.warehouseId.toString(),
                        logistics.logisticsType,
                        logistics.dfFeeAmount ?: "",
                        logistics.feeAmount ?: "",
                        logistics.tecHserviceMoney ?: "",
                        logistics.supportedPayType
                    )
                    // The third argument is the inverse of needPayFee.
                    confirmOrderViewModel.setWarehouseLogisticsData(
                        warehouseItem.originalWarehouseBean, d,
                        !needPayFee
                    )
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_choose_logistics, container, false)
    }

    /**
     * Property initializers run when the fragment is constructed, so these exist before
     * onViewCreated and before any observer fires. Data rows come ahead of placeholder rows.
     */
    private val placeholderAdapter = WarehouseItemPlaceholderAdapter()
    private val dataAdapter = WarehouseItemAdapter()
    private val adapter = ConcatAdapter(
        dataAdapter,
        placeholderAdapter
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_warehouse_item_list).apply {
            adapter = this@ChooseLogisticsFragment.adapter
            itemAnimator = null
        }

        // Both view models are activity-scoped and outlive this sheet; observing on
        // viewLifecycleOwner drops the observers when the view is destroyed.
        viewModel = ViewModelProvider(requireActivity()).get(ChooseLogisticsViewModel::class.java)
        viewModel.warehouseItemTrackerLiveData.observe(
            viewLifecycleOwner,
            warehouseItemDataObserver
        )
        viewModel.warehouseItemListLiveData.observe(
            viewLifecycleOwner,
            warehouseItemDataListObserver
        )
        confirmOrderViewModel =
            ViewModelProvider(requireActivity()).get(NewConfirmViewModel::class.java)
        val editStationedData = confirmOrderViewModel.editStationedData
        viewModel.initWithOriginData(editStationedData, confirmOrderViewModel.warehouseLogistics)
        requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            // Dismisses even after state has been saved, where a plain dismiss would throw.
            this@ChooseLogisticsFragment.dismissAllowingStateLoss()
        }
        requireView().findViewById<Button>(R.id.btn_bottom_close).setOnClickListener {
            this@ChooseLogisticsFragment.dismissAllowingStateLoss()
        }
    }


}
