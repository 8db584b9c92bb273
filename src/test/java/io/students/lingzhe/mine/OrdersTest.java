package io.students.lingzhe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.AgreementActivity;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.my.OrderDetailActivity;
import io.students.lingzhe.adapter.newmine.NewPayActivity;
import io.students.lingzhe.fragment.OrderFragment;
import io.students.lingzhe.presenter.MyPresenter.MyOrderPresenter;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Orders: the list with agreements, one order's detail, and paying (nothing is taken). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends MineTestBase {
    private static final String ORDER = "{\"err\":0,\"data\":[{\"id\":\"9\",\"state\":0,\"order_class_list\":"
            + "[{\"cla_cname\":\"会计:基础班\",\"cla_pname\":\"初级\",\"sig_price\":\"1999\"}]}]}";

    @Test
    public void ordersDetailAndPay() throws Exception {
        write("person/my_order", ORDER);
        write("agreement/agree_sign_list", "{\"err\":0,\"data\":[{\"type\":1},{\"type\":2}]}");
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        home.findViewById(R.id.order).performClick();
        await(() -> top(home).findViewById(R.id.agree_list) != null);
        View orders = top(home);
        await(() -> texts(orders).contains("订单 9 未支付\n初级\n会计:基础班\n￥19.99\n")
                && texts(orders).contains("1. 【示例学院班型协议】\n2. 【示例学院高阶班型协议】"));
        assertEquals("tk", call("person/my_order").authorization);
        ((ViewGroup) orders.findViewById(R.id.agree_list)).getChildAt(0).performClick();
        Intent agreement = shadowOf(home).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("agree_type", 0));

        Intent detail = new Intent(home, OrderDetailActivity.class).putExtra("order_id", "9");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        await(() -> order.findViewById(R.id.pay).getVisibility() == View.VISIBLE);
        assertEquals("order_id=9", call("person/my_order").query);
        order.findViewById(R.id.pay).performClick();
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(NewPayActivity.class.getName(), pay.getComponent().getClassName());

        write("order/apppay_order", "{\"err\":0,\"msg\":\"下单成功\"}");
        NewPayActivity payPage = Robolectric.buildActivity(NewPayActivity.class, pay).setup().get();
        payPage.findViewById(R.id.ali).performClick();
        await(() -> text(payPage, R.id.tv_msg).equals("下单成功\n支付未完成"));
        assertEquals("order_id=9", call("order/apppay_order").query);
        payPage.findViewById(R.id.wx).performClick();
        await(() -> text(payPage, R.id.tv_msg).contains("404"));
    }

    @Test
    public void orderListPresenterSendsPageAndStateAsForm() throws Exception {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", "tk");
        new MyOrderPresenter(new OrderFragment()).pay(head, 2);
        assertTrue(call("order/order_list").form.matches(".*state=1.*") && call("order/order_list").form.contains("page=2"));
        assertEquals("tk", call("order/order_list").authorization);
    }
}
