/*
 * Exercises orders from the mine tab: the order list with its agreement links, one order's detail
 * page, the pay page's two buttons, and the separate paid and unpaid lists whose rows expand with
 * order info. The detail and pay pages are built from the intents the previous screen started.
 * Each step therefore checks the launch before building the next activity.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandIn;

/** Orders: the list with agreements, one order's detail, paying (nothing is taken), the paid and unpaid lists. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends MineTestBase {
    /**
     * sig_price 1999 is shown as ￥19.99 (the value divided by 100), and state 0 is shown as
     * unpaid.
     */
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
        // Agreement types 1 and 2 become numbered titles in the agreement list.
        await(() -> texts(orders).contains("订单 9 未支付\n初级\n会计:基础班\n￥19.99\n")
                && texts(orders).contains("1. 【示例学院班型协议】\n2. 【示例学院高阶班型协议】"));
        assertEquals("tk", call("person/my_order").authorization);
        ((ViewGroup) orders.findViewById(R.id.agree_list)).getChildAt(0).performClick();
        Intent agreement = shadowOf(home).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The first agreement row passes its type, 1, to AgreementActivity.
        assertEquals(1, agreement.getIntExtra("agree_type", 0));

        Intent detail = new Intent(home, OrderDetailActivity.class).putExtra("order_id", "9");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        await(() -> order.findViewById(R.id.pay).getVisibility() == View.VISIBLE);
        // The detail page requests person/my_order again, this time with order_id=9.
        assertEquals("order_id=9", call("person/my_order").query);
        order.findViewById(R.id.pay).performClick();
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(NewPayActivity.class.getName(), pay.getComponent().getClassName());

        write("order/apppay_order", "{\"err\":0,\"msg\":\"下单成功\"}");
        NewPayActivity payPage = Robolectric.buildActivity(NewPayActivity.class, pay).setup().get();
        payPage.findViewById(R.id.ali).performClick();
        // The server msg is shown with a second line saying the payment was not completed, so
        // nothing is charged.
        await(() -> text(payPage, R.id.tv_msg).equals("下单成功\n支付未完成"));
        assertEquals("order_id=9", call("order/apppay_order").query);
        payPage.findViewById(R.id.wx).performClick();
        // No JSON is written for the path the wx button requests, and its message is expected to
        // report 404.
        await(() -> text(payPage, R.id.tv_msg).contains("404"));
    }

    @Test
    public void paidAndUnpaidListsWithRowInfo() throws Exception {
        write("order/order_list", "{\"err\":0,\"data\":[{\"id\":\"5\",\"name\":\"会计:基础班\",\"price\":\"19.99\"}]}");
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        home.findViewById(R.id.order).performClick();
        await(() -> top(home).findViewById(R.id.no_pay_list) != null);
        View orders = top(home);
        // One response answers both list requests, so the same row appears in each list, marked
        // unpaid or paid.
        await(() -> texts(orders.findViewById(R.id.no_pay_list)).equals("会计:基础班 ￥19.99 未支付\n"));
        assertEquals("会计:基础班 ￥19.99 已支付\n", texts(orders.findViewById(R.id.pay_list)));
        // The first order_list request asks for state=1 (paid) and the last one, found by call,
        // asks for state=0. Both ask for page 1.
        ApiStandIn.Call paid = ApiStandIn.calls.stream().filter(c -> c.path.equals("/order/order_list")).findFirst().get();
        assertTrue(paid.form.contains("state=1") && paid.form.contains("page=1") && paid.authorization.equals("tk"));
        assertTrue(call("order/order_list").form.contains("state=0") && call("order/order_list").form.contains("page=1"));

        ((ViewGroup) orders.findViewById(R.id.pay_list)).getChildAt(0).performClick();
        // order/info is not written yet, so tapping a paid row ends in a toast carrying 404.
        // String.valueOf turns a missing toast into the text null rather than throwing.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("404"));
        write("order/info", "{\"err\":0,\"data\":{\"order_sn\":\"A005\",\"time\":\"2026-12-01\"}}");
        ((ViewGroup) orders.findViewById(R.id.no_pay_list)).getChildAt(0).performClick();
        // Once order/info exists, the unpaid row expands in place with the order number and time
        // below its label.
        await(() -> texts(orders.findViewById(R.id.no_pay_list)).contains("未支付\n订单号 A005\n下单时间 2026-12-01"));
        assertEquals("order_id=5", call("order/info").form);
        assertEquals("tk", call("order/info").authorization);
    }
}
