/*
 * Each test sends plain GET requests to the local server and checks substrings of the raw response
 * instead of parsing JSON. The follow test changes the seed's follow state and undoes it in a
 * finally block, so later tests see the seed data again.
 */
package server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The server's rules for other users: relations, recommendations, the blacklist and nicknames. */
public class UserServerTest {

    private static String get(String pathAndQuery) throws Exception {
        // start() runs on every request, and its return value is the base URL that the path and
        // query are appended to.
        try (InputStream in = new URL(LocalServer.start() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void relationsAndRecommendationsFollowTheFollows() throws Exception {
        // Bob follows Carol (seed): to Carol, Bob is a fan (1) and recommended until she follows him
        assertTrue(get("User/GetUserRelation.ashx?weiboid=1003&getuid=1002").contains("\"result\":1"));
        String recommended = get("V16/User/SelectByRecommend?weiboid=1003");
        assertTrue(recommended.contains("\"userid\":1002"));
        assertFalse(recommended.contains("\"userid\":1003"));
        // the singers are the users with works
        assertFalse(get("V16/User/FocusUsersAll?weiboid=1003").contains("\"userid\":1001"));
        // The follow changes shared server state, so the finally block cancels it even when an
        // assertion fails.
        try {
            // The list also names Carol's own id, 1003, and the call still answers with result 1.
            assertTrue(get("V16/User/FollowUserByWeiboIds?uid=1003&weiboids=1002,1003").contains("\"result\":1"));
            // Once both users follow each other, the relation changes from 1 to 3.
            assertTrue(get("User/GetUserRelation.ashx?weiboid=1003&getuid=1002").contains("\"result\":3"));
            assertFalse(get("V16/User/SelectByRecommend?weiboid=1003").contains("\"userid\":1002"));
        } finally {
            get("User/CancelFollowUser.ashx?weiboid=1003&followuid=1002");
        }
    }

    @Test
    public void blacklistAndNicknameRules() throws Exception {
        // A user may not blacklist herself.
        assertTrue(get("User/AddToBlackList.ashx?weiboid=1003&getuid=1003").contains("00000:failed"));
        // Removing a user who is not on the blacklist is refused.
        assertTrue(get("User/RemoveFromBlackList.ashx?weiboid=1003&getuid=1001").contains("00000:failed"));
        // A nickname that is only a space (%20) is refused.
        assertTrue(get("User/UpdateUserInfo.ashx?weiboid=1003&nickname=%20").contains("00000:failed"));
        // The refused blank nickname must not have been stored anyway.
        assertFalse(get("v16/User/getUserBaseInfo?getuid=1003").contains("\"nickname\":\" \""));
    }
}
