/*
 * Four modifier groups, each with the label that WheelSpinner prints in brackets after a new
 * modifier's name.
 */
package com.cylano.mod.modifier;

public enum ModifierCategory {
    DANGER("Danger"),
    WORLD_EFFECT("World Effect"),
    HANDICAP("Handicap"),
    BLESSING("Blessing");

    private final String displayName;

    ModifierCategory(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
