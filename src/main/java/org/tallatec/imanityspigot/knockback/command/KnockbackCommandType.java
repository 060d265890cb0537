/*
 * Three command levels, declared in the order NONE, SIMPLE, ADVANCED.
 */
package org.tallatec.imanityspigot.knockback.command;

public enum KnockbackCommandType {

    NONE,
    SIMPLE,
    ADVANCED

}
