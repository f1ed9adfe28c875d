/* Stand-in for Google's PAL SDK (not served by any registry): loads a nonce made from the request's session id. */
package com.google.ads.interactivemedia.pal

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class NonceLoader(context: Context, consentSettings: ConsentSettings) {
    fun loadNonceManager(request: NonceRequest): Task<NonceManager> =
        Tasks.forResult(NonceManager(request, "nonce-${request.sessionId}"))
}
