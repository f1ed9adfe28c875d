/*
 * Lets login classes resolve dependencies from the Koin instance reached through
 * LoginModule.INSTANCE rather than the default one.
 */
package com.dravetec.login.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface LoginKoinComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return KoinProvider.getKoin(this);
    }

    public static final class KoinProvider {
        /**
         * The argument is not used, so every component gets the same Koin, from
         * LoginModule.INSTANCE.get().
         */
        public static Koin getKoin(LoginKoinComponent loginKoinComponent) {
            return LoginModule.INSTANCE.get().getKoin();
        }
    }
}
