/*
 * One mutable path shared process-wide; @JvmStatic gives Java static accessors.
 */
package app.util

/**
 * The path of the image being cast: the players set it before handing a URL to the TV, and
 * VideoStreamServer serves that file for /images/ requests.
 */
object PathHolder {
    @JvmStatic
    var path: String = ""
}
