// Stand-in for the Xiaomi push SDK's MiPushClient: no push service; registration, region and aliases are kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.android.Region;

import java.util.LinkedHashSet;
import java.util.Set;

public class MiPushClient {

    static String appId;
    static Region region;
    static final Set<String> aliases = new LinkedHashSet<>();

    public static void setRegion(Region newRegion) {
        region = newRegion;
    }

    public static void registerPush(Context context, String id, String key) {
        appId = id;
    }

    public static void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }
}
