/*
 * Holds a Handler bound to the main thread's looper, made once per instance, and gets its Koin
 * container from AppKoinComponent's scope holder.
 */
package com.dravetec.components.helpers.blur;

import android.os.Handler;
import android.os.Looper;

import com.dravetec.di.AppKoinComponent;

import org.jetbrains.annotations.NotNull;

public final class KoinHandlerHolder implements BlurHelper, AppKoinComponent {

  public final @NotNull Handler mainHandler = new Handler(Looper.getMainLooper());

  @NotNull
  @Override
  public org.koin.core.Koin getKoin() {
    return AppKoinComponent.ScopeHolder.getScope(this);
  }
}
