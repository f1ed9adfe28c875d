package com.dravetec.data.repository

import android.content.Context
import android.content.Intent
import com.dravetec.domain.repository.SignalRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Re-initialises the application: collecting the flow starts the app's launch screen in a new
 * task, so the start-up chain runs again with what is stored now, then emits once.
 */
class AndroidApiRepository(private val context: Context) : SignalRepository {
    override fun observe(): Flow<Unit> = flow {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        emit(Unit)
    }
}
