/*
 * Hands Koin a BillingClientView through a definition-shaped function; the view comes solely from
 * IapSdk.billingClientView(), with the scope left untouched.
 */
package com.welvator.mobile

import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.microapp.iap.IapSdk
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IapServiceDefinition: Function2<Scope, ParametersHolder, BillingClientView> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BillingClientView {
        return IapSdk.billingClientView()
    }
}
