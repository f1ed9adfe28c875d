package com.dravetec.libraries.components.mobile.presentation.textfields

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.b
import androidx.compose.material3.q0
import androidx.compose.material3.t0
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.runtime.Composable
import com.dravetec.libraries.components.mobile.presentation.icon.AMCNIcon
import com.dravetec.libraries.components.mobile.presentation.text.AMCNHeadlineSmallText
import com.dravetec.libraries.components.mobile.presentation.text.AMCNLabelSmallText
import com.dravetec.libraries.components.mobile.presentation.text.AMCNBodyMediumText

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
    // The field keeps its own text, seeded from value only on first composition and restored after
    // recreation; later changes to the value argument do not replace what is shown.
    val emailText = rememberSaveable { mutableStateOf(value) }

    // Each edit updates the local text before calling onValueChange, so the field shows typed
    // input even if the caller does not pass it back.
    t0.a(
            value = emailText.value,
            onValueChange = {
                        emailText.value = it
                        onValueChange(it)
                    },
            modifier = modifier,
            textStyle = MaterialTheme.typography.h().copy(MaterialTheme.colorScheme.k()),
            label = {
                AMCNLabelSmallText(
                    text = label.uppercase(),
                    color = MaterialTheme.colorScheme.x()
                )
            },
            placeholder = if (placeholder != null) {
                { AMCNHeadlineSmallText(
                    text = placeholder,
                    color = MaterialTheme.colorScheme.k().copy(alpha = 0.6f)
                ) } } else null,
            singleLine = true,
            keyboardActions = keyboardActions,
            keyboardOptions = keyboardOptions,
            colors = q0.a.d(
                focusedContainerColor = Color.b.e(),
                unfocusedContainerColor = Color.b.e(),
                disabledContainerColor = Color.b.e()
            )
        )
}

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
    // Seeded from value once, like the email field, but the clear button's visibility below reads
    // the value argument, so callers must pass the current text back for it to appear.
    val searchText = rememberSaveable { mutableStateOf(value) }

    t0.a(
        value = searchText.value,
        onValueChange = {
            searchText.value = it
            onValueChange(it)
        },
        modifier = modifier,
        textStyle = MaterialTheme.typography.b().copy(MaterialTheme.colorScheme.o()),
        placeholder = {
            AMCNBodyMediumText(
                text = placeholder,
                modifier = Modifier.f(),
                color = MaterialTheme.colorScheme.o().copy(alpha = 0.4f)
            )
        },
        leadingIcon = {
            if (leadingIcon != null) {
                AMCNIcon(
                    icon = leadingIcon,
                    modifier = Modifier.k(b.a.g())
                )
            }
        },
        trailingIcon = {
            // Clear button, visible only while the passed value is non-empty
            AnimatedVisibility(
                visible = value.isNotEmpty()
            ) {
                // With no trailingIcon, nothing is drawn even while visible, and the field offers
                // no way to clear.
                if (trailingIcon != null) {
                    AMCNIcon(
                        icon = trailingIcon,
                        modifier = Modifier
                            .k(b.a.g())
                            .clickable {
                                // Clearing resets the local text without calling onValueChange, so
                                // callers learn of it only through onClearSearch.
                                searchText.value = ""
                                onClearSearch.invoke()
                            }
                    )
                }
            }
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.a.h()
        ),
        colors = q0.a.d(
            focusedContainerColor = Color.b.e(),
            unfocusedContainerColor = Color.b.e(),
            disabledContainerColor = Color.b.e()
        )
    )
}
