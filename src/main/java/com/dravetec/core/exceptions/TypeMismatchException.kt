/*
 * TypeMismatchException is only another name for IllegalTypeException, the same type.
 */
package com.dravetec.core.exceptions

typealias TypeMismatchException = IllegalTypeException
