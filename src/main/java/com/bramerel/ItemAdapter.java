package com.bramerel;

/**
 * Settings of a CropWindow. mode 0 is a 300x300 square and mode 1 a 320x192 (5:3) window; any
 * other mode sizes the window from fixedWidth x fixedHeight when both are set, otherwise from
 * maxWidth x maxHeight trimmed to aspectX:aspectY (zeros mean "not set").
 */
public final class ItemAdapter {
    /**
     * Modes 0 and 1 have fixed sizes and ignore every other field.
     */
    public int mode;
    public int aspectX;
    public int aspectY;
    /**
     * fixedWidth and fixedHeight take precedence only when both are non-zero.
     */
    public int fixedWidth;
    public int fixedHeight;
    public int maxWidth;
    public int maxHeight;
}
