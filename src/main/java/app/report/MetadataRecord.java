/*
 * Mutable holder pairing a content type and file name with separate header and body byte arrays.
 */
package app.report;

public final class MetadataRecord {
    public String contentType;

    public byte[] bodyBytes;

    public byte[] headerBytes;

    public String fileName;
}
