/*
 * Implementers resolve Koin through the onboarding module singleton: getKoin is overridden to
 * return the Koin obtained from OnboardingDependencies.INSTANCE, via a static helper.
 */
package com.dravetec.onboarding_guide.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface OnboardingKoinComponent extends KoinComponent {
    @Override
    default Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    final class DefaultImpls {
        public static Koin getKoin(OnboardingKoinComponent component) {
            return OnboardingDependencies.INSTANCE.get().getKoin();
        }
    }
}
