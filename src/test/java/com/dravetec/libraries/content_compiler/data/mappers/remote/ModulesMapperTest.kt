/*
 * Checks ModulesMapper.convertItem on one list module holding a single card. Tablet properties
 * must override the base ones only when tabletMode is on. Each model's id must come from the
 * module's request address, or else from its callback.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerCallback
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerNavigation
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerProperties
import org.junit.Assert.assertEquals
import org.junit.Test

class ModulesMapperTest {
    private val callback = ContentCompilerCallback("manifest", "shows", "shows/all", null, null)
    private val module = ContentCompilerModule(
        type = "list",
        properties = ContentCompilerProperties(title = "Shows", cardType = "poster"),
        tabletProperties = ContentCompilerProperties(cardType = "wide"),
        children = listOf(
            ContentCompilerModule("card", ContentCompilerProperties(title = "Harbor Lights"), null, null, null,
                ContentCompilerNavigation.ContentCompilerNavigationRequest(null, "", "https://site/harbor")),
        ),
        callback = callback,
        request = null,
    )

    @Test
    fun tabletPropertiesOverrideTheBaseOnesOnlyOnTablets() {
        // The tablet properties set only cardType, so the title still comes from the base
        // properties.
        assertEquals("wide", ModulesMapper(tabletMode = true).convertItem(module).details?.cardType)
        assertEquals("Shows", ModulesMapper(tabletMode = true).convertItem(module).details?.title)
        assertEquals("poster", ModulesMapper(tabletMode = false).convertItem(module).details?.cardType)
    }

    @Test
    fun theLinkIsTheRequestsFirstNonEmptyAddressElseTheCallbacks() {
        val model = ModulesMapper(tabletMode = false).convertItem(module)

        // The list has no request, so its id is the callback's third value.
        assertEquals("shows/all", model.id)
        // The card's request gives null and an empty string before the URL, so the URL is the
        // value taken.
        assertEquals("https://site/harbor", model.children!!.single().id)
    }
}
