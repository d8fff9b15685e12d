package app.connect

import android.util.Log
import app.util.PathHolder
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class VideoStreamServer : mh.a_2() {


    override fun f(session: mh.a_2.l_2?): mh.a_2.m_2 {

        val NOT_FOUND = mh.a_2.m_2.d_2.NOT_FOUND
        val PARTIAL_CONTENT = mh.a_2.m_2.d_2.PARTIAL_CONTENT
        val OK = mh.a_2.m_2.d_2.OK
        val httpSession = session!! as mh.a_2.k_2
        val uri = httpSession.f
        val range = httpSession.i["range"]

        if (uri.startsWith("/images/")) {
            return try {

                Log.d("URI_TAG", "serve: ${PathHolder.imagePath}")
                val imageFile = File(PathHolder.imagePath)
                if (!imageFile.exists()) {
                    return mh.a_2.c(NOT_FOUND, "File not found")
                }
                val fis = FileInputStream(imageFile)
                val r = mh.a_2.m_2(OK, "image/jpeg", fis, -1)
                r.a("Content-Disposition", "inline; filename=image.jpeg")
                r.a("Cache-Control", "no-cache")
                r
            } catch (e: IOException) {
                mh.a_2.c(mh.a_2.m_2.d_2.INTERNAL_ERROR, "Internal Server Error")
            }
        }

        else if (uri.startsWith("/videos/")) {

            val videoFilePath = uri.substring(8)
            val file = File(videoFilePath)
            val fis = FileInputStream(file)
            val fileSize = File(videoFilePath).length()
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
                val response = mh.a_2.d(PARTIAL_CONTENT, "video/mp4", fis, contentLength)
                response.a("Content-Length", contentLength.toString())
                response.a("Content-Range", "bytes $start-$end/$fileSize")
                return response
            } else {
                if (file.absolutePath.contains("ROKU_SAMPLE_UPLOAD")) {
                    val isDeleted = file.delete()
                    Log.d("URI_TAG", isDeleted.toString())
                }

                return mh.a_2.d(OK, "video/mp4", fis, fileSize)
            }
        }

        else if (uri.startsWith("/audios/")) {

            val audioFilePath = uri.substring(8)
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
                val response = mh.a_2.d(PARTIAL_CONTENT, "audio/mpeg", fis, contentLength)
                response.a("Content-Length", contentLength.toString())
                response.a("Content-Range", "bytes $start-$end/$fileSize")
                return response
            } else {
                return mh.a_2.d(OK, "audio/mpeg", fis, fileSize)
            }
        }

        return mh.a_2.c(NOT_FOUND, "Not Found")

    }
}
