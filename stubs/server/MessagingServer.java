/*
 * Stand-in for the messaging server that the app reaches through app.api.ApiService (the real one
 * can't be had here). A small HTTP server on loopback (JDK com.sun.net.httpserver, JSON through
 * Moshi) answering the paths ApiService declares, with all state in memory: users and passwords
 * seeded from a file (stubs/server/seed.txt), login tokens, devices, contacts, groups, presence, and
 * messages routed from the sender to the recipients (group members for a group message) with
 * attachments, acks, status flags and expiry. Error codes: 0 ok, 202 no valid login token,
 * 1102 wrong user name or password, 2004 password must be changed, 4001 device not registered,
 * 4002 too many devices; 404 for an unknown user or message.
 * Alone:  java -cp <test class path> server.MessagingServer <port> <seed file>
 * Tests:  MessagingServer.start(0, seed) on an ephemeral loopback port, url(), stop().
 */
package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessagingServer {
    private static final int EXPIRED = 0x8000;
    private static final int READ = 4;
    private static final long NEVER = 253402300799000L;
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)");

    private static final class User {
        long id;
        String name, password, screenName;
        boolean mustChange;
        long presenceId, presenceChanged;
        final List<String> contacts = new ArrayList<>();
    }

    private static final class Device {
        int id;
        String user, vendorId, name, token;
        boolean wipe;
        long lastSync;
        final Set<Long> acked = new HashSet<>();
    }

    private static final class Group {
        long id, options;
        String name, owner;
        List<String> members;
    }

    private static final class Message {
        long id, fromId, toId, type, options, created, expires, expiredAt;
        String from, to;
        boolean group;
        Long original, stlId, stlForm;
        Map<String, Object> content;
        final Map<String, Long> status = new HashMap<>();
        final Map<String, Long> modified = new HashMap<>();
    }

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    private final Map<Long, String> presenceMenu = new LinkedHashMap<>();
    private final Map<Long, Message> messages = new LinkedHashMap<>();
    private final Set<String> wipes = new HashSet<>();
    private int maxDevices = Integer.MAX_VALUE;
    private int nextDeviceId = 1;
    private long nextMessageId = 1;
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        MessagingServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Messaging stand-in at " + server.url());
    }

    public static MessagingServer start(int port, Path seed) throws IOException {
        MessagingServer server = new MessagingServer();
        server.seed(Files.readAllLines(seed));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** The base URL to point the app at (the setting smp.server.url). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops every login token, as when sessions time out: the next call with one answers 202. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    private void seed(List<String> lines) {
        long userId = 1;
        for (String line : lines) {
            String[] f = line.trim().split("\\s+");
            switch (f[0]) {
                case "user" -> {
                    User u = new User();
                    u.id = userId++;
                    u.name = f[1];
                    u.password = f[2];
                    u.screenName = String.join(" ", Arrays.copyOfRange(f, 3, f.length));
                    u.presenceId = presenceMenu.isEmpty() ? 0 : presenceMenu.keySet().iterator().next();
                    users.put(u.name, u);
                }
                case "mustchange" -> users.get(f[1]).mustChange = true;
                case "contact" -> users.get(f[1]).contacts.add(f[2]);
                case "group" -> {
                    Group g = new Group();
                    g.id = Long.parseLong(f[1]);
                    g.name = f[2];
                    g.owner = f[3];
                    g.members = Arrays.asList(f[4].split(","));
                    g.options = Long.parseLong(f[5]);
                    groups.add(g);
                }
                case "presence" -> presenceMenu.put(Long.parseLong(f[1]), String.join(" ", Arrays.copyOfRange(f, 2, f.length)));
                case "maxdevices" -> maxDevices = Integer.parseInt(f[1]);
                case "wipe" -> wipes.add(f[1] + " " + f[2]);
                default -> { } // blank lines and comments
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int httpStatus = 200;
        Object reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            Map<String, Object> body = Map.of();
            if ("POST".equals(exchange.getRequestMethod())) {
                body = asMap(json.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            reply = route(exchange.getRequestMethod(), path.split("/"), query, body,
                    exchange.getRequestHeaders().getFirst("Authorization"));
            if (reply == null) {
                httpStatus = 404;
                reply = code(404);
            }
        } catch (RuntimeException e) {
            httpStatus = 400;
            reply = code(400);
        }
        byte[] bytes = json.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply for one call, or null when the path or the thing it names is unknown. */
    private synchronized Object route(String method, String[] p, Map<String, String> q, Map<String, Object> b, String auth) {
        if (method.equals("POST") && p.length == 1 && p[0].equals("login")) return login(b);
        if (method.equals("POST") && p.length == 3 && p[0].equals("users") && p[2].equals("password")) {
            return changePassword(p[1], b);
        }
        User u = auth != null && auth.startsWith("Bearer ") ? users.get(tokens.get(auth.substring(7))) : null;
        if (u == null) return code(202);
        long now = System.currentTimeMillis();
        String shape = method + " " + String.join("/", Arrays.stream(p).map(s -> s.matches("-?\\d+") ? "#" : s).toList());
        switch (shape) {
            case "POST device": return registerDevice(u, b);
            case "POST device/token": {
                Device d = device(u, (int) num(b, "DeviceId", -1));
                if (d == null) return code(4001);
                d.token = (String) b.get("NotificationToken");
                return deviceReply(d);
            }
            case "GET device": {
                Device d = devices.stream().filter(x -> x.user.equals(u.name) && x.vendorId.equals(q.get("vendorId"))).findFirst().orElse(null);
                return d == null ? code(4001) : deviceReply(d);
            }
            case "GET device/#/wipe": {
                Device d = device(u, Integer.parseInt(p[1]));
                if (d == null) return code(4001);
                devices.remove(d);
                wipes.remove(u.name + " " + d.vendorId);
                return code(0);
            }
            case "POST presence":
                u.presenceId = num(b, "PresenceId", 0);
                u.presenceChanged = now;
                return code(0);
            case "GET presence/menu": return reply("PresenceMenuList", presenceList());
            case "GET presence/contacts": {
                long since = since(q);
                List<Object> list = new ArrayList<>();
                for (String name : u.contacts) {
                    User c = users.get(name);
                    if (c.presenceChanged > since) {
                        list.add(map("PresenceId", c.presenceId, "Presence", presenceMenu.getOrDefault(c.presenceId, ""),
                                "Subscriber", c.name, "SubscriberId", c.id));
                    }
                }
                Map<String, Object> r = reply("PresenceList", list);
                r.putAll(map("Presence", presenceMenu.get(u.presenceId), "PresenceId", u.presenceId, "ServerUniversalTime", date(now)));
                return r;
            }
            case "POST contacts": {
                List<Object> list = new ArrayList<>();
                for (String name : u.contacts) {
                    User c = users.get(name);
                    list.add(map("OwnerUserId", u.id, "RecipientUserId", c.id, "UserName", c.name, "ScreenName", c.screenName,
                            "Presence", presenceMenu.get(c.presenceId)));
                }
                return reply("ContactList", page(list, b));
            }
            case "POST groups": {
                List<Object> list = new ArrayList<>();
                for (Group g : groups) {
                    if (g.owner.equals(u.name) || g.members.contains(u.name)) {
                        list.add(map("GroupId", g.id, "GroupName", g.name, "ScreenName", g.name, "Members", String.join(",", g.members),
                                "Options", g.options, "OwnerUserName", g.owner));
                    }
                }
                return reply("GroupList", page(list, b));
            }
            case "GET unread": {
                long unread = messages.values().stream()
                        .filter(m -> m.status.containsKey(u.name) && !m.from.equals(u.name) && (m.status.get(u.name) & (READ | EXPIRED)) == 0 && m.expires > now).count();
                return map("ErrorCode", 0, "Count", unread);
            }
            default:
                break;
        }
        if (method.equals("GET") && p.length == 2 && p[0].equals("users")) {
            User target = users.get(p[1]);
            if (target == null) return null;
            Map<String, Object> r = reply("User", map("ScreenName", target.screenName, "UserId", target.id, "UserName", target.name,
                    "PresenceId", target.presenceId, "PresenceMenu", presenceList(), "Options", 0));
            r.put("ServerUniversalTime", date(now));
            return r;
        }
        if (!p[0].equals("messages") && !p[0].equals("expired")) return null;
        Device d = device(u, Integer.parseInt(q.getOrDefault("deviceId", p[p.length > 1 ? 1 : 0])));
        if (d == null) return code(4001);
        switch (shape) {
            case "POST messages/#": return send(u, b, now);
            case "GET messages": {
                long since = since(q);
                List<Object> list = new ArrayList<>();
                for (Message m : messages.values()) {
                    if (m.status.containsKey(u.name) && !m.from.equals(u.name) && (!d.acked.contains(m.id) || m.modified.get(u.name) > since)) {
                        list.add(messageJson(m, u.name, false));
                    }
                }
                d.lastSync = now;
                Map<String, Object> r = reply("MessageList", list);
                r.put("ServerUniversalTime", date(now));
                return r;
            }
            case "GET messages/#/#": {
                Message m = messages.get(Long.parseLong(p[2]));
                return m == null || !m.status.containsKey(u.name) ? null : reply("Message", messageJson(m, u.name, true));
            }
            case "POST messages/ack":
                for (Object id : (List<?>) b.get("List")) d.acked.add(((Number) id).longValue());
                return code(0);
            case "POST messages/#/state": {
                Message m = messages.get(num(b, "MessageId", -1));
                if (m == null || !m.status.containsKey(u.name)) return null;
                long flags = num(b, "Status", 0);
                // The sender's change reaches every copy; a recipient's only its own.
                for (String name : m.from.equals(u.name) ? m.status.keySet() : Set.of(u.name)) {
                    m.status.put(name, flags);
                    m.modified.put(name, now);
                }
                if ((flags & EXPIRED) != 0 && m.expiredAt == 0) m.expiredAt = now;
                return reply("Message", messageJson(m, u.name, false));
            }
            case "GET expired/#": {
                long since = since(q);
                List<Object> ids = new ArrayList<>();
                for (Message m : messages.values()) {
                    long at = m.expiredAt != 0 ? m.expiredAt : m.expires <= now ? m.expires : 0;
                    if (m.status.containsKey(u.name) && at != 0 && at > since) ids.add(m.id);
                }
                Map<String, Object> r = reply("IdList", map("List", ids));
                r.put("ServerUniversalTime", date(now));
                return r;
            }
            default:
                return null;
        }
    }

    private Object login(Map<String, Object> b) {
        User u = users.get((String) b.get("UserName"));
        if (u == null || !u.password.equals(b.get("Password"))) return code(1102);
        if (u.mustChange) return code(2004);
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.name);
        return map("ErrorCode", 0, "Token", token);
    }

    /** Checks the current password in the body, so it works without a token (after 2004). */
    private Object changePassword(String name, Map<String, Object> b) {
        User u = users.get(name);
        if (u == null || !u.password.equals(b.get("CurrentPassword"))) return code(1102);
        u.password = (String) b.get("NewPassword");
        u.mustChange = false;
        return code(0);
    }

    /** A known VendorId gets its device back; a new one is added up to maxDevices. */
    private Object registerDevice(User u, Map<String, Object> b) {
        String vendorId = (String) b.get("VendorId");
        Device d = devices.stream().filter(x -> x.user.equals(u.name) && x.vendorId.equals(vendorId)).findFirst().orElse(null);
        if (d == null) {
            if (devices.stream().filter(x -> x.user.equals(u.name)).count() >= maxDevices) return code(4002);
            d = new Device();
            d.id = nextDeviceId++;
            d.user = u.name;
            d.vendorId = vendorId;
            devices.add(d);
        }
        d.name = (String) b.get("DeviceName");
        if (b.get("NotificationToken") != null) d.token = (String) b.get("NotificationToken");
        d.wipe = wipes.contains(u.name + " " + vendorId);
        return deviceReply(d);
    }

    private Object send(User u, Map<String, Object> b, long now) {
        Message m = new Message();
        m.from = u.name;
        m.fromId = u.id;
        m.to = (String) b.get("ToUser");
        m.group = num(b, "IsGroupMsg", 0) == 1;
        List<String> recipients;
        if (m.group) {
            Group g = groups.stream().filter(x -> x.name.equals(m.to) || x.id == num(b, "ToUserId", -1)).findFirst().orElse(null);
            if (g == null) return null;
            m.to = g.name;
            m.toId = g.id;
            recipients = g.members;
        } else {
            User to = users.get(m.to);
            if (to == null) return null;
            m.toId = to.id;
            recipients = List.of(to.name);
        }
        m.id = nextMessageId++;
        m.type = num(b, "MessageType", 0);
        m.options = num(b, "ApplicationOptions", 0);
        m.original = (Long) opt(b, "OriginalMessageId");
        m.stlId = (Long) opt(b, "JalrorixMessageId");
        m.stlForm = (Long) opt(b, "JalrorixFormType");
        m.created = now;
        m.expires = b.get("ExpirationDateUtc") != null ? parseDate((String) b.get("ExpirationDateUtc")) : NEVER;
        m.content = b.get("Content") != null ? asMap(b.get("Content")) : Map.of();
        for (String name : recipients) {
            m.status.put(name, 0L);
            m.modified.put(name, now);
        }
        m.status.put(u.name, num(b, "Status", 0));
        m.modified.put(u.name, now);
        messages.put(m.id, m);
        return reply("Message", messageJson(m, u.name, false));
    }

    private Map<String, Object> messageJson(Message m, String viewer, boolean withAttachment) {
        Object attachment = m.content.get("AttachmentContent");
        long size = attachment != null ? Base64.getMimeDecoder().decode((String) attachment).length : 0;
        Map<String, Object> content = map("ContentId", num(m.content, "ContentId", 0), "Content", m.content.getOrDefault("Content", ""),
                "AttachmentSize", size, "AttachmentFileName", m.content.get("AttachmentFileName"),
                "AttachmentContent", withAttachment ? attachment : null);
        return map("MessageType", m.type, "FromUser", m.from, "ToUser", m.to, "IsGroupMsg", m.group, "Content", content,
                "Status", m.status.get(viewer), "OriginalMessageId", m.original, "JalrorixMessageId", m.stlId,
                "JalrorixFormType", m.stlForm, "ApplicationOptions", m.options, "CreationDateUtc", date(m.created),
                "ExpirationDateUtc", date(m.expires), "MessageId", m.id, "FromUserId", m.fromId, "ToUserId", m.toId);
    }

    private Device device(User u, int id) {
        return devices.stream().filter(x -> x.user.equals(u.name) && x.id == id).findFirst().orElse(null);
    }

    private Map<String, Object> deviceReply(Device d) {
        return reply("Device", map("DeviceId", d.id, "NotificationToken", d.token == null ? "" : d.token, "Wipe", d.wipe,
                "LastSyncDate", d.lastSync == 0 ? null : date(d.lastSync)));
    }

    private List<Object> presenceList() {
        List<Object> list = new ArrayList<>();
        presenceMenu.forEach((id, text) -> list.add(map("PresenceId", id, "Presence", text)));
        return list;
    }

    private static List<Object> page(List<Object> list, Map<String, Object> b) {
        int size = (int) num(b, "PageSize", list.size());
        int from = (int) Math.min(list.size(), (num(b, "Page", 1) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static long since(Map<String, String> q) {
        return q.get("since") == null ? Long.MIN_VALUE : Long.parseLong(q.get("since"));
    }

    private static Map<String, Object> code(int code) {
        return map("ErrorCode", code);
    }

    private static Map<String, Object> reply(String key, Object value) {
        return map("ErrorCode", 0, key, value);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    private static long num(Map<String, Object> b, String key, long fallback) {
        Object v = b.get(key);
        return v instanceof Number n ? n.longValue() : v instanceof Boolean t ? (t ? 1 : 0) : fallback;
    }

    private static Object opt(Map<String, Object> b, String key) {
        return b.get(key) instanceof Number n ? n.longValue() : null;
    }

    private static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    private static long parseDate(String text) {
        Matcher m = DATE.matcher(text);
        if (!m.find()) throw new IllegalArgumentException(text);
        return Long.parseLong(m.group(1));
    }
}
