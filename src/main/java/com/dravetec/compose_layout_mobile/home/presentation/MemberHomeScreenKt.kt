/*
 * Declares the member home screen, which gives ComposeLayout the view model (built by the Compose
 * viewModel() factory unless one is passed) and the effect callback, with the loading-or-content
 * lambda as its body.
 */
package com.dravetec.compose_layout_mobile.home.presentation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dravetec.libraries.base.presentation.ViewEffect
import com.dravetec.libraries.base.presentation.vm.ComposeLayout

@Composable
fun HomeScreen(
    viewModel: MemberHomeViewModel = viewModel(),
    sendActionRequest: (ViewEffect) -> Unit
) = ComposeLayout(
    viewModel = viewModel,
    sendActionRequest = sendActionRequest,
    content = MemberHomeScreenComposables.homeScreenLambda
)
