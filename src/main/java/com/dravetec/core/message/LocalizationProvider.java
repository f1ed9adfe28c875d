package com.dravetec.core.message;

import kotlinx.coroutines.flow.Flow;

/**
 * The UI texts as a stream, for screens that recompose when they change.
 */
public interface LocalizationProvider {
    Flow<AmcnResources> getAmcnResourcesFlow();
}
