/*
 * Stand-in for the outside AAC decoder library (com.spoledge.aacdecoder, obfuscated, native
 * decoder not in the tree): the reader that pulls the stream in chunks of the given capacity on
 * its own thread. With no decoder to hand the bytes to, they are read and let go.
 */
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.io.InputStream;

public class c_2 implements Runnable {

    private final InputStream stream;
    private volatile int capacity;
    private volatile boolean stopped;

    public c_2(int capacity, InputStream stream) {
        this.capacity = capacity;
        this.stream = stream;
    }

    /** Sets the chunk size. */
    public void a(int capacity) {
        this.capacity = capacity;
    }

    /** Stops reading after the current chunk. */
    public void a() {
        stopped = true;
    }

    @Override
    public void run() {
        try {
            while (!stopped && stream.read(new byte[Math.max(1, capacity)]) > 0) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
