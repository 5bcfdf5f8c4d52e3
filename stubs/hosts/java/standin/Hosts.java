// Stand-in hosts for the start and the tests, all on 127.0.0.1: the account and spa API server
// (ApiServer), the MQTT broker (Moquette, served: TCP on 1883, the port the app's direct connection
// uses, and a websocket port for the AWS IoT endpoint) and the seeded spas (SpaDevice, AccessPoint).
// Starting them points the app at them through the system properties BuildConfig reads.
package standin;

import io.moquette.broker.Server;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Hosts {
    public static final int MQTT_PORT = 1883;
    private static Hosts instance;

    public final Seed seed;
    public final ApiServer api;
    public final Map<String, SpaDevice> spas = new HashMap<>();
    public final AccessPoint accessPoint;

    /** Starts the hosts once per JVM; later calls hand back the same ones. */
    public static synchronized Hosts start() {
        if (instance == null) {
            try {
                instance = new Hosts();
            } catch (Exception e) {
                throw new IllegalStateException("The stand-in hosts did not start", e);
            }
        }
        return instance;
    }

    private Hosts() throws Exception {
        seed = Seed.load();
        int websocketPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            websocketPort = socket.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(MQTT_PORT));
        config.setProperty("websocket_port", String.valueOf(websocketPort));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        new Server().startServer(config);

        api = new ApiServer(seed);
        System.setProperty("API_SERVER", api.url());
        System.setProperty("DEALER_API_SERVER", api.url());
        System.setProperty("S3_SERVER", api.url());
        System.setProperty("MQTT_ENDPOINT", "tcp://127.0.0.1:" + MQTT_PORT);
        System.setProperty("AWS_IOT_ENDPOINT", "ws://127.0.0.1:" + websocketPort + "/mqtt");

        AccessPoint point = null;
        for (Seed.Spa spa : seed.spas) {
            if (spa.online) {
                SpaDevice device = new SpaDevice(spa, "tcp://127.0.0.1:" + MQTT_PORT);
                device.start();
                spas.put(spa.guid, device);
            }
            if (spa.accessPoint) {
                point = new AccessPoint(spa, seed.homeNetworks);
            }
        }
        accessPoint = point;
        System.setProperty("AP_HOST", "127.0.0.1");
        System.setProperty("AP_PORT", String.valueOf(accessPoint.port()));
        System.setProperty("BROADCAST_HOST", "127.0.0.1");
    }
}
