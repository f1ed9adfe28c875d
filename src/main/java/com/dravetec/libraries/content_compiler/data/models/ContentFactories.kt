/*
 * Single-object factories, each building one model. Every call creates a new builder, runs the
 * caller's block on it through also, then returns what build produces. No state is kept between
 * calls, and build sees whatever the block set.
 */
package com.dravetec.libraries.content_compiler.data.models

/**
 * Builds content models in place: each factory fills a new builder with the given block and
 * returns what it builds.
 */
object ContentModelFactory {
    fun create(block: (RailBuilder) -> Unit): ContentModel = RailBuilder().also(block).build()
}

object ContentFactory {
    fun content(block: (ContentDetailsBuilder) -> Unit): ContentDetailsModel =
        ContentDetailsBuilder().also(block).build()

    fun header(block: (PageBuilder) -> Unit): ButtonActionDto = PageBuilder().also(block).build()
}

object ImageSetFactory {
    fun create(block: (ImageSetBuilder) -> Unit): ImageDto = ImageSetBuilder().also(block).build()
}

object TextFactory {
    /**
     * TextBuilder leaves unset fields null, so an empty block yields a TextDto whose title,
     * subtitle and badge are all null.
     */
    fun create(block: (TextBuilder) -> Unit): TextDto = TextBuilder().also(block).build()
}

object SectionFactory {
    /**
     * The built value comes from SectionBuilder.build, typed as a ButtonDto.
     */
    fun create(block: (SectionBuilder) -> Unit): ButtonDto = SectionBuilder().also(block).build()
}

object BadgeFactory {
    fun create(block: (ContentItemBuilder) -> Unit): BadgeModel2 = ContentItemBuilder().also(block).build()
}

object NavigationFactory {
    fun create(block: (ExtendedContentBuilder) -> Unit): NavigationModel =
        ExtendedContentBuilder().also(block).build()
}
