/*
 * Carries a numeric code beside the message: the server's code from the reply, or NETWORK_ERROR
 * for transport and parse failures.
 */
package com.lantavo.arms.http.exception;

/**
 * A failed request: an error reply of the server (its code and message) or a network failure.
 */
public class ApiException extends Exception {
    /** Code for a request that did not reach the server or got no readable reply. */
    public static final int NETWORK_ERROR = -1;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
