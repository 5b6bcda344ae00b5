package com.zentetro.common.view.banner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * One banner page, which supplies its view plus an optional title and subtitle.
 */
@SuppressWarnings("unused")
public interface BannerEntry<VALUE> {

    /**
     * 用于判定相等的一个唯一值,如果是类则应该重画 equals 方法
     *
     * @return 一般的如果一个数据类中有多个值,则应该与 item 数据类中保持同一个值
     */
    @Nullable
    VALUE getValue();

    /**
     * Decides whether two entries count as equal.
     */
    boolean same(BannerEntry e);

    /**
     * 必须返回一个有效的 View
     *
     * @return view
     */
    @NonNull
    View onCreateView(ViewGroup parent);

    @Nullable
    CharSequence getSubTitle();

    /**
     * @return title
     */
    @Nullable
    CharSequence getTitle();
}
