/*
 * Holds one public static final text and no behaviour; readers take it directly as
 * SignatureConfig.signature.
 */
package com.lantavo.activity;

/**
 * The encrypted hash of the release signing certificate that AppSignatureChecker expects. The
 * release build puts the real value here; this placeholder matches no certificate, so the check
 * stays in force.
 */
public class SignatureConfig {
    public static final String signature = "YOUR_RELEASE_SIGNATURE_HASH";
}
