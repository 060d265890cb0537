/*
 * Lists four priority levels; their ordinals follow declaration order, starting with NORMAL at 0.
 */
package org.tallatec.imanityspigot.chunk;

public enum AsyncPriority {

    NORMAL,
    HIGH,
    HIGHER,
    BLOCKING_MAIN

    ;


}
