package com.vallevel.platform.bean.confirmorder

/**
 * 快递公司
 */
class ExpressCompanyBean
