/*
 * Knockback behaviour whose only work on an attack is to pass the motion values that attackExtra
 * receives to the victim's sendVelocityPacketImmediately call. description() returns the text
 * lines shown for it, written with ampersand colour codes, and the priority constructor lets a
 * profile set where it falls in its order.
 */
package org.tallatec.imanityspigot.knockback.behaviour;

import org.tallatec.imanityspigot.knockback.KnockbackEntity;

public class KnockbackBehaviourVelocityPacket extends KnockbackBehaviourAbstract {

    public KnockbackBehaviourVelocityPacket() {

    }

    /**
     * Sets the priority through the inherited setPriority; the no-argument constructor leaves
     * whatever priority the base class starts with.
     */
    public KnockbackBehaviourVelocityPacket(int priority) {
        this.setPriority(priority);
    }

    @Override
    public String[] description() {
        return new String[] {
                "&7If the attack caused knockback, send the new velocity to the victim's client immediately,",
                "&7and undo the change. Otherwise, if movement packets from the victim are processed before",
                "&7the end of the tick, then friction may reduce the velocity considerably before it's sent",
                "&7to the client, particularly if the victim was standing on the ground when those packets",
                "&7were generated. And because this glitch is also likely to make server-side velocity very",
                "&7inconsistent, we simply reverse the knockback after sending it so that KB, like most other",
                "&7things, doesn't affect server velocity at all.",
                " ",
                "&eThis should be the &c&lLOWEST PRIORITY &ein the Knockback Profile, To achieve it jobs."
        };
    }

    @Override
    public void attackExtra(KnockbackEntity victim, KnockbackEntity damager, int extraMultiplier, double originalMotX, double originalMotY, double originalMotZ) {
        // Forwards the three originalMot components unchanged, in X, Y, Z order.
        victim.sendVelocityPacketImmediately(originalMotX, originalMotY, originalMotZ);
    }
}
