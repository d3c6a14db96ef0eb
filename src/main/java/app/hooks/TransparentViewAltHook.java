/*
 * Same as TransparentViewHook: sets the constructed view's alpha to zero.
 */
package app.hooks;

public final class TransparentViewAltHook extends TransparentViewHook {
}
