package com.vallevel.platform.bean.h5

/**
 * A url split into its address and its query parameters (in their order).
 */
class UrlEntity(var baseUrl: String = "", val params: MutableMap<String, String> = LinkedHashMap())
