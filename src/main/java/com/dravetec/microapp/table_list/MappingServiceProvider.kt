/*
 * Looks up a Mapper in Koin every time it is invoked, preferring the component's own scope and
 * falling back to the root scope.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.mapping.Mapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MappingServiceProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Mapper<*, *> {
    /**
     * The same Mapper class is requested as elsewhere, so only the qualifier tells bindings apart.
     */
    override fun invoke(): Mapper<*, *> =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(Mapper::class, qualifier, parameters) as Mapper<*, *>
}
