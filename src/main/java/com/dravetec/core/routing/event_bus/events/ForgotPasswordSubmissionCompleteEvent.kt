package com.dravetec.core.routing.event_bus.events

import com.dravetec.core.utils.rx.bus.BusEvent

/**
 * The password-reset flow is done; value is the e-mail it was sent to, for the sign-in screen to fill in.
 */
class ForgotPasswordSubmissionCompleteEvent(val value: String?) : BusEvent()
