/*
 * toString gives the label followed by the list, e.g. DefinitionParameters[1, null].
 */
package app.params

class Parameters(val values: List<Any?> = ArrayList()) {

    override fun toString(): String {
        return StringBuilder("DefinitionParameters").append(values.toList()).toString()
    }
}
