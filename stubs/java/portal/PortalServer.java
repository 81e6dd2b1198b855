// PortalServer: a small local stand-in for the election portal that the nodal officer app calls.
// It serves the app's calls (OTP sign-in, permissions, answers with attachments, notifications,
// logout, file downloads) from a JSON data file, for the start command and the tests.
// Only the JDK's com.sun.net.httpserver and Gson are used; all state is kept in memory.
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PERMISSION_KEYS = {"permissionId", "permissionName", "locationType", "location",
        "otherLocation", "permissionFrom", "permissionTo", "candidateRole", "candidateName", "candidateAddress",
        "candidateState", "candidateDistrict", "candidateAc", "comments", "documents", "nodalAttachment",
        "roAttachment", "actionDate", "cancelStatus", "status", "actionStatus", "dateTime"};
    private static final List<String> INT_KEYS = Arrays.asList("permissionId", "cancelStatus", "status",
        "actionStatus");
    private static final String[] PROFILE_KEYS = {"name", "designation", "department", "state", "district", "ac"};
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final File filesDir;
    private final Path uploadDir;
    private final List<JsonObject> officers = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();      // mobile -> last OTP issued
    private final Map<String, String> fcmTokens = new HashMap<>(); // mobile -> last push token
    private final Map<String, String> tokens = new HashMap<>();    // access token -> officer id

    /** A form field: text, or a file when filename is set. */
    private static class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** Ends a call with an HTTP error status and {"success":false,"errorMessage":...}. */
    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private PortalServer(int port, File dataFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            for (JsonElement e : GSON.fromJson(in, JsonObject.class).getAsJsonArray("officers")) {
                JsonObject officer = e.getAsJsonObject();
                JsonArray permissions = new JsonArray();
                for (JsonElement p : array(officer, "permissions")) {
                    permissions.add(loadPermission(p.getAsJsonObject()));
                }
                officer.add("permissions", permissions);
                officer.add("notifications", array(officer, "notifications"));
                for (JsonElement n : officer.getAsJsonArray("notifications")) {
                    setDateTime(n.getAsJsonObject());
                }
                officers.add(officer);
            }
        }
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        uploadDir = Files.createTempDirectory("portal-uploads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static PortalServer start(int port, File dataFile) throws IOException {
        PortalServer portal = new PortalServer(port, dataFile);
        portal.server.start();
        return portal;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
        for (File f : uploadDir.toFile().listFiles()) {
            f.delete();
        }
        uploadDir.toFile().delete();
    }

    public synchronized String fcmToken(String mobile) {
        return fcmTokens.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/portal-data.json");
        PortalServer portal = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(portal::stop));
        System.out.println(portal.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Base URLs carry varying prefixes (/ac/public/, /acportal/public/, ...): route on the last segments.
            String[] path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            String last = path[path.length - 1];
            boolean isFile = path.length > 1 && path[path.length - 2].equals("files");
            if (isFile && ex.getRequestMethod().equals("GET")) {
                serveFile(ex, last);
            } else if (!isFile && ex.getRequestMethod().equals("POST")) {
                Map<String, Part> fields = readFields(ex);
                send(ex, 200, route(last, fields));
            } else {
                throw new HttpError(404, "Not found");
            }
        } catch (HttpError e) {
            send(ex, e.status, result(false, "errorMessage", e.getMessage()));
        } catch (Exception e) {
            send(ex, 500, result(false, "errorMessage", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject route(String call, Map<String, Part> f) throws IOException {
        String mobile = text(f, "mobile");
        JsonObject officer = find("mobile", mobile);
        JsonObject body = result(true, "message", null);
        switch (call) {
            case "sendOtp":
            case "resendOtp":
                if (officer == null) {
                    return result(false, call.equals("sendOtp") ? "message" : "error",
                        "This mobile number is not registered");
                }
                String otp = String.format("%06d", RANDOM.nextInt(1000000));
                otps.put(mobile, otp);
                System.out.println("SMS to " + mobile + ": your OTP is " + otp); // the portal texts it
                fcmTokens.put(mobile, text(f, "fcm_token"));
                if (call.equals("sendOtp")) {
                    body.addProperty("Id", str(officer, "id"));
                }
                body.addProperty("mobile_otp", otp);
                body.addProperty("message", call.equals("sendOtp") ? "OTP sent to your mobile" : "OTP sent again");
                return body;
            case "verifyOtp":
                if (officer == null || !text(f, "otp").equals(otps.get(mobile))
                        || !str(officer, "id").equals(text(f, "nodal_id"))) {
                    return result(false, "message", "Invalid OTP");
                }
                otps.remove(mobile);
                fcmTokens.put(mobile, text(f, "fcm_token"));
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(officer, "id"));
                JsonObject details = new JsonObject();
                for (String key : PROFILE_KEYS) {
                    details.addProperty(key, str(officer, key));
                }
                body.addProperty("message", "Login successful");
                body.addProperty("accessToken", token);
                body.add("NodalDetails", details);
                return body;
            case "logout":
                if (officer == null || !str(officer, "id").equals(text(f, "nodal_id"))) {
                    return result(false, "error", "Unknown officer");
                }
                tokens.values().removeIf(text(f, "nodal_id")::equals);
                return result(true, "message", "Logged out successfully");
            case "permissions":
                JsonArray list = new JsonArray();
                for (JsonElement p : session(f).getAsJsonArray("permissions")) {
                    list.add(served(p.getAsJsonObject()));
                }
                body.add("data", list);
                return body;
            case "clearNotifications":
                session(f).add("notifications", new JsonArray());
                // fall through
            case "notifications":
                body.add("notifications", session(f).getAsJsonArray("notifications").deepCopy());
                return body;
            case "updateAction":
                return updateAction(session(f), f);
            default:
                throw new HttpError(404, "Not found");
        }
    }

    /** The officer owning the call's token and nodal_id, or a 401 error. */
    private JsonObject session(Map<String, Part> f) {
        String owner = tokens.get(text(f, "token"));
        if (owner == null || !owner.equals(text(f, "nodal_id"))) {
            throw new HttpError(401, "Session expired, please sign in again");
        }
        return find("id", owner);
    }

    private JsonObject updateAction(JsonObject officer, Map<String, Part> f) throws IOException {
        JsonObject permission = null;
        for (JsonElement p : officer.getAsJsonArray("permissions")) {
            if (str(p.getAsJsonObject(), "permissionId").equals(text(f, "permission_id"))) {
                permission = p.getAsJsonObject();
            }
        }
        String action = text(f, "action_taken");
        if (permission == null) {
            return result(false, "error", "Permission not found");
        } else if (!action.equals("1") && !action.equals("2")) {
            return result(false, "error", "action_taken must be 1 (no objection) or 2 (objection)");
        } else if (text(f, "comments").trim().isEmpty()) {
            return result(false, "error", "Please enter your comments");
        }
        int actionStatus = permission.get("actionStatus").getAsInt();
        if (permission.get("cancelStatus").getAsInt() == 1 || permission.get("status").getAsInt() != 0
                || actionStatus == 2 || actionStatus == 3) {
            return result(false, "error", "This request has already been answered or closed");
        }
        permission.addProperty("status", Integer.parseInt(action));
        permission.addProperty("actionDate", LocalDateTime.now().format(TIME));
        permission.addProperty("comments", text(f, "comments"));
        Part file = f.get("file");
        if (file != null && file.filename != null && !file.filename.isEmpty()) {
            String safe = file.filename.replaceAll("[^A-Za-z0-9._-]", "_").replace("..", "_");
            String name = "p" + str(permission, "permissionId") + "-" + System.currentTimeMillis() + "-" + safe;
            Files.write(uploadDir.resolve(name), file.data);
            permission.addProperty("nodalAttachment", url() + "/files/" + name);
        }
        return result(true, "message", "Your response has been submitted");
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.contains("/") || name.contains("\\") || name.contains("..")) {
            throw new HttpError(404, "Not found");
        }
        File file = new File(uploadDir.toFile(), name);
        file = file.isFile() ? file : new File(filesDir, name);
        if (!file.isFile()) {
            throw new HttpError(404, "Not found");
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".pdf") ? "application/pdf"
            : lower.endsWith(".txt") ? "text/plain; charset=utf-8"
            : lower.endsWith(".png") ? "image/png"
            : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** Builds a permission with exactly the keys the app maps; dateTime is now minus hoursAgo. */
    private static JsonObject loadPermission(JsonObject in) {
        setDateTime(in);
        JsonObject p = new JsonObject();
        for (String key : PERMISSION_KEYS) {
            if (key.equals("documents")) {
                p.add(key, array(in, key));
            } else if (INT_KEYS.contains(key)) {
                p.addProperty(key, in.has(key) ? in.get(key).getAsInt() : 0);
            } else {
                p.addProperty(key, str(in, key));
            }
        }
        return p;
    }

    private static void setDateTime(JsonObject o) {
        if (o.has("hoursAgo")) {
            long minutes = Math.round(o.remove("hoursAgo").getAsDouble() * 60);
            o.addProperty("dateTime", LocalDateTime.now().minusMinutes(minutes).format(TIME));
        }
    }

    /** A copy of the permission with relative document and attachment urls made absolute. */
    private JsonObject served(JsonObject permission) {
        JsonObject p = permission.deepCopy();
        for (JsonElement d : p.getAsJsonArray("documents")) {
            d.getAsJsonObject().addProperty("url", absolute(str(d.getAsJsonObject(), "url")));
        }
        p.addProperty("nodalAttachment", absolute(str(p, "nodalAttachment")));
        p.addProperty("roAttachment", absolute(str(p, "roAttachment")));
        return p;
    }

    private String absolute(String link) {
        return link.isEmpty() || link.matches("(?i)https?://.*") ? link : url() + "/" + link;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject o : officers) {
            if (!value.isEmpty() && str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject result(boolean success, String key, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        if (message != null) {
            body.addProperty(key, message);
        }
        return body;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }

    private static String text(Map<String, Part> fields, String name) {
        Part p = fields.get(name);
        return p == null ? "" : new String(p.data, StandardCharsets.UTF_8);
    }

    /** Reads a url-encoded or multipart/form-data body into named parts. */
    private static Map<String, Part> readFields(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // ISO-8859-1 maps each byte to one char, so binary parts survive the string handling below.
        String raw = "\r\n" + new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        Map<String, Part> fields = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.toLowerCase().startsWith("multipart/form-data") || !boundary.find()) {
            for (String pair : raw.trim().split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), new Part(null, value.getBytes(StandardCharsets.UTF_8)));
            }
            return fields;
        }
        for (String part : raw.split(Pattern.quote("\r\n--" + boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");    // the preamble and the closing "--" have none
            String headers = headersEnd < 0 ? "" : part.substring(0, headersEnd);
            Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                String filenameText = filename.find() ? utf8(filename.group(1)) : null;
                fields.put(utf8(name.group(1)), new Part(filenameText,
                    part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return fields;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
