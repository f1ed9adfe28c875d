package com.dravetec.libraries.configs.data.source.cache

import android.content.Context
import com.dravetec.libraries.base.data.source.local.cache.FileCache
import com.dravetec.libraries.configs.data.source.model.SwitcherConfigModel
import java.io.File
import java.util.concurrent.TimeUnit

/** The environment switcher's list, reused for a day before it is fetched again. */
class SwitcherConfigCache(context: Context, buildVersion: String) : FileCache<SwitcherConfigModel>(
    SwitcherConfigModel.serializer(),
    context,
    buildVersion,
    TimeUnit.DAYS.toMillis(1),
) {
    override val cacheDirectory: File get() = File(context.cacheDir, "configs")
    override val fileName: String = "switcher_config.json"
}
