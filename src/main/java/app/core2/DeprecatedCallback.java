/*
 * Deprecated callback contract with one no-argument, no-result invoke method.
 */
package app.core2;

@Deprecated
public interface DeprecatedCallback {

    void invoke();
}
