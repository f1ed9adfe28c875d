// Stand-in for Adobe Pass AccessEnabler's metadata answer (see api/AccessEnabler.kt).
package com.adobe.adobepass.accessenabler.models

class MetadataStatus(val isEncrypted: Boolean, val userMetadataResult: Any?)
