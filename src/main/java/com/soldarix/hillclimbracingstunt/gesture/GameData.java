package com.soldarix.hillclimbracingstunt.gesture;

/**
 * Placeholder for game data the menu keeps; nothing is stored in it yet.
 */
public final class GameData {
}
