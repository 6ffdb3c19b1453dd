/*
 * Stand-in for the outside AAC decoder library (com.spoledge.aacdecoder, obfuscated, native
 * decoder not in the tree): the AAC player. It plays a stream or a URL the way the library does
 * (a reader thread, a decoder, a feed thread) with the stand-in Decoder, which gives no samples,
 * so playback stops at once and the callback is told.
 */
package com.spoledge.aacdecoder;

import java.io.InputStream;
import java.net.URL;

public class a_2 {

    private static final int DEFAULT_KBIT_RATE = 64;

    /** Stopped. */
    protected volatile boolean a;
    /** Decode buffer capacity in ms. */
    protected int d;
    protected h e;
    protected Decoder f_3;

    public a_2(h callback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
        this.e = callback;
        this.d = decodeBufferCapacityMs;
    }

    /** Plays the URL on a thread of its own. */
    public void a(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    a(new URL(url).openStream());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /** Plays the stream on the calling thread until it ends or d() stops it. */
    public void a(InputStream stream) throws InterruptedException {
        a = false;
        a(stream, DEFAULT_KBIT_RATE);
    }

    protected void a(InputStream stream, int kbitRate) throws InterruptedException {
        c_2 reader = new c_2(d * kbitRate / 8, stream);
        new Thread(reader).start();
        f_3 = Decoder.a();
        g feed = null;
        Thread feedThread = null;
        try {
            e info = f_3.a(reader);
            short[] samples = a(info)[0];
            feed = b(info);
            feedThread = new Thread(feed);
            feedThread.start();
            while (!a) {
                int n = f_3.a(samples, samples.length).e();
                if (n == 0 || !feed.a(samples, n))
                    break;
            }
        } finally {
            a = true;
            if (feed != null)
                feed.a();
            f_3.b();
            reader.a();
            if (feedThread != null)
                feedThread.join();
            if (e != null)
                e.a(0);
        }
    }

    /** Three sample buffers of d ms each. */
    protected short[][] a(e info) {
        return new short[3][d * info.a() * info.b() / 1000];
    }

    protected g b(e info) {
        return new g();
    }

    /** The stream's rate in kbit/s; without a decoder to measure it, the rate streams start with. */
    protected int c(e info) {
        return DEFAULT_KBIT_RATE;
    }

    /** The library's bookkeeping before a new stream; the stand-in keeps none. */
    protected void a() {
    }

    protected void b() {
    }

    protected void c() {
    }

    /** Stops playback. */
    public void d() {
        a = true;
    }
}
