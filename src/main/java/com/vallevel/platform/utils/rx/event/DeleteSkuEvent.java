package com.vallevel.platform.utils.rx.event;

/**
 * Cart lines to remove after an order made from the cart was submitted, as their comma-separated
 * cart sku ids.
 */
public class DeleteSkuEvent {

    private final String ids;

    public DeleteSkuEvent(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }
}
