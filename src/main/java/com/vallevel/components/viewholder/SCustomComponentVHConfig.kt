/*
 * Builds the table that maps integer component keys to holder classes, as a function object that
 * returns a new SparseArray on each invoke. Some entries come from
 * ComponentViewHolderFactory.getComponentClass by simple class name, and the rest are direct class
 * references. If a key were put twice, only the later class would stay.
 */
package com.vallevel.components.viewholder

import android.util.SparseArray

internal object SCustomComponentVHConfig : () -> SparseArray<Class<out CustomComponentViewHolder>> {
  override fun invoke(): SparseArray<Class<out CustomComponentViewHolder>> {

    return SparseArray<Class<out CustomComponentViewHolder>>().apply {
      // Name-based entries are resolved again on every invoke, so each call repeats these lookups.
      put(1732829925, ComponentViewHolderFactory.getComponentClass("HomeSpaceViewHolder"))
      put(1804215248, ComponentViewHolderFactory.getComponentClass("HomeImageADViewHolder"))
      put(536099579, ComponentViewHolderFactory.getComponentClass("HomeRollViewHolder"))
      put(1629878582, ComponentViewHolderFactory.getComponentClass("HomeCellViewHolder"))
      put(
        -1396342996,
        ComponentViewHolderFactory.getComponentClass("HomeBannerViewHolder")
      )
      put(
        -309474065, ComponentViewHolderFactory.getComponentClass("HomeProductRecommendViewHolder")
      )
      // From here on the classes are referenced directly, so they are fixed at compile time rather
      // than looked up by name.
      put(-1194787018, LimitedSaleComponentViewHolder::class.java)
      put(-1999556616, SingleColumnProductListViewHolder::class.java)
      put(13103574, LeaderBoardComponentViewHolder::class.java)
      put(598246771, PlaceHolderComponentViewHolder::class.java)
      put(-1571393403, PagedMultiColumnProductComponentVH::class.java)
      put(-571736087, MultiColumnProductListViewHolder::class.java)
      put(-1462975576, AutoRecommendComponentViewHolder::class.java)
      put(1731575120, HorizontalRecommendProductComponentViewHolder::class.java)
      put(-292364279, SpecialSaleProductComponentViewHolder::class.java)
      put(-1602982526, PagedSpecialSaleComponentViewHolder::class.java)

      put(106022110, ComponentViewHolderFactory.getComponentClass("SelectedBrandsBannerViewHolder"))
      put(93997959, SelectedBrandsProductViewHolder::class.java)
    }
  }
}
