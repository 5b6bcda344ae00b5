// Navigation Safe Args class of SearchResultFragment (the picture search graph), written by hand in the
// generated style: the build runs no safe-args plugin.
package com.vallevel.imagesearch.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import java.lang.IllegalArgumentException
import kotlin.String
import kotlin.jvm.JvmStatic

/**
 * The search result page's single argument, stored under "root_directory"; CameraFragment fills it
 * with the searched picture's path.
 */
public data class SearchResultFragmentArgs(
  public val rootDirectory: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("root_directory", this.rootDirectory)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SearchResultFragmentArgs {
      // Any parcelled value in the bundle is read with this class's loader.
      bundle.setClassLoader(SearchResultFragmentArgs::class.java.classLoader)
      val __rootDirectory : String?
      if (bundle.containsKey("root_directory")) {
        __rootDirectory = bundle.getString("root_directory")
        if (__rootDirectory == null) {
          throw IllegalArgumentException("Argument \"root_directory\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"root_directory\" is missing and does not have an android:defaultValue")
      }
      return SearchResultFragmentArgs(__rootDirectory)
    }
  }
}
