/*
 * Sets the hooked method's first argument to false before it runs.
 */
package app.hooks;

public final class UnlockFlagResetHook extends BooleanArgFalseHook {
}
