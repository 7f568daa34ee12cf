package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * The school's event gallery and achievements (GalleryActivity, EventDetailActivity,
 * AddEventActivity). Data: "Events", each with its "SubEvents" (their "Pictures", stored as
 * Events/<SchoolCode>/<EventId>/<SubEventId>/<n>.jpg, numbered from 1 in list order, and their
 * "Participants" groups: Entity and Info rows with the person's Id), and "Achievements". A flat
 * event's one sub-event has no title: the app draws titled tiles as sub-events, untitled ones as
 * pictures that may be deleted.
 */
final class GalleryRoutes {

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private GalleryRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("GetAllEvents4", request -> allEvents(server, request));
        // {StudentId}: the student's event records (StudentEventsActivity); {Entity, EntityId}: the gallery's.
        server.route("GetEventStudentParticipation", request -> request.has("StudentId")
                ? StudentActivityRoutes.rowsOf(server.data(), "StudentEvents", request, "Events")
                : entityEvents(server, request));
        server.route("GetAllAchievements2", request -> achievements(server.data()));
        server.route("GetEventDetails", request -> eventDetails(server, request));
        server.route("DeleteEvent", request -> deleteEvent(server.data(), request));
        server.route("AddEventFromApp2", request -> saveEvent(server.data(), request, false));
        server.route("EditEventFromApp", request -> saveEvent(server.data(), request, true));
        server.rawRoute("UploadEventGalleryApp.php", body -> uploadPictures(server, body));
        server.rawRoute("RemoveEventImage.php", body -> removePicture(server, body));
    }

    /** GetAllEvents4 {DbCon, Schoolcode, Entity, EntityId}: every event of the school, newest first. */
    private static JsonObject allEvents(SchoolServer server, JsonObject request) {
        JsonArray events = new JsonArray();
        for (JsonElement e : events(server.data())) {
            events.add(listItem(server, e.getAsJsonObject()));
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Events", newestFirst(events));
        return answer;
    }

    /**
     * GetEventStudentParticipation {DbCon, Entity, EntityId, Schoolcode}: the events in which that
     * student or teacher is a participant (in any of the event's sub-events).
     */
    private static JsonObject entityEvents(SchoolServer server, JsonObject request) {
        String entity = text(request, "Entity");
        String id = text(request, "EntityId");
        if (entity.isEmpty() || id.isEmpty()) {
            return SchoolServer.status("Failure", "No entity given.");
        }
        JsonArray events = new JsonArray();
        for (JsonElement e : events(server.data())) {
            JsonObject event = e.getAsJsonObject();
            boolean takesPart = false;
            for (JsonElement s : event.getAsJsonArray("SubEvents")) {
                for (JsonElement g : s.getAsJsonObject().getAsJsonArray("Participants")) {
                    JsonObject group = g.getAsJsonObject();
                    if (text(group, "Entity").equalsIgnoreCase(entity) && group.get("Info").isJsonArray()) {
                        for (JsonElement person : group.getAsJsonArray("Info")) {
                            takesPart |= text(person.getAsJsonObject(), "Id").equals(id);
                        }
                    }
                }
            }
            if (takesPart) {
                events.add(listItem(server, event));
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("EntityEventparticipantlist", newestFirst(events));
        return answer;
    }

    /**
     * An event as the lists give it. A flat event names its (first) sub-event; an event with
     * sub-events names none (0), so that its details come with all of them.
     */
    private static JsonObject listItem(SchoolServer server, JsonObject event) {
        JsonObject item = new JsonObject();
        item.addProperty("EventId", text(event, "EventId"));
        item.addProperty("Title", text(event, "Title"));
        item.addProperty("Details", text(event, "Details"));
        item.addProperty("EventDate", text(event, "EventDate"));
        item.addProperty("IsVideo", event.get("IsVideo").getAsBoolean());
        item.addProperty("VideoLink", text(event, "VideoLink"));
        item.addProperty("HasSubEvents", event.get("HasSubEvents").getAsBoolean());
        String mainImage = text(event, "MainImgPath");
        item.addProperty("MainImgPath", mainImage.isEmpty() ? "" : server.baseUrl() + mainImage);
        JsonArray subEvents = event.getAsJsonArray("SubEvents");
        item.addProperty("SubEventId", event.get("HasSubEvents").getAsBoolean() || subEvents.size() == 0
                ? "0" : text(subEvents.get(0).getAsJsonObject(), "SubEventId"));
        return item;
    }

    /**
     * GetEventDetails {DbCon, EventId, SubEventId, SchoolCode}: the event's details and its
     * sub-events (only the one asked for, when SubEventId names one), each with its picture count
     * and participants.
     */
    private static JsonObject eventDetails(SchoolServer server, JsonObject request) {
        JsonObject event = event(server.data(), text(request, "EventId"));
        if (event == null) {
            return SchoolServer.status("Failure", "No such event.");
        }
        String subEventId = text(request, "SubEventId");
        boolean one = !subEventId.isEmpty() && !subEventId.equals("0") && !subEventId.equals("-1");
        String school = text(request, "SchoolCode");
        JsonArray subEvents = new JsonArray();
        for (JsonElement s : event.getAsJsonArray("SubEvents")) {
            JsonObject sub = s.getAsJsonObject();
            if (one && !text(sub, "SubEventId").equals(subEventId)) {
                continue;
            }
            int pictures = sub.getAsJsonArray("Pictures").size();
            JsonObject row = new JsonObject();
            row.addProperty("SubEventId", text(sub, "SubEventId"));
            row.addProperty("Title", text(sub, "Title"));
            row.addProperty("PicCount", pictures);
            row.addProperty("MainImgPath", pictures == 0 ? "" : server.baseUrl() + "Events/" + school + "/"
                    + text(event, "EventId") + "/" + text(sub, "SubEventId") + "/1.jpg");
            row.add("Participants", sub.getAsJsonArray("Participants").deepCopy());
            subEvents.add(row);
        }
        if (one && subEvents.size() == 0) {
            return SchoolServer.status("Failure", "No such sub-event.");
        }
        JsonObject info = new JsonObject();
        info.addProperty("Details", text(event, "Details"));
        info.add("SubEvents", subEvents);
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("EventInfo", info);
        return answer;
    }

    /** DeleteEvent {DbCon, EventId}: removes the event with its sub-events and pictures. */
    private static JsonObject deleteEvent(JsonObject data, JsonObject request) {
        JsonArray events = events(data);
        String id = text(request, "EventId");
        for (int i = 0; i < events.size(); i++) {
            if (text(events.get(i).getAsJsonObject(), "EventId").equals(id)) {
                events.remove(i);
                return SchoolServer.status("Success", "Event deleted.");
            }
        }
        return SchoolServer.status("Failure", "No such event.");
    }

    /**
     * AddEventFromApp2 / EditEventFromApp {DbCon, SchoolCode, UserId, [EventId], Title, Details,
     * EventDate (yyyy-MM-dd), IsVideo, VideoLink}. A new event gets the next id and one untitled
     * sub-event of its own, without pictures or participants; its date is kept as the lists give it back
     * ("Jan  5 2026 12:00AM").
     */
    private static JsonObject saveEvent(JsonObject data, JsonObject request, boolean edit) {
        String title = text(request, "Title");
        if (title.isEmpty()) {
            return SchoolServer.status("Failure", "The event needs a title.");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(text(request, "EventDate"));
        } catch (DateTimeParseException e) {
            return SchoolServer.status("Failure", "The event needs a date (yyyy-MM-dd).");
        }
        JsonObject event;
        if (edit) {
            event = event(data, text(request, "EventId"));
            if (event == null) {
                return SchoolServer.status("Failure", "No such event.");
            }
        } else {
            event = new JsonObject();
            event.addProperty("EventId", nextId(events(data), "EventId"));
            JsonObject sub = new JsonObject();
            int subId = 0;
            for (JsonElement e : events(data)) {
                subId = Math.max(subId, nextId(e.getAsJsonObject().getAsJsonArray("SubEvents"), "SubEventId") - 1);
            }
            sub.addProperty("SubEventId", subId + 1);
            sub.addProperty("Title", "");
            sub.add("Pictures", new JsonArray());
            sub.add("Participants", new JsonArray());
            JsonArray subs = new JsonArray();
            subs.add(sub);
            event.add("SubEvents", subs);
            event.addProperty("HasSubEvents", false);
            event.addProperty("MainImgPath", "");
            event.addProperty("AddedBy", text(request, "UserId"));
            events(data).add(event);
        }
        event.addProperty("Title", title);
        event.addProperty("Details", text(request, "Details"));
        event.addProperty("EventDate", String.format(Locale.ENGLISH, "%s %2d %d 12:00AM",
                MONTHS[date.getMonthValue() - 1], date.getDayOfMonth(), date.getYear()));
        event.addProperty("IsVideo", request.has("IsVideo") && request.get("IsVideo").getAsBoolean());
        event.addProperty("VideoLink", text(request, "VideoLink"));
        JsonObject answer = SchoolServer.status("Success", edit ? "Event updated successfully." : "Event added successfully.");
        answer.addProperty("EventId", text(event, "EventId"));
        answer.addProperty("SubEventId", text(event.getAsJsonArray("SubEvents").get(0).getAsJsonObject(), "SubEventId"));
        return answer;
    }

    /**
     * UploadEventGalleryApp.php (multipart UserToken, DBC, SchoolCode, EventId, SubEventId and
     * "files[]"): each file becomes the sub-event's next picture, served where the app loads it.
     */
    private static String uploadPictures(SchoolServer server, byte[] body) {
        AddAchievementRoutes.Multipart form = AddAchievementRoutes.Multipart.parse(server.header("Content-Type"), body);
        JsonObject sub = subEvent(server.data(), form);
        if (sub == null) {
            return "No such event.";
        }
        if (form.files.isEmpty()) {
            return "No files.";
        }
        JsonArray pictures = sub.getAsJsonArray("Pictures");
        for (java.util.Map.Entry<String, Integer> file : form.files.entrySet()) {
            JsonObject picture = new JsonObject();
            picture.addProperty("Name", file.getKey());
            picture.addProperty("Size", file.getValue());
            picture.addProperty("UserId", form.fields.get("UserToken"));
            pictures.add(picture);
            server.storeFile(picturePath(form, pictures.size()), form.contents.get(file.getKey()));
        }
        return form.files.size() + " images uploaded.";
    }

    /**
     * RemoveEventImage.php (multipart EventId, SubEventId, PicName "<n>.jpg", DBC, SchoolCode):
     * removes the sub-event's n-th picture; the later ones move up a number.
     */
    private static String removePicture(SchoolServer server, byte[] body) {
        AddAchievementRoutes.Multipart form = AddAchievementRoutes.Multipart.parse(server.header("Content-Type"), body);
        JsonObject sub = subEvent(server.data(), form);
        String name = form.fields.getOrDefault("PicName", "");
        if (sub == null || !name.matches("\\d+\\.jpg")) {
            return "No such image.";
        }
        int number = Integer.parseInt(name.substring(0, name.length() - 4));
        JsonArray pictures = sub.getAsJsonArray("Pictures");
        if (number < 1 || number > pictures.size()) {
            return "No such image.";
        }
        pictures.remove(number - 1);
        for (int n = number; n <= pictures.size() + 1; n++) {
            server.storeFile(picturePath(form, n), server.storedFile(picturePath(form, n + 1)));
        }
        return "Image removed.";
    }

    /** The path of the sub-event's n-th picture: Events/<SchoolCode>/<EventId>/<SubEventId>/<n>.jpg. */
    private static String picturePath(AddAchievementRoutes.Multipart form, int n) {
        return "Events/" + form.fields.get("SchoolCode") + "/" + form.fields.get("EventId") + "/"
                + form.fields.get("SubEventId") + "/" + n + ".jpg";
    }

    private static JsonObject subEvent(JsonObject data, AddAchievementRoutes.Multipart form) {
        JsonObject event = event(data, form.fields.getOrDefault("EventId", ""));
        if (event == null) {
            return null;
        }
        for (JsonElement s : event.getAsJsonArray("SubEvents")) {
            if (text(s.getAsJsonObject(), "SubEventId").equals(form.fields.getOrDefault("SubEventId", ""))) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * GetAllAchievements2 {DbCon, Entity, EntityId}: the school's achievements; each picture's
     * FilePath is its name in the school's achievement/<SchoolCode>/ folder.
     */
    private static JsonObject achievements(JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("Achievements")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("AchievementId", text(row, "AchievementID"));
            item.addProperty("Title", text(row, "Title"));
            item.addProperty("Details", text(row, "Details"));
            JsonArray images = new JsonArray();
            if (row.has("AchievementImages") && row.get("AchievementImages").isJsonArray()) {
                for (JsonElement i : row.getAsJsonArray("AchievementImages")) {
                    JsonObject image = i.getAsJsonObject();
                    String path = text(image, "FilePath");
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    JsonObject picture = new JsonObject();
                    if (image.has("Id")) {
                        picture.add("Id", image.get("Id"));
                    }
                    picture.addProperty("ImageName", image.has("ImageName") ? text(image, "ImageName") : name);
                    picture.addProperty("TypeOfFile", text(image, "TypeOfFile"));
                    picture.addProperty("FilePath", name);
                    images.add(picture);
                }
            }
            item.add("AchievementImages", images);
            list.add(item);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Achievements", list);
        return answer;
    }

    private static JsonArray events(JsonObject data) {
        if (!data.has("Events")) {
            data.add("Events", new JsonArray());
        }
        return data.getAsJsonArray("Events");
    }

    private static JsonObject event(JsonObject data, String id) {
        for (JsonElement e : events(data)) {
            if (text(e.getAsJsonObject(), "EventId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextId(JsonArray rows, String key) {
        int id = 0;
        for (JsonElement e : rows) {
            id = Math.max(id, e.getAsJsonObject().get(key).getAsInt());
        }
        return id + 1;
    }

    /** The events by date, newest first (dates as the lists give them, "Jan  5 2026 12:00AM"). */
    private static JsonArray newestFirst(JsonArray events) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        events.forEach(list::add);
        list.sort((a, b) -> sortKey(b.getAsJsonObject()).compareTo(sortKey(a.getAsJsonObject())));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    private static String sortKey(JsonObject event) {
        String[] parts = text(event, "EventDate").trim().split("\\s+");
        if (parts.length < 3) {
            return "";
        }
        int month = java.util.Arrays.asList(MONTHS).indexOf(parts[0]) + 1;
        return String.format("%s-%02d-%02d", parts[2], month, Integer.parseInt(parts[1]));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
