package com.dravetec.libraries.auth.core.data.source.local.storage

import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.core.m15.auth.model.M15NoAuth
import com.dravetec.libraries.base.data.source.local.storage.ObservableStorage

/**
 * The user the auth state last held; M15NoAuth until one is saved.
 */
internal class AuthLocalStorage : ObservableStorage<M15Model>(M15NoAuth.INSTANCE)
