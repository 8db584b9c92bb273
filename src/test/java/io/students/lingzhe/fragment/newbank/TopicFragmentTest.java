package io.students.lingzhe.fragment.newbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newdoexeces.ChapterPracticeActivity;
import io.students.lingzhe.activity.newdoexeces.NewAllProjectActivity;
import io.students.lingzhe.activity.newdoexeces.NewDoExActivity;
import io.students.lingzhe.activity.newdoexeces.NewHaveBuyActivity;
import io.students.lingzhe.activity.newdoexeces.PreviousPastActivity;
import io.students.lingzhe.base.Constants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

/** The bank tab (TopicFragment inside HomeActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest extends BankTestBase {

    static final String LIST = "{\"err\":0,\"data\":{\"total\":2,\"tp_list\":[{\"n_id\":21,\"n_name\":\"第一章 总论\"},"
            + "{\"n_id\":22,\"n_name\":\"第二章 合同\"}]}}";

    private static String first(int fistTopic, long examAt) {
        return "{\"err\":0,\"data\":{\"fist_topic\":" + fistTopic + ",\"tproj_list\":[{\"id\":3,\"name\":\"会计\",\"exam_at\":"
                + examAt + ",\"subject_list\":[{\"s_name\":\"经济法\",\"s_id\":11,\"s_pid\":3},{\"s_name\":\"税法\",\"s_id\":12,\"s_pid\":3}]},"
                + "{\"id\":4,\"name\":\"审计\",\"exam_at\":0,\"subject_list\":[{\"s_name\":\"审计实务\",\"s_id\":41,\"s_pid\":4}]}]}}";
    }

    private void bankData(int fistTopic, int type) throws Exception {
        write("newtopic/t_first.json", first(fistTopic, System.currentTimeMillis() / 1000 + 10 * 86400 - 3600));
        write("newtopic/t_list.json", LIST);
        write("newtopic/h_study.json", "{\"err\":0,\"data\":{\"all\":3,\"do\":1,\"err\":1}}");
        write("newtopic/t_do_continue.json", "{\"err\":0,\"data\":{\"type\":" + type
                + ",\"content\":\"{\\\"tq_id\\\":5,\\\"is_do\\\":2,\\\"name\\\":\\\"真题一\\\"}\"}}");
        write("login/get.json", "{\"err\":0,\"msg\":\"{\\\"Phone\\\":\\\"4001234567\\\"}\"}");
    }

    private static RecyclerView chapters(HomeActivity home) {
        return home.findViewById(R.id.data_question_bank);
    }

    @Test
    public void bankTabShowsSubjectChaptersStatisticsAndOpensItsScreens() throws Exception {
        bankData(0, 0);
        HomeActivity home = openTab();
        await(() -> chapters(home).getAdapter().getItemCount() == 2 && text(home, R.id.text_all).equals("3")
                && home.findViewById(R.id.data_card_rl).getVisibility() == View.VISIBLE
                && "4001234567".equals(Constants.PHONE) && ShadowDialog.getLatestDialog() != null);
        assertEquals("11", sp.getSP("new_sid"));
        assertEquals("经济法", sp.getSP("new_name"));
        assertEquals("会计", sp.getSP("new_class_type"));
        assertEquals("经济法", text(home, R.id.data_tab_text));
        assertEquals("1", text(home, R.id.text_do));
        assertEquals("1", text(home, R.id.text_err));
        assertEquals("距离考试还有10天,加油！", text(home, R.id.distance_text) + text(home, R.id.time) + text(home, R.id.refuel));
        assertEquals("4001234567", sp.getSP("fourphone"));
        assertTrue(call("/newtopic/t_list").query.contains("sid=11"));
        assertEquals("t1", call("/newtopic/t_list").authorization);
        assertEquals("s_id=11", call("/newtopic/t_do_continue").query);

        // first visit: the popup leads to the past papers
        Dialog pop = ShadowDialog.getLatestDialog();
        tap(pop.findViewById(R.id.login_Dialog_consent_btn));
        assertFalse(pop.isShowing());
        Intent next = awaitStarted(home);
        assertEquals(PreviousPastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));

        chapters(home).measure(1000, 2000);
        chapters(home).layout(0, 0, 1000, 2000);
        tap(chapters(home).getChildAt(1));
        next = awaitStarted(home);
        assertEquals(ChapterPracticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("n_id", 0));
        assertEquals("第二章 合同", next.getStringExtra("n_name"));

        // continue card, type 0: the exam resumes from its content
        tap(home.findViewById(R.id.data_card_rl));
        next = awaitStarted(home);
        assertEquals(1, next.getIntExtra("countinue", 0));
        NewDoExActivity ex = launch(NewDoExActivity.class, next);
        assertEquals("真题一", text(ex, R.id.title));
        assertEquals("继续答题：已做 2 题", text(ex, R.id.info));

        tap(home.findViewById(R.id.lin_phone));
        next = awaitStarted(home);
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:4001234567", next.getDataString());
    }
}
