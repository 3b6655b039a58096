/*
 * Shows no content of its own. On creation it asks the system to make MyAdmin an active device
 * administrator, and it closes itself as soon as that request returns, whatever the answer.
 */
package com.dorvedor.virtualbutton.Activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorvedor.virtualbutton.broadcast.MyAdmin;

/**
 * Desc: 1像素界面，请求激活设备管理器，以便锁屏
 */
public class OnePiexlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, MyAdmin.class));
        // Request code 0 is never checked, because onActivityResult reacts the same way to every
        // reply.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity finishes on every result, granted, refused or cancelled, so the user comes
        // straight back to what was showing before.
        finish();
    }
}
