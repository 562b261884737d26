/*
 * Carries one server-supplied text block, content, which is exposed read-only.
 */
package com.lantavo.mvp.model.result;

/**
 * What deleting the account means for the user, shown before the password is asked.
 */
public class CancelAccountInfoResult {
    private String content;

    public String getContent() {
        return content;
    }
}
