package app.height

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * Requests the camera permission for the height fragment.
 */
object CameraPermissionHelper {
    val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    const val CAMERA_REQUEST_CODE = 0

    /**
     * Starts the camera when the permission is already held. Otherwise it shows the rationale
     * dialog or asks directly. The result comes back with request code 0.
     */
    fun requestCameraPermission(fragment: HeightFragment) {
        val permissionState = PermissionUtils.hasSelfPermissions(
                fragment.activity, *CAMERA_PERMISSIONS)
        if (permissionState) {
            /* We already have the permission, show camera preview */
            fragment.startCamera()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, *CAMERA_PERMISSIONS)) {
                fragment.showPermissionRationale(CameraPermissionRequest(fragment))
            } else {
                fragment.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE)
            }
        }
    }

    /**
     * Handles the answer to the request with code 0: granted starts the camera, refused reports it.
     */
    fun onRequestPermissionsResult(fragment: HeightFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                fragment.startCamera()
            } else {
                fragment.onCameraPermissionDenied()
            }
        }
    }
}
