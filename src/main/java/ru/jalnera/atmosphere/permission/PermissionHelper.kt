/*
 * Builds the permission list for the running Android API level and maps permission strings to
 * string resource ids for a display name and a description. The two lookups cover the same six
 * permissions, so every entry the list can hold resolves to its own texts.
 */
package ru.jalnera.atmosphere.permission

import android.Manifest
import android.os.Build
import androidx.annotation.StringRes
import ru.jalnera.atmosphere.R

object PermissionHelper {
    
    /**
     * The version checks add to each other and none excludes another. On API 34 the result holds
     * five entries in this order: WAKE_LOCK, FOREGROUND_SERVICE, POST_NOTIFICATIONS, then the
     * media playback and data sync service permissions. Below API 28 it holds only WAKE_LOCK.
     */
    fun getRequiredPermissions(): List<String> {
        val permissions = mutableListOf<String>()
        
        // Basic permissions (always needed)
        permissions.add(Manifest.permission.WAKE_LOCK)
        
        // For Android 9+ (API 28+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        
        // For Android 13+ (API 33+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        
        // For Android 14+ (API 34+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
            permissions.add(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)
        }
        
        // A new list is built on each call, so no state is shared between callers.
        return permissions
    }
    
    @StringRes
    fun getPermissionName(permission: String): Int {
        // INTERNET is mapped here although getRequiredPermissions never returns it.
        return when (permission) {
            Manifest.permission.INTERNET -> R.string.name_internet
            Manifest.permission.WAKE_LOCK -> R.string.name_wake_lock
            Manifest.permission.FOREGROUND_SERVICE -> R.string.name_foreground_service
            Manifest.permission.POST_NOTIFICATIONS -> R.string.name_post_notifications
            Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK -> R.string.name_media_playback
            Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC -> R.string.name_data_sync
            else -> R.string.name_internet // Fallback
        }
    }
    
    @StringRes
    fun getPermissionDescription(permission: String): Int {
        // Uses the same cases as getPermissionName, so a name and its description stay paired.
        // Unknown strings get the internet description.
        return when (permission) {
            Manifest.permission.INTERNET -> R.string.desc_internet
            Manifest.permission.WAKE_LOCK -> R.string.desc_wake_lock
            Manifest.permission.FOREGROUND_SERVICE -> R.string.desc_foreground_service
            Manifest.permission.POST_NOTIFICATIONS -> R.string.desc_post_notifications
            Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK -> R.string.desc_media_playback
            Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC -> R.string.desc_data_sync
            else -> R.string.desc_internet // Fallback
        }
    }
}
