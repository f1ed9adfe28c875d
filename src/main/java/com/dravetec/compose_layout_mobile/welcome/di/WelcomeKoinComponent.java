package com.dravetec.compose_layout_mobile.welcome.di;

public interface WelcomeKoinComponent extends org.koin.core.component.KoinComponent {

    @Override
    default org.koin.core.Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    public final class DefaultImpls {

        /**
         * Every WelcomeKoinComponent resolves through the one context held by
         * WelcomeKoinContext.INSTANCE, so all implementers share those definitions.
         */
        public static org.koin.core.Koin getKoin(WelcomeKoinComponent welcomeKoinComponent) {
            return WelcomeKoinContext.INSTANCE.get().getKoin();
        }
    }
}
