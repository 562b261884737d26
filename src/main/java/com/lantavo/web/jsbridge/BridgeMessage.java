/*
 * One-shot callback that receives the other side's reply to a bridged message.
 */
package com.lantavo.web.jsbridge;

/**
 * 桥接回调：收到对方对一条消息的应答
 */
public interface BridgeMessage {

    void onCallBack(String data);
}
