package com.almefen.base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption for the app's state files: AES-128/CBC with a key taken from the SHA-256 of the
 * secret, a fresh random IV in front of the cipher text, all in Base64 so it stays text.
 */
public final class CryptoUtils
{
    private CryptoUtils()
    {
    }

    private static Cipher cipher(int mode, String secret, byte[] iv) throws Exception
    {
        // SHA-256 gives 32 bytes and only the first 16 become the key, so this is AES-128 for any
        // secret string; a null secret throws and the caller gets null.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** The text encrypted with secret, or null when that fails. */
    public static String encrypt(String text, String secret)
    {
        try
        {
            byte[] iv = new byte[16];
            // A fresh IV on every call makes the same text encrypt differently each time; decrypt
            // takes the IV back from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, secret, iv).doFinal(text.getBytes("UTF-8"));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            return java.util.Base64.getEncoder().encodeToString(all);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /** Text made by encrypt with the same secret, back in clear; null when it can't be read. */
    public static String decrypt(String text, String secret)
    {
        try
        {
            // trim drops whitespace or a line break around the stored text.
            byte[] all = java.util.Base64.getDecoder().decode(text.trim());
            byte[] iv = new byte[16];
            // Input shorter than 16 bytes throws here and ends as null. A wrong secret usually
            // fails the padding check and also gives null.
            System.arraycopy(all, 0, iv, 0, 16);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, secret, iv).doFinal(all, 16, all.length - 16);
            return new String(plain, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
