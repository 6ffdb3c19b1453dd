/*
 * Runs the app's own network tasks against the local server and reads each result from the Message
 * the task posts: what holds the outcome and obj holds the parsed data. Inbox keeps those
 * messages, and next pumps the main looper until a new one arrives, so each next call must follow
 * the execute it waits for. HalfStop and download cancel a ranged transfer halfway and then resume
 * it from the saved length.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.almefen.h.comment.CommentListTask2;
import com.almefen.http.DownloadCallback;
import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.network.task.FollowUserTask;
import com.almefen.network.task.FollowUserTask2;
import com.almefen.network.task.GetFollowListTask;
import com.almefen.network.task.PhotoUploadTask;
import com.almefen.network.task.PhotoUploadType;
import com.almefen.network.task.UserListTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import voice.entity.CommentItem;
import voice.entity.PhotoEntity;
import voice.entity.UserInfo;

/** The app's own tasks against the local server, read through their handler message codes. */
@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class ServerTasksTest {

    /**
     * The tasks build their URLs from the running server, so it has to be up before any test runs.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** A main-looper handler that keeps what it receives. */
    static final class Inbox extends Handler {
        /**
         * Messages are kept in arrival order, and next indexes into this list, so the list only
         * grows.
         */
        final List<Message> got = new ArrayList<>();

        Inbox() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a Message once handleMessage returns, clearing what and obj, so
            // a copy is kept instead of msg itself.
            Message copy = new Message();
            copy.copyFrom(msg);
            got.add(copy);
        }

        /** Runs the main looper until a message arrives. */
        Message next() throws InterruptedException {
            int seen = got.size();
            // Up to 1000 rounds of idling the main looper plus a 10 ms sleep, about ten seconds in
            // all, give the task's background work time to post.
            for (int i = 0; i < 1000 && got.size() == seen; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no message from the task", got.size() > seen);
            return got.get(seen);
        }
    }

    @Test
    public void followedUserShowsInFollowListUntilUnfollowed() throws Exception {
        Inbox inbox = new Inbox();
        new FollowUserTask2(inbox, "1001", "1003").execute();
        assertEquals(20042, inbox.next().what);

        new GetFollowListTask(inbox, "1001", "1001", 1, 20).execute();
        Message list = inbox.next();
        assertEquals(20040, list.what);
        List<UserInfo> users = (List<UserInfo>) list.obj;
        assertEquals(1, users.size());
        assertEquals(1003, users.get(0).userId);

        // FollowUserTask is the unfollow.
        new FollowUserTask(inbox, "1001", "1003").execute();
        assertEquals(20044, inbox.next().what);
        new GetFollowListTask(inbox, "1001", "1001", 1, 20).execute();
        assertEquals(0, ((List<UserInfo>) inbox.next().obj).size());
    }

    @Test
    public void addedCommentIsPagedAfterTheSeededOne() throws Exception {
        // The app's comment-sending task (h.comment.CommentTask) is not written yet: the same
        // request through the app's HttpRequest.
        String added = HttpRequest.create(NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.addCommentV17Path,
                "?weiboid=1001&workid=502&content=" + URLEncoder.encode("Sung well", "UTF-8"))).execute();
        // The raw reply is parsed with the app's own helper, and success is judged by the
        // errorcode string, not by an HTTP status.
        assertEquals("00000:ok", NetUtils.parseJson(added).getString("errorcode"));

        Inbox inbox = new Inbox();
        // Page 1 with one item per page holds only the seeded comment, so page 2 below must then
        // hold the comment just added.
        new CommentListTask2(inbox, "1001", "502", 1, 1).execute();
        Message first = inbox.next();
        assertEquals(20048, first.what);
        assertEquals("Nice voice", ((List<CommentItem>) first.obj).get(0).content);

        new CommentListTask2(inbox, "1001", "502", 2, 1).execute();
        List<CommentItem> second = (List<CommentItem>) inbox.next().obj;
        assertEquals(1, second.size());
        assertEquals("Sung well", second.get(0).content);
        // The author is the 1001 that the add request passed as weiboid.
        assertEquals(1001, second.get(0).user.userId);
    }

    @Test
    public void uploadedPhotoComesBackInUserPhotoList() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        // The bytes need not be a real image, because the test only checks that the same bytes
        // come back.
        byte[] bytes = "not really a jpeg, but bytes all the same".getBytes();
        Files.write(image.toPath(), bytes);

        Inbox inbox = new Inbox();
        new PhotoUploadTask(inbox, "1002", "me", image.getPath(), PhotoUploadType.NewUploadPhotoTypeSetCover, 0).execute();
        Message uploaded = inbox.next();
        assertEquals(20028, uploaded.what);
        String url = (String) uploaded.obj;

        new UserListTask(inbox, "1002", "1002").execute();
        Message list = inbox.next();
        assertEquals(20100, list.what);
        List<PhotoEntity> photos = (List<PhotoEntity>) list.obj;
        assertEquals(1, photos.size());
        // The list entry is turned into an absolute URL with resolveUrl before the comparison, so
        // both sides are in the same form.
        assertEquals(url, NetUtils.resolveUrl(photos.get(0).url));
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(new String(bytes), new String(in.readAllBytes()));
        }
    }

    /** Stops the download once half the file is in, or records the first progress seen. */
    static final class HalfStop implements DownloadCallback {
        HttpRequest request;
        boolean stopAtHalf;
        float firstProgress = -1;

        @Override public void onFileSaved(String url, long total, String path) { }
        @Override public void onMessage(String text, String path) { }
        @Override public void onStatus(boolean cancelled, String path) { }
        @Override public void onFinished(HttpRequest r) { }

        @Override
        public void onProgress(float progress) {
            if (firstProgress < 0) {
                firstProgress = progress;
            }
            // Setting cancelled on the request is how the download is stopped; with stopAtHalf
            // false the callback only records the first progress.
            if (stopAtHalf && progress >= 0.5f) {
                request.cancelled = true;
            }
        }
    }

    /**
     * Starting at file.length() lets one helper serve both runs: 0 for an absent file, the saved
     * size for a partial one, always up to total.
     */
    private static HttpRequest download(String url, File file, long total, HalfStop callback) {
        HttpRequest request = HttpRequest.create(url);
        request.setMethod(RequestMethod.RequestMethodTypeDownload);
        request.setSavePath(file.getPath());
        request.setStartPos(file.length());
        request.setEndPos(total);
        request.setCallback(callback);
        callback.request = request;
        return request;
    }

    @Test
    public void stoppedSongDownloadResumesWithRange() throws Exception {
        String url = NetUtils.resolveUrl("song/1.wav");
        // The server is asked for total by GET, and the same length is used as the end of both
        // ranges.
        long total = HttpRequest.create(url).getContentLength(RequestMethod.RequestMethodTypeGet);
        byte[] whole;
        try (InputStream in = new URL(url).openStream()) {
            whole = in.readAllBytes();
        }
        File file = File.createTempFile("song", ".wav");
        // Only the unique path is wanted; with the file gone its length is 0, so the first run
        // downloads from the start.
        file.delete();

        HalfStop first = new HalfStop();
        first.stopAtHalf = true;
        download(url, file, total, first).execute();
        long part = file.length();
        assertTrue(part > 0 && part < total);

        HalfStop rest = new HalfStop();
        // A finished execute returns the save path. As an example, with 400 of 1000 bytes kept,
        // the first progress report must be above 0.4.
        assertEquals(file.getPath(), download(url, file, total, rest).execute());
        // A resumed download starts from the bytes already there, not from zero.
        assertTrue(rest.firstProgress > (float) part / total);
        // The joined file must match one full GET, so the second range has to be written after the
        // first part, not over it.
        assertTrue(java.util.Arrays.equals(whole, Files.readAllBytes(file.toPath())));
    }
}
