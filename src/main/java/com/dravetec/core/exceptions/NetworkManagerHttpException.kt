package com.dravetec.core.exceptions

/**
 * HTTP exception for network management operations
 * Specialized for network layer HTTP errors with retry information
 */
class NetworkManagerHttpException(
    val code: Int,
    val description: String,
    val body: String,
    cause: Exception? = null,
    val request: String? = null
) : Exception(cause) {

    /**
     * Indicates if the HTTP status code is retryable
     */
    fun isRetryable(): Boolean {
        // Only these timeout and gateway statuses count as retryable. Every other code, including
        // 500 and 429, returns false.
        return code == 408 || // Request timeout
                code == 502 || // Bad gateway
                code == 503 || // Service unavailable
                code == 504    // Gateway timeout
    }

    override fun toString(): String {
        return "NetworkManagerHttpException code = $code($description), request=$request $body"
    }
}
