/*
 * Sends a POST request whose headers come from a caller-supplied map and whose body comes from an
 * input stream, over an instrumented HttpURLConnection. It makes at most two attempts and retries
 * only after a connect or socket timeout. readAll reads the body stream once into a byte array, so
 * a retry resends the same bytes. Each attempt's finally block closes the streams, including the
 * caller's input stream, and disconnects. doPostRequestCode reports the HTTP status, and
 * doPostRequest returns the body of a 200 response.
 */
package com.ixrovo.android.base.monitor;

import com.welvilio.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.conn.ConnectTimeoutException;

@Instrumented
public class JKLogHelper {
    /**
     * Size of the scratch buffer that each method uses both for reading the request body and for
     * reading the response.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Returns the HTTP status of the first attempt that gets a response, whatever its value. It
     * returns -1 when both attempts time out or when any other exception ends the loop; a null
     * header map, for instance, throws inside the try and yields -1. The caller's stream is closed
     * by the time this returns.
     */
    public static int doPostRequestCode(String postUrl, InputStream data, Map<String, String> headers) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        int code = -1;
        byte[] tmp = new byte[BUFFER_SIZE];
        byte[] body = null;

        // Two passes, with i = 2 and then i = 1. Only the timeout catch lets the loop continue;
        // every other exception breaks out, and a normal pass returns from inside the try.
        for (int i = 2; i > 0; i--) {
            try {
                url = new URL(postUrl);

                // The connection is opened through the instrumentation wrapper, and
                // url.openConnection is called again on every attempt, so each pass builds a new
                // connection.
                conn = (HttpURLConnection) com.welvilio.agent.android.instrumentation.HttpInstrumentation.openConnection(url.openConnection());

                Set<Map.Entry<String, String>> set = headers.entrySet();
                Iterator<Map.Entry<String, String>> iter = set.iterator();
                Map.Entry<String, String> entry;

                // addRequestProperty appends rather than replaces, so each map entry becomes one
                // request header.
                while (iter.hasNext()) {
                    entry = iter.next();
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }

                // The read timeout is 10 s and the connect timeout is 5 s; exceeding either
                // surfaces as a timeout exception, which leads to the retry.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");

                os = conn.getOutputStream();
                int len;
                // The body is read from the caller's stream only on the first pass that reaches
                // this point. Later passes reuse the cached bytes, because the finally block has
                // already closed the stream.
                if (body == null) {
                    body = readAll(data, tmp);
                }
                os.write(body);

                os.flush();

                // getResponseCode sends the request and blocks for the status; a non-200 status is
                // still returned as it is.
                code = conn.getResponseCode();
                // On 200 the response body is read to the end of the stream before the status is
                // returned.
                if(code == 200) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    is = conn.getInputStream();
                    while ((len = is.read(tmp)) != -1) {
                        baos.write(tmp, 0, len);
                    }
                    baos.toByteArray();
                }

                return code;
            } catch (ConnectTimeoutException | SocketTimeoutException e) {
                // 超时则重试
            } catch (ProtocolException e) {
                break;
            } catch (MalformedURLException e) {
                break;
            } catch (Exception e) {
                break;
            } finally {
                // Runs after every attempt, including the one that returns, so a timed-out
                // attempt's resources are released before the retry starts.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (data != null) {
                    try {
                        data.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing conn keeps the next pass's finally from disconnecting this connection
                // again if that pass fails before opening a new one.
                if (conn != null) {
                    conn.disconnect();
                    conn = null;
                }
            }
        }

        // Reached only after a timeout on the second attempt or after a break from one of the
        // catches.
        return -1;
    }


    /**
     * Makes the same two-attempt POST as doPostRequestCode but returns the response body of a 200
     * reply. It returns null for any other status, for timeouts on both attempts and for an
     * IOException; unchecked exceptions and errors are rethrown to the caller.
     */
    public static byte[] doPostRequest(String postUrl, InputStream data, Map<String, String> headers) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        byte[] read = null;
        byte[] tmp = new byte[BUFFER_SIZE];
        byte[] body = null;

        for (int i = 2; i > 0; i--) {
            try {
                url = new URL(postUrl);

                conn = (HttpURLConnection) com.welvilio.agent.android.instrumentation.HttpInstrumentation.openConnection(url.openConnection());

                Set<Map.Entry<String, String>> set = headers.entrySet();
                Iterator<Map.Entry<String, String>> iter = set.iterator();
                Map.Entry<String, String> entry;

                while (iter.hasNext()) {
                    entry = iter.next();
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }

                conn.setReadTimeout(10000);
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");

                os = conn.getOutputStream();
                int len;
                if (body == null) {
                    body = readAll(data, tmp);
                }
                os.write(body);

                os.flush();

                // Only a 200 status fills read; any other status leaves read null and still ends
                // the loop.
                if (conn.getResponseCode() == 200) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    is = conn.getInputStream();
                    while ((len = is.read(tmp)) != -1) {
                        baos.write(tmp, 0, len);
                    }
                    read = baos.toByteArray();
                }

                break;
            } catch (ConnectTimeoutException | SocketTimeoutException e) {
                // 超时则重试
            } catch (ProtocolException e) {
                break;
            } catch (MalformedURLException e) {
                break;
            } catch (IOException ex) {
                break;
            } catch (Throwable ex) {
                // Non-IO failures, such as a null header map, propagate to the caller after the
                // finally block runs.
                throw ex;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (data != null) {
                    try {
                        data.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return read;
    }

    /**
     * Reads the whole stream, so a second attempt sends the same body.
     */
    private static byte[] readAll(InputStream data, byte[] tmp) throws IOException {
        // Copies the stream into memory in BUFFER_SIZE chunks until read returns -1. An empty
        // stream yields an empty array, and an IOException propagates into the caller's catch
        // blocks.
        ByteArrayOutputStream bodyOut = new ByteArrayOutputStream();
        int len;
        while ((len = data.read(tmp)) != -1) {
            bodyOut.write(tmp, 0, len);
        }
        return bodyOut.toByteArray();
    }
}
