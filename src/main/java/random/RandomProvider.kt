/*
 * Returns the Random held in its RandomStorage field on each random() call.
 */
package random

import java.util.Random

class RandomProvider : RandomBase() {
    @JvmField
    val storage = RandomStorage()

    override fun random(): Random {
        return storage.get()
    }

}
