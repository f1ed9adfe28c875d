package com.dravetec.casting.di

import com.dravetec.core.di.IsolatedKoinContext

/**
 * Holds the casting library's own Koin application, set by CastingSdk.init.
 */
object CastingKoinContext : IsolatedKoinContext()
