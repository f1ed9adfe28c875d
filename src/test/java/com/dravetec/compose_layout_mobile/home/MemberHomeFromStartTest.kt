package com.dravetec.compose_layout_mobile.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import com.dravetec.compose_layout_mobile.home.deprecated.MemberHomeDeprecatedFragment
import com.dravetec.compose_layout_mobile.home.presentation.MemberHomeViewModel
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.components.mobile.presentation.card.livechannel.LiveChannelCard
import com.dravetec.libraries.components.mobile.presentation.carousel.AMCNCarousel
import com.dravetec.libraries.components.mobile.presentation.carousel.CarouselStyleA
import com.dravetec.libraries.components.mobile.presentation.swimlane.Swimlane
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the member home tab shows its carousel, across the screen in its style's proportions,
 * and, on the live channel's card, what the guide has on now.
 */
class MemberHomeFromStartTest : ProgramStart() {

    @Test
    fun memberHomeShowsItsCarouselAndTheLiveProgram() {
        val host = startProgram()
        // The guide the program's sync fetched from the stand-in once the config was there.
        assertTrue(waitFor { runBlocking { EpgDi.instance.get().koin.get<EpgRepository>().getCurrentProgram("welvator-live".hashCode().toLong()) } != null })
        host.openTab(4)
        var home: MemberHomeDeprecatedFragment? = null
        assertTrue(waitFor {
            home = host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? MemberHomeDeprecatedFragment
            home?.view != null
        })
        val state = ViewModelProvider(home!!)[MemberHomeViewModel::class.java]
        assertTrue(waitFor { state.currentState().content != null })

        val rows = state.currentState().content!!.components
        assertEquals(3, (rows.first() as AMCNCarousel).components.size)
        val card = (rows[1] as Swimlane).components.single() as LiveChannelCard
        val now = DateUtils.getCurrentTimeSeconds() * 1000
        assertTrue(card.title in listOf("Harbor Lights", "Night Shift"))
        assertTrue(card.startTime!! <= now && now < card.endTime!!)
        // The carousel spans the width in its style's proportions (style A's aspect ratio, 2/3).
        val carousel = { nodes(home!!.requireView()).firstOrNull { it.config.contains(SemanticsProperties.HorizontalScrollAxisRange) } }
        assertTrue(waitFor { carousel() != null })
        assertEquals(nodes(home!!.requireView()).first().size.width, carousel()!!.size.width)
        assertEquals(carousel()!!.size.width / CarouselStyleA.aspectRatio.value, carousel()!!.size.height.toFloat(), 1f)
    }
}
