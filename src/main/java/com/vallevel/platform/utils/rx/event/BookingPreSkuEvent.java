package com.vallevel.platform.utils.rx.event;

/**
 * Booking-cart lines to remove, as their comma-separated cart line ids.
 */
public class BookingPreSkuEvent {

    private final String skus;

    public BookingPreSkuEvent(String skus) {
        this.skus = skus;
    }

    public String getSkus() {
        return skus;
    }
}
