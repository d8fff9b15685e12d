package app.core2;

import java.io.InputStream;
import java.util.List;

/**
 * Class to hold the data for an HTTP response.
 */
public final class ResponseData {

    /**
     * All four fields are final and are set once from the constructor. The header list and body
     * stream are stored as given, so the caller and this holder share the same objects.
     */
    public final int               statusCode;
    public final List              headers;
    public final int               contentLength;
    public final InputStream       body;

    public ResponseData(final int statusCode
            , final List headers
            , final int contentLength
            , InputStream body) {
        this.statusCode    = statusCode;
        this.headers       = headers;
        this.contentLength = contentLength;
        this.body          = body;
    }
}
