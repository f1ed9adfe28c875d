/* Stand-in for Google's PAL SDK (not served by any registry): the consent settings a nonce loader is made with. */
package com.google.ads.interactivemedia.pal

class ConsentSettings private constructor() {
    class Builder {
        fun build(): ConsentSettings = ConsentSettings()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
