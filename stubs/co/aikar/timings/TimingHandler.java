/*
 * Stand-in for the host server's timings handler: nothing calls a member of it.
 */
package co.aikar.timings;

public class TimingHandler {
}
