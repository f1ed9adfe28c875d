/*
 * Two Material3 text fields, one for email entry and one for search, with transparent containers
 * and single-line input. Each keeps its own saveable copy of the text, seeded from `value`, and on
 * every edit first updates that copy and then forwards the new text to `onValueChange`. The search
 * field can also show a trailing icon that empties its copy and calls `onClearSearch`.
 */
package com.dravetec.libraries.components.mobile.presentation.textfields

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.runtime.Composable
import com.dravetec.libraries.components.mobile.presentation.icon.AMCNIcon
import com.dravetec.libraries.components.mobile.presentation.text.bodyMedium
import com.dravetec.libraries.components.mobile.presentation.text.headlineSmall
import com.dravetec.libraries.components.mobile.presentation.text.labelSmall

/**
 * Shows `label` in uppercase and primary colour above headline-sized text, and passes the caller's
 * keyboard options and actions straight through.
 */
@Composable
public fun AMCNEmailTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    placeholder: String? = null
) {
    // The initializer runs only on first composition and after state restore, so a different
    // `value` passed on later recompositions does not replace the text already held here.
    val emailText = rememberSaveable { mutableStateOf(value) }

    TextField(
            value = emailText.value,
            onValueChange = {
                        emailText.value = it
                        onValueChange(it)
                    },
            modifier = modifier,
            textStyle = MaterialTheme.typography.headlineMedium.copy(MaterialTheme.colorScheme.onBackground),
            label = {
                labelSmall(
                    text = label.uppercase(),
                    color = MaterialTheme.colorScheme.primary
                )
            },
            placeholder = if (placeholder != null) {
                { headlineSmall(
                    text = placeholder,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
                ) } } else null,
            singleLine = true,
            keyboardActions = keyboardActions,
            keyboardOptions = keyboardOptions,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent
            )
        )
}

/**
 * Unlike the email field, this one fixes the keyboard to plain text and offers no way to pass
 * keyboard options or actions.
 */
@Composable
public fun AMCNSearchTextField(
    value: String,
    modifier: Modifier = Modifier,
    placeholder: String,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    onValueChange: (String) -> Unit,
    onClearSearch: () -> Unit,
) {
    // Holds the displayed text. Edits and the clear action write here, while the caller's `value`
    // is read again only for the trailing icon's visibility below.
    val searchText = rememberSaveable { mutableStateOf(value) }

    TextField(
        value = searchText.value,
        onValueChange = {
            searchText.value = it
            onValueChange(it)
        },
        modifier = modifier,
        textStyle = MaterialTheme.typography.bodyMedium.copy(MaterialTheme.colorScheme.onSurfaceVariant),
        placeholder = {
            bodyMedium(
                text = placeholder,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
            )
        },
        leadingIcon = {
            if (leadingIcon != null) {
                // With a null `leadingIcon` the lambda still exists but draws nothing.
                AMCNIcon(
                    icon = leadingIcon,
                    modifier = Modifier.size(ButtonDefaults.IconSize)
                )
            }
        },
        trailingIcon = {
            // Clear button, visible only while the passed value is non-empty
            AnimatedVisibility(
                visible = value.isNotEmpty()
            ) {
                // A null `trailingIcon` means no clear control appears, even while the visibility
                // condition holds.
                if (trailingIcon != null) {
                    AMCNIcon(
                        icon = trailingIcon,
                        modifier = Modifier
                            .size(ButtonDefaults.IconSize)
                            .clickable {
                                // Emptying the local copy here does not call `onValueChange`, so
                                // the caller learns of the clear only through `onClearSearch`. For
                                // example, with "abc" typed, a tap shows an empty field and fires
                                // `onClearSearch` once, with no `onValueChange("")`.
                                searchText.value = ""
                                onClearSearch.invoke()
                            }
                    )
                }
            }
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text
        ),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        )
    )
}
