/*
 * Declares a response stream that can be read as a sequence of typed sub-streams.
 */
package app.paint

import java.io.IOException

interface ChunkedSource<S : ResponseStream> : ResponseStream {
    @Throws(IOException::class)
    suspend fun readNextChunk(): S?
}
