package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The paths of a test's results, a student's report card and a student's performance records,
 * answered from the seed's SubjectTests, TestMarks, ReportCards and StudentPerformance (with the
 * students' names and classes from Students).
 */
final class TestResultsRoutes {

    private TestResultsRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetResultsForTestNew", body -> testResults(data, body));
        server.route("UnfinalizeTest", body -> unfinalizeTest(data, body));
        server.route("RetreiveStudentReportCard", body -> reportCard(server, body));
        server.route("ListStudentPerformance", body -> studentPerformance(data, body));
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject test(JsonObject data, String testId) {
        for (JsonElement t : data.getAsJsonArray("SubjectTests")) {
            if (t.getAsJsonObject().get("TestId").getAsString().equals(testId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * GetResultsForTestNew {DbCon, TestId}: each student's marks in the test, with the percentage of
     * the test's maximum and the rank among those who sat it (-1 marks: absent, rank "-").
     */
    private static JsonObject testResults(JsonObject data, JsonObject body) {
        JsonObject test = test(data, text(body, "TestId"));
        if (test == null) {
            return SchoolServer.status("Failure", "No such test.");
        }
        double max = test.get("MaxMarks").getAsDouble();
        JsonArray rows = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("TestMarks")) {
            JsonObject mark = m.getAsJsonObject();
            if (!mark.get("TestId").getAsString().equals(test.get("TestId").getAsString())) {
                continue;
            }
            double marks = mark.get("MarksObtained").getAsDouble();
            int rank = 1;
            for (JsonElement o : data.getAsJsonArray("TestMarks")) {
                JsonObject other = o.getAsJsonObject();
                rank += other.get("TestId").equals(mark.get("TestId"))
                        && other.get("MarksObtained").getAsDouble() > marks ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.add("StudentId", mark.get("StudentId"));
            row.add("Name", Students.with(data, mark.deepCopy(), "Name").get("Name"));
            row.add("MarksObtained", mark.get("MarksObtained"));
            row.addProperty("Percentage", marks < 0 ? -1 : (int) Math.round(100 * marks / max));
            row.addProperty("StudentRank", marks < 0 ? "-" : String.valueOf(rank));
            rows.add(row);
        }
        JsonObject results = new JsonObject();
        results.add("StudentsTestResults", rows);
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Results", results);
        return answer;
    }

    /** UnfinalizeTest {DbCon, TestId}: opens a finalized test's marks for editing again. */
    private static JsonObject unfinalizeTest(JsonObject data, JsonObject body) {
        JsonObject test = test(data, text(body, "TestId"));
        if (test == null) {
            return SchoolServer.status("Failure", "No such test.");
        }
        if (!test.get("IsFinalized").getAsBoolean()) {
            return SchoolServer.status("Failure", "The test is not finalized.");
        }
        test.addProperty("IsFinalized", false);
        return SchoolServer.status("Success", "Test unfinalized.");
    }

    /** RetreiveStudentReportCard {DbCon, StudentId, ClassId}: Message is the report card's address. */
    private static JsonObject reportCard(SchoolServer server, JsonObject body) {
        for (JsonElement c : server.data().getAsJsonArray("ReportCards")) {
            JsonObject card = c.getAsJsonObject();
            if (card.get("StudentId").getAsString().equals(text(body, "StudentId"))) {
                return SchoolServer.status("Success", server.baseUrl() + "ReportCards/" + card.get("File").getAsString());
            }
        }
        return SchoolServer.status("Failure", "The report card is not ready yet.");
    }

    /** ListStudentPerformance {DbCon, StudentId}: that student's performance records. */
    private static JsonObject studentPerformance(JsonObject data, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("StudentPerformance")) {
            if (r.getAsJsonObject().get("StudentId").getAsString().equals(text(body, "StudentId"))) {
                rows.add(Students.with(data, r.getAsJsonObject().deepCopy(), "StudentName", "ClassName"));
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("StudentPerformance", rows);
        return answer;
    }
}
