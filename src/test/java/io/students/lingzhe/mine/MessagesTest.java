/*
 * Walks from the message-type list to one type's messages. Tapping a type row must start an intent
 * carrying that type. NewInformationListActivity is then built from that intent, and it must send
 * the type back as the query on person/msg_list, along with the stored token.
 */
package io.students.lingzhe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.newmy.NewInformationActivity;
import io.students.lingzhe.activity.newmy.NewInformationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages: the types, then one type's list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MineTestBase {

    @Test
    public void typesThenList() throws Exception {
        write("person/msg_type", "{\"err\":0,\"data\":[{\"type\":\"系统消息\",\"contact\":\"课程已更新\"}]}");
        NewInformationActivity types = Robolectric.buildActivity(NewInformationActivity.class).setup().get();
        View rows = types.findViewById(R.id.recycler);
        // Each type row shows its type and then its contact text.
        await(() -> texts(rows).equals("系统消息\n课程已更新\n"));
        ((ViewGroup) rows).getChildAt(0).performClick();
        Intent open = shadowOf(types).getNextStartedActivity();
        assertEquals("系统消息", open.getStringExtra("type"));

        write("person/msg_list", "{\"err\":0,\"data\":[{\"at\":\"1600000000\",\"title\":\"更新\",\"contact\":\"第3章已上线\"}]}");
        NewInformationListActivity list = Robolectric.buildActivity(NewInformationListActivity.class, open).setup().get();
        View items = list.findViewById(R.id.recycler);
        await(() -> texts(items).contains("更新\n第3章已上线\n"));
        // at is in Unix seconds: 1600000000 is 2020-09-13 UTC. The formatted date leads each
        // item's text.
        assertTrue(texts(items).startsWith("2020-09-1"));
        assertEquals("type=系统消息", call("person/msg_list").query);
        assertEquals("tk", call("person/msg_list").authorization);
    }
}
