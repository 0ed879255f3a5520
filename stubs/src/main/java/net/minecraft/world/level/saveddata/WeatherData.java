// Stand-in for Minecraft, not the real thing: a level's weather and its countdowns.
package net.minecraft.world.level.saveddata;

/**
 * Keeps rain and thunder flags and three countdowns as plain fields that nothing here counts down.
 */
public class WeatherData {
    private boolean raining;
    private boolean thundering;
    private int rainTime;
    private int thunderTime;
    private int clearWeatherTime;

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public void setRainTime(int rainTime) {
        this.rainTime = rainTime;
    }

    public void setThunderTime(int thunderTime) {
        this.thunderTime = thunderTime;
    }

    public int getClearWeatherTime() {
        return clearWeatherTime;
    }

    public void setClearWeatherTime(int clearWeatherTime) {
        this.clearWeatherTime = clearWeatherTime;
    }
}
