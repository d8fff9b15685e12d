/*
 * Builds and runs a single HTTPS GET request. Query parameters are appended to the base URL,
 * headers collected through header() are added, and the response code and UTF-8 body are returned
 * as an HttpResponse. Headers must be added before execute(), which reads them once while
 * configuring the connection. The URL must be https, or the cast to HttpsURLConnection fails.
 */
package net.fendalix;

import android.support.v4.media.c_2;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import core.HttpResponse;
import text.TextConcat;

public final class HttpGetRequest {
    /**
     * Raw map filled by header(). A repeated name keeps only its last value.
     */
    public final HashMap headers = new HashMap();
    public final Map<String, String> params;
    public final String url;

    public HttpGetRequest(String str, Map<String, String> map) {
        this.url = str;
        this.params = map;
    }

    /**
     * Joins entries as key=value separated by &, in map iteration order, with null values becoming
     * empty and nothing encoded. The map needs at least one entry, because the first is read
     * without a hasNext check. Given base a?x=1 and {y:2}, the result is a?x=1&y=2, and a plain
     * base a gives a?y=2.
     */
    public final String appendQuery(String str, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Iterator it = map.entrySet().iterator();
        Map.Entry entry = (Map.Entry) it.next();
        StringBuilder sb2 = new StringBuilder();
        sb2.append((String) entry.getKey());
        sb2.append("=");
        String str2 = "";
        sb2.append((String) (entry.getValue() != null ? (String) entry.getValue() : str2));
        sb.append(sb2.toString());
        while (it.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it.next();
            StringBuilder c = c_2.c("&");
            c.append((String) entry2.getKey());
            c.append("=");
            c.append((String) (entry2.getValue() != null ? (String) entry2.getValue() : str2));
            sb.append(c.toString());
        }
        String sb3 = sb.toString();
        if (sb3.isEmpty()) {
            return str;
        }
        // If the base already has a query, & is inserted first unless the base already ends in &.
        if (str.contains("?")) {
            if (!str.endsWith("&")) {
                sb3 = TextConcat.concat("&", sb3);
            }
            return TextConcat.concat(str, sb3);
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append(str);
        sb4.append("?");
        sb4.append(sb3);
        return sb4.toString();
    }

    public final HttpResponse execute() throws IOException {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        int i;
        String str2 = null;
        try {
            String appendQuery = appendQuery(this.url, this.params);
            StringBuilder sb = new StringBuilder();
            sb.append("GET Request URL: ");
            sb.append(appendQuery);
            String message = sb.toString();
            // The URL is logged at verbose level, level 2, only when that tag is loggable.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            httpsURLConnection = (HttpsURLConnection) new URL(appendQuery).openConnection();
            // Both connect and read time out after 10,000 ms, which is 10 seconds.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            // addRequestProperty adds each value to any property of the same name rather than
            // replacing it.
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            i = httpsURLConnection.getResponseCode();
            // For error status codes such as 404, getInputStream throws an IOException, so those
            // responses reach the catch instead of returning a body.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // The body is read in 8192-char chunks until the end of the stream. A null stream
                // leaves the body null.
                char[] cArr = new char[8192];
                StringBuilder sb2 = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(cArr);
                    if (read != -1) {
                        sb2.append(cArr, 0, read);
                    } else {
                        str2 = sb2.toString();
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            // On any failure, the stream and connection are released before the original exception
            // is rethrown.
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        // The connection is non-null here, because any failure before it is assigned would have
        // gone to the catch.
        httpsURLConnection.disconnect();
        return new HttpResponse(i, str2);
    }

    /**
     * Returns this so that calls can be chained before execute().
     */
    public final HttpGetRequest header(String name, String value) {
        this.headers.put(name, value);
        return this;
    }
}
