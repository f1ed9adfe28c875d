/*
 * Groups the parameter types that report AuthType.GALAXY for sign-in.
 */
package com.dravetec.core.m15.auth.model

sealed class GalaxyParams : AuthParams(AuthType.GALAXY)
