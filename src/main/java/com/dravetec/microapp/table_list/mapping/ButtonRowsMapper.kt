package com.dravetec.microapp.table_list.mapping

import android.view.ViewGroup
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.button.model.ButtonSize
import com.dravetec.components.button.model.ButtonsRow
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

internal class ButtonRowsMapper(
    private val fullWidth: Boolean,
    private val buttonMapper: ButtonMapper
) : Mapper<List<List<ButtonDto>?>, List<ButtonsRow>>() {
    /**
     * Set by every fromDto call and read by the size helpers, so conversions on one instance must
     * not overlap. sizeFor throws if called before any conversion.
     */
    private lateinit var buttonsListOfList: List<List<ButtonModel>>

    override fun List<List<ButtonDto>?>.fromDto(): List<ButtonsRow> {
        // Null source lists are dropped before mapping, so they count neither as rows nor toward
        // hasMultipleRows.
        val mappedButtonsListOfList = filterNotNull().map { buttonsList ->
            buttonMapper.convertList(buttonsList)
        }
        buttonsListOfList = mappedButtonsListOfList
        return toButtonRows()
    }

    private fun toButtonRows(): List<ButtonsRow> {
        return buttonsListOfList.findAllButtonsAndCreateChunks().toList()
    }

    // Full width puts all buttons into one row, otherwise every source list becomes its own row
    private fun List<List<ButtonModel>>.findAllButtonsAndCreateChunks(): MutableList<ButtonsRow> {
        val formedList = mutableListOf<ButtonsRow>()
        if (fullWidth) {
            formedList += ButtonsRow(this@findAllButtonsAndCreateChunks.flatten().mapRowButtons())
        } else {
            buttonsListOfList.forEach { buttonsListRows ->
                formedList += ButtonsRow(buttonsListRows.mapRowButtons())
            }
        }
        return formedList
    }
    /**
     * Nested on and off buttons take the size of their parent button.
     */
    private fun List<ButtonModel>.mapRowButtons() = map {
        it.copy(
            onModel = it.onModel?.copy(size = it.sizeFor()),
            offModel = it.offModel?.copy(size = it.sizeFor()),
            size = it.sizeFor()
        )
    }

    /**
     * Example: [[A,B],[C]] without full width gives A (MATCH_PARENT, WRAP_CONTENT), B and C
     * (0, WRAP_CONTENT). With full width, or with a single source list, every button gets
     * (WRAP_CONTENT, WRAP_CONTENT).
     */
    fun ButtonModel.sizeFor(): ButtonSize {
        return if (fullWidth) {
                ButtonSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else if (hasMultipleRows()) {
                if (this.isFirstButton()) ButtonSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) else ButtonSize(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            ButtonSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun hasMultipleRows(): Boolean {
        return buttonsListOfList.size > 1
    }

    private fun ButtonModel.isFirstButton(): Boolean {
        // Compares with ==, so a button equal in value to the first one also counts. sizeFor runs
        // on the unsized model, which keeps this match working.
        return buttonsListOfList.firstOrNull()?.firstOrNull() == this
    }
}
