/*
 * Holds a crop box in the same view coordinates as the displayed image rectangle and reshapes it
 * from touch input. The constructor sizes and centres the box from the config and its mode. A
 * gesture calls updateDragState on touch down to choose which edges or the whole box to move,
 * calls dragBy on each move, and calls resetDragState at the end. The getters expose the box for
 * drawing masks and guides, and getScaledCropRect gives it in bitmap pixels.
 */
package com.bramerel;

import android.graphics.Rect;
import android.graphics.RectF;

import voice.global.LogUtils;

public final class CropWindow {
    private ItemAdapter config;
    private float cropHeight;
    private float cropLeft;
    private float cropTop;
    private float cropWidth;
    /**
     * Set by each dragBy call that resizes the box, and cleared at the start of the next one.
     */
    boolean horizontalChanged = false;
    private RectF imageRect;
    /**
     * A bit set for the grabbed handle: 1 means none, 2 left, 4 right, 8 top, 16 bottom and 32 the
     * whole box. Edge bits are ORed onto the 1, so a left-edge grab reads 3.
     */
    private int dragHandle = 1;
    boolean verticalChanged = false;

    public CropWindow(RectF mImageRect, ItemAdapter configExtra) {
        this.imageRect = mImageRect;
        this.config = configExtra;
        // The default box is a square of 4/5 of the image's shorter side. For example, a 1000x800
        // image rect gives 640x640.
        this.cropWidth = (this.imageRect.width() > this.imageRect.height() ? this.imageRect.height() : this.imageRect.width()) * 4.0f / 5.0f;
        this.cropHeight = this.cropWidth;
        // A fixed size overrides max size and aspect. Otherwise max size is applied first, and the
        // aspect then shrinks the smaller side: 640 wide with aspect 4:3 gives 480 high.
        if (configExtra.fixedWidth == 0 || configExtra.fixedHeight == 0) {
            if (!(configExtra.maxWidth == 0 || configExtra.maxHeight == 0)) {
                this.cropWidth = configExtra.maxWidth;
                this.cropHeight = configExtra.maxHeight;
            }
            if (!(configExtra.aspectX == 0 || configExtra.aspectY == 0)) {
                if (configExtra.aspectX > configExtra.aspectY) {
                    this.cropHeight = (this.cropWidth * configExtra.aspectY) / configExtra.aspectX;
                } else {
                    this.cropWidth = (this.cropHeight * configExtra.aspectX) / configExtra.aspectY;
                }
            }
        } else {
            this.cropWidth = configExtra.fixedWidth;
            this.cropHeight = configExtra.fixedHeight;
        }
        // Modes 0 and 1 replace all of the above with a fixed 300x300 box or a 320x192 (5:3) box.
        if (configExtra.mode == 0) {
            this.cropHeight = 300.0f;
            this.cropWidth = 300.0f;
        } else if (configExtra.mode == 1) {
            this.cropHeight = 192.0f;
            this.cropWidth = 320.0f;
        }
        // Centres the box in the image. With a 1000-wide rect and a 640-wide box, cropLeft becomes
        // left + 180.
        this.cropLeft = this.imageRect.left + ((this.imageRect.width() - this.cropWidth) / 2.0f);
        this.cropTop = this.imageRect.top + ((this.imageRect.height() - this.cropHeight) / 2.0f);
    }

    private float getCropRight() {
        return this.cropLeft + this.cropWidth;
    }

    private float getCropBottom() {
        return this.cropTop + this.cropHeight;
    }

    public final Rect getCropRect() {
        return new Rect((int) this.cropLeft, (int) this.cropTop, (int) getCropRight(), (int) getCropBottom());
    }

    /**
     * Converts the box to bitmap pixels measured from the image rect's corner, where scale is view
     * pixels per bitmap pixel. For example, scale 0.5 with the box 100 right of imageRect.left and
     * 300 wide gives x 200 and width 600.
     */
    public final Rect getScaledCropRect(float scale) {
        int resultWidth = (int) (this.cropWidth / scale);
        int resultHeight = (int) (this.cropHeight / scale);
        int resultX = (int) ((this.cropLeft - this.imageRect.left) / scale);
        int resultY = (int) ((this.cropTop - this.imageRect.top) / scale);
        return new Rect(resultX, resultY, resultWidth + resultX, resultHeight + resultY);
    }

    /**
     * Adds a bit for every edge within 30 px of the touch, so touching near the top-left corner
     * gives 1|2|8 = 11. An edge only counts if the touch also lies within the box's other span
     * widened by 30 px. Only when no edge is hit and the point is inside does the whole box get
     * grabbed (32). Bits build up until resetDragState, and the method returns true when anything
     * is grabbed.
     */
    public final boolean updateDragState(float x, float y) {
        boolean horizontalBox;
        boolean verticalBox;
        RectF cropRect = getCropRectF();
        if (x < cropRect.left - 30.0f || x >= cropRect.right + 30.0f) {
            horizontalBox = false;
        } else {
            horizontalBox = true;
        }
        if (y < cropRect.top - 30.0f || y >= cropRect.bottom + 30.0f) {
            verticalBox = false;
        } else {
            verticalBox = true;
        }
        if (Math.abs(cropRect.left - x) < 30.0f && verticalBox) {
            this.dragHandle |= 2;
        }
        if (Math.abs(cropRect.right - x) < 30.0f && verticalBox) {
            this.dragHandle |= 4;
        }
        if (Math.abs(cropRect.top - y) < 30.0f && horizontalBox) {
            this.dragHandle |= 8;
        }
        if (Math.abs(cropRect.bottom - y) < 30.0f && horizontalBox) {
            this.dragHandle |= 16;
        }
        if (this.dragHandle == 1 && cropRect.contains((int) x, (int) y)) {
            this.dragHandle = 32;
        }
        return this.dragHandle != 1;
    }

    public final RectF getCropRectF() {
        return new RectF(this.cropLeft, this.cropTop, getCropRight(), getCropBottom());
    }

    /**
     * Applies one move delta to the grabbed handle. It returns false only when nothing is grabbed.
     */
    public final boolean dragBy(float dx, float dy) {
        RectF limitation;
        if (this.dragHandle == 1) {
            return false;
        }
        // Moving the whole box shifts it and then pins it inside imageRect without changing its
        // size.
        if (this.dragHandle == 32) {
            this.cropLeft += dx;
            this.cropTop += dy;
            this.cropLeft = this.cropLeft < this.imageRect.left ? this.imageRect.left : this.cropLeft;
            this.cropLeft = getCropRight() >= this.imageRect.right ? this.imageRect.right - this.cropWidth : this.cropLeft;
            this.cropTop = this.cropTop < this.imageRect.top ? this.imageRect.top : this.cropTop;
            this.cropTop = getCropBottom() >= this.imageRect.bottom ? this.imageRect.bottom - this.cropHeight : this.cropTop;
        } else {
            RectF r = getCropRectF();
            // limitation bounds the right and bottom edges to maxWidth or maxHeight from the
            // opposite edge, and to imageRect. With no max set, it is the image rect itself.
            if (this.config.maxWidth != 0) {
                limitation = new RectF(Math.max(getCropRight() - ((float) this.config.maxWidth), this.imageRect.left), this.imageRect.top, Math.min(this.cropLeft + ((float) this.config.maxWidth), this.imageRect.right), this.imageRect.bottom);
            } else {
                limitation = new RectF(this.imageRect);
            }
            if (this.config.maxHeight != 0) {
                limitation.top = Math.max(getCropBottom() - ((float) this.config.maxHeight), this.imageRect.top);
                limitation.bottom = Math.min(this.cropTop + ((float) this.config.maxHeight), this.imageRect.bottom);
            }
            this.horizontalChanged = false;
            this.verticalChanged = false;
            // Moving the left edge changes cropWidth by the opposite of dx, so the right edge
            // stays put. If the edge would leave the image, it stops at the image edge and the
            // width is taken from r.
            if ((this.dragHandle & 2) != 0) {
                r.left += dx;
                this.horizontalChanged = true;
                if (r.left < this.imageRect.left) {
                    r.left = this.imageRect.left;
                    this.cropWidth = r.right - r.left;
                } else {
                    this.cropWidth -= dx;
                }
            }
            if ((this.dragHandle & 4) != 0) {
                r.right += dx;
                r.right = r.right > limitation.right ? limitation.right : r.right;
                // The right edge is clamped to limitation, then pushed out to at least 200 px from
                // the left edge.
                r.right = r.right < r.left + 200.0f ? r.left + 200.0f : r.right;
                this.horizontalChanged = true;
                // cropWidth is tracked separately from r. The branch that takes the clamped right
                // edge is used only while the width still fits to the right of cropLeft.
                if (this.cropWidth > this.imageRect.right - this.cropLeft) {
                    this.cropWidth = this.imageRect.right - this.cropLeft;
                } else {
                    this.cropWidth = r.right - r.left;
                }
            }
            if ((this.dragHandle & 8) != 0) {
                r.top += dy;
                this.verticalChanged = true;
                if (r.top < this.imageRect.top) {
                    r.top = this.imageRect.top;
                    this.cropHeight = r.bottom - r.top;
                } else {
                    this.cropHeight -= dy;
                }
            }
            if ((this.dragHandle & 16) != 0) {
                r.bottom += dy;
                r.bottom = r.bottom > limitation.bottom ? limitation.bottom : r.bottom;
                r.bottom = r.bottom < r.top + 200.0f ? r.top + 200.0f : r.bottom;
                this.verticalChanged = true;
                // cropHeight follows dy rather than the clamped r.bottom. When it already exceeds
                // the space below cropTop, it is cut down to that space.
                if (this.cropHeight > this.imageRect.bottom - this.cropTop) {
                    this.cropHeight = this.imageRect.bottom - this.cropTop;
                } else {
                    this.cropHeight += dy;
                }
            }
            // Enforces a minimum width of 200 px. If the widened box would pass the image's right
            // side, the left edge slides back.
            if (this.cropWidth < 200.0f) {
                this.cropWidth = 200.0f;
                if (r.left + this.cropWidth > this.imageRect.right) {
                    r.left = this.imageRect.right - this.cropWidth;
                }
            }
            // The minimum height is 200 in mode 0 and 120 in mode 1. The top then slides up so the
            // box ends at or above the image bottom.
            if (this.config.mode == 0) {
                if (this.cropHeight < 200.0f) {
                    this.cropHeight = 200.0f;
                }
                if (r.top + this.cropHeight > this.imageRect.bottom) {
                    r.top = this.imageRect.bottom - this.cropHeight;
                }
            } else if (this.config.mode == 1) {
                if (this.cropHeight < 120.0f) {
                    this.cropHeight = 120.0f;
                }
                LogUtils.logVerbose("er", "mImageRect.bottom:" + this.imageRect.bottom + ",window.top + mHeight:" + (r.top + this.cropHeight));
                if (r.top + this.cropHeight > this.imageRect.bottom) {
                    r.top = this.imageRect.bottom - this.cropHeight;
                }
            }
            this.cropLeft = r.left;
            this.cropTop = r.top;
            // Restores the mode's shape from whichever axis was dragged: a square in mode 0, or
            // 5:3 in mode 1, where width 400 gives height 240. A corner drag sets both flags, so
            // the vertical pass runs last and its height decides the final size.
            if (this.horizontalChanged) {
                if (this.config.mode == 0) {
                    if (this.cropWidth > this.imageRect.bottom - this.cropTop) {
                        this.cropWidth = this.imageRect.bottom - this.cropTop;
                    }
                    this.cropHeight = this.cropWidth;
                } else if (this.config.mode == 1) {
                    if (this.cropWidth > ((this.imageRect.bottom - this.cropTop) * 5.0f) / 3.0f) {
                        this.cropWidth = this.imageRect.bottom - this.cropTop;
                    }
                    this.cropHeight = (this.cropWidth * 3.0f) / 5.0f;
                }
            }
            if (this.verticalChanged) {
                if (this.config.mode == 0) {
                    if (this.cropHeight > this.imageRect.right - this.cropLeft) {
                        this.cropHeight = this.imageRect.right - this.cropLeft;
                    }
                    this.cropWidth = this.cropHeight;
                } else if (this.config.mode == 1) {
                    // Caps the height so the derived width fits right of cropLeft. With 500 px of
                    // room, the height is at most 300, which gives a width of 500.
                    if (this.cropHeight > (3.0f * (this.imageRect.right - this.cropLeft)) / 5.0f) {
                        this.cropHeight = (3.0f * (this.imageRect.right - this.cropLeft)) / 5.0f;
                    }
                    this.cropWidth = (this.cropHeight * 5.0f) / 3.0f;
                }
            }
        }
        return true;
    }

    /**
     * Returns the four strips of imageRect outside the box, in the order top, left, right, bottom.
     * Top and bottom span the full width and left and right only the box height, so the strips do
     * not overlap.
     */
    public final RectF[] getMaskRects() {
        RectF[] mMaskRects = new RectF[4];
        Rect rect = getCropRect();
        RectF top = new RectF(this.imageRect.left, this.imageRect.top, this.imageRect.right, (float) rect.top);
        RectF left = new RectF(this.imageRect.left, (float) rect.top, (float) rect.left, (float) rect.bottom);
        RectF right = new RectF((float) rect.right, (float) rect.top, this.imageRect.right, (float) rect.bottom);
        mMaskRects[0] = top;
        mMaskRects[1] = left;
        mMaskRects[2] = right;
        mMaskRects[3] = new RectF(this.imageRect.left, (float) rect.bottom, this.imageRect.right, this.imageRect.bottom);
        return mMaskRects;
    }

    /**
     * Only mode 0 has a guide. It is the box inset by 10 px at each side and 50 px at the top and
     * bottom.
     */
    public final RectF getGuideRect() {
        if (this.config.mode != 0) {
            return null;
        }
        Rect rect = getCropRect();
        return new RectF((float) (rect.left + 10), (float) (rect.top + 50), (float) (rect.right - 10), (float) (rect.bottom - 50));
    }

    /**
     * Needed between gestures, because updateDragState only adds bits and never clears them.
     */
    public final boolean resetDragState() {
        this.dragHandle = 1;
        return true;
    }
}
