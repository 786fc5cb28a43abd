/*
 * Holds the response code and debug message that Store copies from a failed billing answer, or
 * RESULT_ERROR with the message of a JSON parse failure.
 */
package com.garlerex.djpad.music.maker.StoreClasses;

/**
 * The billing service's answer to a request that did not succeed.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
