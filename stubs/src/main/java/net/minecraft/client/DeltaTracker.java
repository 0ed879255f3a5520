// Stand-in for Minecraft, not the real thing: the part of a tick between frames; the stand-in
// draws on whole ticks.
package net.minecraft.client;

public final class DeltaTracker {
    public static final DeltaTracker ZERO = new DeltaTracker();

    private DeltaTracker() {
    }
}
