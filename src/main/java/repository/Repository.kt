package repository

/**
 * Where the Roku view model's requests go: a base URL and a retry count. The requests sent so far
 * carry their full URL, so neither is read yet.
 */
class Repository(val baseUrl: String, val retries: Int)
