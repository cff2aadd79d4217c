package app.light;

/** Switches the light that LightSensorMonitor drives from the ambient brightness. */
public interface LightController {
    void setLight(boolean enabled);
}
