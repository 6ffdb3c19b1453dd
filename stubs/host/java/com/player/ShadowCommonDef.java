/*
 * Stand-in for the native library "Common" that com.player.CommonDef loads: no .so is in the tree,
 * so under Robolectric this shadow skips the loadLibrary call and the library answers that it has
 * no secret (-1), which CommonDef turns into null: the state files are then read and written plain.
 */
package com.player;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CommonDef.class, isInAndroidSdk = false)
public class ShadowCommonDef {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int CommonGetSecret(byte[] buf) {
        return -1;
    }

    @Implementation
    protected int CommonGetSecretHead(byte[] buf) {
        return -1;
    }
}
