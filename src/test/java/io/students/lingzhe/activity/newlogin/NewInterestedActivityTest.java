/*
 * Checks that NewInterestedActivity and NewAuditionAllProjectActivity build their lists from the
 * same loginnew/p_list catalogue and save the chosen sub-project. The first part taps a tag on the
 * first row and asserts the up_like_pid request, the stored preferences and the start of
 * HomeActivity; the second part picks a row in the trial picker and checks its request and the
 * Constants.trial entry.
 */
package io.students.lingzhe.activity.newlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newcourse.NewAuditionAllProjectActivity;
import io.students.lingzhe.base.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class NewInterestedActivityTest extends LoginTestBase {
    /**
     * Two top-level projects holding two and one sub-projects: the interest screen shows one row
     * per top-level project (2), the trial picker one per sub-project (3).
     */
    static final String P_LIST = "{\"err\":0,\"data\":[{\"p_id\":1,\"p_name\":\"会计\",\"pro_id_new_list\":"
            + "[{\"p_id\":11,\"p_name\":\"初级\"},{\"p_id\":12,\"p_name\":\"中级\"}]},"
            + "{\"p_id\":2,\"p_name\":\"建造\",\"pro_id_new_list\":[{\"p_id\":21,\"p_name\":\"一建\"}]}]}";

    /**
     * RecyclerView attaches row views only during layout, so each poll measures and lays it out at
     * 480 by 1600 before counting its children.
     */
    static RecyclerView rows(Activity a, int count) throws Exception {
        RecyclerView r = a.findViewById(R.id.recycler);
        await(() -> {
            r.measure(0, 0);
            r.layout(0, 0, 480, 1600);
            return r.getChildCount() == count;
        });
        return r;
    }

    @Test
    public void chooseInterestSavesAndGoesHome() throws Exception {
        sp.putSP("token", "t1");
        // what the splash stores from stu_info: like_pid alone
        sp.putSP("inte_pid", "1");
        write("loginnew/p_list", P_LIST);
        write("person/up_like_pid", "{\"err\":0,\"msg\":\"ok\"}");
        // With type 1 in the intent, a choice is expected to lead to HomeActivity.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewInterestedActivity.class).putExtra("type", 1);
        NewInterestedActivity a = Robolectric.buildActivity(NewInterestedActivity.class, start).setup().get();
        RecyclerView r = rows(a, 2);
        assertEquals("会计", ((TextView) r.getChildAt(0).findViewById(R.id.name)).getText().toString());
        ViewGroup tags = r.getChildAt(0).findViewById(R.id.floow);
        assertEquals("中级", ((TextView) tags.getChildAt(1)).getText().toString());
        // Tapping the second tag of the first row, 中级 with p_id 12, makes the choice; no confirm
        // button is pressed.
        tags.getChildAt(1).performClick();

        assertEquals(HomeActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        ApiStandIn.Call call = lastCall("person/up_like_pid");
        assertEquals("t1", call.authorization);
        assertEquals("like_pid=12", call.query);
        // inte_pid keeps the value set before launch, while the chosen id 12 goes to inte_list_pid
        // and like_list.
        assertEquals("1", sp.getSP("inte_pid"));
        assertEquals("12", sp.getSP("inte_list_pid"));
        String like = sp.getSP("like_list");
        assertTrue(like, like.contains("\"id\":12") && like.contains("\"name\":\"中级\""));

        // the same catalogue in the trial-project picker
        NewAuditionAllProjectActivity all = Robolectric.setupActivity(NewAuditionAllProjectActivity.class);
        r = rows(all, 3);
        assertEquals("一建", ((TextView) r.getChildAt(2)).getText().toString());
        r.getChildAt(2).performClick();
        // Waits for the picker to finish after the tap before reading its request.
        await(all::isFinishing);
        assertEquals("like_pid=21", lastCall("person/up_like_pid").query);
        assertTrue(sp.getSP(Constants.trial).contains("\"id\":21"));
    }
}
