/*
 * Posts a request with no body to a full URL string on a background coroutine and reads the reply
 * line by line. It publishes Loading, then either Success with the text or Error with the
 * exception message, through response. Because the state resets to Loading first, and
 * ResponseState's data classes compare by value, two identical replies in a row still reach
 * collectors.
 */
package viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.Repository
import state.ResponseState
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

/**
 * Exposes response and loading as mutable state flows that share their backing fields.
 */
class HttpClient(
    private val repository: Repository
) : ViewModel() {

    /**
     * Starts as Loading, so a collector sees Loading before any request is made.
     */
    private val _response = MutableStateFlow<ResponseState>(ResponseState.Loading)
    val response: MutableStateFlow<ResponseState> = _response

    private val _isLoading = MutableStateFlow(false)
    val loading: MutableStateFlow<Boolean> = _isLoading

    // Sends an empty POST request to the given URL and publishes the response text or an error

    fun sendPostRequest(url: String) {
        // The state resets to Loading first so collectors see each new request start.
        _response.value = ResponseState.Loading
        // Runs in viewModelScope, so clearing the ViewModel cancels a request in flight;
        // overlapping calls run side by side and whichever ends last sets the final state.
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception is published as Error, including a malformed URL from URL(). A null
            // message yields "Error: null".
            try {
                // Perform the network request in the IO dispatcher
                val responseText = withContext(Dispatchers.IO) {
                    val myurl = URL(url)
                    Log.i("URL_TAG", "sendPostRequest: $myurl")
                    var inputLine: String?
                    val content = StringBuffer()

                    // The cast throws ClassCastException for non-HTTP schemes, and the catch below
                    // reports it.
                    val connection: HttpURLConnection = myurl.openConnection() as HttpURLConnection
                    connection.setRequestMethod("POST")
                    // A body may only be written once output is on (Java's own HttpURLConnection
                    // refuses it otherwise).
                    connection.doOutput = true
                    // Nothing is written to this stream, so the POST body is empty.
                    val writer = OutputStreamWriter(connection.outputStream)

                    writer.flush()

                    println("URL : $url")
                    Log.i("URI_TAG", "sendPostRequest: $url")
                    // Reading responseCode is what sends the request.
                    println("Response Code : " + connection.responseCode);

                    // For 4xx/5xx statuses, inputStream throws IOException, so those responses end
                    // as Error rather than Success.
                    val listener = BufferedReader(InputStreamReader(connection.inputStream))
                    // use closes the reader even when reading throws.
                    listener.use {
                        // readLine strips line terminators, so "a\nb" becomes "ab".
                        while (listener.readLine().also { inputLine = it } != null) {
                            inputLine?.let {
                                content.append(it) }
                        }
                    }
                    // The lambda's last expression becomes responseText.
                    content.toString() // Return the response content
                }

                // Logs the whole reply body before it is published.
                Log.i("POST_LOG", "sendPostRequest: $responseText")

                // Update the response state with success
                _response.value = ResponseState.Success(responseText)
            } catch (e: Exception) {
                // Update the response state with error if an exception occurs
                _response.value = ResponseState.Error("Error: ${e.message}")
            }
        }
    }



}
