/*
 * Callback for a BaseFragment's Handler: message code 30001 makes the fragment show a
 * login-timeout alert.
 */
package com.beldatro.client.circle.control;

import android.os.Message;

/**
 * point:基类Fragment信息处理器
 */
final class BaseFragmentMessageHandler implements android.os.Handler.Callback {
    final BaseFragment fragment;

    BaseFragmentMessageHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 30001) {
            fragment.showAlert("提示", "您的账号登录超时，请重新登录");
        }
        // Returning false lets the Handler's own handleMessage still run for every message, 30001
        // included.
        return false;
    }
}
