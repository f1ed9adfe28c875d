/*
 * Gives every implementer a getKoin that resolves from the single context held by
 * LoginModule.INSTANCE, so all login components share those definitions.
 */
package com.dravetec.compose_layout_mobile.login.di;

public interface LoginKoinComponent extends org.koin.core.component.KoinComponent {

    @Override
    default org.koin.core.Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    public final class DefaultImpls {

        public static org.koin.core.Koin getKoin(LoginKoinComponent loginKoinComponent) {
            return LoginModule.INSTANCE.get().getKoin();
        }
    }
}
