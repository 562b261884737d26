// Stand-in for the Xiaomi push SDK's MiPushClient: no push service; registration, region and aliases are kept in memory and results reach the app's receiver as broadcasts.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.channel.commonutils.android.Region;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    /** The action of the broadcasts that the app's PushMessageReceiver is declared for. */
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    static String appId;
    static String regId;
    static Region region;
    static final Set<String> aliases = new LinkedHashSet<>();

    public static void setRegion(Region newRegion) {
        region = newRegion;
    }

    /** Registers the app under a new registration id and hands the result to its receiver. */
    public static void registerPush(Context context, String id, String key) {
        appId = id;
        // The id lives only in this process, so getRegId gives null after a restart until
        // registerPush runs again, and each call draws a new id. The Xiaomi SDK keeps the id its
        // server assigned across restarts.
        regId = UUID.randomUUID().toString().replace("-", "");
        send(context, "command", new MiPushCommandMessage(COMMAND_REGISTER, regId));
    }

    /** The registration id, or null before registerPush. */
    public static String getRegId(Context context) {
        return regId;
    }

    public static void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
        send(context, "command", new MiPushCommandMessage(COMMAND_SET_ALIAS, alias));
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
        send(context, "command", new MiPushCommandMessage(COMMAND_UNSET_ALIAS, alias));
    }

    /**
     * The push service's side: delivers a pass-through message sent to a registration id. Returns
     * false (nothing delivered) unless the app is registered under that id.
     */
    public static boolean deliver(Context context, String toRegId, String content) {
        if (regId == null || !regId.equals(toRegId)) {
            return false;
        }
        send(context, "message", new MiPushMessage(content));
        return true;
    }

    private static void send(Context context, String key, java.io.Serializable payload) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(key, payload));
    }
}
