/*
 * Shows a bottom sheet where the user picks logistics for each warehouse of the merchant being
 * edited on a confirm page. On view creation it binds a RecyclerView to a ConcatAdapter of data
 * rows followed by placeholder rows and takes the activity-scoped ChooseLogisticsViewModel. It
 * seeds that view model from the v1 ConfirmViewModel when the host is ConfirmOrderActivity,
 * otherwise from NewConfirmViewModel. The sheet view model then posts the row list, which goes to
 * the data adapter, and one-shot tracker events. Each event updates and redraws a row and writes
 * its chosen logistics back into whichever page view model owns that warehouse.
 */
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
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity
import com.vallevel.platform.module.confirmorder.ConfirmViewModel
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseItemAdapter
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseItemPlaceholderAdapter
import com.vallevel.platform.module.confirmorder.v2.NewConfirmViewModel

class ChooseLogisticsFragment : SkipCollapseBottomSheetFragment() {

    /**
     * Activity-scoped, so the same instance outlives each showing of the sheet; it is re-seeded
     * every time the view is created.
     */
    private lateinit var viewModel: ChooseLogisticsViewModel
    /**
     * Assigned after the observers are registered, which is still in time: LiveData calls them
     * only once the view lifecycle is started, after onViewCreated returns.
     */
    private lateinit var confirmOrderViewModel: NewConfirmViewModel
    // The v1 page's view model, set only when the sheet is shown by ConfirmOrderActivity
    private var confirmViewModel: ConfirmViewModel? = null
    /**
     * A null list counts as empty: one warehouse hides the prompt, two show it. The lambda reads
     * dataAdapter, declared further down, only when it runs, by which time the field is
     * initialized.
     */
    private val warehouseItemDataListObserver: Observer<List<WarehouseItem>> = Observer { list ->
        // The prompt only makes sense when there is more than one warehouse to choose from
        view?.findViewById<View>(R.id.tv_prompt)?.isVisible = (list?.size ?: 0) > 1
        dataAdapter.summit(list)
    }
    private val warehouseItemDataObserver: Observer<LiveDataOnceDeliver<ChooseLogisticsViewModel.WarehouseTrackerItem>> =
        Observer {
            // A null from getIfNotHandled skips the whole block, so the row is neither redrawn nor
            // written back.
            it?.getIfNotHandled()?.apply {
                val warehouseItem = this.warehouseItem
                // The choice is stored on the row before the adapter is told, so the redrawn row
                // shows it.
                warehouseItem.selectedLogistics = this.selectedLogistics
                dataAdapter.warehouseItemDataChanged(warehouseItem)
                // This stored flag is what warehouseLogisticFeeStateChanged compares with, so a
                // later toggle to the same value posts nothing.
                warehouseItem.needPayFee = this.needPayFee
                // Without a selected logistics only the row changes; otherwise it becomes a
                // ConfirmLogisticsData with missing text fields as empty strings and a missing
                // delivery type as -1.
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
                    // The third argument is the inverse of needPayFee. A row of the v1 page goes
                    // to its warehouse in ConfirmViewModel.
                    val v1Warehouse = viewModel.originalWarehouse(warehouseItem)
                    // Copied to a local so the nullable property can be smart-cast in the check
                    // below.
                    val v1ViewModel = confirmViewModel
                    // A row with no registered v1 warehouse, or a host other than
                    // ConfirmOrderActivity (confirmViewModel null), writes to NewConfirmViewModel
                    // instead.
                    if (v1ViewModel != null && v1Warehouse != null) {
                        v1ViewModel.setWarehouseLogisticsData(v1Warehouse, d, !needPayFee)
                    } else {
                        confirmOrderViewModel.setWarehouseLogisticsData(
                            warehouseItem.originalWarehouseBean, d,
                            !needPayFee
                        )
                    }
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
            // With no item animator, a row changed by warehouseItemDataChanged is redrawn in place
            // without a change animation.
            itemAnimator = null
        }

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
        if (requireActivity() is ConfirmOrderActivity) {
            // The v1 page keeps the merchant being edited in its ConfirmViewModel.
            val v1ViewModel = ViewModelProvider(requireActivity()).get(ConfirmViewModel::class.java)
            confirmViewModel = v1ViewModel
            // Both init methods post through postValue, so rows appear on a later main-thread
            // pass; a null edited merchant leaves the previous list in place.
            viewModel.initWithStationedData(v1ViewModel.getEditStationedData(), v1ViewModel.getWarehouseLogistics())
        } else {
            val editStationedData = confirmOrderViewModel.editStationedData
            viewModel.initWithOriginData(editStationedData, confirmOrderViewModel.getWarehouseLogistics())
        }
        // Either close button dismisses without throwing when the host's state is already saved.
        requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            this@ChooseLogisticsFragment.dismissAllowingStateLoss()
        }
        requireView().findViewById<Button>(R.id.btn_bottom_close).setOnClickListener {
            this@ChooseLogisticsFragment.dismissAllowingStateLoss()
        }
    }


}
