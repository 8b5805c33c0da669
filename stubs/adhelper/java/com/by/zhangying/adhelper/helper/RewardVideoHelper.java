/*
 * Stand-in for the ad SDK (com.by.zhangying.adhelper): only the reward video listener.
 */
package com.by.zhangying.adhelper.helper;

public class RewardVideoHelper {

    public interface OnRewardVideoListener {
        void onVideoClose();
    }
}
