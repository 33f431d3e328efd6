/*
 * Forwards each MIDP-style call to a single HttpURLConnection.
 */
package glu.me2android.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A MIDP-style HTTP connection on a java.net.HttpURLConnection. The request is made when the
 * response code or the input stream is first asked for.
 */
public class HttpConnection
{
    public static final int HTTP_OK = 200;

    private final HttpURLConnection conn;

    HttpConnection(HttpURLConnection conn)
    {
        this.conn = conn;
    }

    public void setRequestMethod(String method) throws IOException
    {
        // Like setRequestProperty, this has to come before getResponseCode or openInputStream,
        // because those connect and HttpURLConnection rejects request changes after that.
        conn.setRequestMethod(method);
    }

    public void setRequestProperty(String key, String value) throws IOException
    {
        conn.setRequestProperty(key, value);
    }

    public int getResponseCode() throws IOException
    {
        // Connects if needed; returns -1 when the reply is not valid HTTP.
        return conn.getResponseCode();
    }

    public InputStream openInputStream() throws IOException
    {
        // For a status of 400 or above, HttpURLConnection throws an IOException here instead of
        // returning the body.
        return conn.getInputStream();
    }

    public void close() throws IOException
    {
        conn.disconnect();
    }
}
