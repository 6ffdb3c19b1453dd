/*
 * Turns byte counts into fractions for the request's listener, e.g. 512 of 2048 bytes gives 0.25.
 * It looks the listener up on each call and skips the call while it is null.
 */
package com.almefen.http;

final class ProgressForwarder implements ProgressListener
{
    final HttpRequest request;
    
    ProgressForwarder(HttpRequest req) { 
        super(); 
        this.request = req;       
    }
    
    @Override
    public final void onProgress(long current)
    {
        if (request.progressListener != null)
        {
        	request.progressListener.onProgress(((float) current) / request.totalSize);
        }
    }
}
