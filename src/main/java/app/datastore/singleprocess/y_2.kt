/*
 * Single shared x_2 state; MappingFlowCollector fails with IllegalStateException on it.
 */
package app.datastore.singleprocess

internal object y_2 : x_2<Any>()
