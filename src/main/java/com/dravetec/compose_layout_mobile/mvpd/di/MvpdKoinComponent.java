/*
 * Gives every implementer a getKoin that resolves from the single context held by
 * MvpdModule.INSTANCE, so all mvpd components share those definitions.
 */
package com.dravetec.compose_layout_mobile.mvpd.di;

public interface MvpdKoinComponent extends org.koin.core.component.KoinComponent {

    @Override
    default org.koin.core.Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    public final class DefaultImpls {

        public static org.koin.core.Koin getKoin(MvpdKoinComponent mvpdKoinComponent) {
            return MvpdModule.INSTANCE.get().getKoin();
        }
    }
}
