/*
 * Singleton module object extending KoinModuleBase, shared through its INSTANCE field.
 */
package com.dravetec.di;

import com.dravetec.core.di.KoinModuleBase;

public final class AppDiModule extends KoinModuleBase {

  public static final AppDiModule INSTANCE = new AppDiModule();

}
