/*
 * Declares one suspending call, fetchEpg, seen from Java as taking an EpgRequest and a
 * Continuation.
 */
package com.dravetec.libraries.epg.data.source.remote.api;

import kotlin.coroutines.Continuation;

public interface EpgRemoteApi {
    <T> Object fetchEpg(EpgRequest request, Continuation<Object> continuation);
}
