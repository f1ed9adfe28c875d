package com.dravetec.compose_layout_mobile.home.di;

public interface HomeKoinComponent extends org.koin.core.component.KoinComponent {

    @Override
    default org.koin.core.Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    public final class DefaultImpls {

        /**
         * Every HomeKoinComponent resolves through the one context held by HomeKoinContext.INSTANCE, so
         * all implementers share those definitions.
         */
        public static org.koin.core.Koin getKoin(HomeKoinComponent homeKoinComponent) {
            return HomeKoinContext.INSTANCE.get().getKoin();
        }
    }
}
