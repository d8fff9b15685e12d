/*
 * Interface with no members; its empty companion lets extensions be called on the interface name.
 */
package window.metrics

interface WindowMetricsHolder {
    companion object
}
