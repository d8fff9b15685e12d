package app.util;

/**
 * Factory to create schemas for message types.
 */
public interface SchemaFactory {

    /**
     * Returns the schema for the given message type.
     */
    ProtoSchema getSchema(Class<?> messageType);

    /** Checks if schema can be created for the provided {@code messageType}.  */
    boolean isSupported(Class<?> messageType);
}
