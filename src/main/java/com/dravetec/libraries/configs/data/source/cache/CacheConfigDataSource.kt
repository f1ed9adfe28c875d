package com.dravetec.libraries.configs.data.source.cache

import android.content.Context
import com.dravetec.libraries.base.data.source.local.cache.FileCache
import com.dravetec.libraries.configs.data.source.model.AppConfigModel
import java.io.File
import java.util.concurrent.TimeUnit

/** The last app config loaded, kept for 30 days for when the config service cannot be reached. */
class CacheConfigDataSource(context: Context, buildVersion: String) : FileCache<AppConfigModel>(
    AppConfigModel.serializer(),
    context,
    buildVersion,
    TimeUnit.DAYS.toMillis(30),
) {
    override val cacheDirectory: File get() = File(context.cacheDir, "configs")
    override val fileName: String = "app_config.json"
}
