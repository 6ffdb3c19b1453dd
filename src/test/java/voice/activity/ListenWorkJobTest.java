package voice.activity;

import static org.junit.Assert.assertTrue;

import launcher.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Listening to works from the app's start: the works tab, a work playing, the next work. */
@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class ListenWorkJobTest {
    @Test
    public void worksTabPlaysAWorkAndGoesOn() throws Exception {
        Steps app = Steps.start();
        app.run("tap:menu_works;wait;tap:work_item_area_1;wait");
        assertTrue(app.current() instanceof MiriVoActivity);
        app.run("tap:music_next_button;wait");
        app.run("tap:publish;dialog:left_button;type:login_name=alice;type:login_password=alice123;tap:login_button;wait");
        app.run("tap:publish;tap:publish_submit;type:publish_content_input=好听;tap:publish_submit;wait");
        app.run("tap:comment_card;type:publish_content_input=回复@Bob:谢谢;tap:publish_submit;dialog:left_button;wait");
        app.run("tap:favorite_button;wait;tap:ticket;wait;back;wait");
    }
}
