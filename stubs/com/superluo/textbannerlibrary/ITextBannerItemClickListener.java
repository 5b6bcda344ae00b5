/*
 * Stand-in for TextBannerView (com.superluo.textbannerlibrary), which no registry here serves: the
 * listener of a tap on the text shown.
 */
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
