package com.almefen.base64;

/**
 * Shared state for encoder and decoder: output bytes and how many have been written.
 */
abstract class Base64Coder {
    /**
     * The output buffer.
     */
    public byte[] buffer;

    /**
     * The position within the output buffer.
     */
    public int position;
}
