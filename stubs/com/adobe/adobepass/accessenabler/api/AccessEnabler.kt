// Stand-in for Adobe Pass AccessEnabler (the TV-provider sign-in SDK, served by no registry): a plain
// sign-in stand-in with the members the app calls. Choosing a provider sends the user to the sign-in
// page under serviceProviderUrl (the backend stand-in's), which redirects to adobepass://android.app
// when the user signs in; completeSignIn then marks the provider signed in. An authorization for a
// resource answers the signed-in viewer with a short media token made from the viewer and the resource.
package com.adobe.adobepass.accessenabler.api

import com.adobe.adobepass.accessenabler.models.MetadataKey
import com.adobe.adobepass.accessenabler.models.MetadataStatus
import com.adobe.adobepass.accessenabler.models.Mvpd
import java.util.Base64

class AccessEnabler(private val serviceProviderUrl: String) {

    /** Receives the answers of the calls below. */
    interface Delegate {
        fun setAuthenticationStatus(status: Int, errorCode: String?)

        fun selectedProvider(mvpd: Mvpd?)

        fun setMetadataStatus(key: MetadataKey, result: MetadataStatus?)

        fun navigateToUrl(url: String)

        fun setToken(token: String, resourceId: String)

        fun tokenRequestFailed(resourceId: String, errorCode: String?, errorDescription: String?)
    }

    var delegate: Delegate? = null

    private var selectedProvider: String? = null
    private var authenticated = false

    /** Answers through setAuthenticationStatus: 1 when signed in, else 0 with an error code. */
    fun checkAuthentication() {
        delegate?.setAuthenticationStatus(
            if (authenticated) 1 else 0,
            if (authenticated) null else "User Not Authenticated Error",
        )
    }

    /** Starts sign-in with the provider (navigateToUrl); null cancels the choice. */
    fun setSelectedProvider(mvpdId: String?) {
        selectedProvider = mvpdId
        authenticated = false
        if (mvpdId != null) {
            delegate?.navigateToUrl(
                "${serviceProviderUrl.trimEnd('/')}/adobe-services/authenticate/saml?mvpd=$mvpdId&redirect_url=$REDIRECT_URL",
            )
        }
    }

    /** The sign-in page redirected back: the chosen provider is signed in. */
    fun completeSignIn() {
        authenticated = selectedProvider != null
    }

    fun getSelectedProvider() {
        delegate?.selectedProvider(selectedProvider?.let { Mvpd(it) })
    }

    /** User metadata: the signed-in provider as "mvpd" and the user id the provider gave. */
    fun getMetadata(key: MetadataKey) {
        val name = key.arguments.firstOrNull { it.first == "user_metadata_name" }?.second
        val value = when {
            !authenticated -> null
            name == "mvpd" -> selectedProvider
            name == "userID" -> "$selectedProvider-user"
            else -> null
        }
        delegate?.setMetadataStatus(key, value?.let { MetadataStatus(false, it) })
    }

    /** Authorizes the signed-in viewer for the resource: setToken with its short media token, else tokenRequestFailed. */
    fun getAuthorization(resourceId: String) {
        if (authenticated) {
            delegate?.setToken(Base64.getEncoder().encodeToString("$selectedProvider-user:$resourceId".toByteArray()), resourceId)
        } else {
            delegate?.tokenRequestFailed(resourceId, "User Not Authenticated Error", "No signed-in viewer")
        }
    }

    fun logout() {
        selectedProvider = null
        authenticated = false
    }

    companion object {
        const val REDIRECT_URL = "adobepass://android.app"
    }
}
