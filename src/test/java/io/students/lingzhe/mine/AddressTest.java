/*
 * Drives the delivery-address screens against the ApiStandIn server. It seeds one address and
 * checks its list row, then edits and deletes that address through EditAddressActivity, and
 * finally tries to add an address that the server rejects. Each response is written before the
 * activity that requests it is built. The same edit intent is reused for the delete step, so both
 * screens open on the address with id 4.
 */
package io.students.lingzhe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.newmy.EditAddressActivity;
import io.students.lingzhe.activity.newmy.MyAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Delivery addresses: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MineTestBase {

    @Test
    public void listAddEditDelete() throws Exception {
        // One default address. The row should mask the middle four phone digits (13812345678
        // becomes 138****5678) and join province, city, area and detail into one line.
        write("person/my_address", "{\"err\":0,\"data\":[{\"id\":\"4\",\"is_default\":1,\"name\":\"林\",\"pro_name\":\"浙江\","
                + "\"city_name\":\"杭州\",\"area_name\":\"西湖\",\"detail\":\"1号\",\"phone\":\"13812345678\"}]}");
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        View rows = list.findViewById(R.id.recycler);
        await(() -> texts(rows).contains("林\n138****5678\n浙江杭州西湖1号\n"));
        assertEquals(View.VISIBLE, rows.findViewById(R.id.img_default).getVisibility());
        assertEquals("tk", call("person/my_address").authorization);

        // The edit intent captured here is used twice below: once to save a change and once to
        // delete.
        rows.findViewById(R.id.bianji).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        write("person/update_address", "{\"err\":0,\"msg\":\"已修改\"}");
        EditAddressActivity editing = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        assertEquals("1号", ((EditText) editing.findViewById(R.id.detail)).getText().toString());
        ((EditText) editing.findViewById(R.id.detail)).setText("2号");
        editing.findViewById(R.id.save).performClick();
        toast("已修改");
        assertTrue(editing.isFinishing());
        String form = call("person/update_address").query;
        // Fields the user did not touch, such as city_name, must still be sent in the query
        // alongside the changed detail.
        assertTrue(form, form.contains("id=4") && form.contains("detail=2号") && form.contains("city_name=杭州"));

        write("person/del_address", "{\"err\":0,\"msg\":\"已删除\"}");
        EditAddressActivity deleting = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        deleting.findViewById(R.id.delete).performClick();
        toast("已删除");
        assertEquals("id=4", call("person/del_address").query);

        list.findViewById(R.id.add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        // err 1 makes the server refuse the new address, so its msg should appear as a toast while
        // the page stays open.
        write("person/add_address", "{\"err\":1,\"msg\":\"手机号有误\"}");
        EditAddressActivity adding = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        // A page opened from the add button has no address to delete, so its delete button is
        // hidden.
        assertEquals(View.GONE, adding.findViewById(R.id.delete).getVisibility());
        ((EditText) adding.findViewById(R.id.name)).setText("王");
        adding.findViewById(R.id.save).performClick();
        toast("手机号有误");
        assertTrue(!adding.isFinishing() && call("person/add_address").query.contains("name=王"));
    }
}
