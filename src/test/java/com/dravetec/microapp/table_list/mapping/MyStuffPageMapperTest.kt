/*
 * Feeds MyStuffPageMapper a hand-built page tree and checks how it splits it. Each section is a
 * list-of-lists keyed by childKey, holding one list of titled cards. The section keyed
 * content_populated becomes the model's populated side and content_empty its empty side, the
 * latter flagged as having no content; a page lacking content_empty must throw. A StandInApp is
 * opened per test instance before the mapper is built, and closed after.
 */
package com.dravetec.microapp.table_list.mapping

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.TextDto
import com.dravetec.microapp.table_list.model.TableListParams
import com.dravetec.microapp.table_list.model.TableListPlaceholders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyStuffPageMapperTest {
    // The list mapper reads the device config from the app's Koin.
    private val app = StandInApp(ApplicationProvider.getApplicationContext())
    private val mapper = MyStuffPageMapper(TableListParams(TableListPlaceholders(null), 0, 0, 0))

    @After
    fun tearDown() = app.close()

    private fun module(type: String, details: ContentDetailsModel? = null, children: List<ContentModel>? = null) =
        ContentModel(type, details, children, null, null)

    /**
     * For example, section("content_empty", "Find something") gives a list-of-lists with childKey
     * content_empty over one list holding a single card titled Find something.
     */
    private fun section(key: String, vararg titles: String) = module(
        "list-of-lists",
        ContentDetailsModel(childKey = key),
        listOf(module("list", children = titles.map { module("card", ContentDetailsModel(textFields = TextDto(title = it))) })),
    )

    @Test
    fun myStuffPageMapsItsContentAndItsEmptySectionsByTheirKeys() {
        // The empty section comes first, so the mapped sides show that the mapper picks sections
        // by key, not by position.
        val page = module("page", children = listOf(section("content_empty", "Find something"), section("content_populated", "Harbor Lights", "Night Train")))

        val model = mapper.convert(page)

        val populated = model.populated.listOfLists.lists.single().cardModels.map { (it as MobileCardModel).cardTitle1?.text }
        val empty = model.empty.listOfLists.lists.single().cardModels.map { (it as MobileCardModel).cardTitle1?.text }
        assertEquals(listOf("Harbor Lights", "Night Train"), populated)
        assertEquals(listOf("Find something"), empty)
        // The empty section is laid out as the screen's empty state.
        assertEquals(true to false, model.populated.isContentAvailable to model.empty.isContentAvailable)
    }

    @Test
    fun aMyStuffPageWithoutItsEmptySectionIsRejected() {
        val page = module("page", children = listOf(section("content_populated", "Harbor Lights")))

        // assertThrows passes for any subclass of RuntimeException, so the exact exception type is
        // not pinned.
        assertThrows(RuntimeException::class.java) { mapper.convert(page) }
    }
}
