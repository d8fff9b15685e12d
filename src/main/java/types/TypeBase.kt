/*
 * Abstract base type whose equality and hashing depend on constructor, arguments and nullability,
 * with annotations derived from its attributes. Equality checks nullability first, then unwraps
 * both sides and compares them with StrictTypeEquality in FLEXIBLE mode. The hash is memoized in
 * cachedHashCode.
 */
package types

import annotations.AnnotationOwner
import annotations.AnnotationSet
import app.paint.CioReaderHelper
import app.view.MathUtils
import checker.StrictTypeEquality
import markers.TypeMarker
import refine.TypeRefiner
import scopes.Scope

abstract class TypeBase : AnnotationOwner, TypeMarker {

    abstract val constructor: TypeCtor

    abstract val arguments: List<TypeArgumentEntry>

    abstract val isMarkedNullable: Boolean

    final override val annotations: AnnotationSet
        get() = AttributeAnnotations.annotationsOf(attributes)

    abstract val attributes: TypeAttributeSet

    abstract fun unwrap(): BareType

    abstract val memberScope: Scope

    // 0 means the hash code has not been computed yet
    var cachedHashCode = 0

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TypeBase) return false
        if (isMarkedNullable != other.isMarkedNullable) {
            return false
        }

        val unwrappedThis = unwrap()
        val unwrappedOther = other.unwrap()
        return StrictTypeEquality.equalTypes(CioReaderHelper.FLEXIBLE, unwrappedThis, unwrappedOther)
    }

    final override fun hashCode(): Int {
        if (cachedHashCode != 0) {
            return cachedHashCode
        }

        // Types for which MathUtils.isFacadeMember holds use identity hashing; others fold
        // constructor, arguments and a 1/0 nullability bit with factor 31. A computed hash of
        // exactly 0 never sticks, so it is recomputed on every call.
        cachedHashCode = if (MathUtils.isFacadeMember(this)) super.hashCode()
        else (constructor.hashCode() * 31 + arguments.hashCode()) * 31 + (if (isMarkedNullable) 1 else 0)

        return cachedHashCode
    }

    abstract fun refine(kotlinTypeRefiner: TypeRefiner): TypeBase

}
