/*
 * Value that exposes both a raw byte form and an object form.
 */
package app.payload;

public interface Payload {
    byte[] getBytes();

    Object getValue();
}
