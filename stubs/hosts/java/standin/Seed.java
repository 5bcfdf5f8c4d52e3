// Part of the stand-in hosts (see Hosts): the users, spas, dealers and countries the API server and the
// spa devices start from, read from seed.json beside this class.
package standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Seed {
    public List<User> users;
    public List<Spa> spas;
    public List<List<Object>> dealers;
    public List<Promotion> promotions;
    public List<List<Object>> countries;
    public List<String> homeNetworks;
    public List<Firmware> firmware;

    public static class User {
        public String id;
        public String username;
        public String password;
        public String email;
        public int dealerId;
        public List<String> spas = new ArrayList<>();
    }

    public static class Spa {
        public String guid;
        public String nickname;
        public String serial;
        public String registrationCode;
        public int dealerId;
        /** Reached through the AWS IoT broker (a "moved" spa) rather than the legacy one. */
        public boolean aws;
        /** Has a spa device running, so it answers on the broker. */
        public boolean online;
        /** Also answers on the local-network topics. */
        public boolean directConnect;
        /** Not set up yet: it serves the Wi-Fi access-point socket and answers discovery broadcasts. */
        public boolean accessPoint;
        /** Not set up yet: it has a Bluetooth radio (radio.SpaRadio, in the test sandbox) for the app's Bluetooth setup. */
        public boolean bluetooth;
    }

    /** A dealer's current promotion; besides dealerId, the field names are the keys the app reads. */
    public static class Promotion {
        public int dealerId;
        public long Id;
        public String ButtonLabel;
        /** The promotion image is the file at ImageBucket/ImageKey on the S3 host (files/ beside ApiServer). */
        public String ImageBucket;
        public String ImageKey;
        public String PromoUrl;
    }

    public static class Firmware {
        public String type;
        public String version;
    }

    static Seed load() {
        try (InputStreamReader reader = new InputStreamReader(Seed.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    public User user(String username) {
        return users.stream().filter(u -> u.username.equalsIgnoreCase(username)).findFirst().orElse(null);
    }

    public Spa spa(String guid) {
        return spas.stream().filter(s -> s.guid.equalsIgnoreCase(guid)).findFirst().orElse(null);
    }
}
