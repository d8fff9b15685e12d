/*
 * Success and Error are data classes, so two with the same text are equal, and a StateFlow holding
 * one skips an equal repeat unless another state comes between them.
 */
package state

/**
 * What the last request sent by viewmodel.HttpClient gave: still running, the response text, or
 * the error message.
 */
sealed class ResponseState {
    object Loading : ResponseState()
    data class Success(val data: String) : ResponseState()
    data class Error(val message: String) : ResponseState()
}
