/*
 * Wraps a removed Node and renders it as "Removed[...]" around the node's own toString text.
 */
package app.diff

class Removed(val item: Node) {
    override fun toString(): String = "Removed[$item]"
}
