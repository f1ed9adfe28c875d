// Stand-in for Adobe Pass AccessEnabler's provider model (see api/AccessEnabler.kt).
package com.adobe.adobepass.accessenabler.models

data class Mvpd(val id: String)
