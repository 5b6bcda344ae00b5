package com.dorletec.payment.weichat

/**
 * WeChat's pay callback screen (the app's wxapi.WXPayEntryActivity extends it): WeChat's answer
 * goes to the payment client like the other WeChat callbacks, which then asks the server.
 */
abstract class WXPayEntryActivity : WXEntryActivity()
