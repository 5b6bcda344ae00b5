// Navigation Safe Args class of CameraFragment (the picture search graph), written by hand in the
// generated style: the build runs no safe-args plugin.
package com.vallevel.imagesearch.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.vallevel.imagesearch.R
import kotlin.Int
import kotlin.String

public class CameraFragmentDirections private constructor() {
  private data class ActionCameraToSearchResult(
    public val rootDirectory: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_camera_to_search_result

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("root_directory", this.rootDirectory)
      return result
    }
  }

  public companion object {
    public fun actionCameraToSearchResult(rootDirectory: String): NavDirections =
        ActionCameraToSearchResult(rootDirectory)
  }
}
