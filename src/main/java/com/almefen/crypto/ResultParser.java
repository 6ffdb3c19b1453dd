package com.almefen.crypto;

/**
 * The text a payment call returns, e.g. "resultStatus={9000};memo={};result={...}", and the
 * value read out of it between two markers.
 */
public final class ResultParser
{
    public final String rawResult;

    public ResultParser(String result)
    {
        this.rawResult = result;
    }

    /**
     * The text between from and to, e.g. extractValue("resultStatus=9000;memo=", "resultStatus=",
     * ";memo=") is "9000"; with to missing it runs to the end, with from missing it is "".
     */
    public static String extractValue(String text, String from, String to)
    {
        // Only the first occurrence of from counts, and an empty from matches at 0.
        int start = text.indexOf(from);
        if (start < 0)
        {
            return "";
        }
        start += from.length();
        // The search for to starts after from, so a to appearing earlier in the text is ignored.
        int end = text.indexOf(to, start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }
}
