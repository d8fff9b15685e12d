/*
 * Supplies an instance by reading the current value from ServiceHub's fpsCounter, and disposes of
 * one by casting it to Releasable and releasing it. The companion holds two shared instances, maps
 * a numeric mode to a lazy-initialization strategy, and writes a fixed sequence of byte buffers to
 * a sink.
 */
package app.core

import app.core2.InstanceHandler
import app.core2.Releasable
import lazyinit.LazyValue
import lazyinit.PublishedLazyValue
import lazyinit.SynchronizedLazyValue
import lazyinit.UnsafeLazyValue
import services.ServiceHub
import streams.ByteSink

class LazyFactory : InstanceSource, InstanceHandler {

    companion object {

        val FIRST = LazyFactory()
        val SECOND = LazyFactory()

        // mode is 1-based; any other value is rejected
        fun createStrategy(mode: Int, initializer: () -> Any?): LazyValue<Any?> = when (mode) {
            // Mode 1 is synchronized, 2 published and 3 unsafe; for example, mode 0 or 4 throws
            // NoWhenBranchMatchedException.
            1 -> SynchronizedLazyValue(initializer)

            2 -> PublishedLazyValue(initializer)

            3 -> UnsafeLazyValue(initializer)

            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * The write order is buffer1, buffer4's decimal length in UTF-8, buffer2 twice, buffer4,
         * buffer2, buffer3, then a flush. The sum counts buffer2 three times to match its three
         * writes; a 12-byte buffer4 adds a 2-byte "12". A closed sink gets nothing and returns 0.
         */
        suspend fun writeChunks(
            buffer1: ByteArray,
            buffer2: ByteArray,
            buffer3: ByteArray,
            sink: ByteSink,
            buffer4: ByteArray
        ): Int {
            if (sink.isClosed()) {
                return 0
            }
            sink.write(buffer1, buffer1.size)
            val string = buffer4.size.toString().toByteArray(Charsets.UTF_8)
            sink.write(string, string.size)
            sink.write(buffer2, buffer2.size)
            sink.write(buffer2, buffer2.size)
            sink.write(buffer4, buffer4.size)
            sink.write(buffer2, buffer2.size)
            sink.write(buffer3, buffer3.size)
            sink.flush()
            return (buffer1.size + string.size + buffer4.size + buffer2.size * 3 + buffer3.size)
        }

    }

    override fun provide(): Any? {
        val defaultArgs = GetServicesByDeviceArgs.DEFAULT
        val fpsCounter = ServiceHub.instance.fpsCounter()
        return fpsCounter.value()
    }

    override fun accept(disposable: Any?) {
        // A null or non-Releasable argument makes this cast throw before release is reached.
        disposable as Releasable
        disposable.release()
    }
}
