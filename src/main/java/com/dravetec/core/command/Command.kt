package com.dravetec.core.command

/**
 * A unit of work run with params P, giving R.
 */
interface Command<P, R> {
    suspend fun execute(params: P): R
}
