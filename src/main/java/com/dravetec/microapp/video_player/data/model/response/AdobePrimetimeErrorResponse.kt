package com.dravetec.microapp.video_player.data.model.response

/**
 * The concurrency service's error body: advice on why a session was refused or ended, and the
 * obligations the app must carry out (refresh its metadata keys, log out).
 */
data class AdobePrimetimeErrorResponse(
    val associatedAdvice: List<AssociatedAdvice>? = null,
    val obligations: List<Obligation>? = null,
) {
    data class AssociatedAdvice(
        val type: String? = null,
        val message: String? = null,
    ) {
        enum class Type(val nameEnum: String) {
            RULE_VIOLATION("rule-violation"),
            REMOTE_TERMINATION("remote-termination"),
        }
    }

    data class Obligation(
        val action: String? = null,
        val arguments: List<String>? = null,
    )
}
