package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;
import android.provider.Settings;

import com.almefen.network.task.LoginBySelfTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import voice.activity.Start;
import voice.entity.UserAccounts;
import voice.util.ToolUtil;

/** Sign-in through the app's LoginBySelfTask against the local server. */
@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class SignInServerTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void signInChecksThePassword() throws Exception {
        // the app's start, which gives the app its context
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        Robolectric.buildActivity(Start.class).setup();
        ServerTasksTest.Inbox inbox = new ServerTasksTest.Inbox();
        new LoginBySelfTask(RuntimeEnvironment.getApplication(), inbox, "alice", ToolUtil.md5("alice123"), "", "dev", 1).execute();
        Message ok = inbox.next();
        assertEquals(20109, ok.what);
        UserAccounts account = (UserAccounts) ok.obj;
        assertEquals(1001, account.userId);
        assertEquals("Alice", account.nickname);

        new LoginBySelfTask(RuntimeEnvironment.getApplication(), inbox, "alice", ToolUtil.md5("wrong"), "", "dev", 1).execute();
        Message refused = inbox.next();
        assertEquals(10013, refused.what);
        assertNull(refused.obj);
    }
}
