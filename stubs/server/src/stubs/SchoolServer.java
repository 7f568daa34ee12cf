package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the school's server, which can't be had here: a small working replacement that
 * answers the SchoolApi paths the app's jobs call. It loads its data from seed.json at start and
 * changes it as requests arrive; every answer is computed from that data and the request, with
 * the keys the app reads (Status, Message, ...). It listens on 127.0.0.1 only.
 * Tests start it in-process with {@link #start(int)} (0 takes a free port); {@link #main} starts
 * it standalone.
 */
public class SchoolServer {

    private final HttpServer http;
    /** The school's data: seed.json as loaded, then changed by the requests. */
    final JsonObject data;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final Map<String, Function<byte[], String>> rawRoutes = new HashMap<>();
    /** The headers of the request being answered (requests are answered one at a time). */
    private Map<String, List<String>> headers;

    private SchoolServer(int port) throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("seed.json")) {
            // The seed's sessions "2024-25" and "2023-24" stand for the one that holds today (April
            // to March) and the one before, so that the schools work in today's session on any day.
            LocalDate today = LocalDate.now();
            int year = today.getYear() - (today.getMonthValue() < 4 ? 1 : 0);
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("2024-25", session(year)).replace("2023-24", session(year - 1))).getAsJsonObject();
        }
        route("GetFreeTeachers", this::freeTeachers);
        OfficeRoutes.register(this);
        TestResultsRoutes.register(this);
        BusTripRoutes.register(this);
        ProfileRoutes.register(this);
        VideoRoutes.register(this);
        LibraryRoutes.register(this);
        TripRoutes.register(this);
        AddAchievementRoutes.register(this);
        WarningCardColorRoutes.register(this);
        TripDutyRoutes.register(this);
        SessionRoutes.register(this);
        EasyFeeRoutes.register(this);
        WorkSeenRoutes.register(this);
        IssuedRoutes.register(this);
        OfficeContactRoutes.register(this);
        ParentNoteRoutes.register(this);
        CommentRoutes.register(this);
        DownloadRoutes.register(this);
        AchievementViewRoutes.register(this);
        BusListRoutes.register(this);
        StudentRecordRoutes.register(this);
        SyllabusTopicRoutes.register(this);
        FeePaymentRoutes.register(this);
        TermDetailRoutes.register(this);
        ClassTestRoutes.register(this);
        AccountRoutes.register(this);
        IssueRoutes.register(this);
        CurrentTripRoutes.register(this);
        AttendanceRoutes.register(this);
        WarningCardRoutes.register(this);
        TripLogRoutes.register(this);
        ClassContactRoutes.register(this);
        StaffAttendanceRoutes.register(this);
        LibraryCardRoutes.register(this);
        FeeCollectionRoutes.register(this);
        DriverRoutes.register(this);
        NoticeRoutes.register(this);
        HealthRoutes.register(this);
        TermResultRoutes.register(this);
        CardListRoutes.register(this);
        CalendarRoutes.register(this);
        ClassSubjectRoutes.register(this);
        FeeScheduleRoutes.register(this);
        FeeSummaryRoutes.register(this);
        OutpassRoutes.register(this);
        SyllabusSummaryRoutes.register(this);
        ClassStudentRoutes.register(this);
        SummaryRoutes.register(this);
        BirthdayRoutes.register(this);
        TrainingVideoRoutes.register(this);
        ScrollerImageRoutes.register(this);
        LeaveSummaryRoutes.register(this);
        SubstitutionRoutes.register(this);
        DirectoryRoutes.register(this);
        ParentDocumentRoutes.register(this);
        MessagingRoutes.register(this);
        GalleryRoutes.register(this);
        StudentSearchRoutes.register(this);
        OnlineScheduleRoutes.register(this);
        StudyLinkRoutes.register(this);
        ClassTimetableRoutes.register(this);
        ClassRecordRoutes.register(this);
        WarningCardListRoutes.register(this);
        WorkApprovalRoutes.register(this);
        AttendanceMonthRoutes.register(this);
        HomeworkRoutes.register(this);
        ParentHomeworkRoutes.register(this);
        NotificationRoutes.register(this);
        DiaryRoutes.register(this);
        HomeworkSummaryRoutes.register(this);
        WorkReviewRoutes.register(this);
        PreviousListRoutes.register(this);
        DeviceRoutes.register(this);
        UnaDashboardRoutes.register(this);
        UnaDataRoutes.register(this);
        DashboardRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** The session that starts in April of that year, e.g. "2026-27". */
    private static String session(int year) {
        return year + "-" + String.format("%02d", (year + 1) % 100);
    }

    /** Answers a JSON path: the request's JSON body in, the answer out. */
    public void route(String path, Function<JsonObject, JsonObject> handler) {
        routes.put(path, handler);
    }

    /** Answers a path with a text reply computed from the raw body (the multipart uploads). */
    public void rawRoute(String path, Function<byte[], String> handler) {
        rawRoutes.put(path, handler);
    }

    /**
     * Keeps a file's bytes under its path in "ServerFiles" (in place of a file stored there
     * before; null bytes leave none), so that a GET of that path serves it.
     */
    public void storeFile(String path, byte[] bytes) {
        JsonArray files = data.getAsJsonArray("ServerFiles");
        for (int i = files.size() - 1; i >= 0; i--) {
            if (files.get(i).getAsJsonObject().get("Path").getAsString().equalsIgnoreCase(path)) {
                files.remove(i);
            }
        }
        if (bytes != null) {
            JsonObject file = new JsonObject();
            file.addProperty("Path", path);
            file.addProperty("Base64", Base64.getEncoder().encodeToString(bytes));
            files.add(file);
        }
    }

    /** The bytes stored in "ServerFiles" under the path (matched in any case), or null when none. */
    public byte[] storedFile(String path) {
        if (data.has("ServerFiles")) {
            for (JsonElement e : data.getAsJsonArray("ServerFiles")) {
                JsonObject file = e.getAsJsonObject();
                if (file.get("Path").getAsString().equalsIgnoreCase(path)) {
                    return Base64.getDecoder().decode(file.get("Base64").getAsString());
                }
            }
        }
        return null;
    }

    /** A header of the request being answered, or null. */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public JsonObject data() {
        return data;
    }

    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(port);
        server.http.start();
        return server;
    }

    /** The base URL that the app's base_url setting takes to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Function<JsonObject, JsonObject> route = routes.get(path);
        Function<byte[], String> rawRoute = rawRoutes.get(path);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String answer;
        byte[] file = null;
        int code = 200;
        synchronized (data) {
            headers = exchange.getRequestHeaders();
            if (rawRoute != null && !exchange.getRequestMethod().equals("GET")) {
                answer = rawRoute.apply(body);
            } else if (route != null) {
                String text = new String(body, StandardCharsets.UTF_8);
                JsonElement request = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                answer = new GsonBuilder().serializeNulls().create().toJson(route.apply(request.isJsonObject() ? request.getAsJsonObject() : new JsonObject()));
            } else if ((file = file(exchange.getRequestURI().toString())) != null) {
                answer = "";
            } else {
                code = 404;
                answer = new Gson().toJson(status("Failure", "No such path: " + path));
            }
        }
        byte[] bytes = file != null ? file : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream"
                : rawRoute != null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The stored file at the request's path (decoded, leading slashes and the query dropped; "//a/b"
     * comes as the URI's authority, so the raw request URI is read), or null when there is none.
     */
    private byte[] file(String uri) {
        return storedFile(java.net.URLDecoder.decode(uri.replaceFirst("[?#].*", "").replaceFirst("^/+", ""), StandardCharsets.UTF_8));
    }

    public static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        return answer;
    }

    /** GetFreeTeachers {Id: day}: per period of that day, the teachers with and without a class. */
    private JsonObject freeTeachers(JsonObject request) {
        int day = request.get("Id").getAsInt();
        JsonArray info = new JsonArray();
        for (JsonElement period : data.getAsJsonArray("Periods")) {
            List<String> free = new ArrayList<>();
            List<String> busy = new ArrayList<>();
            for (JsonElement t : data.getAsJsonArray("Teachers")) {
                JsonObject teacher = t.getAsJsonObject();
                boolean teaching = false;
                for (JsonElement l : data.getAsJsonArray("Timetable")) {
                    JsonObject lesson = l.getAsJsonObject();
                    teaching |= lesson.get("DayId").getAsInt() == day
                            && lesson.get("Period").getAsString().equals(period.getAsString())
                            && lesson.get("TeacherId").getAsInt() == teacher.get("Id").getAsInt();
                }
                (teaching ? busy : free).add(teacher.get("Name").getAsString());
            }
            JsonObject row = new JsonObject();
            row.addProperty("Period", period.getAsString());
            row.addProperty("FreeTeachers", String.join(", ", free));
            row.addProperty("BusyTeachers", String.join(", ", busy));
            info.add(row);
        }
        JsonObject answer = status("Success", "");
        answer.add("FreeTeachersInfo", info);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School stub server at " + server.baseUrl());
    }
}
