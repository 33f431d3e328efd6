/*
 * Opens an HTTP or HTTPS URL and wraps the connection in the MIDP-style HttpConnection; no request
 * is sent here.
 */
package glu.me2android.io;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections in the MIDP way.
 */
public class Connector
{
    /**
     * Creates a connection to an http or https URL. Nothing is sent until the response is
     * asked for.
     */
    public static HttpConnection open(String url) throws IOException
    {
        // The cast throws ClassCastException for a scheme whose connection is not an
        // HttpURLConnection, such as file.
        return new HttpConnection((HttpURLConnection) new URL(url).openConnection());
    }
}
