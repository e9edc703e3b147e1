// Stand-in for the component runtime's YailRuntimeError: only the members that this project calls.
package com.google.devtools.simple.runtime.errors;

/** A failure of the runtime, with the type of error that titles its report. */
public class YailRuntimeError extends RuntimeException {
    private final String errorType;

    public YailRuntimeError(String message, String errorType) {
        super(message);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
