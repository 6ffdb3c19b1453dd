package com.almefen.http;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/** 
 * convenience class for handling multipart entities. it uses our
 * ProgressOutputStream to be able to track how much data got transferred.
 */
public final class ProgressMultipartEntity extends MultipartEntity {

    private ProgressListener listener;
    
    public ProgressMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }
                
    @Override
    public final void writeTo(OutputStream outstream) throws IOException {
        // Wraps the real stream on each write, so the count restarts at zero every time the entity
        // is written.
        super.writeTo(new ProgressOutputStream(this, outstream, this.listener));
    }
}
