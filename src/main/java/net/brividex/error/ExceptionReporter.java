/*
 * Contract for sending a caught throwable with an explanatory message.
 */
package net.brividex.error;

public interface ExceptionReporter {
    void reportException(Throwable exception, String developerMessage);
}
