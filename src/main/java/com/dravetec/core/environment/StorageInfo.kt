/*
 * Reports device and app storage figures in bytes. The disk methods read StatFs for the data
 * directory, and getDirectorySize walks a directory tree recursively. getAppStorageSize adds the
 * app data tree, the external files tree and the APK length, and it relies on the Koin-injected
 * Context for every figure except the device-wide ones.
 */
package com.dravetec.core.environment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Environment
import android.os.StatFs
import com.dravetec.core.di.KoinAware
import java.io.File
import org.koin.core.component.inject

class StorageInfo : KoinAware {
    /**
     * Koin resolves the Context on first access, not when StorageInfo is constructed.
     */
    private val contextLazy: Context by inject()
    private fun getContext() = contextLazy

    fun getTotalDiskSpace(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.totalBytes
    }

    fun getFreeDiskSpace(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.freeBytes
    }

    fun getUsedDiskSpace(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Both values come from one StatFs snapshot, so used space equals total minus free at the
        // same moment.
        return stat.totalBytes - stat.freeBytes
    }

    /**
     * A null dir returns 0, and so does a path that listFiles cannot read, because listFiles then
     * returns null.
     */
    fun getDirectorySize(dir: File?): Long {
        var size: Long = 0
        if (dir != null) {
            dir.listFiles()?.forEach { file ->
                size += file.length()
                if (file.isDirectory) {
                    // Recursion adds the contents of each subdirectory on top of the entry's own
                    // length.
                    size += getDirectorySize(file)
                }
            }
        }
        return size
    }

    fun getApkSize(): Long {
        val packageManager = getContext().packageManager
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(getContext().packageName, 0)
        val apkFile = File(applicationInfo.publicSourceDir)
        return apkFile.length()
    }

    fun getAppStorageSize(): Long {
        val context = getContext()
        val internalStorage = getDirectorySize(context.filesDir.parentFile)
        // getExternalFilesDir can return null when external storage is unavailable; that part then
        // counts as 0.
        val externalStorage = getDirectorySize(context.getExternalFilesDir(""))
        val apkSize = getApkSize()
        // Sums app data (which already contains the cache), external files and the APK file length.
        return internalStorage + externalStorage + apkSize
    }
}
