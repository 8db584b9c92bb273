/*
 * Exercises the practice screens the bank tab leads to under Robolectric, with HTTP answers served
 * by ApiStandIn. Each test writes the JSON a backend path should answer, launches an activity and
 * waits until its views fill. It then checks the shown text and the query, form or authorization
 * of the recorded request. Each next screen is launched from the Intent the previous one started,
 * so a test walks from a list to the page it opens. Helpers and state such as sp, write, launch,
 * await, call, openTab and bankData are inherited from BankTestBase.
 */
package io.students.lingzhe.fragment.newbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newdoexeces.ChapterPracticeActivity;
import io.students.lingzhe.activity.newdoexeces.NewDoCollActivity;
import io.students.lingzhe.activity.newdoexeces.NewDoExActivity;
import io.students.lingzhe.activity.newdoexeces.NewDoRecodeActivity;
import io.students.lingzhe.activity.newdoexeces.NewWrongActivity;
import io.students.lingzhe.activity.newdoexeces.PaperIntroduceActivity;
import io.students.lingzhe.activity.newdoexeces.PreviousPastActivity;
import io.students.lingzhe.base.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandIn;

/** The screens the bank tab opens, each against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PracticeScreensTest extends BankTestBase {

    /**
     * Takes the row from the adapter rather than from the list's children, since a ListView that
     * was never laid out has none; the position doubles as the item id.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * A RecyclerView makes no child views until it is measured and laid out, so it gets a 1000 by
     * 1000 box before the first row's tv_name is read; with no rows getChildAt(0) is null and this
     * throws.
     */
    private static String row(RecyclerView list) {
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void chapterPracticeListsSectionsAndTheContinueCardReopensAChapter() throws Exception {
        // The first section has 4 of 10 done, which the list renders as the name, two spaces, then
        // do_num/num.
        write("newtopic/t_s_typeReList.json", "{\"err\":0,\"data\":[{\"id\":31,\"name\":\"第一节\",\"num\":10,\"do_num\":4},"
                + "{\"id\":32,\"name\":\"第二节\",\"num\":8,\"do_num\":0}]}");
        ChapterPracticeActivity chapter = launch(ChapterPracticeActivity.class,
                new Intent().putExtra("n_id", 21).putExtra("n_name", "第一章 总论"));
        ListView sections = chapter.findViewById(R.id.list);
        await(() -> sections.getAdapter() != null);
        assertEquals("第一章 总论", text(chapter, R.id.title));
        assertEquals("第一节  4/10", sections.getAdapter().getItem(0));
        // The n_id extra, 21, goes out as the query, and the stored token t1 goes out as the
        // authorization.
        assertEquals("n_id=21", call("/newtopic/t_s_typeReList").query);
        assertEquals("t1", call("/newtopic/t_s_typeReList").authorization);
        write("topic/to_list.json", "{\"date\":{\"list\":[{\"t_id\":1,\"t_name\":\"1+1?\",\"t_selec\":\"B\",\"text\":[],"
                + "\"log\":[{\"tlog_answer\":\"B\"}]},{\"t_id\":2,\"t_name\":\"2+2?\",\"t_selec\":\"A\",\"text\":[]}]}}");
        // Clicking section 0 starts the exercise screen, whose request form names tid=31, that
        // section's id rather than the chapter's 21.
        click(sections, 0);
        NewDoExActivity ex = launch(NewDoExActivity.class, awaitStarted(chapter));
        await(() -> ex.findViewById(R.id.tv_name) != null);
        assertEquals("1+1?", text(ex, R.id.tv_name));
        assertEquals("tid=31", call("/topic/to_list").form);

        // The continue card reopens the chapter screen instead of an exercise, with the n_id,
        // is_do and name checked below.
        bankData(1, 1);
        HomeActivity home = openTab();
        await(() -> home.findViewById(R.id.data_card_rl).getVisibility() == View.VISIBLE);
        tap(home.findViewById(R.id.data_card_rl));
        Intent next = awaitStarted(home);
        assertEquals(ChapterPracticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("n_id", 0));
        assertEquals(2, next.getIntExtra("is_do", 0));
        assertEquals("真题一", next.getStringExtra("n_name"));
    }

    @Test
    public void pastAndMockPapersAndAPapersIntroduction() throws Exception {
        sp.putSP("new_sid", "11");
        write("newtopic/t_list.json", "{\"err\":0,\"data\":{\"total\":1,\"tp_list\":[{\"n_id\":51,\"n_name\":\"2023年真题\"}]}}");
        // 50 questions in 120 minutes, split over two kinds; the info text has a totals line and
        // then one line per kind.
        write("newtopic/t_type_num.json", "{\"err\":0,\"data\":{\"num\":50,\"time\":120,\"list\":[{\"name\":\"单选题\",\"num\":30},"
                + "{\"name\":\"多选题\",\"num\":20}]}}");
        PreviousPastActivity past = launch(PreviousPastActivity.class, new Intent().putExtra("type", "1"));
        ListView papers = past.findViewById(R.id.list);
        await(() -> papers.getAdapter() != null);
        assertEquals("历年真题", text(past, R.id.title));
        assertEquals("2023年真题", papers.getAdapter().getItem(0));
        // contains keeps the check independent of the order of the query parameters.
        assertTrue(call("/newtopic/t_list").query.contains("type_id=1"));
        assertTrue(call("/newtopic/t_list").query.contains("sid=11"));
        click(papers, 0);
        PaperIntroduceActivity intro = launch(PaperIntroduceActivity.class, awaitStarted(past));
        await(() -> text(intro, R.id.info).length() > 0);
        assertEquals("2023年真题", text(intro, R.id.title));
        assertEquals("共 50 题，限时 120 分钟\n单选题 30 题\n多选题 20 题", text(intro, R.id.info));
        assertEquals("n_id=51", call("/newtopic/t_type_num").query);
        // Start asks for the questions of tid=51, the n_id of the paper picked above.
        tap(intro.findViewById(R.id.start));
        launch(NewDoExActivity.class, awaitStarted(intro));
        await(() -> call("/topic/to_list") != null);
        assertEquals("tid=51", call("/topic/to_list").form);

        write("newtopic/t_list.json", "{\"err\":0,\"data\":{\"total\":0,\"tp_list\":[]}}");
        PreviousPastActivity mock = launch(PreviousPastActivity.class, new Intent().putExtra("type", "3"));
        await(() -> mock.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("模拟试卷", text(mock, R.id.title));
    }

    @Test
    public void collectedAndWrongQuestions() throws Exception {
        sp.putSP("new_sid", "11");
        write("newtopic/t_clist.json", "{\"err\":0,\"data\":[{\"tq_id\":1,\"title\":\"下列说法正确的是\"}]}");
        write("newtopic/t_elist.json", "{\"err\":0,\"data\":[{\"tq_id\":2,\"title\":\"合同成立的条件\",\"err_num\":3}]}");
        // The collected list gets sid as an extra; the wrong list below gets no extras and still
        // sends sid=11, the value stored under new_sid.
        NewDoCollActivity coll = launch(NewDoCollActivity.class, new Intent().putExtra("sid", "11"));
        RecyclerView collected = coll.findViewById(R.id.list);
        await(() -> collected.getAdapter().getItemCount() == 1);
        assertEquals("下列说法正确的是", row(collected));
        assertEquals("sid=11", call("/newtopic/t_clist").query);
        NewWrongActivity wrong = launch(NewWrongActivity.class, new Intent());
        RecyclerView wrongs = wrong.findViewById(R.id.list);
        await(() -> wrongs.getAdapter().getItemCount() == 1);
        // err_num 3 is appended to the title as the error count.
        assertEquals("合同成立的条件（错 3 次）", row(wrongs));
        assertEquals("sid=11", call("/newtopic/t_elist").query);

        // an answer without data fails; an empty list shows the empty hint
        write("newtopic/t_clist.json", "{\"err\":1,\"msg\":\"x\"}");
        // err 1 without data makes the screen toast "失败" rather than fill the list.
        launch(NewDoCollActivity.class, new Intent().putExtra("sid", "11"));
        await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        write("newtopic/t_elist.json", "{\"err\":0,\"data\":[]}");
        NewWrongActivity none = launch(NewWrongActivity.class, new Intent());
        await(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void exerciseRecordsWithChartsAndBackToTheCourses() throws Exception {
        sp.putSP("new_sid", "11");
        write("newtopic/t_examlog.json", "{\"err\":0,\"data\":[{\"name\":\"第一章 总论\",\"time\":\"2026-12-01\",\"do_num\":10,\"right\":8}]}");
        write("newtopic/t_examlog_ex.json", "{\"err\":0,\"data\":{\"all\":50,\"right\":40,\"week\":[{\"day\":\"周一\",\"num\":10},"
                + "{\"day\":\"周二\",\"num\":5}]}}");
        NewDoRecodeActivity recode = launch(NewDoRecodeActivity.class, new Intent());
        ListView list = recode.findViewById(R.id.list);
        LinearLayout week = recode.findViewById(R.id.week);
        // 40 right of 50 gives the 80% rate, and each of the two weekday entries adds a label and
        // a bar, hence the wait for 4 children.
        await(() -> list.getAdapter() != null && week.getChildCount() == 4 && text(recode, R.id.rate).length() > 0);
        assertEquals("正确率 80%（40/50）", text(recode, R.id.rate));
        // Children 2 and 3 are the second day's label and bar; the bar's progress is that day's
        // num, 5.
        assertEquals("周二  5 题", ((TextView) week.getChildAt(2)).getText().toString());
        assertEquals(5, ((ProgressBar) week.getChildAt(3)).getProgress());
        assertEquals("第一章 总论  2026-12-01  答对 8/10", list.getAdapter().getItem(0));
        // Weighs each statistics request for sid=11 as 1 when its query has type=1 and as 2
        // otherwise; the expected 3 matches one request of each kind.
        int typed = 0;
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.equals("/newtopic/t_examlog_ex") && c.query.contains("sid=11")) typed += c.query.contains("type=1") ? 1 : 2;
        }
        assertEquals(3, typed);

        write("newtopic/t_examlog.json", "{\"err\":0,\"data\":[]}");
        HomeActivity home = openTab();
        tap(home.findViewById(R.id.rl_record));
        Intent open = awaitStarted(home);
        // Launched from a copy of the Intent home started, so that same Intent can be handed back
        // to home with the result.
        NewDoRecodeActivity empty = launch(NewDoRecodeActivity.class, new Intent(open));
        await(() -> empty.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // Tapping the empty view finishes with result code 202; delivered to home by hand, that
        // code switches the tab host to its first tab.
        tap(empty.findViewById(R.id.empty));
        assertTrue(empty.isFinishing());
        assertEquals(202, shadowOf(empty).getResultCode());
        shadowOf(home).receiveResult(open, 202, null);
        assertEquals(0, Constants.TAB_HOST.getCurrentTab());
    }
}
