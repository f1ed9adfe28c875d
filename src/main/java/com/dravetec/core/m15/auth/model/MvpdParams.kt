package com.dravetec.core.m15.auth.model

/**
 * All subclasses report AuthType.MVPD, the same authType as WelvaTorMvpdUser.
 */
sealed class MvpdParams : AuthParams(AuthType.MVPD)
