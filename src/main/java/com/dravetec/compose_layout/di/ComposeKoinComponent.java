/*
 * Gives every implementer a default getKoin that reads the container from the shared
 * ComposeLayoutModule instance, so all such components resolve from that one module.
 */
package com.dravetec.compose_layout.di;

import org.jetbrains.annotations.NotNull;
import org.koin.core.component.KoinComponent;

public interface ComposeKoinComponent extends KoinComponent {

  @Override
  default org.koin.core.Koin getKoin() {
    return KoinAccessor.resolveKoin(this);
  }

  final class KoinAccessor {
    @NotNull
    public static org.koin.core.Koin resolveKoin(ComposeKoinComponent composeKoinComponent) {
      return ComposeLayoutModule.instance.get().getKoin();
    }
  }
}
