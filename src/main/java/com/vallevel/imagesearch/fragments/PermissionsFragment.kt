/*
 * Gates entry to the camera screen on camera and storage permissions. On its first resume it
 * checks all three permissions and either requests them or navigates straight to the camera
 * destination. The result callback navigates if the first grant result is granted; otherwise it
 * shows a denial dialog. That dialog's settings option opens the app's system details page and
 * clears the request flag, so the next resume checks again; its cancel option finishes the
 * activity.
 */
package com.vallevel.imagesearch.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.vallevel.imagesearch.R

private const val PERMISSIONS_REQUEST_CODE = 10
private val PERMISSIONS_REQUIRED = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)


class PermissionsFragment : Fragment() {

    // Stops onResume from requesting again on every resume, including the resume that follows the
    // system permission dialog closing.
    private var permissionRequested: Boolean = false

    override fun onResume() {
        super.onResume()

        if (permissionRequested) {
            return
        }

        permissionRequested = true

        // If any one permission is missing, all three are requested together.
        if (!hasPermissions(requireContext())) {
            requestPermissions(PERMISSIONS_REQUIRED, PERMISSIONS_REQUEST_CODE)
        } else {
            Navigation.findNavController(requireActivity(), R.id.fragment_container)
                .navigate(PermissionsFragmentDirections.actionPermissionsToCamera())
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Only the first result is checked, so an empty array (an interrupted request) counts
            // as a denial and shows the dialog.
            if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                alertNoPermissions()
            } else {
                Navigation.findNavController(requireActivity(), R.id.fragment_container)
                    .navigate(PermissionsFragmentDirections.actionPermissionsToCamera())
            }
        }
    }

    private fun alertNoPermissions() {
        AlertPermissionDeniedDialog(requireContext()).apply {
            // Resetting the flag makes onResume check again when the user comes back from
            // Settings, so newly granted permissions lead on to the camera.
            onSettingsCallback = {
                with(requireActivity()) {
                    startActivity(Intent().apply {
                        // NEW_TASK starts the Settings page in its own task rather than the app's
                        // back stack.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    })
                }
                permissionRequested = false
            }
            onCancelCallback = {
                requireActivity().finish()
            }
        }.show()
    }

    companion object {
        /**
         * True only when every entry in PERMISSIONS_REQUIRED is granted for the given context.
         */
        fun hasPermissions(context: Context) = PERMISSIONS_REQUIRED.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
