package com.vallevel.platform.module.sku.event

/**
 * Closes the SKU dialog (posted when the login screen opens over it).
 */
class SkuCloseEvent
