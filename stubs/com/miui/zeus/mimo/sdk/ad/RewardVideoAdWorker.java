/*
 * Stand-in for the Xiaomi ad SDK's rewarded video worker: a non-empty position id loads at once,
 * and it is ready from a load until it is shown or recycled. Showing starts the video at once.
 */
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

class RewardVideoAdWorker implements IRewardVideoAdWorker {

    private final String posId;
    private MimoRewardVideoListener listener;
    private boolean ready;

    RewardVideoAdWorker(String posId) {
        this.posId = posId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void recycle() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void load() {
        ready = AdWorker.load(posId, listener);
    }

    @Override
    public void show() {
        ready = false;
        listener.onAdPresent();
        listener.onVideoStart();
    }
}
