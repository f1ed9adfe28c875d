/*
 * Maps the navigation root content to the top bar model. It combines a sign-in label, the core
 * config's default channel logo, a logo-visibility flag from the content and the trailing items
 * given at construction. Its dependencies come from Koin through the scope holder.
 */
package com.dravetec.microapp.navigation.mapping

import android.content.Context
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.topBar.model.TopBarItem
import com.dravetec.components.topBar.model.TopBarModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.R
import com.dravetec.microapp.navigation.di.KoinScopeHolder
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Mapper for converting navigation root content to a top bar model.
 */
internal class SignInTopBarMapper(
    private val trailingItems: List<TopBarItem>,
) : Mapper<ContentModel, TopBarModel>(), KoinScopeHolder {
    /**
     * Resolved from Koin as soon as the mapper is constructed. The two injected fields below
     * resolve lazily on first access.
     */
    private val context: Context = get()
    private val resources: AmcnResources by inject()
    private val configRepository: SwitcherConfigRepository by inject()

    override fun ContentModel.fromDto(): TopBarModel {
        // A title supplied through the resources lookup wins. The bundled string is used only when
        // that lookup returns null.
        val topBarTitle = resources.getTitle("navigation_label_sign_in")
            ?: context.getString(R.string.navigation_label_sign_in)
        return TopBarModel(
            channelLogoImage = configRepository.getCoreConfig().defaultChannelLogoResId,
            showLogoInTopBar = details?.showLogoInTopBar == true,
            actionTextModel = TextModel(topBarTitle),
            items = trailingItems,
        )
    }
}
