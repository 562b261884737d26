/*
 * Holds one comment and its replies as a single object, not a list. The subclass adds nothing, so
 * it passes wherever ShareReplyResult.ListBeanX is expected.
 */
package com.lantavo.mvp.model.result;

/**
 * One comment with all its replies.
 */
public class ReplyDetailResult {

    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    /**
     * Same shape as a comment of ShareReplyResult.
     */
    public static class ListBeanX extends ShareReplyResult.ListBeanX {
    }
}
