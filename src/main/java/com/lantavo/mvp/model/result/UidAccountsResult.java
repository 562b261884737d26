package com.lantavo.mvp.model.result;

/**
 * Reply of the uid account query; its fields are not read.
 */
public class UidAccountsResult {
}
