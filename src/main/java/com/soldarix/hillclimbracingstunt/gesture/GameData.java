package com.soldarix.hillclimbracingstunt.gesture;

/**
 * Game data the menu keeps; it has no fields.
 */
public final class GameData {
}
