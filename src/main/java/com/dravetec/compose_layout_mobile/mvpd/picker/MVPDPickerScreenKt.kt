/*
 * Builds the MVPD picker screen in Jetpack Compose. MVPDPickerScreen hands a view model and an
 * effect callback to ComposeLayout, whose content lambda receives the current state and an
 * onAction callback. screenContentEntry requests a refresh when it enters composition. It then
 * shows either a progress indicator while loading, or the full picker: back button, title,
 * optional search field, provider list or grid, and help button. Every user interaction goes back
 * as an MvpdPickerAction through onAction, so the screen holds no state of its own beyond what
 * arrives in MvpdPickerState.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dravetec.compose_layout_mobile.DrawableResources
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ViewEffect
import com.dravetec.libraries.base.presentation.vm.ComposeLayout
import com.dravetec.libraries.components.mobile.presentation.button.AMCNIconButton
import com.dravetec.libraries.components.mobile.presentation.text.textBody0
import com.dravetec.libraries.components.mobile.presentation.text.textBody3Bold
import com.dravetec.libraries.components.mobile.presentation.textfields.AMCNSearchTextField
import com.dravetec.libraries.components.shared.presentation.progressindicator.AMCNMobileCircularProgressIndicator
import com.dravetec.libraries.components.shared.presentation.theme.LocalColors

/**
 * View entry point for MVPD Picker.
 */
@Composable
fun MVPDPickerScreen(
    viewModel: MvpdPickerViewModel = viewModel(),
    sendActionRequest: (ViewEffect) -> Unit = {},
) {
    // ComposeLayout receives both the view model and sendActionRequest, and calls the trailing
    // lambda with the state and action callback it provides; the defaults give a view model from
    // the surrounding owner and an effect callback that does nothing.
    ComposeLayout(
        viewModel = viewModel,
        sendActionRequest = sendActionRequest,
    ) { state, onAction ->
        mvpdPickerScreenContent(state, onAction)
    }
}

/**
 * The Scaffold content lambda below ignores the padding value it is given, which this suppression
 * silences.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
internal fun screenContentEntry(
    state: MvpdPickerState,
    dimens: MvpdPickerDimens,
    onAction: (PresentationState) -> Unit,
) {
    // Because the key is the constant true, the refresh is sent once each time this composable
    // enters composition, not on every recomposition.
    LaunchedEffect(true) {
        onAction(MvpdPickerAction.RefreshAction)
    }
    Scaffold {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Title, search, content and help are all hidden while isLoading is true, so the
            // spinner replaces the whole column.
            val showTitleAndList = !state.isLoading
            if (showTitleAndList) {
                BackButton(dimens, onAction)

                // The title is centred in the column, with verticalSpacer padding separating it
                // from the search field or content below.
                textBody3Bold(
                    text = state.title,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = dimens.verticalSpacer),
                    color = MaterialTheme.colorScheme.onBackground,
                )
                // Each edit sends UpdateSearchAction carrying the full new query, and the field
                // displays state.searchQuery, so the shown text changes only when new state comes
                // back; clearing sends BackAction.
                if (state.showSearch) {
                    AMCNSearchTextField(
                        placeholder = state.searchPlaceholder,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimens.spacerX,
                                end = dimens.spacerX,
                            ),
                        value = state.searchQuery,
                        leadingIcon = DrawableResources.placeholderDrawable,
                        trailingIcon = DrawableResources.errorDrawable,
                        onValueChange = { searchQuery -> onAction(MvpdPickerAction.UpdateSearchAction(searchQuery)) },
                        onClearSearch = { onAction(MvpdPickerAction.BackAction) },
                    )
                }

                // The Box gets horizontal spacerX insets plus contentTopSpacer above and
                // verticalSpacer below, and centres whichever content is composed.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimens.spacerX,
                            top = dimens.contentTopSpacer,
                            end = dimens.spacerX,
                            bottom = dimens.verticalSpacer,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The list is shown when present, otherwise the grid
                    state.providerListItems?.ComposeSelf(onAction) ?: state.grid.ComposeSelf(onAction)
                }
                // The button shows state.helpText; a tap sends SupportAction, which opens the config's support URL.
                TextButton(
                    onClick = { onAction(MvpdPickerAction.SupportAction) },
                    modifier = Modifier
                        .padding(dimens.buttonPadding)
                        .align(Alignment.CenterHorizontally),
                    content = {
                        textBody0(
                            text = state.helpText,
                            color = LocalColors.current.grey,
                        )
                    },
                )
            } else if (state.isLoading) {
                // This branch runs whenever isLoading is true, showing only the progress
                // indicator.
                AMCNMobileCircularProgressIndicator()
            } else {
                Box(Modifier)
            }
        }
    }
}

@Composable
private fun BackButton(dimens: MvpdPickerDimens, onAction: (PresentationState) -> Unit) {
    // The row starts its content at the left edge, inset by dimens.space and padded by topSpace
    // above and verticalSpacer below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimens.space, top = dimens.topSpace, bottom = dimens.verticalSpacer),
        horizontalArrangement = Arrangement.Start,
    ) {
        // The tap sends CloseAction, and the icon is tinted with the theme's onBackground colour
        // to match the title.
        AMCNIconButton(
            icon = DrawableResources.logoDrawable,
            tint = MaterialTheme.colorScheme.onBackground,
            onClick = { onAction(MvpdPickerAction.CloseAction) },
        )
    }
}
