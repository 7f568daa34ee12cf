package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Comments on a homework or notice ("Comments": Id, CommentOn "work"/"notice", ItemId, DbCon,
 * the writer's UserId, UserTypeId and UserDetails, CommentText, CommentDate, IsPublic and the
 * replies under "Reply": SubId, SubUserId, SubUserTypeId, SubUserDetails, SubCommentText,
 * SubCommentDate): replying (AddSubCommentNew) and editing a comment or a reply (UpdateComment,
 * UpdateSubComment). Only a text's writer may edit it.
 */
final class CommentRoutes {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", Locale.ENGLISH);

    private CommentRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("AddSubCommentNew", body -> reply(data, body));
        server.route("UpdateComment", body -> editComment(data, body));
        server.route("UpdateSubComment", body -> editReply(data, body));
    }

    /**
     * AddSubCommentNew {Comment, CommentOn, DbCon, Id, LoggedInId, UserTypeId, SchoolCode, SchoolId,
     * StudentId}: adds a reply to comment Id.
     */
    private static JsonObject reply(JsonObject data, JsonObject body) {
        if (text(body, "Comment").trim().isEmpty()) {
            return SchoolServer.status("Failure", "Please enter the comment.");
        }
        JsonObject comment = comment(data, body, text(body, "Id"));
        if (comment == null) {
            return SchoolServer.status("Failure", "No such comment.");
        }
        int lastId = 0;
        for (JsonElement c : data.getAsJsonArray("Comments")) {
            for (JsonElement r : c.getAsJsonObject().getAsJsonArray("Reply")) {
                lastId = Math.max(lastId, Integer.parseInt(text(r.getAsJsonObject(), "SubId")));
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("Name", name(data, text(body, "LoggedInId"), text(body, "UserTypeId")));
        user.addProperty("PhotoPath", "");
        JsonObject reply = new JsonObject();
        reply.addProperty("SubId", String.valueOf(lastId + 1));
        reply.addProperty("SubUserId", text(body, "LoggedInId"));
        reply.addProperty("SubUserTypeId", text(body, "UserTypeId"));
        reply.add("SubUserDetails", user);
        reply.addProperty("SubCommentText", text(body, "Comment"));
        reply.addProperty("SubCommentDate", LocalDateTime.now().format(STAMP));
        comment.getAsJsonArray("Reply").add(reply);
        return SchoolServer.status("Success", "Reply added.");
    }

    /** UpdateComment {Comment, CommentId, CommentOn, DbCon, IsPublic, LoggedInId, UserTypeId}. */
    private static JsonObject editComment(JsonObject data, JsonObject body) {
        JsonObject comment = comment(data, body, text(body, "CommentId"));
        if (comment == null) {
            return SchoolServer.status("Failure", "No such comment.");
        }
        if (!text(comment, "UserId").equals(text(body, "LoggedInId"))) {
            return SchoolServer.status("Failure", "Only the writer can edit this comment.");
        }
        comment.addProperty("CommentText", text(body, "Comment"));
        comment.addProperty("IsPublic", body.has("IsPublic") && body.get("IsPublic").getAsBoolean());
        return SchoolServer.status("Success", "Comment updated.");
    }

    /** UpdateSubComment {Comment, CommentOn, DbCon, LoggedInId, UserTypeId, SubCommentId}. */
    private static JsonObject editReply(JsonObject data, JsonObject body) {
        for (JsonElement c : data.getAsJsonArray("Comments")) {
            if (!text(c.getAsJsonObject(), "DbCon").equals(text(body, "DbCon"))) {
                continue;
            }
            for (JsonElement r : c.getAsJsonObject().getAsJsonArray("Reply")) {
                JsonObject reply = r.getAsJsonObject();
                if (text(reply, "SubId").equals(text(body, "SubCommentId"))) {
                    if (!text(reply, "SubUserId").equals(text(body, "LoggedInId"))) {
                        return SchoolServer.status("Failure", "Only the writer can edit this comment.");
                    }
                    reply.addProperty("SubCommentText", text(body, "Comment"));
                    return SchoolServer.status("Success", "Comment updated.");
                }
            }
        }
        return SchoolServer.status("Failure", "No such comment.");
    }

    /** The comment with that id, on the request's kind of item and school; null when none. */
    private static JsonObject comment(JsonObject data, JsonObject body, String id) {
        for (JsonElement c : data.getAsJsonArray("Comments")) {
            JsonObject comment = c.getAsJsonObject();
            if (text(comment, "Id").equals(id) && text(comment, "CommentOn").equalsIgnoreCase(text(body, "CommentOn"))
                    && text(comment, "DbCon").equals(text(body, "DbCon"))) {
                return comment;
            }
        }
        return null;
    }

    /** A parent (user type 2) is named after their child's father; staff by the teachers' list. */
    private static String name(JsonObject data, String userId, String userTypeId) {
        String array = userTypeId.equals("2") ? "StudentRecords" : "Teachers";
        String idKey = userTypeId.equals("2") ? "ParentId" : "Id";
        String nameKey = userTypeId.equals("2") ? "FatherName" : "Name";
        for (JsonElement p : data.getAsJsonArray(array)) {
            if (text(p.getAsJsonObject(), idKey).equals(userId)) {
                return text(p.getAsJsonObject(), nameKey);
            }
        }
        return "";
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
