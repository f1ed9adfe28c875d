/*
 * Bundles the text-style families into one immutable typography value, which the theme locals
 * provide.
 */
package com.dravetec.libraries.components.shared.presentation.theme

/**
 * labelPrimary is typed TitleStyle rather than a label class.
 */
data class AMCNTypography(
    val displayPrimary: DisplayStyle = DisplayStyle(),
    val displaySecondary: DisplaySecondary = DisplaySecondary(),
    val labelSecondary: LabelSecondary = LabelSecondary(),
    val labelPrimary: TitleStyle = TitleStyle(),
    val button: Button = Button(),
    val bodyLink: BodyLink = BodyLink(),
    val body: Body = Body()

)
