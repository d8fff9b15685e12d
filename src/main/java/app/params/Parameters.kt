package app.params

import wj.v0

class Parameters(val values: List<Any?> = ArrayList()) {

    override fun toString(): String {
        // The values are appended after the fixed prefix.
        return StringBuilder("DefinitionParameters").append(values.v0()).toString()
    }
}
