/*
 * Runs an embedded NanoHTTPD server on port 1026 that streams the single file named by
 * PathHolder.path. serve dispatches on the URI prefix: /images/ sends that file as chunked JPEG,
 * while /videos/ and /audios/ read a path from the URI, reject any path other than
 * PathHolder.path, and send either the whole file or one requested byte range. PathHolder.path is
 * the shared state, so it must be set before a client asks for a file.
 */
package app.connect

import android.util.Log
import app.util.PathHolder
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class VideoStreamServer : NanoHTTPD(1026) {


    override fun serve(session: IHTTPSession?): Response {

        val NOT_FOUND = Response.Status.NOT_FOUND
        val PARTIAL_CONTENT = Response.Status.PARTIAL_CONTENT
        val OK = Response.Status.OK
        // A null session throws NullPointerException here.
        val httpSession = session!!
        val uri = httpSession.uri
        // NanoHTTPD stores header names in lower case, so the lower-case key matches a client's
        // "Range" header.
        val range = httpSession.headers["range"]

        // Everything after the prefix is ignored, so any /images/ URI returns the file at
        // PathHolder.path.
        if (uri.startsWith("/images/")) {
            return try {

                Log.d("URI_TAG", "serve: ${PathHolder.path}")
                val imageFile = File(PathHolder.path)
                if (!imageFile.exists()) {
                    return newFixedLengthResponse(NOT_FOUND, MIME_PLAINTEXT, "File not found")
                }
                val fis = FileInputStream(imageFile)
                // No length is given, so the body goes out with chunked transfer encoding.
                val r = newChunkedResponse(OK, "image/jpeg", fis)
                r.addHeader("Content-Disposition", "inline; filename=image.jpeg")
                r.addHeader("Cache-Control", "no-cache")
                r
            } catch (e: IOException) {
                newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Internal Server Error")
            }
        }

        else if (uri.startsWith("/videos/")) {

            // Index 7 is the slash that ends "/videos/", so "/videos/sdcard/a.mp4" gives the
            // absolute path "/sdcard/a.mp4".
            val videoFilePath = uri.substring(7)
            val file = File(videoFilePath)
            if (file != File(PathHolder.path)) return newFixedLengthResponse(NOT_FOUND, MIME_PLAINTEXT, "Not Found")
            val fis = FileInputStream(file)
            val fileSize = File(videoFilePath).length()
            if (range != null) {
                val rangeValue = range.split("=")
                val rangeParts = rangeValue[1].split("-")
                // For "bytes=100-" the parts are "100" and "", so start is 100 and the empty end
                // fails toLong and falls back to the last byte.
                val start = rangeParts[0].toLong()
                val end: Long = try {
                    if (rangeParts.size > 1) {
                        val value = rangeParts[1].toLong()
                        value
                    } else {
                        fileSize - 1
                    }
                } catch (e: NumberFormatException) {
                    fileSize - 1
                }
                // With fileSize 1000 and start 100, end is 999, so 900 bytes are sent with
                // Content-Range "bytes 100-999/1000".
                val contentLength = end - start + 1

                // Skip to the specified start position
                fis.skip(start)
                val response = newFixedLengthResponse(PARTIAL_CONTENT, "video/mp4", fis, contentLength)
                response.addHeader("Content-Length", contentLength.toString())
                response.addHeader("Content-Range", "bytes $start-$end/$fileSize")
                return response
            } else {
                // The delete runs only on a full, unranged request and only after the stream is
                // opened, so that stream can still read the file.
                if (file.absolutePath.contains("ROKU_SAMPLE_UPLOAD")) {
                    val isDeleted = file.delete()
                    Log.d("URI_TAG", isDeleted.toString())
                }

                return newFixedLengthResponse(OK, "video/mp4", fis, fileSize)
            }
        }

        else if (uri.startsWith("/audios/")) {

            // "/audios/" is also eight characters, so the same offset keeps the path's leading
            // slash.
            val audioFilePath = uri.substring(7)
            if (File(audioFilePath) != File(PathHolder.path)) return newFixedLengthResponse(NOT_FOUND, MIME_PLAINTEXT, "Not Found")
            val fis = FileInputStream(audioFilePath)
            val file = File(audioFilePath)
            val fileSize = file.length()
            if (range != null) {
                val rangeValue = range.split("=")
                val rangeParts = rangeValue[1].split("-")
                val start = rangeParts[0].toLong()
                val end: Long = try {
                    if (rangeParts.size > 1) {
                        val value = rangeParts[1].toLong()
                        value
                    } else {
                        fileSize - 1
                    }
                } catch (e: NumberFormatException) {
                    fileSize - 1
                }
                val contentLength = end - start + 1

                // Skip to the specified start position
                fis.skip(start)
                val response = newFixedLengthResponse(PARTIAL_CONTENT, "audio/mpeg", fis, contentLength)
                response.addHeader("Content-Length", contentLength.toString())
                response.addHeader("Content-Range", "bytes $start-$end/$fileSize")
                return response
            } else {
                return newFixedLengthResponse(OK, "audio/mpeg", fis, fileSize)
            }
        }

        // Any URI outside the three prefixes gets 404.
        return newFixedLengthResponse(NOT_FOUND, MIME_PLAINTEXT, "Not Found")

    }
}
