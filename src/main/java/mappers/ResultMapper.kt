package mappers

import defaults.DefaultMapping
import mapping.MapperInput
import mapping.ValueMapper

// Maps every input through the shared default mapping
class ResultMapper<T> : ValueMapper<T> {
    /**
     * The cast is unchecked, so a wrong T only fails where the mapped result is used.
     */
    @Suppress("UNCHECKED_CAST")
    val mapper: (MapperInput) -> T = DefaultMapping as (MapperInput) -> T

    override fun map(input: MapperInput): T {
        return mapper(input)
    }
}
