/*
 * Adds no members; every behavior comes from the inherited superclass.
 */
package com.garrizo.lvchengmall.wxapi;

public class WXPayEntryActivity extends com.dorletec.payment.weichat.WXPayEntryActivity{
}
