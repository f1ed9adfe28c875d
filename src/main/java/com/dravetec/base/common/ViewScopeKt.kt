/*
 * Gives each view one coroutine scope, kept in its tag under ViewIds.KEY_VIEW_SCOPE, which is
 * created on first request and closed when the view detaches from its window.
 */
package com.dravetec.base.common

import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import com.dravetec.components.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val viewScopeKey = ViewIds.KEY_VIEW_SCOPE

fun getViewScopeKey() = viewScopeKey

fun View.getViewScope(): CoroutineScope {
    val key: Int = getViewScopeKey()
    val currentTag = getTag(key)
    if (currentTag != null) {
        if (currentTag is CoroutineScope) {
            // Later calls reuse the stored scope until detachment clears the tag.
            return currentTag
        }
        val tagClass = currentTag::class.java
        val tagClassName = tagClass.name
        Log.e("ViewScope", "check why the value of KEY_VIEW_SCOPE is $tagClassName")
    }
    // SupervisorJob keeps one failing child from cancelling its siblings, and Main.immediate runs
    // work at once when the caller is already on the main thread.
    val scopeHolder = CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main.immediate)
    setTag(key, scopeHolder)
    if (!ViewCompat.isAttachedToWindow(this)) {
        val viewClass = javaClass
        val viewClassName = viewClass.name
        Log.w("ViewScope", "Creating a CoroutineScope before $viewClassName attaches to a window. Coroutine jobs won't be canceled if the view has never been attached to a window.")
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            removeOnAttachStateChangeListener(this)
            // Clearing the tag first means the next getViewScope call builds a fresh scope rather
            // than returning the closed one.
            setTag(getViewScopeKey(), null)
            scopeHolder.close()
        }
    })
    return scopeHolder
}
