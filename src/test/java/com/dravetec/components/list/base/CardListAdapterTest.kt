/*
 * Gives a RecyclerView a CardListAdapter over a text card model and a section card model with
 * mixedTypes on. It measures and lays the view out by hand at 1080×1920 without attaching it to
 * any window, then checks each position's view class and texts. Koin is started for each test and
 * stopped after it.
 */
package com.dravetec.components.list.base

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.mobile.SectionCardView
import com.dravetec.components.card.mobile.TextCardView
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.SectionCardModel
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.startViewKitKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A list of mixed card models shows, in order, the card view each model's card type asks for,
 * with the model's text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardListAdapterTest {

    @Before
    fun startKoin() = startViewKitKoin()

    @After
    fun stop() = stopKoin()

    @Test
    fun mixedCardTypesShowTheirOwnCardViews() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
        )
        // The second model asks for SectionCard while the adapter's own cardType below is
        // TextCard, so a SectionCardView at position 1 shows that with mixedTypes the model's type
        // decides the view.
        val cards = listOf<BaseMobileCardModel>(
            TextCardModel(TextModel("Account"), "account", cardType = BaseListComponent.CardType.TextCard()),
            SectionCardModel(TextModel("Help"), BaseListComponent.CardType.SectionCard),
        )
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // listId and cardSize are null.
            adapter = CardListAdapter(
                listId = null,
                cardModels = cards,
                cardType = BaseListComponent.CardType.TextCard(),
                cardSize = null,
                mixedTypes = true,
                callbacks = object : CardClickCallbacks<BaseMobileCardModel> {},
            )
            // A RecyclerView creates and binds its children only during layout, and nothing here
            // triggers one on its own, so measure and layout are called directly.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }

        // Two children means both rows fit in the 1920-pixel height given above.
        assertEquals(2, list.childCount)
        assertTrue(list.getChildAt(0) is TextCardView)
        assertTrue(list.getChildAt(1) is SectionCardView)
        assertEquals(listOf("Account"), texts(list.getChildAt(0)))
        assertEquals(listOf("Help"), texts(list.getChildAt(1)))
    }

    /**
     * Depth-first; empty TextView texts are dropped and views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
