package com.vallevel.platform.bean.h5

/**
 * An error a web page reports (errorMessage): type "http" (the page failed to load), "h5api" (an
 * API call of the page failed, errorMsg says why), anything else clears the error.
 */
data class ErrorH5Info(val type: String = "", val errorMsg: String = "")
