// Stand-in for the Adjust purchase SDK (not served): there is no verification server here, so no purchase is verified.
package com.adjust.sdk.purchase;

public enum ADJPVerificationState {
    ADJPVerificationStatePassed, ADJPVerificationStateFailed, ADJPVerificationStateNotVerified
}
