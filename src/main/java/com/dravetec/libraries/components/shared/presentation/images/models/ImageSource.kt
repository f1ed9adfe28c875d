/*
 * Describes where an image comes from: a URL string, an integer resource id, a file, or nothing,
 * each exposing its raw value as source, which is null for Empty. The three value-carrying
 * subclasses define equality and hashing on that single value. isGif looks at whichever form is
 * present and decides, by a case-insensitive "gif" text match, whether the image looks like a GIF.
 */
package com.dravetec.libraries.components.shared.presentation.images.models

import android.content.Context
import android.util.TypedValue
import java.io.File

sealed class ImageSource(val source: Any?) {

    class Url(val value: String) : ImageSource(value) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Url(value=$value)"
        }
    }

    class Vector(val id: Int) : ImageSource(id) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Vector) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            return id
        }

        override fun toString(): String {
            return "Vector(id=$id)"
        }
    }

    class DrawableFile(val file: File) : ImageSource(file) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawableFile) return false

            if (file != other.file) return false

            return true
        }

        override fun hashCode(): Int {
            return file.hashCode()
        }

        override fun toString(): String {
            return "DrawableFile(file=$file)"
        }
    }

    /**
     * Carries no value, so source is null, and as an object every Empty is the same instance.
     */
    object Empty: ImageSource(null)

    companion object

    /**
     * Each branch is a plain text test; for Url, "gif" anywhere in the string counts, ignoring
     * case.
     */
    fun isGif(context: Context) = when(this) {
        is Url -> value.contains("gif", true)
        is Vector -> {
            // Resolves the resource to read the path it points at
            val typedValue = TypedValue()
            // Passing true resolves references, so typedValue ends up holding the final resource
            // and its path string.
            context.resources.getValue(id, typedValue, true)
            // If the resolved value has no string, toString yields "null", which has no "gif", so
            // the result is false.
            typedValue.string.toString().contains("gif", true)
        }
        is DrawableFile -> file.extension.endsWith("gif", true)
        Empty -> false
    }
}
