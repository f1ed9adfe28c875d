/*
 * Event carrying a user data callback response, which may be null.
 */
package com.dravetec.microapp.iap.amazon

import com.amazon.device.iap.model.UserDataResponse

internal data class OnUserDataResponse(override val response: UserDataResponse?) : AmazonEvent<UserDataResponse?>()
