/*
 * Key kinds a KeySpec can carry: a plain character or one of five special keys.
 */
package app.livetv.handlers;

public enum KeyboardKeyType {
    CHAR,
    SPACE,
    DEL,
    SHIFT,
    SYM,
    DONE;

    private KeyboardKeyType() {
    }
}
