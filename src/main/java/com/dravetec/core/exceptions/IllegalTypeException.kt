package com.dravetec.core.exceptions

import kotlin.reflect.KClass

/**
 * Exception thrown when a value of one type was expected and another was found
 */
class IllegalTypeException(
    val expectedClass: KClass<*>,
    val found: Any
) : CoreException("Illegal type. Expected: ${expectedClass.simpleName} Found: ${found::class.simpleName} ($found)")
