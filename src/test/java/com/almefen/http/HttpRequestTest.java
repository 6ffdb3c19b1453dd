/*
 * Exercises HttpRequest against an in-process com.sun HttpServer on a system-chosen loopback port:
 * a GET with an encoded query, a content-length probe, a ranged download that resumes a partial
 * file, and a multipart upload. The @Before method fills a 50000-byte pattern and registers three
 * contexts. /api echoes the raw query inside a JSON envelope, /song.m4a serves the pattern whole
 * or from a Range offset with status 206, and /upload echoes the request body. base is set only
 * after start, so it carries the real port, and stopServer frees it after each test.
 */
package com.almefen.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.almefen.network.NetUtils;
import com.mobile.ktv.chang.AppTestRunner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

@RunWith(AppTestRunner.class)
public class HttpRequestTest
{
    private HttpServer server;
    private String base;
    /**
     * Served file content; its length of 50000 is what the length and download checks compare
     * against.
     */
    private final byte[] file = new byte[50000];

    private static byte[] readAll(InputStream in) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Stops on a read of 0 as well as on -1 at end of stream.
        while ((n = in.read(b)) > 0)
        {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws java.io.IOException
    {
        // A positive length fixes Content-Length; for an empty body, 0 asks for chunked encoding,
        // which the immediate close still ends.
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    @Before
    public void startServer() throws Exception
    {
        for (int i = 0; i < file.length; i++)
        {
            // i * 7 cast to byte gives a varying pattern, so a download stitched at the wrong
            // offset would not match.
            file[i] = (byte) (i * 7);
        }
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException
            {
                reply(ex, 200, ("{\"errorcode\":\"00000:ok\",\"result\":\"" + ex.getRequestURI().getRawQuery() + "\"}").getBytes("UTF-8"));
            }
        });
        server.createContext("/song.m4a", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException
            {
                String range = ex.getRequestHeaders().getFirst("Range");
                if (range == null)
                {
                    reply(ex, 200, file);
                    return;
                }
                // Takes the first number of a header such as bytes=12345-; the answer always runs
                // to the end of the file, with a matching Content-Range.
                int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                reply(ex, 206, Arrays.copyOfRange(file, from, file.length));
            }
        });
        server.createContext("/upload", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException
            {
                try
                {
                    reply(ex, 200, readAll(ex.getRequestBody()));
                } catch (Exception e)
                {
                    reply(ex, 500, new byte[0]);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndReturnsBody()
    {
        HttpRequest request = HttpRequest.create(NetUtils.buildUrl(base + "api", "?uid=7&keyword=a b"));
        request.setTimeout(20000);
        String body = request.execute();
        // The space in the keyword arrives as %20, showing buildUrl encoded it before the request
        // was sent.
        assertEquals("{\"errorcode\":\"00000:ok\",\"result\":\"uid=7&keyword=a%20b\"}", body);
        // The length probe must report all 50000 bytes served at that path.
        assertEquals(file.length, HttpRequest.create(base + "song.m4a").getContentLength(RequestMethod.RequestMethodTypeGet));
    }

    @Test
    public void downloadResumesFromExistingFileLength() throws Exception
    {
        File out = File.createTempFile("song", ".m4a");
        FileOutputStream fos = new FileOutputStream(out);
        // Only the first 12345 bytes are written, so the file looks like an interrupted download.
        fos.write(file, 0, 12345);
        fos.close();
        final float[] last = { 0 };
        final boolean[] done = { false };
        HttpRequest request = HttpRequest.create(base + "song.m4a");
        request.setMethod(RequestMethod.RequestMethodTypeDownload);
        request.setSavePath(out.getPath());
        // The start position equals the existing length, so the remainder fetched from 12345 must
        // be appended to complete the file.
        request.setStartPos(out.length());
        request.setEndPos(file.length);
        request.setCallback(new DownloadCallback() {
            public void onProgress(float p) { last[0] = p; }
            public void onFinished(HttpRequest r) { }
            public void onStatus(boolean cancelled, String path) { done[0] = !cancelled; }
            public void onMessage(String error, String path) { }
            // The saved size must be the full 50000 bytes, not just the 37655 fetched.
            public void onFileSaved(String url, long size, String path) { assertEquals(file.length, size); }
        });
        assertEquals(out.getPath(), request.execute());
        assertArrayEquals(file, readAll(new java.io.FileInputStream(out)));
        // Progress must end at exactly 1.
        assertEquals(1f, last[0], 0f);
        assertTrue(done[0]);
    }

    @Test
    public void multipartUploadSendsFileUnderField() throws Exception
    {
        File img = File.createTempFile("head", ".jpg");
        FileOutputStream fos = new FileOutputStream(img);
        fos.write("JPEGDATA".getBytes("UTF-8"));
        fos.close();
        final float[] last = { 0 };
        HttpRequest request = HttpRequest.create(base + "upload?weiboid=1");
        request.setMethod(RequestMethod.RequestMethodTypeMultipart);
        // The file goes under the form field imagedata, which the echoed body must contain as
        // name="imagedata".
        request.addFile(img.getPath(), "imagedata");
        request.setProgressListener(new FloatProgressListener() {
            public void onProgress(float p) { last[0] = p; }
        });
        String body = request.execute();
        // /upload returns the raw multipart body, so both the field name and the file's bytes
        // appear in it as text.
        assertTrue(body, body.contains("name=\"imagedata\"") && body.contains("JPEGDATA"));
        assertEquals(1f, last[0], 0f);
    }
}
