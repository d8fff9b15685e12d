/*
 * Closeable response stream that also implements n0_2 and exposes a c1_2 through getSource.
 */
package app.paint

import java.io.Closeable
import app.provider.c1_2
import app.provider.n0_2

public interface ResponseStream : Closeable, n0_2 {
    public fun getSource(): c1_2
}
