/*
 * Checked exception with no message or state of its own.
 */
package net.brividex.exception;

public class DoesntFitException extends Exception {}
