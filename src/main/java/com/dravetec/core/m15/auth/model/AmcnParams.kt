/*
 * Groups the sign-in parameter types that report AuthType.AMCN.
 */
package com.dravetec.core.m15.auth.model

sealed class AmcnParams : AuthParams(AuthType.AMCN)
