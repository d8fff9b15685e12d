/*
 * Interface whose one method attaches another Observer to the implementing one.
 */
package app.core2;

public interface Observer {
  void attach( Observer observer );
}
