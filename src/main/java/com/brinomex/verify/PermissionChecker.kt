package com.brinomex.verify

import android.content.Context
import android.content.pm.PackageManager

internal object PermissionChecker {
    @JvmStatic
    fun hasPermission(context: Context?, permission: String): Boolean =
        context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
