package com.dravetec.libraries.base.base.utils

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

/**
 * This interface serves as tag for classes whose use in DI (dependency injection) framework requires to use the fully qualified class name.
 */
interface QualifierAware {
    /**
     * Uses the runtime class, so subclasses differ; anonymous classes yield "null.<suffix>".
     */
    fun qualifierFor(suffix: String): StringQualifier = named("${javaClass.canonicalName}.$suffix")
}
