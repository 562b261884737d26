// Stand-in for the Xiaomi push SDK's Region: the push service region.
package com.xiaomi.channel.commonutils.android;

public enum Region {
    Global
}
