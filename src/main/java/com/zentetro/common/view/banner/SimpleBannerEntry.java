/*
 * Base BannerEntry that holds one fixed value, with no title or subtitle by default; subclasses
 * supply onCreateView.
 */
package com.zentetro.common.view.banner;

import android.support.annotation.Nullable;

@SuppressWarnings("unused")
public abstract class SimpleBannerEntry<D> implements BannerEntry<D> {

    @Nullable
    private final D d;

    public SimpleBannerEntry(@Nullable D d) {
        this.d = d;
    }

    @Override
    public boolean same(BannerEntry e) {
        return equals(e);
    }

    @Nullable
    @Override
    public final D getValue() {
        return d;
    }

    @Nullable
    @Override
    public CharSequence getSubTitle() {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getTitle() {
        return null;
    }
}
