package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The library's books: search, delete, issue to a student by admission number, return, and each
 * book's issue history (with the borrower's Name). Data: LibraryBooks, BookIssues, the students
 * (Students).
 */
class LibraryRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // ListOfBookMaster {SearchText}: the books whose name or code holds the text.
        server.route("ListOfBookMaster", body -> {
            String text = body.has("SearchText") ? body.get("SearchText").getAsString().toLowerCase() : "";
            JsonArray books = new JsonArray();
            for (JsonElement b : data.getAsJsonArray("LibraryBooks")) {
                JsonObject book = b.getAsJsonObject();
                if (book.get("Name").getAsString().toLowerCase().contains(text)
                        || book.get("BookCode").getAsString().toLowerCase().contains(text)) {
                    books.add(book);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Books", books);
            return answer;
        });
        server.route("DeleteBookMaster", body -> {
            JsonObject book = book(data, body);
            if (book == null) {
                return SchoolServer.status("Failure", "No such book.");
            }
            if (book.get("IsIssued").getAsBoolean()) {
                return SchoolServer.status("Failure", "An issued book can't be deleted.");
            }
            data.getAsJsonArray("LibraryBooks").remove(book);
            return SchoolServer.status("Success", "Book deleted.");
        });
        // IssueBook {BookCode, AdmissionNo}
        server.route("IssueBook", body -> {
            JsonObject book = book(data, body);
            JsonObject pupil = null;
            for (JsonObject p : Students.all(data, null, null)) {
                if (p.get("AdmNo").getAsString().equalsIgnoreCase(body.get("AdmissionNo").getAsString())) {
                    pupil = p;
                }
            }
            if (book == null || book.get("IsIssued").getAsBoolean()) {
                return SchoolServer.status("Failure", "This book can't be issued.");
            }
            if (pupil == null) {
                return SchoolServer.status("Failure", "No student has admission number " + body.get("AdmissionNo").getAsString() + ".");
            }
            book.addProperty("IsIssued", true);
            book.addProperty("IssuedToType", "Student");
            book.add("IssuedStudentName", pupil.get("Name"));
            JsonObject issue = new JsonObject();
            issue.add("StudentId", pupil.get("StudentId"));
            issue.add("BookCode", book.get("BookCode"));
            issue.addProperty("DateOfIssue", LocalDate.now().toString());
            issue.addProperty("DateOfReturn", "");
            data.getAsJsonArray("BookIssues").add(issue);
            return SchoolServer.status("Success", "Book issued to " + pupil.get("Name").getAsString() + ".");
        });
        server.route("ReturnBook", body -> {
            JsonObject book = book(data, body);
            if (book == null || !book.get("IsIssued").getAsBoolean()) {
                return SchoolServer.status("Failure", "This book is not issued.");
            }
            book.addProperty("IsIssued", false);
            book.addProperty("IssuedToType", "");
            book.addProperty("IssuedStudentName", "");
            book.addProperty("IssuedTeacherName", "");
            for (JsonElement i : data.getAsJsonArray("BookIssues")) {
                JsonObject issue = i.getAsJsonObject();
                if (issue.get("BookCode").equals(book.get("BookCode")) && issue.get("DateOfReturn").getAsString().isEmpty()) {
                    issue.addProperty("DateOfReturn", LocalDate.now().toString());
                }
            }
            return SchoolServer.status("Success", "Book returned.");
        });
        server.route("IssueBookHistory", body -> {
            JsonArray history = new JsonArray();
            for (JsonElement i : data.getAsJsonArray("BookIssues")) {
                if (i.getAsJsonObject().get("BookCode").getAsString().equals(body.get("BookCode").getAsString())) {
                    history.add(Students.with(data, i.getAsJsonObject().deepCopy(), "Name"));
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("History", history);
            return answer;
        });
    }

    private static JsonObject book(JsonObject data, JsonObject body) {
        for (JsonElement b : data.getAsJsonArray("LibraryBooks")) {
            if (b.getAsJsonObject().get("BookCode").getAsString().equals(body.get("BookCode").getAsString())) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }
}
