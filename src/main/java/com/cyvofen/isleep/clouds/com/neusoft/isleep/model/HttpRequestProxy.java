package com.cyvofen.isleep.clouds.com.neusoft.isleep.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Plain HTTP GET for the upload server.
 */
public class HttpRequestProxy {

    /**
     * Sends the GET and returns the reply body decoded with the given charset. Characters that a
     * URL can't hold, such as the JSON in the query, are percent-encoded first. A reply other than
     * 200 throws IOException.
     */
    public static String doGet(String url, String charset) throws Exception {
        URL raw = new URL(url);
        URL encoded = new URI(raw.getProtocol(), raw.getAuthority(), raw.getPath(), raw.getQuery(), null).toURL();
        HttpURLConnection connection = (HttpURLConnection) encoded.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + raw.getHost());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString(charset);
        } finally {
            connection.disconnect();
        }
    }
}
