package com.lantavo.mvp.model.result;

/**
 * Question list; state "11" means success.
 */
public class QuestionListResult {

    private String state;

    public String getState() {
        return state;
    }
}
