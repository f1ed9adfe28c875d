/* Stand-in for Google's PAL SDK (not served by any registry): the player and session facts a nonce is asked for with. */
package com.google.ads.interactivemedia.pal

data class NonceRequest(
    val descriptionURL: String = "",
    val omidVersion: String = "",
    val omidPartnerVersion: String = "",
    val omidPartnerName: String = "",
    val playerType: String = "",
    val playerVersion: String = "",
    val sessionId: String = "",
    val supportedApiFrameworks: Set<Int> = emptySet(),
    val videoPlayerHeight: Int = 0,
    val videoPlayerWidth: Int = 0,
) {
    class Builder {
        private var request = NonceRequest()

        fun descriptionURL(value: String) = apply { request = request.copy(descriptionURL = value) }
        fun omidVersion(value: String) = apply { request = request.copy(omidVersion = value) }
        fun omidPartnerVersion(value: String) = apply { request = request.copy(omidPartnerVersion = value) }
        fun omidPartnerName(value: String) = apply { request = request.copy(omidPartnerName = value) }
        fun playerType(value: String) = apply { request = request.copy(playerType = value) }
        fun playerVersion(value: String) = apply { request = request.copy(playerVersion = value) }
        fun sessionId(value: String) = apply { request = request.copy(sessionId = value) }
        fun supportedApiFrameworks(value: Set<Int>) = apply { request = request.copy(supportedApiFrameworks = value) }
        fun videoPlayerHeight(value: Int) = apply { request = request.copy(videoPlayerHeight = value) }
        fun videoPlayerWidth(value: Int) = apply { request = request.copy(videoPlayerWidth = value) }
        fun build(): NonceRequest = request
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
