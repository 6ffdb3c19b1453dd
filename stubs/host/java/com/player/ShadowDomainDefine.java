/*
 * Stand-in for the native library "hcdomain" that com.player.DomainDefine loads: no .so is in the
 * tree, so under Robolectric this shadow replaces the static initializer (it makes the singleton
 * without loadLibrary) and every web base comes from the setting chang.server, the one local
 * server. Unset, the bases are null and nothing calls an address of its own.
 */
package com.player;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = DomainDefine.class, isInAndroidSdk = false)
public class ShadowDomainDefine {

    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(DomainDefine.class, "ourInstance",
                ReflectionHelpers.callConstructor(DomainDefine.class));
    }

    private static String server() {
        return System.getProperty("chang.server");
    }

    @Implementation
    protected String getApiHKTest() {
        return server();
    }

    @Implementation
    protected String getMatchTest() {
        return server();
    }

    @Implementation
    protected String getApiTest() {
        return server();
    }

    @Implementation
    protected String getApiNormal() {
        return server();
    }

    @Implementation
    protected String getMatchNormal() {
        return server();
    }

    @Implementation
    protected String getTest() {
        return server();
    }

    @Implementation
    protected String getNormal() {
        return server();
    }

    @Implementation
    protected String getRoomAdminTest() {
        return server();
    }

    @Implementation
    protected String getRoomAdminNormal() {
        return server();
    }

    @Implementation
    protected String getRoomHistoryTest() {
        return server();
    }

    @Implementation
    protected String getRoomHistoryNormal() {
        return server();
    }

    @Implementation
    protected String getUpLoadTest() {
        return server();
    }

    @Implementation
    protected String getUpLoadNormal() {
        return server();
    }

    @Implementation
    protected String getRedBackageNormal() {
        return server();
    }

    @Implementation
    protected String getRedBackageTest() {
        return server();
    }

    @Implementation
    protected String getRoomImageTest() {
        return server();
    }

    @Implementation
    protected String getRoomImageNormal() {
        return server();
    }
}
