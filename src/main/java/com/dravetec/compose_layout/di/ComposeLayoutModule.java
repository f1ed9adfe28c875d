/*
 * Exposes one eagerly created, shared module instance for Koin container lookups.
 */
package com.dravetec.compose_layout.di;

import com.dravetec.core.di.KoinModuleBase;

public final class ComposeLayoutModule extends KoinModuleBase {
  public static final ComposeLayoutModule instance = new ComposeLayoutModule();
}
