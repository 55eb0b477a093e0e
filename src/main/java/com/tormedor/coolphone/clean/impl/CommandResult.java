/*
 * Immutable result record. The constructor turns an empty error string into null, so callers need
 * only one null check to know whether anything was written.
 */
package com.tormedor.coolphone.clean.impl;

/**
 * Outcome of ProcessManager.runCommand: the exit code (-1 when the shell failed) and the standard
 * and error output. An empty error output is kept as null, so null means the command wrote no error.
 */
final class CommandResult {
    final int exitCode;
    final String output;
    final String errorOutput;

    CommandResult(int exitCode, String output, String errorOutput) {
        this.exitCode = exitCode;
        this.output = output;
        // For example, an empty string becomes null, while any non-empty error text is kept as it
        // is.
        this.errorOutput = errorOutput == null || errorOutput.length() == 0 ? null : errorOutput;
    }
}
