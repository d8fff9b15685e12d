/*
 * Callable that builds a CANNOT_COMPUTE_ERASED_BOUND error type labelled with the owner's toString
 * text.
 */
package types

import errors.ErrorKind
import errors.ErrorTypes

class ErasedBoundErrorMessage(val owner: BoundEraser): () -> Any? {

    override fun invoke(): Any? {
        return ErrorTypes.create(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, owner.toString())
    }

}
