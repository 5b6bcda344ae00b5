package com.vallevel.platform.module.main.shoppingcart.utils

import android.content.Context
import com.vallevel.platform.module.main.shoppingcart.dialog.AlertHasInvalidProductDialog
import com.vallevel.platform.utils.FlexibleToast

/**
 * Runs a cart's checks before it settles. Each check answers true when settling may go on; when a
 * row offends, it tells the user, scrolls the list to that row (scrollAction) and answers false.
 * For invalid lines or products the user may settle anyway: the dialog then runs the settling step.
 */
class ShoppingCartSubmitDataValidator(
    private val context: Context,
    private val checker: ShoppingCartDataChecker
) {

    fun checkHasNoStorageProduct(scrollAction: (Int) -> Unit): Boolean {
        val index = checker.checkHasStorageLessProduct()
        if (index < 0) {
            return true
        }
        FlexibleToast.showCustomToast(context, "部分商品库存不足，请修改数量")
        scrollAction(index)
        return false
    }

    fun checkPurchaseCountLimit(scrollAction: (Int) -> Unit): Boolean {
        val index = checker.checkCountLimit()
        if (index < 0) {
            return true
        }
        FlexibleToast.showCustomToast(context, "部分商品未达到起批数量")
        scrollAction(index)
        return false
    }

    fun checkHasInvalidSku(scrollAction: (Int) -> Unit, settle: Runnable): Boolean {
        val index = checker.checkHasInvalidSku()
        if (index < 0) {
            return true
        }
        val dialog = AlertHasInvalidProductDialog(context, "所选商品中有已失效的SKU，失效部分不会结算，是否继续？")
        dialog.onPositiveCallback = { settle.run() }
        dialog.onNegativeCallback = { scrollAction(index) }
        dialog.show()
        return false
    }

    fun checkHasInvalidProduct(settle: Runnable, scrollAction: (Int) -> Unit): Boolean {
        val index = checker.checkHasInvalidProduct()
        if (index < 0) {
            return true
        }
        val dialog = AlertHasInvalidProductDialog(context, "采购单中有失效商品，失效商品不会结算，是否继续？")
        dialog.onPositiveCallback = { settle.run() }
        dialog.onNegativeCallback = { scrollAction(index) }
        dialog.show()
        return false
    }
}
