package app.light;

/** Whether the light follows the ambient brightness (LightSensorMonitor listens only then). */
public interface LightSettings {
    boolean isAutoLightEnabled();
}
