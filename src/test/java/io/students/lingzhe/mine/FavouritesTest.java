/*
 * Opens HomeActivity on tab 3, switches to the collected topics and then to the collected classes,
 * and checks each list shown in the topmost fragment against the seeded JSON.
 */
package io.students.lingzhe.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourites opened from the mine tab: collected topics and classes. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends MineTestBase {

    @Test
    public void topicsAndClasses() throws Exception {
        write("newtopic/t_subject_list", "{\"err\":0,\"data\":[{\"name\":\"会计基础\",\"count\":12}]}");
        write("person/coll_class_list", "{\"err\":0,\"data\":[{\"name\":\"经济法\"},{\"name\":\"税法\"}]}");
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        home.findViewById(R.id.coll_topic).performClick();
        // A topic row reads the name, two spaces, then the count with 题 appended, so count 12
        // shows as 12题.
        await(() -> top(home) != null && texts(top(home)).equals("会计基础  12题\n"));
        assertEquals("tk", call("newtopic/t_subject_list").authorization);
        home.findViewById(R.id.coll_class).performClick();
        // Each collected class name appears on its own line, in response order.
        await(() -> texts(top(home)).equals("经济法\n税法\n"));
    }
}
