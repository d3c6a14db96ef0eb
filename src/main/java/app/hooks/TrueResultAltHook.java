/*
 * Same as TrueResultHook: the hooked method returns true without running.
 */
package app.hooks;

public final class TrueResultAltHook extends TrueResultHook {
}
