/*
 * Gives a ViewModel a lazily created ExclusiveJobLauncher bound to its viewModelScope.
 */
package com.dravetec.libraries.base.base.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

fun ViewModel.exclusiveJobLauncherFor(): Lazy<ExclusiveJobLauncher> = lazy { ExclusiveJobLauncher(viewModelScope) }
