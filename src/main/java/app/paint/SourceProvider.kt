/*
 * Supplies a Source instance on demand through one parameterless method.
 */
package app.paint

interface SourceProvider {
    fun provide(): Source
}
