/*
 * Hands Koin a MessagesProvider through a definition-shaped function; it comes from
 * DataProvider.messagesProvider() rather than from the core provider used elsewhere.
 */
package com.welvator.mobile

import com.dravetec.core.message.MessagesProvider
import com.dravetec.data.DataProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessagesProviderDefinition: Function2<Scope, ParametersHolder, MessagesProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MessagesProvider {
        return DataProvider.messagesProvider()
    }
}
