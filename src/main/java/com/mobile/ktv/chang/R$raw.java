/*
 * Holds the int IDs of five raw resources, consecutive from 2131034112 (0x7F050000), which
 * Resources.openRawResource accepts.
 */
package com.mobile.ktv.chang;

public final class R$raw {
    public static final int config = 2131034112;
    public static final int emoji2pos = 2131034113;
    public static final int emojipat = 2131034114;
    public static final int giftinfo = 2131034115;
    public static final int settings = 2131034116;

    public R$raw() {
    }
}
