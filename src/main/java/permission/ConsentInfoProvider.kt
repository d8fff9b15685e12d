/*
 * Callback base for permission results: the granted case must be handled, while the denied case
 * does nothing unless overridden.
 */
package permission

import android.content.Context

/**
 * Told how a permission request made through PermissionsActivity.check ended.
 */
abstract class ConsentInfoProvider {
    abstract fun onPermissionsGranted()

    open fun onPermissionsDenied(context: Context, deniedPermissions: ArrayList<String>) {}
}
