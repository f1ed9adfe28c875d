/*
 * Where a style places its text or cells: start, center or end.
 */
package com.dravetec.core.styling.model.entity

enum class Alignment {
    START,
    CENTER,
    END,
}
