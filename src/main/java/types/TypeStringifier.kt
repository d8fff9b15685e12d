/*
 * Function object that renders any TypeBase through its own toString.
 */
package types

object TypeStringifier : (TypeBase) -> String {
    override fun invoke(type: TypeBase) = type.toString()
}
