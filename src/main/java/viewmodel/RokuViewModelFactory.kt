/*
 * Builds an HttpClient from the stored repository and throws IllegalArgumentException for any
 * class it does not handle.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.Repository

class RokuViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts HttpClient or any supertype of it, so asking for ViewModel also returns an
        // HttpClient.
        if (modelClass.isAssignableFrom(HttpClient::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HttpClient(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
