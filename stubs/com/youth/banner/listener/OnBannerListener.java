// Stand-in for com.youth.banner.listener.OnBannerListener of the Banner library (youth5201314): one
// interface for both shapes the app uses. The served Banner 2.x declares OnBannerClick(data, position)
// (the com.vallevel code overrides it); Banner 1.4, which no registry here serves, declares
// OnBannerClick(position) (the com.garrizo code overrides that one). A click reaches the two-argument
// form, which by default hands the position on to the one-argument form.
package com.youth.banner.listener;

public interface OnBannerListener<T> {

    default void OnBannerClick(T data, int position) {
        OnBannerClick(position);
    }

    default void OnBannerClick(int position) {
    }
}
