package com.melveto.zszd;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名设置
 * <p>
 * Hands alias actions to JPush. Set (2) with an empty alias, or delete (3), removes the
 * alias; other actions are ignored.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    /**
     * Bumped by callers before each action so every request has its own sequence number.
     */
    public static int sequence = 1;
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (context == null || bean == null || !bean.isAliasAction) {
            return;
        }
        if (bean.action == ACTION_SET && !TextUtils.isEmpty(bean.alias)) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        } else if (bean.action == ACTION_SET || bean.action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
