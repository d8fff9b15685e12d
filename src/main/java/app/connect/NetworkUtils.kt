/*
 * Groups stateless helpers the app's screens call statically: connectivity and service checks,
 * reading the device's IPv4 address, share and browser intents, view visibility and enable state,
 * theme colour lookup, and a dialog that shows an address as a QR code. Each call queries the
 * system service or view it is given, and nothing is kept between calls.
 */
package app.connect

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.beldato.screencastforandroid.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Locale

/**
 * The app's network, sharing and small view helpers. Java calls them statically
 * (`NetworkUtils.isNetworkAvailable(ctx)`), Kotlin the same way.
 */
object NetworkUtils {

    /** True when the active network reaches out over Wi-Fi, mobile data or Ethernet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context gives false instead of an exception, so callers need no null check of
        // their own.
        if (context == null) return false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // Any other transport on the active network, such as Bluetooth, counts as unavailable.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /** Only a Wi-Fi transport on the active network counts. */
    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // The safe calls give the same result as early returns: no active network or no
        // capabilities means false.
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    }

    /** Matches the service's fully qualified class name among the running services. */
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for the whole list. From Android 8.0 this call returns only the
        // caller's own services, which is enough to check one of this app's services by class
        // name.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Walks every interface in the order the system lists them and returns the first IPv4 address
     * that is not loopback, whichever interface it sits on. An empty string means none was found
     * or the interfaces could not be read.
     */
    @JvmStatic
    fun getLocalIpAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (ex: SocketException) {
            Log.i("TLogs", "configure: ${ex.message}")
        }
        return ""
    }


    @JvmStatic
    fun getWifiIpAddress(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress

        // Locale.ENGLISH keeps ASCII digits even when LocaleManager.setLocale has made ar or fa
        // the default, where %d could print other digit shapes.
        return String.format(
            Locale.ENGLISH,
            "%d.%d.%d.%d",
            ipAddress and 0xff,
            ipAddress shr 8 and 0xff,
            ipAddress shr 16 and 0xff,
            ipAddress shr 24 and 0xff
        )
    }

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip carries the label ip whatever text is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("ip", text))
        Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun shareText(context: Context, text: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        context.startActivity(Intent.createChooser(sendIntent, null))
    }

    @JvmStatic
    fun openInBrowser(context: Context, url: String) {
        // The url is parsed as given; no scheme is added.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @JvmStatic
    fun openWifiSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** A step title reads in the theme's subtitle colour while active and greyed out otherwise. */
    @JvmStatic
    fun setActiveStyle(textView: TextView, active: Boolean) {
        val context = textView.context
        if (active) {
            // Active text follows the theme attribute, so it changes with the theme; inactive text
            // uses one fixed colour resource.
            textView.setTextColor(getColorFromAttr(context, R.attr.textSubTitle))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_grey_dark))
        }
    }

    /** The colour a theme attribute (e.g. R.attr.colorBlue) resolves to in this context's theme. */
    @JvmStatic
    fun getColorFromAttr(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        // Passing true resolves references, so an attribute pointing at a colour resource yields
        // the colour itself in data; the Boolean result of resolveAttribute is not checked.
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    /** Enables or disables a card and every view in it; a disabled card is shown faded. */
    @JvmStatic
    fun setCardEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        // Alpha is set on the card only; its children are drawn through it, so they fade with it
        // without alpha of their own.
        view.alpha = if (enabled) 1f else 0.5f
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                // Children go through setChildrenEnabled, which changes enabled state but not
                // alpha, so nested groups are not faded twice.
                setChildrenEnabled(view.getChildAt(i), enabled)
            }
        }
    }

    private fun setChildrenEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setChildrenEnabled(view.getChildAt(i), enabled)
            }
        }
    }

    /**
     * Shows ipAddress as a QR code (black modules on white, _256sdp wide) in a dialog. Nothing is
     * shown when the text can't be encoded.
     */
    @JvmStatic
    fun generateQr(context: Context, ipAddress: String) {
        val size = context.resources.getDimensionPixelSize(R.dimen._256sdp)
        val bitmap = try {
            // encode throws when the text cannot be encoded; the catch turns that into a null
            // bitmap, and the Elvis return below then skips the dialog.
            val matrix = QRCodeWriter().encode(ipAddress, BarcodeFormat.QR_CODE, size, size)
            // Pixels are stored row by row: with size 3, module (x=2, y=1) lands at index 1*3+2 =
            // 5.
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    // -16777216 is opaque black, -1 opaque white.
                    pixels[y * size + x] = if (matrix.get(x, y)) -16777216 else -1
                }
            }
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            Log.e("TLogs", "generateQr: ${e.message}")
            null
        } ?: return
        val imageView = AppCompatImageView(context)
        imageView.setImageBitmap(bitmap)
        // The dialog's width is capped at the same _256sdp dimension used to size the bitmap.
        MaterialDialog(context).show {
            customView(view = imageView)
            maxWidth(R.dimen._256sdp)
        }
    }
}

// Extension and top-level forms of the helpers above, for callers that use them that way.

fun Context.isWifiConnected(): Boolean = NetworkUtils.isWifiConnected(this)

fun View.setCardEnabled(enabled: Boolean) = NetworkUtils.setCardEnabled(this, enabled)
