/*
 * Checks the booking cart's local delete on a flat list of expanded rows, where a product row is
 * followed by its style row and then that style's size rows: deleting the style must remove the
 * size rows after it and detach the style from the product.
 */
package com.vallevel.platform.module.main.shoppingcart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Deleting rows of the booking cart's expanded list. */
public class CartLocalItemDeleteHelperTest {

    /** A style shown with its size rows below it: deleting the style takes its size rows too. */
    @Test
    public void styleGoesWithItsSizeRows() {
        ReserveProductItemBean product = new ReserveProductItemBean();
        ReserveProductSpecsBean style = new ReserveProductSpecsBean();
        style.setProduct(product);
        product.addSubItem(style);
        ReserveSkuBean small = new ReserveSkuBean();
        ReserveSkuBean large = new ReserveSkuBean();
        style.addSubItem(small);
        style.addSubItem(large);
        // Wrapped in an ArrayList because List.of is immutable, and the helper removes rows from
        // this list in place.
        List<MultiItemEntity> rows = new ArrayList<>(List.of(product, style, small, large));

        // Index 1 is the style row.
        CartLocalItemDeleteHelper.tryDeleteBookingCartLocalItem(rows, 1);

        assertEquals(List.of(product), rows);
        assertTrue(product.getSubItems().isEmpty());
    }
}
