/*
 * Marker interface with no members, so implementing it adds no obligations.
 */
package app.core2;

public interface Tag {
}
