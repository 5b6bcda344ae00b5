package com.vallevel.platform.utils.rx.event;

/**
 * The cart's contents changed elsewhere (products added again from an order, a SKU chosen): the
 * cart screens reload their data.
 */
public class UpdateCommonDataEvent {
}
