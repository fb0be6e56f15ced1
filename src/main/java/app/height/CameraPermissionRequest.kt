/*
 * Lets a rationale dialog either resume the camera request, using the helper's shared permission
 * array and request code, or report the refusal to the fragment.
 */
package app.height

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class CameraPermissionRequest(target: HeightFragment) : PermissionRequest {

    /* Avoid direct references in the request to avoid memory leaks. */
    private val targetRef: WeakReference<HeightFragment> = WeakReference(target)

    override fun proceed() {
        // Only a weak reference to the fragment is held, so if it has been collected, both proceed
        // and cancel return without doing anything.
        val target = targetRef.get() ?: return

        target.requestPermissions(
                CameraPermissionHelper.CAMERA_PERMISSIONS,
                CameraPermissionHelper.CAMERA_REQUEST_CODE
        )
    }

    override fun cancel() {
        val target = targetRef.get() ?: return
        target.onCameraPermissionDenied()
    }

}
