/*
 * Forces rain and thunder on a level by writing its weather data, and forces clear skies when
 * removed. Both methods set all five weather fields together so no leftover countdown from the
 * other state can flip the weather early.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.WeatherData;

public class PermanentThunderModifier implements Modifier {
    @Override public String getId() { return "permanent_thunder"; }
    @Override public String getName() { return "Endless Storm"; }
    @Override public String getDescription() { return "A thunderstorm rages without pause."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.WORLD_EFFECT; }

    @Override
    public void apply(ServerLevel world) {
        WeatherData w = world.getWeatherData();
        w.setRaining(true);
        w.setRainTime(24000); // Set countdown to long duration to lock weather
        w.setThundering(true);
        w.setThunderTime(24000); // Set countdown to long duration to lock thunder
        // Zeroing the clear-weather countdown keeps an earlier clear spell, such as one set by
        // remove, from holding the sky clear over the storm flags set above.
        w.setClearWeatherTime(0);
    }

    @Override
    public void remove(ServerLevel world) {
        WeatherData w = world.getWeatherData();
        w.setRaining(false);
        w.setRainTime(0);
        w.setThundering(false);
        w.setThunderTime(0);
        // After removal, clear weather is held for 24000 ticks, one full in-game day at 20 ticks
        // per second, before natural weather cycling can resume.
        w.setClearWeatherTime(24000);
    }
}
