package com.almefen.net;

/** Addresses of outside sites the app reports to. */
public final class UrlConfig {
    /** hao123's music search, told of each song search when the remote "Hao123" switch is on. */
    public static String hao123Url = "http://m.hao123.com";
}
