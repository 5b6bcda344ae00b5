// Navigation Safe Args class of PermissionsFragment (the picture search graph), written by hand in the
// generated style: the build runs no safe-args plugin.
package com.vallevel.imagesearch.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.vallevel.imagesearch.R

public class PermissionsFragmentDirections private constructor() {
  public companion object {
    public fun actionPermissionsToCamera(): NavDirections =
        ActionOnlyNavDirections(R.id.action_permissions_to_camera)
  }
}
