// Stand-in for Minecraft, not the real thing: the registries that command arguments may look up.
package net.minecraft.commands;

public interface CommandBuildContext {
}
