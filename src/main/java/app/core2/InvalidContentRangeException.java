/*
 * The message appends header, which appears as "null" when header is null; the constructor hands
 * 2000 and 1 to the superclass.
 */
package app.core2;

public final class InvalidContentRangeException extends HttpRequestException {
    public InvalidContentRangeException(String header, DataRequestSpec dataSpec) {
        super("Invalid content range: ".concat(String.valueOf(header)), 2000, 1);
    }
}
