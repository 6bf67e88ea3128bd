/*
 * Carries, as its message, the reason a FEN or PGN text was refused.
 */
package org.petero.droidfish.parsing;

/**
 * Thrown when a text is neither a position nor a game that can be read.
 */
public class ParseError extends Exception {

    public ParseError(String message) {
        super(message);
    }
}
