package com.almefen.network;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.util.Base64;

import com.mobile.ktv.chang.R;

/**
 * Helpers for talking to the server: request URLs, the JSON answers, cache keys, text fields as
 * the server sends them, and the message shown for an error code.
 */
public final class NetUtils
{
    private NetUtils()
    {
    }

    /**
     * Joins a base URL and its "?k=v&..." query, e.g. buildUrl(ApiUrls.apiBase + path,
     * "?uid=1&begin=1"), with characters a URL can't carry percent-encoded.
     */
    public static String buildUrl(String url, String params)
    {
        // params are appended as they are, so they must begin with "?".
        return encodeUrl(params == null ? url : url + params);
    }

    /**
     * Percent-encodes, as UTF-8, spaces, non-ASCII and the other characters not allowed in a URL;
     * what is already encoded ("%xx") and the URL's own delimiters stay as they are.
     */
    public static String encodeUrl(String url)
    {
        if (url == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try
        {
            for (byte b : url.getBytes("UTF-8"))
            {
                // The mask makes the byte unsigned, so UTF-8 bytes 0x80–0xFF encode as %80–%FF
                // instead of going negative.
                int c = b & 0xff;
                // Printable ASCII (0x21–0x7E) is kept except the listed characters. '%' is kept,
                // so existing escapes survive. For example, "a b" becomes "a%20b" and "é" becomes
                // "%C3%A9".
                if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0)
                {
                    sb.append((char) c);
                } else
                {
                    sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                            .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
                }
            }
        } catch (UnsupportedEncodingException e)
        {
            throw new AssertionError(e);
        }
        return sb.toString();
    }

    /**
     * Turns a media path from the server into a full URL: full URLs stay, pictures go under
     * ApiUrls.picBase and other media (songs, lyrics) under ApiUrls.songBase.
     */
    public static String resolveUrl(String path)
    {
        if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://"))
        {
            return path;
        }
        if (path.startsWith("/"))
        {
            // Only one leading slash is dropped before the base is prefixed.
            path = path.substring(1);
        }
        String lower = path.toLowerCase();
        // The extension match ignores case. Any other ending goes to songBase.
        boolean picture = lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
        return (picture ? ApiUrls.picBase : ApiUrls.songBase) + path;
    }

    /**
     * The picture URL of the given size: 0 the original, a larger number a smaller copy the picture
     * server makes (size=N replaces any size already asked for).
     */
    public static String getImageUrl(String path, int size)
    {
        String url = resolveUrl(path);
        if (url == null || size <= 0)
        {
            return url;
        }
        int q = url.indexOf('?');
        // The whole existing query is replaced, not only its size. For example,
        // "p.jpg?size=100&x=1" with size 50 gives "p.jpg?size=50".
        return (q < 0 ? url : url.substring(0, q)) + "?size=" + size;
    }

    /** The server's JSON answer as an object, or null when there is none or it isn't JSON. */
    public static JSONObject parseJson(String text)
    {
        if (text == null)
        {
            return null;
        }
        try
        {
            return new JSONObject(text);
        } catch (JSONException e)
        {
            return null;
        }
    }

    /** Name for a cached answer: the MD5 of the URL (or other text) in hex. */
    public static String getCacheKey(String url)
    {
        if (url == null)
        {
            return null;
        }
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
            {
                // Two lowercase hex digits per byte give a 32-character key.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * A text field as the server sends it, URL-encoded, made readable: decoded as UTF-8, with
     * null and "null" giving "". Text that isn't valid URL encoding is kept as it is.
     */
    public static String cleanText(String text)
    {
        if (text == null || "null".equals(text))
        {
            return "";
        }
        try
        {
            // URLDecoder also turns "+" into a space. A malformed "%" escape throws, and the text
            // is returned unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e)
        {
            return text;
        }
    }

    /** The code that share links carry for "roomid=1" and the like: its UTF-8 bytes in Base64. */
    public static String encode(String text)
    {
        try
        {
            // NO_WRAP keeps line breaks out of the code. A null text throws.
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * The message to show for a handler code: 10000 (the server answered "00000:failed"), 20179
     * (no answer from the server), anything else the general message.
     */
    public static String getErrorMessage(Context context, int code)
    {
        switch (code)
        {
        case 10000:
            return context.getString(R.string.error_code_server_busy);
        case 20179:
            return context.getString(R.string.error_code_connect_server);
        // These codes are server error codes that the tasks pass through as the handler code.
        case 10012:
            return context.getString(R.string.illeage_word);
        case 10013:
            return context.getString(R.string.illeage_name_or_pwd);
        case 10014:
            return context.getString(R.string.name_has_used);
        case 40001:
            return context.getString(R.string.nickname_has_used);
        default:
            return context.getString(R.string.error_code_default_message);
        }
    }
}
