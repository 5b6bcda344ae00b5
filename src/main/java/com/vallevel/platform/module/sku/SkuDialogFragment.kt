/*
 * Shows a product's SKU choices in a bottom-anchored dialog, with one child fragment per tab.
 * Arguments written by newInstance are read in onViewCreated, the view model is asked for the
 * basic product data, and its LiveData drives both the status view and loadBasicInfo, which builds
 * the tabs and child fragments. Tab selection and showT switch the visible child through
 * FragmentHelper. The isShowDialog flag is set by show, showT and onImageOpen and cleared by
 * dismiss, the close event and the dialog's dismiss listener; onStart reads it to decide whether
 * the dialog stays up. Unless isSameProduct is set, dismiss only hides the window, so the fragment
 * and its children stay around to be shown again with showT.
 */
package com.vallevel.platform.module.sku

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.classic.common.MultipleStatusView
import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.module.sku.viewmodel.SkuViewModel
import com.vallevel.platform.utils.FragmentHelper
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity
import com.vallevel.platform.widgets.dialog.DialogWindowHelper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Implements the child fragment's image-watch callback so an image opening inside a child reaches
 * this dialog.
 */
class SkuDialogFragment : DialogFragment(), SkuGarriZoProductFragment.OnImageViewWatchListener {
    private var saleProductId: String = ""
    private var liveId: String = ""
    private var isSameProduct = false
    private var onSkuDialogOpenImageListener: OnSkuDialogOpenImageListener? = null
    /**
     * Children in tab order: index 0 is the first tab's child, then the common-custom and
     * brand-custom children when present, so a tab position is also an index into this list.
     */
    private val skuProductFragmentList = ArrayList<SkuGarriZoProductFragment>()
    /**
     * Tab and child to show; it comes from the arguments and is reset to 0 in loadBasicInfo when
     * it is past the end of the list.
     */
    private var mCurItemPosition = 0
    private val fragmentHelper = FragmentHelper()
    private var isProductAddGift: Boolean = false
    private var viewModel: SkuViewModel? = null
    private var isShowDialog: Boolean = false
    /**
     * Creates the model lazily on first use. requireActivity throws while the fragment is
     * detached, so this must only be called after attach.
     */
    private fun getViewModel(): SkuViewModel {
        if (viewModel == null) {
            // isSameProduct must already be read from the arguments (initViews runs before
            // initViewModel); otherwise its default false would pick the activity-scoped model,
            // which other users of that activity's SkuViewModel also see.
            viewModel = if (requireActivity() is ProductDetailActivity && !isSameProduct) {
                ViewModelProvider(requireActivity()).get(SkuViewModel::class.java)
            } else {
                ViewModelProvider(this).get(SkuViewModel::class.java)
            }
        }
        return viewModel!!
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the instance across configuration changes, so skuProductFragmentList,
        // fragmentHelper and the fields survive while the view is rebuilt; the built check in
        // loadBasicInfo relies on this.
        retainInstance = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(attachLayoutRes(), container, false)
    }

    private fun initViews() {
        // A missing id yields an empty string, which is still passed on to getSkuBasicData.
        saleProductId = requireArguments().getString(PRODUCT_ITEM_NUMBER, "")
        isSameProduct = requireArguments().getBoolean(PRODUCT_IS_SAME_PRODUCT, false)
        mCurItemPosition = requireArguments().getInt(PRODUCT_CURRENT_POSITION, 0)
        liveId = requireArguments().getString(PRODUCT_LIVE_ID, "") ?: ""
        isProductAddGift = requireArguments().getBoolean(PRODUCT_IS_ADD, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).setBackgroundResource(R.drawable.tk_sku_dialog_bg_normal)
        // Leaves exactly one listener driving fragment switching on this TabLayout.
        requireView().findViewById<TabLayout>(R.id.tabLayout).clearOnTabSelectedListeners()
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The first addTab in loadBasicInfo auto-selects tab 0 and fires this while the
                // list may still be empty; the size checks stop an out-of-range index in that
                // case.
                if (skuProductFragmentList.size > 0 && tab != null && tab.position < skuProductFragmentList.size) {
                    fragmentHelper.showHideFragment(
                        childFragmentManager,
                        skuProductFragmentList[tab.position]
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // A close event clears the show flag and takes the dialog off the page's fragment
        // manager. The subscription is disposed in onDestroyView.
        closeDisposable = RxBus.getIntanceBus().doSubscribe(SkuCloseEvent::class.java, Consumer {
            isShowDialog = false
            // commitAllowingStateLoss lets the removal go through even if the event arrives after
            // the host has saved its state, where a plain commit would throw.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }, Consumer<Throwable> {
            LogUtils.e(it)
        })
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
            .setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // getData only sends a request while no basic data is held, so a retry after
                    // an error fetches again, and once data exists it does nothing.
                    getData()
                }
            })
        initViewModel()
        getData()
    }

    private fun initViewModel() {
        // Bound to the view lifecycle, so each rebuilt view registers fresh observers, and
        // LiveData hands the latest value to loadBasicInfo again.
        getViewModel().multipleStatusLiveData.observe(viewLifecycleOwner, multipleStatusObserver)
        getViewModel().skuBasicProductLiveData.observe(viewLifecycleOwner,
            object : Observer<SkuProductBasicBean> {
                override fun onChanged(bean: SkuProductBasicBean) {
                    loadBasicInfo(bean)
                }
            })
    }

    private fun getData() {
        if (getViewModel().skuBasicProductLiveData.value == null) {
            getViewModel().getSkuBasicData(saleProductId)
        }
    }

    /**
     * Builds the tab bar and child fragments from the basic data: one first tab whose label
     * depends on activity.activity_type, plus up to two custom tabs when is_custom is 1. Any
     * exception is logged, and whatever was built up to that point stays.
     */
    private fun loadBasicInfo(skuProductBasicBean: SkuProductBasicBean) {
        try {
            // Fragments are built only once. Any later emission of the basic data is ignored while
            // the tab bar has its tabs; a view made again (after a configuration change) gets its
            // tabs again and keeps the built fragments.
            val built = skuProductFragmentList.size > 0
            if (built && requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount > 0) {
                return
            }
            // The three flags count as on only when equal to 1; any other value leaves that part
            // out.
            val isCustom = skuProductBasicBean.is_custom
            val iscommonCustom = skuProductBasicBean.is_common_custom
            val isbrandCustom = skuProductBasicBean.is_brand_custom
            requireView().findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
            // Types 2, 4 and 6 each get their own label; every other type falls to the else label.
            when (skuProductBasicBean.activity.activity_type) {
                2 -> {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(
                        requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                            .setText("订货会")
                    )
                }
                4 -> {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(
                        requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                            .setText("预售")
                    )
                }
                6 -> {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(
                        requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                            .setText("预售团批")
                    )
                }
                else -> {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(
                        requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                            .setText("现货")
                    )
                }
            }
            // The second argument is 0 here, 1 for the common-custom child and 2 for the
            // brand-custom child.
            val fragment = SkuGarriZoProductFragment.newInstance(
                saleProductId,
                0,
                isSameProduct,
                liveId,
                isProductAddGift
            )
            // A dismiss request from the child goes to this class's dismiss, so it hides the
            // window rather than removing the fragment unless isSameProduct is set.
            fragment.onImageViewWatchListener = this
            fragment.setOnDialogDismissListener(object : SkuGarriZoProductFragment.OnDialogDismissListener {
                override fun onDialogDismiss() {
                    dismiss()
                }
            })
            // On a rebuild the list already holds the retained children, so the new instances are
            // not appended; only the tabs are made again to match.
            if (!built) skuProductFragmentList.add(fragment)
            // Example: is_custom=1, is_common_custom=0, is_brand_custom=1 gives two tabs and the
            // list [child 0, child 2], so position 1 means the brand-custom child. When is_custom
            // is not 1, the tab bar is hidden and only the first child exists.
            if (isCustom == 1) {
                requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
                if (iscommonCustom == 1) {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(
                        requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                            .setText("普通定制")
                    )
                    val sffix: SkuGarriZoProductFragment =
                        SkuGarriZoProductFragment.newInstance(
                            saleProductId,
                            1,
                            isSameProduct,
                            liveId,
                            isProductAddGift
                        )
                    if (!built) skuProductFragmentList.add(sffix)
                    sffix.onImageViewWatchListener = this
                    sffix.setOnDialogDismissListener(object : SkuGarriZoProductFragment.OnDialogDismissListener {
                        override fun onDialogDismiss() {
                            dismiss()
                        }
                    })
                }
                if (isbrandCustom == 1) {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(
                        requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                            .setText("品牌定制")
                    )
                    val sffix: SkuGarriZoProductFragment =
                        SkuGarriZoProductFragment.newInstance(
                            saleProductId,
                            2,
                            isSameProduct,
                            liveId,
                            isProductAddGift
                        )
                    sffix.onImageViewWatchListener = this
                    if (!built) skuProductFragmentList.add(sffix)
                    sffix.setOnDialogDismissListener(object : SkuGarriZoProductFragment.OnDialogDismissListener {
                        override fun onDialogDismiss() {
                            dismiss()
                        }
                    })
                }
            } else {
                requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
            }

            // Clamps a position that is too large; for example, a requested position of 2 with a
            // single child becomes 0.
            if (mCurItemPosition >= skuProductFragmentList.size) {
                mCurItemPosition = 0
            }
            // Selecting any tab other than the current one fires the listener above; tab 0 is
            // already selected by the first addTab.
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(mCurItemPosition)
                ?.select()
            // Hands the whole list and the start position to FragmentHelper only on the first
            // build.
            if (!built) fragmentHelper.loadMultipleRootFragment(childFragmentManager, com.vallevel.components.R.id.frame, mCurItemPosition, skuProductFragmentList.toList())
            // A single child gets the dialog background drawable; two or more get a plain white
            // background.
            if(skuProductFragmentList.size == 1){
                requireView().findViewById<FrameLayout>(R.id.frame).setBackgroundResource(R.drawable.tk_sku_dialog_bg_normal)
            }else {
                requireView().findViewById<FrameLayout>(R.id.frame).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    @JvmOverloads
    fun showT(position: Int = 0) {
        if (position < skuProductFragmentList.size) {
            mCurItemPosition = position
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(mCurItemPosition)?.select()
            fragmentHelper.showHideFragment(childFragmentManager,skuProductFragmentList[mCurItemPosition])
        }
        isShowDialog = true
        dialog?.show()
    }

    /**
     * Only isSameProduct dialogs are really dismissed. The others hide the window and stay
     * attached, so a later showT brings back the same children without reloading.
     */
    override fun dismiss() {
        if (isSameProduct) {
            super.dismiss()
        } else {
            isShowDialog = false
            dialog?.hide()
        }
    }

    /**
     * Always performs the full DialogFragment dismissal, whatever isSameProduct is.
     */
    fun dismissAll(){
        super.dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Set before super.show, because onStart reads the flag when the fragment starts.
        isShowDialog = true
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        // Pairs with the subscription made in every onViewCreated, so a rebuilt view does not
        // leave an extra subscriber behind.
        if (closeDisposable != null && !closeDisposable!!.isDisposed) {

            closeDisposable!!.dispose()
        }
        super.onDestroyView()
    }

    interface OnSkuDialogOpenImageListener {
        fun openImageWatcher()
    }

    interface OnDialogDismissListener {
        fun onDialogDismiss()
    }

    /**
     * The current view's close-event subscription; it stays null until the first onViewCreated.
     */
    private var closeDisposable: Disposable? = null

    /**
     * Setting the flag makes the next onStart keep the dialog up instead of dismissing it.
     */
    override fun onImageOpen() {
        onSkuDialogOpenImageListener?.openImageWatcher()
        isShowDialog = true
    }

    /**
     * Copies the flag into a local and then clears the field, so one show request survives one
     * onStart. After show() the flag is true and nothing is dismissed; inside
     * ProductDetailActivity showT then sets it true again. With the flag false, dismiss runs, and
     * inside ProductDetailActivity it runs a second time.
     */
    override fun onStart() {
        super.onStart()
        val isShowDialog = this.isShowDialog
        if(!isShowDialog){
            dismiss()
        }
        this.isShowDialog = false
        if(requireActivity() is ProductDetailActivity) {
            if (!isShowDialog) {
                dismiss()
            } else {
                showT(mCurItemPosition)
            }
        }
        dialog?.setCanceledOnTouchOutside(true)
        // Key code 4 goes to this class's dismiss. Returning true for every key consumes it, so
        // the dialog's own key handling never runs.
        dialog?.setOnKeyListener({ di, code, event ->
            if (code == 4) {
                dismiss()
            }
            true
        })
        // Any dismissal of the Dialog itself, such as an outside touch, clears the flag, so the
        // next onStart calls dismiss.
        dialog?.setOnDismissListener {
            this.isShowDialog = false
        }
        // Applied again on every start: full screen width, 0.8 of the screen height, bottom
        // gravity. For example, a 2000 px tall screen gives 1600 px.
        DialogWindowHelper.initWindows(
            dialog?.window,
            Gravity.BOTTOM,
            ScreenUtils.getScreenWidth(),
            (ScreenUtils.getScreenHeight() * 0.8).toInt()
        )

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Supplies the bottom-sheet style dialog defined below in place of the default dialog.
        return FullScreenDialog(requireContext())
    }

    private fun attachLayoutRes(): Int {
        return R.layout.fragment_sku
    }

    companion object {
        const val TAG = "SkuDialogFragment_TAG"
        const val PRODUCT_ITEM_NUMBER = "sale_product_id"
        const val PRODUCT_IS_SAME_PRODUCT = "product_IS_SAME_PRODUCT"
        const val PRODUCT_CURRENT_POSITION = "product_current_position"
        const val PRODUCT_LIVE_ID = "product_live_id"
        const val PRODUCT_IS_ADD = "product_is"
        /**
         * These overloads all delegate to the five-argument newInstance and differ only in which
         * values they set; newInstanceToGift is the only one that sets the gift flag.
         */
        fun newInstance(sale_product_id: String): SkuDialogFragment {
            return newInstance(sale_product_id, false, 0, "", false)
        }

        fun newInstance(sale_product_id: String, isSameProduct: Boolean): SkuDialogFragment {
            return newInstance(sale_product_id, isSameProduct, 0, "", false)
        }

        fun newInstance(sale_product_id: String, curItemPosition: Int): SkuDialogFragment {
            return newInstance(sale_product_id, false, curItemPosition, "", false)
        }

        fun newInstanceToGift(sale_product_id: String): SkuDialogFragment {
            return newInstance(sale_product_id, false, 0, "", true)
        }

        fun newInstance(
            sale_product_id: String,
            isSameProduct: Boolean = false,
            curItemPosition: Int = 0,
            live_id: String = "",
            isGiFt: Boolean = false
        ): SkuDialogFragment {
            // The keys written here must match the reads in initViews; a missing live id is stored
            // as an empty string.
            val bundle = Bundle()
            bundle.putString(PRODUCT_ITEM_NUMBER, sale_product_id)
            bundle.putBoolean(PRODUCT_IS_SAME_PRODUCT, isSameProduct)
            bundle.putInt(PRODUCT_CURRENT_POSITION, curItemPosition)
            bundle.putString(PRODUCT_LIVE_ID, live_id)
            bundle.putBoolean(PRODUCT_IS_ADD, isGiFt)
            val fragment = SkuDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Maps each load state to the matching MultipleStatusView screen. On content, the view turns
     * transparent in place of the drawable set in onViewCreated, so the frame's own background
     * shows through.
     */
    private val multipleStatusObserver = object : Observer<MultipleLoadState> {
        override fun onChanged(loadState: MultipleLoadState?) {
            // A null state is ignored and leaves the current screen as it is.
            if (loadState == null) return
            when (loadState) {
                MultipleLoadState.STATUS_NO_NETWORK -> {
                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                        ?.showNoNetwork()
                }

                MultipleLoadState.STATUS_EMPTY -> {
                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                        ?.showEmpty()
                }

                MultipleLoadState.STATUS_LOADING -> {
                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                        ?.showLoading()
                }

                MultipleLoadState.STATUS_ERROR -> {
                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                        ?.showError()
                }

                MultipleLoadState.STATUS_CONTENT -> {
                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                        ?.showContent()

                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                        .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                }
            }
        }
    }

    /** 底部弹出的对话框 */
    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.ShareNoActionBar) {
        init {
            // Requested in init because a window feature must be requested before any content is
            // set.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            setCanceledOnTouchOutside(true)
            window?.run {
                setWindowAnimations(R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Together with dimAmount 0.5 below, this dims the content behind the dialog to
                // half.
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val winParams: WindowManager.LayoutParams = attributes
                winParams.gravity = Gravity.BOTTOM
                winParams.alpha = 1f
                winParams.dimAmount = 0.5f
                winParams.width = WindowManager.LayoutParams.MATCH_PARENT
                // Height is the navigation bar height reported by getNavigationBarHeightIfRoom
                // plus 210 dp; for example, at density 3, 210 dp is 630 px.
                winParams.height = com.vallevel.share.utils.ScreenUtils.getNavigationBarHeightIfRoom(this.context) + ConvertUtils.dp2px(210f)
                attributes = winParams
            }
        }
    }
}
