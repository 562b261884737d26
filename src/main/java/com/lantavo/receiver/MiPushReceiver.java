/*
 * Reacts to callbacks from the push SDK's receiver. Pass-through message content goes to
 * PushManager.handleMessage, and a successful registration sends its first command argument as the
 * device token. A successful alias command stores the alias in PushManager.pushAlias. A result
 * code of 0 marks success, and failed results are ignored.
 */
package com.lantavo.receiver;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.util.PushManager;

/**
 * Receives what the push service sends: pass-through messages go to PushManager, a new
 * registration id is sent to the server as the device token, and the alias set at login is kept
 * so that turning notifications off can remove it.
 */
public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushManager.handleMessage(context, message.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (message.getResultCode() == 0) {
            // The first command argument is the value uploaded as the device token.
            PushManager.uploadDeviceToken(message.getCommandArguments().get(0));
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (MiPushClient.COMMAND_SET_ALIAS.equals(message.getCommand()) && message.getResultCode() == 0) {
            PushManager.pushAlias = message.getCommandArguments().get(0);
        }
    }
}
