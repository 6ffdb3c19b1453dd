/*
 * Stand-in for the outside AAC decoder library (com.spoledge.aacdecoder, obfuscated, native
 * decoder not in the tree): the feed that plays decoded samples on its own thread. With no
 * decoder nothing reaches it; it runs until stopped.
 */
package com.spoledge.aacdecoder;

public class g implements Runnable {

    private boolean stopped;

    /** Takes n samples to play; false once stopped. */
    public synchronized boolean a(short[] samples, int n) {
        return !stopped;
    }

    public synchronized void a() {
        stopped = true;
        notifyAll();
    }

    @Override
    public synchronized void run() {
        while (!stopped) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
