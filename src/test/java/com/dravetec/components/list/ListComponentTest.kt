/*
 * Binds a list component, inside a started activity, to a model with a title, two text cards and a
 * category-picker header whose second item is preselected. It runs pending main-looper work, then
 * reads views and texts back by walking the view tree. The views helper flattens a tree
 * depth-first, parent before children, and texts keeps the non-empty strings of its TextViews in
 * that order. Koin is started for each test and stopped after it.
 */
package com.dravetec.components.list

import android.app.Activity
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.card.mobile.TextCardView
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.category_picker.mobile.MobileCategoryPicker
import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.header.HeaderViewType
import com.dravetec.components.list.header.ListHeaderModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.startViewKitKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * A list bound to a model shows its title, a card view per card with the card's text, and the
 * category picker header with the model's categories and its selected tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListComponentTest {

    @Before
    fun startKoin() = startViewKitKoin()

    @After
    fun stop() = stopKoin()

    @Test
    fun boundModelShowsTitleCardsAndCategoryPicker() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(
            activity,
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
        )
        // Selecting index 1 before binding makes "Comedy" the selected tab.
        val picker = CategoryPickerModel(title = "Genres", items = listOf(CategoryItem("Drama"), CategoryItem("Comedy")))
        picker.selectItem(1)
        val model = ListModel(
            cardModels = listOf(TextCardModel(TextModel("Account"), "account"), TextCardModel(TextModel("Help"), "help")),
            cardType = BaseListComponent.CardType.TextCard(),
            titleModel = TextModel("Settings"),
            listHeaderModel = ListHeaderModel(HeaderViewType.CATEGORY_PICKER_FILTER, picker),
        )
        // Records the tab argument of each header selection callback.
        val selectedTabs = mutableListOf<Int>()
        val list = ListComponent(context)
        // The callback records the tab argument, the third parameter, on every header selection
        // the component reports.
        list.bindModel("settings_list", model, onHeaderItemSelected = { _, _, tab -> selectedTabs += tab })
        // Attaching the list to the activity and idling the main looper runs the posted binding
        // and layout work before anything is read.
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()

        val recycler = list.getRecyclerView()
        // Only laid-out direct children of the recycler that are TextCardView count, so both cards
        // must already be bound by the idle above.
        assertEquals(listOf("Account", "Help"), (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filterIsInstance<TextCardView>().flatMap { texts(it) })
        // single() fails if the header picker is missing or appears twice.
        val header = views(list).filterIsInstance<MobileCategoryPicker>().single()
        // The picker must hold exactly one RecyclerView, its tabs, read child by child in order.
        assertEquals(listOf("Drama", "Comedy"), views(header).filterIsInstance<RecyclerView>().single().let { tabs ->
            (0 until tabs.childCount).flatMap { texts(tabs.getChildAt(it)) }
        })
        // containsAll ignores order and any other texts in the tree.
        assertEquals(true, texts(list).containsAll(listOf("Settings", "Genres")))
        // With no user interaction, binding must report the preselected index 1 exactly once.
        assertEquals(listOf(1), selectedTabs)
    }

    /**
     * Preorder walk: each node comes before its descendants.
     */
    private fun views(view: View): List<View> = listOf(view) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> =
        views(view).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
}
