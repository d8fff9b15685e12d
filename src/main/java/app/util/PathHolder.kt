package app.util

/**
 * The path of the file being cast: the players set it before handing a URL to the TV, and
 * VideoStreamServer serves that file for /images/ requests and no other for /videos/ or /audios/.
 */
object PathHolder {
    @JvmStatic
    var path: String = ""
}
