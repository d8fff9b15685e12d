/*
 * Sealed base for the state types that MappingFlowCollector matches on.
 */
package app.datastore.singleprocess

internal sealed class x_2<out T>
