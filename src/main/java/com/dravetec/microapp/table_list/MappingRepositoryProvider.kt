/*
 * Resolves a Mapper from Koin on each call, from the component's scope when it has one and from
 * the root scope otherwise.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.mapping.Mapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MappingRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Mapper<*, *> {
    /**
     * The class is the bare Mapper type, so the qualifier alone picks which Mapper binding comes
     * back.
     */
    override fun invoke(): Mapper<*, *> =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(Mapper::class, qualifier, parameters) as Mapper<*, *>
}
