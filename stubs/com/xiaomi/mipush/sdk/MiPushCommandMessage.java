// Stand-in for the Xiaomi push SDK's MiPushCommandMessage: the result of a command (register, set-alias...).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final String argument;

    MiPushCommandMessage(String command, String argument) {
        this.command = command;
        this.argument = argument;
    }

    public String getCommand() {
        return command;
    }

    /** 0 = success; the stand-in's commands always succeed. */
    public long getResultCode() {
        return 0;
    }

    public List<String> getCommandArguments() {
        return Collections.singletonList(argument);
    }
}
