/*
 * Stand-in for the ad SDK (com.by.zhangying.adhelper): the second ad switch's answer.
 */
package com.by.zhangying.adhelper.https.listener;

public interface OnTencentOFFListener {
    void onTencentOffSuccess(int code);

    void onTencentOffFail(int code, String msg);
}
