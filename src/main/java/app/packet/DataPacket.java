/*
 * Holds a typed, named byte payload; fields are final but the payload array is stored as passed,
 * not copied.
 */
package app.packet;

public final class DataPacket {

    public static final byte[] EMPTY_PAYLOAD = new byte[0];

    public final int type;
    public final String name;
    public final byte[] payload;

    public DataPacket(int type, String name, byte[] payload) {
        this.type = type;
        this.name = name;
        this.payload = payload;
    }

}
