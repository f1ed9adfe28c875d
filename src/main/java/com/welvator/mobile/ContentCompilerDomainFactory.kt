package com.welvator.mobile

import com.dravetec.data.DataComponents
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A data object that implements the Kotlin Function2 interface to provide a factory for creating instances
 * of the LoadContentUseCase.
 *
 * This factory is used for dependency injection and abstracts the creation of LoadContentUseCase instances
 * by using the DataComponents class.
 *
 * @see Function2
 * @see Scope
 * @see ParametersHolder
 * @see LoadContentUseCase
 * @see DataComponents
 */
data object ContentCompilerDomainFactory : Function2<Scope, ParametersHolder, LoadContentUseCase> {

    /**
     * Invoked when the factory is used by the dependency injection framework to create a LoadContentUseCase instance.
     *
     * @param scope The Koin scope that defines the current context for dependency resolution.
     * @param parameters The ParametersHolder containing any additional parameters passed during injection.
     * @return An instance of LoadContentUseCase obtained from DataComponents.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoadContentUseCase =
        DataComponents.loadContentUseCase()
}
