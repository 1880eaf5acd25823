/*
 * Sends HTTP POST requests over HttpURLConnection and returns the status code, body text and
 * Last-Modified time in an HttpResult. postWithBody calls openConnection to configure the
 * connection and write the optional body, gzip-compressed when the caller's headers declare that
 * encoding. It then reads the response through readStream and disconnects. Any failure is printed
 * and reported as a null result rather than thrown.
 */
package com.netease.nrtc.base.http;

import com.netease.nrtc.base.ArrayUtils;
import com.netease.nrtc.base.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class HttpClient {

    public static final class HttpResult {
        public int code;
        public String body;
        public long lastModified;

        @Override
        public final String toString() {
            return "code:" + code + ", res:" + body;
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the bytes with the platform
     * default charset. A null stream yields an empty string, and the buffered stream is closed
     * afterwards.
     */
    private static String readStream(InputStream in) throws IOException {
        String result = "";
        if (in == null) {
            return result;
        }
        BufferedInputStream bufIn = null;
        try {
            bufIn = new BufferedInputStream(in);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = bufIn.read(buffer)) >= 0) {
                content.write(buffer, 0, read);
            }
            result = content.toString();
        } finally {
            IoUtils.closeQuietly(bufIn);
        }
        return result;
    }

    /**
     * Headers are applied before getOutputStream is called because request properties must be set
     * before output starts. A null or empty body skips the output step entirely.
     */
    private static HttpURLConnection openConnection(URL url, String method, Map<String, String> headers, byte[] body, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        conn.setRequestMethod(method);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (!ArrayUtils.isEmpty(body)) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            // Compression is chosen only by an exact, case-sensitive "gzip" Content-Encoding value
            // in the caller's headers. Closing the gzip stream writes its trailer, so the close
            // below is needed for a complete body.
            if (headers != null && "gzip".equals(headers.get("Content-Encoding"))) {
                out = new GZIPOutputStream(new BufferedOutputStream(out));
            }
            out.write(body);
            out.flush();
            IoUtils.closeQuietly(out);
        }
        return conn;
    }

    public static HttpResult post(String url) {
        // Sends no headers and no body, with a 3000 ms connect and read timeout.
        return postWithBody(url, null, null, 3000);
    }

    public static HttpResult postWithBody(String url, Map<String, String> headers, byte[] body, int timeout) {
        HttpURLConnection conn = null;
        HttpResult result = null;
        try {
            conn = openConnection(new URL(url), "POST", headers, body, timeout);
            int code = conn.getResponseCode();
            long lastModified = conn.getLastModified();
            // For status 400 and above the body comes from the error stream, which can be null;
            // readStream then returns an empty string.
            InputStream is = code >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            String res = readStream(is);

            result = new HttpResult();
            result.code = code;
            result.body = res;
            result.lastModified = lastModified;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
