/*
 * A single-method interface that turns a RequestSpec into a RequestHandle.
 */
package app.core2;

public interface RequestFactory {
    RequestHandle create(RequestSpec request);
}
