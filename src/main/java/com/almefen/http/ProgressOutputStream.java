/*
 * Passes every write through to the wrapped stream and reports the cumulative byte total to the
 * listener on the writing thread, so ProgressMultipartEntity.writeTo can expose upload progress.
 * The total counts from construction, so each writeTo call starts again at zero.
 */
package com.almefen.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProgressOutputStream extends FilterOutputStream {

    private ProgressListener listener;
    private long transferred;
    final ProgressMultipartEntity pme;

    public ProgressOutputStream(ProgressMultipartEntity pme, OutputStream out, ProgressListener listener) {
        super(out);
        this.pme = pme;
        this.listener = listener;
        this.transferred = 0;
    }

    @Override
    public final void write(int b) throws IOException {  
        this.out.write(b);  
        this.transferred++;  
        this.listener.onProgress(this.transferred);  
    }  
    
    @Override
    public final void write(byte[] b, int off, int len) throws IOException {  
        // Forwards the whole array in one call instead of FilterOutputStream's byte-by-byte
        // default. For example, three 4096-byte writes report 4096, 8192 and 12288.
        this.out.write(b, off, len);  
        this.transferred += len;  
        this.listener.onProgress(this.transferred);  
    }  
}
