package com.dravetec.core.m15.auth.model

/**
 * A known user state: a session, or no authorization.
 */
interface M15User : M15Model

/**
 * The state before the user has been read.
 */
data object M15Initial : M15Model
