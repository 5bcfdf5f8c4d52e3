// Stand-in for the account and spa API server (the real one can't be had here): a small working
// replacement on 127.0.0.1 with only the endpoints the app calls (api/web/WebServerApi and
// AccessServerService's interface), doing the work on in-memory state seeded from seed.json: the
// two-pass salted login, JWT tokens (sub the spa GUID, aud the client id the request names) and their
// refresh, accounts, spa registration and nicknames, firmware versions, push registration and choices.
// It is the dealer server (dealer promotions) and the S3 host too: a GET outside api/ answers the file
// at that path under files/ (the manuals, the promotion images).
package standin;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    // AuthError values
    private static final int USER_NOT_FOUND = 1, NO_USER_SPECIFIED = 2, NOT_AUTHENTICATED = 4;
    // RegisterSpaError values
    private static final int SPA_ALREADY_REGISTERED = 1, SPA_NOT_FOUND = 2, INVALID_SERIAL_NUMBER = 3;

    private final Seed seed;
    private final HttpServer server;
    private final Algorithm signing = Algorithm.HMAC256(UUID.randomUUID().toString());
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> spaOwners = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> notifications = new ConcurrentHashMap<>();
    private volatile int tokenLifetimeSeconds = 3600;

    /** A user as the server keeps it: the password only as its salt and salted hash. */
    private static class Account {
        String id, username, email, salt, hash;
        int dealerId;
    }

    ApiServer(Seed seed) throws IOException {
        this.seed = seed;
        for (Seed.User user : seed.users) {
            Account account = newAccount(user.id, user.username, user.email, user.password, user.dealerId);
            for (String spa : user.spas) {
                spaOwners.put(spa, account.id);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Lifetime of the access tokens granted from now on. */
    public void setTokenLifetimeSeconds(int seconds) {
        tokenLifetimeSeconds = seconds;
    }

    public boolean hasUser(String username) {
        return account(username) != null;
    }

    /** The owner's user name, or null while the spa is not registered. */
    public String ownerOf(String spaGuid) {
        String owner = spaOwners.get(spaGuid);
        return owner == null ? null : accounts.get(owner).username;
    }

    /** Makes a spa unregistered and unnamed again, as the access-point spa starts (tests that register it call this). */
    public void unregister(String spaGuid) {
        spaOwners.remove(spaGuid);
        seed.spa(spaGuid).nickname = null;
    }

    /**
     * The spa registering itself to the account named in the Wi-Fi credentials it got over Bluetooth:
     * true once that account has it, false for an unknown user or a spa another account has.
     */
    public boolean registerSelf(String spaGuid, String username) {
        Account account = account(username);
        return account != null && account.id.equals(spaOwners.computeIfAbsent(spaGuid, guid -> account.id));
    }

    public String nicknameOf(String spaGuid) {
        return seed.spa(spaGuid).nickname;
    }

    /** The spa GUIDs a push token was registered for, comma separated, or null. */
    public String registeredDevice(String pushToken) {
        return devices.get(pushToken);
    }

    private Account newAccount(String id, String username, String email, String password, int dealerId) {
        Account account = new Account();
        account.id = id;
        account.username = username;
        account.email = email;
        account.dealerId = dealerId;
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.salt = Base64.getEncoder().encodeToString(salt);
        account.hash = hash(password, account.salt);
        accounts.put(id, account);
        return account;
    }

    /** Base64 of SHA-1 over the decoded salt followed by the password in UTF-16LE. */
    private static String hash(String password, String salt) {
        try {
            byte[] saltBytes = Base64.getDecoder().decode(salt);
            byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_16LE);
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(ByteBuffer.allocate(saltBytes.length + passwordBytes.length).put(saltBytes).put(passwordBytes).array());
            return Base64.getEncoder().encodeToString(sha1.digest());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Account account(String username) {
        return username == null ? null : accounts.values().stream()
                .filter(a -> a.username.equalsIgnoreCase(username)).findFirst().orElse(null);
    }

    private List<String> spasOf(Account account) {
        List<String> spas = new ArrayList<>();
        spaOwners.forEach((spa, owner) -> {
            if (owner.equals(account.id)) {
                spas.add(spa);
            }
        });
        spas.sort(null);
        return spas;
    }

    private JsonObject spaJson(String guid) {
        Seed.Spa spa = seed.spa(guid);
        JsonObject json = new JsonObject();
        json.addProperty("Id", spa.guid);
        json.addProperty("NickName", spa.nickname);
        json.addProperty("IsConnected", spa.online);
        json.addProperty("IsMoved", spa.aws);
        json.addProperty("DealerId", spa.dealerId);
        return json;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && !path.startsWith("/api/")) {
            sendFile(exchange, path);
            return;
        }
        int status = 200;
        JsonElement reply;
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            JsonObject body = "POST".equals(exchange.getRequestMethod()) ? readBody(exchange) : new JsonObject();
            String bearer = exchange.getRequestHeaders().getFirst("Authorization");
            switch (route) {
                case "POST /api/auth": reply = validateUser(body); break;
                case "GET /api/fw/versions": reply = gson.toJsonTree(seed.firmware); break;
                case "POST /api/register_spa": reply = registerSpa(body); break;
                case "POST /api/oauth/token": reply = token(body); break;
                case "POST /api/account/delete": reply = deleteAccount(body, bearer); break;
                case "POST /api/spa/nickname": reply = updateNickname(body, bearer); break;
                case "POST /api/device/register": reply = registerDevice(body); break;
                case "POST /api/notifications/set": reply = notifications(body, true); break;
                case "POST /api/notifications/get": reply = notifications(body, false); break;
                case "GET /api/registration/requirements": reply = registrationRequirements(); break;
                case "POST /api/account/create": reply = createAccount(body); break;
                case "GET /api/dealer/promotion": reply = dealerPromotion(exchange.getRequestURI().getQuery()); break;
                default: throw new HttpError(404, "no such endpoint: " + route);
            }
        } catch (HttpError e) {
            status = e.status;
            reply = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = error(String.valueOf(e));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The S3 host's files: the one under files/ (beside this class) at the path, or 404. */
    private static void sendFile(HttpExchange exchange, String path) throws IOException {
        try (InputStream file = path.contains("..") || path.endsWith("/") ? null : ApiServer.class.getResourceAsStream("files" + path)) {
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = file.readAllBytes();
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
        }
        exchange.close();
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return json;
    }

    private static JsonObject errorCode(int code) {
        JsonObject json = new JsonObject();
        json.addProperty("ErrorCode", code);
        return json;
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** First pass (no hash): the user's salt. Second pass: the user's spas, or an AuthError value. */
    private JsonObject validateUser(JsonObject body) {
        String username = string(body, "username");
        if (username == null || username.isBlank()) {
            return errorCode(NO_USER_SPECIFIED);
        }
        Account account = account(username);
        if (account == null) {
            return errorCode(USER_NOT_FOUND);
        }
        String hash = string(body, "hash");
        JsonObject reply = new JsonObject();
        if (hash == null) {
            reply.addProperty("Salt", account.salt);
            return reply;
        }
        if (!hash.equals(account.hash)) {
            return errorCode(NOT_AUTHENTICATED);
        }
        List<String> spas = spasOf(account);
        JsonArray list = new JsonArray();
        spas.forEach(spa -> list.add(spaJson(spa)));
        reply.add("Spas", list);
        reply.addProperty("UserId", account.id);
        return reply;
    }

    private Account authenticated(String username, String hash) {
        Account account = account(username);
        return account != null && account.hash.equals(hash) ? account : null;
    }

    /** Registers a spa found by discovery (its GUID) or typed in (serial number and registration code). */
    private JsonObject registerSpa(JsonObject body) {
        Account account = authenticated(string(body, "UserName"), string(body, "Hash"));
        if (account == null) {
            throw new HttpError(401, "not authenticated");
        }
        String serial = string(body, "SerialNumber");
        if (serial == null || !serial.matches("\\d{6}")) {
            return errorCode(INVALID_SERIAL_NUMBER);
        }
        String guid = string(body, "Spa");
        String code = string(body, "RegistrationCode");
        Seed.Spa spa = seed.spas.stream()
                .filter(s -> s.serial.equals(serial) && (guid != null ? s.guid.equalsIgnoreCase(guid) : s.registrationCode.equalsIgnoreCase(code)))
                .findFirst().orElse(null);
        if (spa == null) {
            return errorCode(SPA_NOT_FOUND);
        }
        if (spaOwners.containsKey(spa.guid)) {
            return errorCode(SPA_ALREADY_REGISTERED);
        }
        spa.nickname = string(body, "Nickname");
        spaOwners.put(spa.guid, account.id);
        JsonArray list = new JsonArray();
        spasOf(account).forEach(s -> list.add(spaJson(s)));
        JsonObject reply = new JsonObject();
        reply.add("Spas", list);
        return reply;
    }

    /** The password grant (for one of the user's spas, or none) and the refresh grant. */
    private JsonObject token(JsonObject body) {
        String clientId = string(body, "client_id");
        JsonObject subject;
        if ("refresh_token".equals(string(body, "grant_type"))) {
            subject = refreshTokens.remove(String.valueOf(string(body, "refresh_token")));
            if (subject == null) {
                throw new HttpError(400, "invalid_grant");
            }
            if (clientId == null) {
                clientId = string(subject, "client");
            }
        } else if ("password".equals(string(body, "grant_type"))) {
            Account account = authenticated(string(body, "username"), string(body, "password"));
            String spa = string(body, "spa_id");
            if (account == null || (spa != null && !account.id.equals(spaOwners.get(spa)))) {
                throw new HttpError(400, "invalid_grant");
            }
            subject = new JsonObject();
            subject.addProperty("user", account.id);
            subject.addProperty("sub", spa != null ? spa : account.id);
        } else {
            throw new HttpError(400, "unsupported_grant_type");
        }
        if (clientId == null) {
            throw new HttpError(400, "invalid_client");
        }
        subject.addProperty("client", clientId);
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, subject);

        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", JWT.create()
                .withSubject(string(subject, "sub"))
                .withAudience(clientId)
                .withClaim("user", string(subject, "user"))
                .withIssuedAt(new Date())
                .withExpiresAt(new Date(System.currentTimeMillis() + tokenLifetimeSeconds * 1000L))
                .sign(signing));
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", tokenLifetimeSeconds);
        reply.addProperty("refresh_token", refreshToken);
        return reply;
    }

    /** The account of a valid "Bearer <access token>" header. */
    private Account bearer(String header) {
        try {
            DecodedJWT jwt = JWT.require(signing).build().verify(header.substring("Bearer ".length()));
            Account account = accounts.get(jwt.getClaim("user").asString());
            if (account != null) {
                return account;
            }
        } catch (RuntimeException ignored) {
            // falls through to the refusal
        }
        throw new HttpError(401, "invalid token");
    }

    private JsonElement deleteAccount(JsonObject body, String authorization) {
        Account account = bearer(authorization);
        if (!account.hash.equals(string(body, "hash"))) {
            throw new HttpError(403, "password does not match");
        }
        accounts.remove(account.id);
        spaOwners.values().removeIf(owner -> owner.equals(account.id));
        return JsonNull.INSTANCE;
    }

    private JsonObject updateNickname(JsonObject body, String authorization) {
        Account account = bearer(authorization);
        String guid = string(body, "spa_guid");
        String nickname = string(body, "nickname");
        JsonObject reply = new JsonObject();
        if (authenticated(string(body, "username"), string(body, "hash")) != account || guid == null
                || !account.id.equals(spaOwners.get(guid.toLowerCase())) || nickname == null || nickname.isBlank()) {
            reply.addProperty("status", "error");
            reply.addProperty("error", "The spa nickname could not be changed.");
            return reply;
        }
        seed.spa(guid).nickname = nickname.trim();
        reply.addProperty("status", "success");
        reply.addProperty("spa_guid", guid);
        reply.addProperty("nickname", nickname.trim());
        return reply;
    }

    /** Answers the spa GUIDs the push token is now registered for, as a JSON string. */
    private JsonElement registerDevice(JsonObject body) {
        JsonObject device = body.getAsJsonObject("device");
        String token = string(device, "gcm_token");
        String guids = string(device, "guid");
        if (token == null || guids == null || guids.isEmpty()) {
            return gson.toJsonTree("");
        }
        devices.put(token, guids);
        return gson.toJsonTree(guids);
    }

    /** Keeps, per push token and spa, the channels the user turned off. */
    private JsonObject notifications(JsonObject body, boolean set) {
        String token = string(body, "Token");
        String guid = string(body, "Guid");
        JsonObject reply = new JsonObject();
        boolean known = token != null && guid != null && seed.spa(guid) != null;
        reply.addProperty("Success", known);
        if (known) {
            String key = token + "/" + guid.toLowerCase();
            if (set) {
                notifications.put(key, body.getAsJsonArray("Notify"));
            }
            reply.add("Notify", notifications.getOrDefault(key, new JsonArray()));
        }
        return reply;
    }

    /** [[dealers], [countries]], each list wrapped in one more array, records [id, name] with string ids. */
    private JsonArray registrationRequirements() {
        JsonArray reply = new JsonArray();
        for (List<List<Object>> records : List.of(seed.dealers, seed.countries)) {
            JsonArray list = new JsonArray();
            for (List<Object> record : records) {
                JsonArray pair = new JsonArray();
                pair.add(String.valueOf(((Number) record.get(0)).intValue()));
                pair.add((String) record.get(1));
                list.add(pair);
            }
            JsonArray wrapper = new JsonArray();
            wrapper.add(list);
            reply.add(wrapper);
        }
        return reply;
    }

    /** Creates the account or answers the RegistrationError number of the first field refused. */
    private JsonObject createAccount(JsonObject body) {
        String username = string(body, "Username");
        String password = string(body, "Password");
        String email = string(body, "Email");
        int error =
                username == null || username.isBlank() ? 3
                : !username.matches("[A-Za-z0-9._-]{3,}") ? 4
                : account(username) != null ? 2
                : password == null || password.isEmpty() ? 6
                : password.length() < 8 ? 5
                : email == null || email.isBlank() ? 9
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? 10
                : accounts.values().stream().anyMatch(a -> email.equalsIgnoreCase(a.email)) ? 8
                : isBlank(string(body, "FirstName")) ? 11
                : isBlank(string(body, "LastName")) ? 13
                : 0;
        if (error == 0) {
            String dealer = string(body, "DealerId");
            newAccount(UUID.randomUUID().toString(), username, email, password, dealer == null ? 0 : Integer.parseInt(dealer));
        }
        return errorCode(error);
    }

    /** The current promotion of the dealer the query names (dealerId=...), or 404 when it has none. */
    private JsonObject dealerPromotion(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            for (Seed.Promotion promotion : seed.promotions) {
                if (pair.equals("dealerId=" + promotion.dealerId)) {
                    JsonObject reply = gson.toJsonTree(promotion).getAsJsonObject();
                    reply.remove("dealerId");
                    return reply;
                }
            }
        }
        throw new HttpError(404, "no promotion");
    }

    private static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }
}
