/*
 * Holds a state text and a list of question/answer pairs.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Question list; state "11" means success.
 */
public class QuestionListResult {

    /**
     * Compare with equals, not ==, since == on strings tests identity.
     */
    private String state;
    private List<ListBean> list;

    public String getState() {
        return state;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Both texts are returned as stored, null if absent.
         */
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
