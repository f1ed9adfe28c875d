package com.dravetec.core.message

import android.content.Context

/**
 * Reads the messages once the start-up chain has loaded them; before that, and for keys they lack, the app's
 * string resource of the same name stands in.
 */
class AmcnResourcesImpl(private val context: Context) : AmcnResources {
    private var messagesProvider: MessagesProvider? = null

    fun setMessagesProvider(provider: MessagesProvider) {
        messagesProvider = provider
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) context.getString(resId) else context.getString(resId, *formatArgs)

    override fun getTitle(key: String): String? =
        messagesProvider?.getLanguageMessages()?.getTitle(key) ?: localString(key)

    private fun localString(key: String): String? {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else null
    }
}
