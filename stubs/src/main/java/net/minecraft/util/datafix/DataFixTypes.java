// Stand-in for the game's data fixer types; the stand-in runs no data fixes.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, OPTIONS, SAVED_DATA_COMMAND_STORAGE }
