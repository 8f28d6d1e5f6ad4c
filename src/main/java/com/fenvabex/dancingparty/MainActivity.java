package com.fenvabex.dancingparty;

import android.app.Activity;
import android.os.Bundle;

import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.ToastUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.utils.xiaomi.MiExecutor;
import com.utils.xiaomi.XiaomiIds;

/**
 * The game's activity: it starts the Mi ad SDK and the ad executor, and hands its life on to the
 * executor. The game makes its ad calls on getExecutor().
 */
public class MainActivity extends Activity {

    private MiExecutor executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MimoSdk.init(this, XiaomiIds.MI_APP_ID);
        DeviceUtils.init(this);
        ToastUtils.init(this);
        executor = new MiExecutor(this);
        executor.onCreate();
    }

    public MiExecutor getExecutor() {
        return executor;
    }

    @Override
    protected void onResume() {
        super.onResume();
        executor.onResume();
    }

    @Override
    protected void onPause() {
        executor.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        executor.onDestroy();
        super.onDestroy();
    }
}
