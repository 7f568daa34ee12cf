package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The work (homework, tests, other) that waits for a teacher's approval: "PendingApprovals" rows,
 * each with the approving teacher (ApproverId) and the keys of app.model.ApprovedWork.
 */
final class WorkApprovalRoutes {

    private WorkApprovalRoutes() {
    }

    static void register(SchoolServer server) {
        // GetListPendingForApproval {DbCon, TeacherId}: the work waiting for that teacher.
        server.route("GetListPendingForApproval", body -> {
            String teacherId = body.has("TeacherId") ? body.get("TeacherId").getAsString() : "";
            JsonArray works = new JsonArray();
            for (JsonElement w : server.data().getAsJsonArray("PendingApprovals")) {
                JsonObject work = w.getAsJsonObject();
                if (work.get("ApproverId").getAsString().equals(teacherId)) {
                    JsonObject row = work.deepCopy();
                    row.remove("ApproverId");
                    works.add(row);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("PendingApprovals", works);
            return answer;
        });
    }
}
