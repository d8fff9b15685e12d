/*
 * Contract that supplies a Renderer, possibly failing with IOException.
 */
package app.paint

import java.io.IOException

interface Painter : ServiceInfo, ConnectionInfo, DeviceFilter, AdvancedFragment{

    @Throws(IOException::class)
    fun getHandle(): Renderer
}
