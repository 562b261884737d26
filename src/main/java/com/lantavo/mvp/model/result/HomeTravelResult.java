/*
 * Declares an empty result type that has no fields or methods.
 */
package com.lantavo.mvp.model.result;

public class HomeTravelResult {
}
