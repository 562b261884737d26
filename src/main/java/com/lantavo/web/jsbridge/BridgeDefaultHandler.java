/*
 * Contract for requests from the page; the handler sends its answer back through function.
 */
package com.lantavo.web.jsbridge;

/**
 * 处理网页发来的消息；应答经 function 回到网页的回调
 */
public interface BridgeDefaultHandler {

    void handle(String data, BridgeMessage function);
}
