/*
 * Shared helper that turns a TagAliasBean into a JPush alias call, either setting the given alias
 * or deleting it. sequence is passed through unchanged, so the JPush result can be matched to its
 * request.
 */
package io.students.lingzhe.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** Hands alias requests to JPush. */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // A null bean, a bean that is not an alias action, or an action other than ACTION_SET or
        // ACTION_DELETE does nothing.
        if (bean == null || !bean.isAliasAction) {
            return;
        }
        if (bean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        } else if (bean.action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
