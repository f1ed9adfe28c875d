/*
 * An M15User that carries an AmcnToken; M15Session and M15Account extend it.
 */
package com.dravetec.core.m15.auth.model

interface M15Authorization : M15User {

    val token: AmcnToken
}
