package com.dravetec.compose_layout_mobile.welcome.di;

public interface WelcomeKoinComponent extends org.koin.core.component.KoinComponent {

    public final class DefaultImpls {

        /**
         * Every WelcomeKoinComponent resolves through the one context held by
         * WelcomeModule.INSTANCE, so all implementers share those definitions.
         */
        public static org.koin.core.Koin getKoin(WelcomeKoinComponent welcomeKoinComponent) {
            return WelcomeModule.INSTANCE.get().b();
        }
    }
}
