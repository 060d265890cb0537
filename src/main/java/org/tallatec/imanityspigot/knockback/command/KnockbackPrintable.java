/*
 * Contract for objects that supply a redirect path string, as modifiers do.
 */
package org.tallatec.imanityspigot.knockback.command;

public interface KnockbackPrintable {

    String getRedirectPath();

}
