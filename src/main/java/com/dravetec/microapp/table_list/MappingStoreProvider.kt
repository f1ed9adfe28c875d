/*
 * Supplies a Mapper from Koin on demand, using the scope of a KoinScopeComponent or otherwise the
 * root scope.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.mapping.Mapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MappingStoreProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Mapper<*, *> {
    /**
     * Koin is asked for the bare Mapper class, so the passed qualifier decides which Mapper
     * binding is returned.
     */
    override fun invoke(): Mapper<*, *> =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(Mapper::class, qualifier, parameters) as Mapper<*, *>
}
