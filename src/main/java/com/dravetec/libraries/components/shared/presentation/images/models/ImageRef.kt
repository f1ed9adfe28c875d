/*
 * Wraps an image reference as either a URL string or an integer resource id, passing that raw
 * value up as source. Each subclass compares and hashes only its own value, so two instances
 * holding equal values are equal and behave as the same key in sets and maps.
 */
package com.dravetec.libraries.components.shared.presentation.images.models

sealed class ImageRef(val source: Any) {

    class Url(val url: String) : ImageRef(url) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false

            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            return url.hashCode()
        }

        override fun toString(): String {
            return "Url(value=$url)"
        }
    }

    class Vector(val id: Int) : ImageRef(id) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Vector) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            // An Int is its own hash, so equal ids always hash alike.
            return id
        }

        override fun toString(): String {
            return "Vector(id=$id)"
        }
    }
}
