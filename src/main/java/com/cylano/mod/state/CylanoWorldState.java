/*
 * Holds one world's Cylano progress: day counters, spin scheduling, reroll tokens, ordered active
 * modifiers, completed advancements, timed blessings and per-player counters, all written as
 * pretty-printed JSON by Gson. Every accessor and mutator except setFilePath is synchronized on
 * the instance, and the collection getters return immutable copies, so callers can only change
 * state through the locked methods. The load method builds an instance from a path, or a default
 * one, and records that path. The save method writes back to that same path.
 */
package com.cylano.mod.state;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cylano.mod.CylanoMod;
import com.cylano.mod.modifier.WheelSpinner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Persists per-world Cylano state: current day, active modifiers, completed advancements.
 * Saved as JSON to the configured file path.
 */
public class CylanoWorldState {
    /**
     * Gson serializes every non-transient field by reflection, so renaming a field changes its
     * JSON key in saved files.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // --- Serialized fields ---
    private int currentDay = 1;
    private int lastSpinDay = 0;
    private int dayOffset = 0;
    /**
     * A negative value means no spin has been scheduled yet, and load replaces it before
     * returning.
     */
    private int nextSpinDay = -1;
    private int rerollTokens = 1;
    private List<String> activeModifierIds = new ArrayList<>();
    private Set<String> completedAdvancementIds = new LinkedHashSet<>();
    /**
     * Incremented only when the set actually gains a new ID, so a repeated advancement is not
     * counted twice.
     */
    private int completedAdvancementCount = 0;
    // Temporary blessings: blessing ID -> expiry game time tick
    private Map<String, Long> activeTemporaryBlessings = new LinkedHashMap<>();
    // Per-player running counters, keyed by player UUID and counter name
    private Map<String, Map<String, Integer>> playerCounters = new LinkedHashMap<>();

    // --- Transient fields ---
    private transient Path filePath;

    public synchronized int getCurrentDay() { return currentDay; }
    public synchronized void setCurrentDay(int day) { this.currentDay = day; }

    public synchronized int getLastSpinDay() { return lastSpinDay; }
    public synchronized void setLastSpinDay(int day) { this.lastSpinDay = day; }

    public synchronized int getDayOffset() { return dayOffset; }
    public synchronized void setDayOffset(int offset) { this.dayOffset = offset; }

    public synchronized int getNextSpinDay() { return nextSpinDay; }
    public synchronized void setNextSpinDay(int day) { this.nextSpinDay = day; }

    public synchronized int getRerollTokens() { return rerollTokens; }
    public synchronized void setRerollTokens(int tokens) { this.rerollTokens = tokens; }

    public synchronized List<String> getActiveModifierIds() { return List.copyOf(activeModifierIds); }

    /**
     * Rejecting duplicates keeps insertion order meaningful, which removeOldestActiveModifier
     * relies on when it treats index 0 as the oldest.
     */
    public synchronized boolean addActiveModifier(String id) {
        if (!activeModifierIds.contains(id)) {
            activeModifierIds.add(id);
            return true;
        }
        return false;
    }

    public synchronized boolean removeActiveModifier(String id) {
        return activeModifierIds.remove(id);
    }

    /**
     * With [a, b, c] this returns a and leaves [b, c], and an empty list returns null.
     */
    public synchronized String removeOldestActiveModifier() {
        return activeModifierIds.isEmpty() ? null : activeModifierIds.remove(0);
    }

    public synchronized Set<String> getCompletedAdvancementIds() { return Set.copyOf(completedAdvancementIds); }

    public synchronized boolean addCompletedAdvancement(String id) {
        boolean added = completedAdvancementIds.add(id);
        if (added) completedAdvancementCount++;
        return added;
    }

    public synchronized int getCompletedAdvancementCount() { return completedAdvancementCount; }

    public synchronized Map<String, Long> getActiveTemporaryBlessings() { return Map.copyOf(activeTemporaryBlessings); }
    public synchronized void putTemporaryBlessing(String id, long expiryTick) { activeTemporaryBlessings.put(id, expiryTick); }
    public synchronized Long getTemporaryBlessingExpiry(String id) { return activeTemporaryBlessings.get(id); }
    public synchronized boolean removeTemporaryBlessing(String id) { return activeTemporaryBlessings.remove(id) != null; }

    public synchronized int addToPlayerCounter(String playerId, String counter, int increment) {
        // The merge either stores the increment or adds it to the existing value, then returns the
        // new total: an existing 3 with increment 2 stores and returns 5.
        return playerCounters.computeIfAbsent(playerId, k -> new LinkedHashMap<>()).merge(counter, increment, Integer::sum);
    }

    // --- Persistence ---

    /**
     * Saves this state to the configured file path.
     */
    public synchronized void save() {
        // An instance with no path is never written; load or setFilePath must supply one first.
        if (filePath == null) return;
        try {
            Files.createDirectories(filePath.getParent());
            // The whole file is replaced each time, and a write failure is only logged, so callers
            // are not told the save failed.
            Files.writeString(filePath, GSON.toJson(this));
        } catch (IOException e) {
            CylanoMod.LOGGER.error("Failed to save Cylano state", e);
        }
    }

    /**
     * Loads a CylanoWorldState from the given file path.
     * Returns a fresh instance if the file doesn't exist or can't be read.
     */
    public static CylanoWorldState load(Path path) {
        if (Files.exists(path)) {
            try {
                String json = Files.readString(path);
                // Gson returns null for empty content, which falls through to the fresh default
                // below.
                CylanoWorldState state = GSON.fromJson(json, CylanoWorldState.class);
                if (state != null) {
                    state.filePath = path;
                    // Ensure mutable collections are non-null
                    if (state.activeModifierIds == null) state.activeModifierIds = new ArrayList<>();
                    if (state.completedAdvancementIds == null) state.completedAdvancementIds = new LinkedHashSet<>();
                    if (state.activeTemporaryBlessings == null) state.activeTemporaryBlessings = new LinkedHashMap<>();
                    // Backfill nextSpinDay when it is unset
                    if (state.nextSpinDay < 0) {
                        // A world that has never spun spins on day 1; otherwise, for example,
                        // lastSpinDay 4 plus an interval of 3 gives 7.
                        state.nextSpinDay = state.lastSpinDay == 0 ? 1 : state.lastSpinDay + WheelSpinner.randomSpinInterval();
                    }
                    return state;
                }
            } catch (Exception e) {
                // Any failure, including malformed JSON, yields a default instance with the same
                // path, so the next save overwrites the unreadable file.
                CylanoMod.LOGGER.error("Failed to load Cylano state, creating fresh", e);
            }
        }
        // File doesn't exist or failed to load — return default
        CylanoWorldState state = new CylanoWorldState();
        state.filePath = path;
        // Matches the backfill rule above, so a new world's first spin is day 1.
        state.nextSpinDay = 1;
        return state;
    }

    public void setFilePath(Path path) { this.filePath = path; }
}
