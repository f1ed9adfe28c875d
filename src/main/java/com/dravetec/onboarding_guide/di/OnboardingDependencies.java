/*
 * Holds the single shared KoinModuleBase instance for the onboarding dependency graph.
 */
package com.dravetec.onboarding_guide.di;

import com.dravetec.core.di.KoinModuleBase;

public final class OnboardingDependencies extends KoinModuleBase {
    public static final OnboardingDependencies INSTANCE = new OnboardingDependencies();
}
