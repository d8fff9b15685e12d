/*
 * Sets a fixed header string on any Config.Builder it is applied to.
 */
package reflect.params

import config.Config

class HeaderInstaller(private val value: String) : (Config.Builder) -> Unit {

    override fun invoke(p1: Config.Builder) {
        p1.header = value
    }
}
