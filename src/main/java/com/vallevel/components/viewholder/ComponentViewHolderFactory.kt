package com.vallevel.components.viewholder

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the holder of a component's view type (the hash of its code, SCustomComponentVHConfig);
 * the home holders live in the app module and are found by name.
 */
class ComponentViewHolderFactory(private val recyclerView: RecyclerView) {

    private val holders: SparseArray<Class<out CustomComponentViewHolder>> = SCustomComponentVHConfig()

    fun create(viewType: Int, parent: ViewGroup): CustomComponentViewHolder {
        val clazz = holders.get(viewType) ?: PlaceHolderComponentViewHolder::class.java
        return clazz.getConstructor(ViewGroup::class.java).newInstance(parent)
    }

    companion object {
        private const val HOME_HOLDER_PACKAGE = "com.vallevel.platform.home.holder."

        /** A home holder by its simple name; the placeholder when the app has none by that name. */
        @JvmStatic
        fun getComponentClass(name: String): Class<out CustomComponentViewHolder> {
            return try {
                Class.forName(HOME_HOLDER_PACKAGE + name).asSubclass(CustomComponentViewHolder::class.java)
            } catch (e: ClassNotFoundException) {
                PlaceHolderComponentViewHolder::class.java
            }
        }
    }
}
