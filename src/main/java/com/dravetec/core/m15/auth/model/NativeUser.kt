package com.dravetec.core.m15.auth.model

/** The app's own (e-mail) account, as the video analytics names it. */
typealias NativeAccount = WelvaTorNativeUser

typealias NativeUser = WelvaTorNativeUser
