// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn), which no Maven registry here serves.
// Options of the customer-service SDK; only the UI customization the app sets.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
}
