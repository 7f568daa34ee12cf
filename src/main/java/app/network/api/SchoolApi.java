/*
 * Declares the HTTP calls the app makes to its server, for Retrofit to turn into a working client.
 * Most methods share one shape: a POST whose JsonObject body goes to a path relative to the base
 * URL, with a map of extra request headers, answered by a JsonObject. Every method whose path ends
 * in .php is instead a multipart form of text parts, usually with files, whose reply comes back as
 * a String. downloadFile alone sends a raw body by PUT to an address given per call. The interface
 * holds no state: a method call only builds a Call, which sends nothing until execute() or
 * enqueue(), can run once, and needs clone() to be repeated.
 */
package app.network.api;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;

import java.util.ArrayList;
import java.util.Map;

import com.google.gson.JsonObject;
import retrofit2.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Retrofit.create turns this interface into a proxy that reads each method's annotations to build
 * its request. No method has code of its own, so editing a path, a header or a parameter
 * annotation changes the request directly. Calls built from it share nothing but the Retrofit
 * instance and its HTTP client.
 */
public interface SchoolApi {

    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UploadCheckedWork.php")
    Call<String> uploadCheckedWork(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    /**
     * This is the shape shared by most methods below: each map entry becomes a request header, and
     * the converter turns the JsonObject into the whole body. A null map, a null key or value
     * inside it, or a null body makes the call fail with IllegalArgumentException, and nothing is
     * sent.
     */
    @POST("GetTripAttendance")
    Call<JsonObject> getTripAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The path has no leading slash, so it is appended to the base URL's path. With a base URL
     * ending in /api/, this call goes to /api/GetTeacherClassTerms on that host. Retrofit refuses
     * a base URL whose path doesn't end in a slash, and that keeps the appending rule in force.
     */
    @POST("GetTeacherClassTerms")
    Call<JsonObject> getTeacherClassTerms(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * A reply whose status is outside 200–299 still reaches onResponse, but body() is null and the
     * text is in errorBody(). Callers must check isSuccessful() before reading the JsonObject, or
     * they get a null.
     */
    @POST("VideoSeenList")
    Call<JsonObject> getVideoSeenList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The map is named query, but its entries go out as HTTP headers, not as URL query parameters.
     * The URL is only the base plus the path.
     */
    @POST("ListWCardColor")
    Call<JsonObject> listWarningCardColors(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * Retrofit reads the header map and the body when the Call is executed or enqueued, not when
     * this method returns. Changing either object in between changes what is sent.
     */
    @POST("ApproveWarningCard")
    Call<JsonObject> approveWarningCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * Every JSON method here is a POST, deletes included. The declaration does not tell this call
     * apart from a read; what it does rests wholly on the path and the body sent.
     */
    @POST("DeleteSubComment")
    Call<JsonObject> deleteSubComment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The converter the Retrofit instance was built with must turn the reply into a JsonObject. A
     * reply it cannot convert ends in onFailure, even when the HTTP status is a success.
     */
    @POST("GetFeeScheduleList")
    Call<JsonObject> getFeeScheduleList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The Java name and the path string are independent. Renaming retrieveStudentProfile changes
     * nothing on the wire; the path, letter for letter and with its trailing 1, is exactly what
     * the server receives.
     */
    @POST("RetreiveStudentProfile1")
    Call<JsonObject> retrieveStudentProfile(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getEventStudentParticipation and getEventParticipantDetails, further down, have the same
     * parameter types and differ only in path. The declarations cannot check which keys either
     * body needs.
     */
    @POST("GetEventStudentParticipation")
    Call<JsonObject> getEventStudentParticipation(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * listBookMasters and deleteBookMaster both take a bare JsonObject. The compiler cannot tell a
     * body built for one from a body built for the other, so the caller must build the keys each
     * path expects.
     */
    @POST("ListOfBookMaster")
    Call<JsonObject> listBookMasters(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * addVideos is one of the JSON methods that also carry a fixed API-KEY header. Retrofit adds
     * headers rather than replacing them, so if the map passed in also holds an API-KEY entry, the
     * request carries that header twice, once with each value.
     */
    @POST("AddVideos")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> addVideos(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getScheduledTestStudentDetail and getScheduledTestDetail reach unrelated paths. The latter
     * sends to GetScheduledTestDetailV4, and its Java name shows no sign of the V4.
     */
    @POST("GetScheduledTestStudentDetail")
    Call<JsonObject> getScheduledTestStudentDetail(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * Retrofit does not resend a POST that got an error status, and a Call object runs only once.
     * Trying resetAllStudentTests again takes clone() or a new call.
     */
    @POST("ResetAllStudentTest")
    Call<JsonObject> resetAllStudentTests(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * listWarningCardsForTeacher, listWarningCardsForStudent and
     * listAllWarningCardsIssuedByTeacher share the same argument shape. Moving a caller from one
     * to another changes only the endpoint string reached.
     */
    @POST("ListWCardsForTeacher")
    Call<JsonObject> listWarningCardsForTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The fixed API-KEY header is added to every request built here, whatever the map holds, and
     * sits beside the map's own headers.
     */
    @POST("ResetTeacherPwd")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> resetTeacherPassword(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadDocumentByParent, further down, is a JSON POST like this one. The multipart document
     * upload is uploadParentDocument, whose path ends in .php.
     */
    @POST("GetDocumentByParent")
    Call<JsonObject> getDocumentsByParent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ScheduleAttendListDetail")
    Call<JsonObject> getScheduleAttendanceDetail(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * updateHealthCard and addHealthCardDetails take identical parameters and post to different
     * paths. Calling the wrong one still compiles; only the server tells them apart.
     */
    @POST("UpdateHealthCard")
    Call<JsonObject> updateHealthCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetExportedTestList")
    Call<JsonObject> getExportedTestList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getScheduleAttendanceDetail and getScheduleAttendanceListV2 differ only in path. The V2 is
     * part of the path string and is sent as written.
     */
    @POST("ScheduleAttendListV2")
    Call<JsonObject> getScheduleAttendanceListV2(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The route and trip calls (this one, startRouteTrip, stopRouteTrip, getCurrentRouteTrip and
     * the location-log methods) are independent declarations. Nothing here links them or enforces
     * an order between them.
     */
    @POST("AllRoutesOfVehicle")
    Call<JsonObject> getAllRoutesOfVehicle(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ReturnBook")
    Call<JsonObject> returnBook(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The 2 belongs to the path. getTermReportCard and getStudentReportCard, which sends to
     * RetreiveStudentReportCard, reach separate endpoints even though both names mention a report
     * card.
     */
    @POST("GetTermReportCard2")
    Call<JsonObject> getTermReportCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * reportIssue takes the usual header map. logError, near the end, takes only a body, so the
     * two cannot share a helper that always passes headers.
     */
    @POST("ReportIssue")
    Call<JsonObject> reportIssue(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteNoteComment")
    Call<JsonObject> deleteNoteComment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getNoteComments, addNoteComment and deleteNoteComment have the same parameter types. The
     * compiler cannot catch a body meant for one being sent to another.
     */
    @POST("GetNoteComments")
    Call<JsonObject> getNoteComments(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddNoteComment")
    Call<JsonObject> addNoteComment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardReasons")
    Call<JsonObject> listWarningCardReasons(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * markTeacherAttendanceFinal sends to MarkTeacherAttendanceFinalV3, and markTeacherAttendance,
     * further down, sends to MarkTeacherAttendanceV3. The strings differ only by Final, so a slip
     * in either can land on the other endpoint without any compile error.
     */
    @POST("MarkTeacherAttendanceFinalV3")
    Call<JsonObject> markTeacherAttendanceFinal(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetSubjectTermsDetails")
    Call<JsonObject> getSubjectTermsDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * linkStudent carries the fixed API-KEY header along with the map's headers. If the map also
     * holds an API-KEY entry, both values go out.
     */
    @POST("LinkStudent")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> linkStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentOverallReport")
    Call<JsonObject> getStudentOverallReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getTeacherTimeTableForClassStudent and getTeacherTimeTableForClass send to paths that differ
     * only by the ending ForClassStudent. Which one a screen calls decides the endpoint reached.
     */
    @POST("GetAllTeacherTimeTableForClassStudent")
    Call<JsonObject> getTeacherTimeTableForClassStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * updateProfileV2 and updateProfile, declared later, send to different paths with the same
     * argument shape. Both stay callable, and neither forwards to the other.
     */
    @POST("UpdateProfileV2")
    Call<JsonObject> updateProfileV2(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddEditSyllabus")
    Call<JsonObject> addEditSyllabus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetSchoolVideos")
    Call<JsonObject> getSchoolVideos(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkClassTermResultDeclared")
    Call<JsonObject> markClassTermResultDeclared(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getLink and getUserPersonalLink send to separate paths and share one signature. Swapping
     * them is a one-word change that the compiler accepts.
     */
    @POST("GetLink")
    Call<JsonObject> getLink(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteSyllabus")
    Call<JsonObject> deleteSyllabus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The path is sent exactly as written, starting in lowercase and ending in 3. URL paths are
     * case-sensitive in HTTP, so a different capitalisation would address another resource unless
     * the server ignores case.
     */
    @POST("getallBuses3")
    Call<JsonObject> getAllBuses(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("HomeworkNotSentSummary")
    Call<JsonObject> getHomeworkNotSentSummary(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("TestUpload.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadTestFile(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    /**
     * getAllStudentsOfClass, getStudentsOfClass (path StudentsOfClass1) and
     * getStudentsOfClassExtended (path StudentsOfClassExtnV1) are three separate endpoints with
     * one argument shape.
     */
    @POST("GetAllStudentsOfClass")
    Call<JsonObject> getAllStudentsOfClass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetBoarderStudents")
    Call<JsonObject> getBoarderStudents(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddDrVisitLog")
    Call<JsonObject> addDrVisitLog(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("WorkUploadMultiple.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadWorkFiles(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part ArrayList<MultipartBody.Part> files);

    /**
     * deleteSubmitWorkByStudent and submitWorkByStudent, further down, share a signature. Only the
     * path string separates undoing a submission from making one.
     */
    @POST("DeleteSubmitWorkByStudent")
    Call<JsonObject> deleteSubmitWorkByStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetMyNotes1")
    Call<JsonObject> getMyNotes(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * applyTeacherLeave and applyLeave send to separate paths and take identical arguments, and so
     * do updateTeacherLeaveStatus and updateStudentLeaveStatus.
     */
    @POST("ApplyTeacherLeave")
    Call<JsonObject> applyTeacherLeave(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The form has five parts in parameter order: UserToken, SchoolCode, Entity, EntityId, then
     * the file. Each RequestBody's own media type becomes its part's Content-Type, so a text part
     * built with a null type is sent without that line.
     */
    @Multipart
    @POST("ImageUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadImage(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part("Entity") RequestBody entity,
            @Part("EntityId") RequestBody entityId,
            @Part MultipartBody.Part file);

    /** A picture edited on the phone, with the user's id and the school database. */
    @Multipart
    @POST("FileUpload.php")
    Call<String> uploadFile(
            @Part("DbCode") RequestBody dbCode,
            @Part("UserId") RequestBody userId,
            @Part MultipartBody.Part file);

    /**
     * getAllFeePaymentsForStudent, getAllPaidFeeForStudent, getAllPaidEasyFeeForStudent,
     * getAllFeeForStudent and getAllDueFeeForStudent share one shape. Nothing here checks that a
     * body suits the endpoint it is sent to.
     */
    @POST("GetAllFeePaymentsForStudent")
    Call<JsonObject> getAllFeePaymentsForStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadParentNote uses the same three-part form as uploadCheckedWork, sent to its own .php
     * path with the fixed API-KEY header.
     */
    @Multipart
    @POST("ParentNoteUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadParentNote(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    /**
     * addStudentPerformance and listStudentPerformance are separate calls. A list made right after
     * an add reflects whatever the server had stored by then.
     */
    @POST("AddStudentPerformance")
    Call<JsonObject> addStudentPerformance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllTeachers")
    Call<JsonObject> getAllTeachers(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateTeacherLeaveStatus")
    Call<JsonObject> updateTeacherLeaveStatus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadAchievementFiles uploads a list with the fixed API-KEY header. uploadNoticeFiles and
     * uploadWorkSubmitFiles, further down, have the same three parameters but send no fixed
     * header.
     */
    @Multipart
    @POST("AchievementUploadMultiple.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadAchievementFiles(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part ArrayList<MultipartBody.Part> files);

    /**
     * generateOtp and authenticateOtp are independent declarations. Nothing here ties one to the
     * other, so any order between them rests with the caller.
     */
    @POST("GenerateOTP")
    Call<JsonObject> generateOtp(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * No header map, so only headers the HTTP client adds itself go with this request. On the
     * other methods an empty map has the same effect, while a null map fails.
     */
    @POST("ValidateWithToken3")
    Call<JsonObject> validateToken(@Body JsonObject body);

    /**
     * getDairySummary, getDairyEntries, getDairyEntriesForClass and createDairyEntry all send to
     * paths spelled Dairy. Those strings must stay as written for the server to match them.
     */
    @POST("DairySummary")
    Call<JsonObject> getDairySummary(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddSyllabusPdf")
    Call<JsonObject> addSyllabusPdf(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getEasyFeeFigures sends to EasyFeeFiguresV3 and getFeeFigures to FeeFiguresV2. Two
     * independent endpoints sit behind similar names.
     */
    @POST("EasyFeeFiguresV3")
    Call<JsonObject> getEasyFeeFigures(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST(" MakeFeePayment2")
    Call<JsonObject> makeFeePayment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * issueOutPass writes; getAllOutPasses and getAllStudentOutPasses read. All three take the
     * same header map and body types.
     */
    @POST("IssueOutPassV2")
    Call<JsonObject> issueOutPass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("CopySyllabusToSelectedClassSections")
    Call<JsonObject> copySyllabusToClassSections(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveStudentCreds")
    Call<JsonObject> retrieveStudentCredentials(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetUnpiadEasyFee")
    Call<JsonObject> getUnpaidEasyFee(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddWCardColor")
    Call<JsonObject> addWarningCardColor(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * markClassTermAsDone and listClassTermsDone are separate calls. A list fetched by an earlier
     * Call does not change after a later mark succeeds.
     */
    @POST("MarkClassTermAsDone")
    Call<JsonObject> markClassTermAsDone(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ViewFeeBreakup")
    Call<JsonObject> viewFeeBreakup(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("TeacherBookList")
    Call<JsonObject> getTeacherBookList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetPendingFeeScheduleList")
    Call<JsonObject> getPendingFeeScheduleList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadParentDocument posts a three-part form with the fixed API-KEY header. The JSON call
     * uploadDocumentByParent does not replace it.
     */
    @Multipart
    @POST("UploadParentDocument.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadParentDocument(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    /**
     * deleteWarningCardByTeacher, deleteTeacherWarningCard and deleteWarningCard send to three
     * different delete paths with identical arguments. The path string alone decides which record
     * type the server acts on.
     */
    @POST("DeleteWCardByTeacher")
    Call<JsonObject> deleteWarningCardByTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteAchievements")
    Call<JsonObject> deleteAchievements(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetDaySummary")
    Call<JsonObject> getDaySummary(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getDrVisitLogDatewise, getDrVisitLog and addDrVisitLog form the visit-log set. The first
     * sends to a path beginning DrLog rather than Get.
     */
    @POST("DrLogVisitLogDatewise")
    Call<JsonObject> getDrVisitLogDatewise(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetFeeDefaultersRptForClass")
    Call<JsonObject> getFeeDefaultersReportForClass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteTeacherWCard")
    Call<JsonObject> deleteTeacherWarningCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("TeacherLeavesSummary")
    Call<JsonObject> getTeacherLeavesSummary(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * markTeacherAttendance is the V3 path without Final; see markTeacherAttendanceFinal above
     * before editing either string.
     */
    @POST("MarkTeacherAttendanceV3")
    Call<JsonObject> markTeacherAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListItemOfTeacher")
    Call<JsonObject> listItemsOfTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * addSubComment sends to AddSubCommentNew, and addComment to AddCommentNew. The New suffix is
     * part of each path, and the Java names don't show it.
     */
    @POST("AddSubCommentNew")
    Call<JsonObject> addSubComment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetCalendarEnteries")
    Call<JsonObject> getCalendarEntries(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * unfinalizeTest and finalizeTestUpdate (path FinalizeTestUpdation2) take the same arguments.
     * Only the path separates reversing a step from completing it.
     */
    @POST("UnfinalizeTest")
    Call<JsonObject> unfinalizeTest(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetEventParticipantDetails")
    Call<JsonObject> getEventParticipantDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListAllStudentWCards")
    Call<JsonObject> listAllStudentWarningCards(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkClassExtendedAttendance")
    Call<JsonObject> markClassExtendedAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * Unlike most uploads here, this one sends no fixed API-KEY header. Its form has five text
     * parts before the files: UserToken, DBC, SchoolCode, EventId and SubEventId, in that order.
     * If the list is null or empty and every text part is null, the form has no parts, and OkHttp
     * refuses to build it.
     */
    @Multipart
    @POST("UploadEventGalleryApp.php")
    Call<String> uploadEventGalleryImages(
            @Part("UserToken") RequestBody userToken,
            @Part("DBC") RequestBody dbc,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part("EventId") RequestBody eventId,
            @Part("SubEventId") RequestBody subEventId,
            @Part ArrayList<MultipartBody.Part> files);

    @POST("StudentsOfClass1")
    Call<JsonObject> getStudentsOfClass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTestResultsForClassStudents")
    Call<JsonObject> getTestResultsForClassStudents(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * deleteHoliday is one of the JSON deletes that carry the fixed API-KEY header; deleteVideos
     * and deleteProfilePic are others.
     */
    @POST("DeleteHoliday")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> deleteHoliday(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("IssueItemByTeacher")
    Call<JsonObject> issueItemByTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateStudentContactNo")
    Call<JsonObject> updateStudentContactNo(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * reviveHomework, reviveSchedule and reviveTest send to three sibling paths with one
     * signature.
     */
    @POST("ReviveHomework")
    Call<JsonObject> reviveHomework(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddStudyLinks")
    Call<JsonObject> addStudyLinks(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * notifyDefaultersV2 is the one notify call declared. Its Java name keeps the V2 that the path
     * also carries.
     */
    @POST("NotifyDefaultersV2")
    Call<JsonObject> notifyDefaultersV2(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddMyDirectTransfer")
    Call<JsonObject> addDirectTransfer(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * deleteProfilePic sends the fixed API-KEY header along with the map's headers.
     */
    @POST("DeleteProfilePic")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> deleteProfilePic(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateClassSyllabus")
    Call<JsonObject> updateClassSyllabus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetNoticeDetailsByNoticeID")
    Call<JsonObject> getNoticeDetailsById(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ApproveAllPendingWarningCard")
    Call<JsonObject> approveAllPendingWarningCards(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadEventImage sends one file with the fixed API-KEY header. uploadEventGalleryImages
     * sends a list, adds event ids, and has no fixed header.
     */
    @Multipart
    @POST("UploadEventImage.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadEventImage(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("ViewLeave")
    Call<JsonObject> viewLeave(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("StartRouteTrip")
    Call<JsonObject> startRouteTrip(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getDailyEasyFeeReport sends to DailyEasyFeeReportV2, and getDailyFeeReport to
     * DailyFeeReport. The two report paths are unrelated strings.
     */
    @POST("DailyEasyFeeReportV2")
    Call<JsonObject> getDailyEasyFeeReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("TermMarksOfClassDetailReport")
    Call<JsonObject> getTermMarksOfClassDetailReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DayReport2")
    Call<JsonObject> getDayReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassWiseFeesStatus")
    Call<JsonObject> getClassWiseFeesStatus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * issueWarningCardToTeacher and issueWarningCard share a signature. The path decides whether
     * the card goes to the teacher endpoint or the other one.
     */
    @POST("IssueWarningCardTeacher")
    Call<JsonObject> issueWarningCardToTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassSubjectwiseStudents")
    Call<JsonObject> getClassSubjectwiseStudents(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllTeacherTimeTableForClass")
    Call<JsonObject> getTeacherTimeTableForClass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTeachersForAttendanceV2")
    Call<JsonObject> getTeachersForAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetWorkSubmitDetailsNew1")
    Call<JsonObject> getWorkSubmitDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The path begins with a capital letter and continues in lowercase, ending v2. It is sent
     * exactly so, whatever the Java name suggests.
     */
    @POST("Blockstudentv2")
    Call<JsonObject> blockStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * assignWorkWithLinks and assignWorkTest send to separate paths with one argument shape. The
     * body keys each expects are not described here.
     */
    @POST("AssignWorkWithLinks")
    Call<JsonObject> assignWorkWithLinks(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ReviveSchedule")
    Call<JsonObject> reviveSchedule(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("BdayList")
    Call<JsonObject> listBirthdays(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllPaidEasyFeeForStudent")
    Call<JsonObject> getAllPaidEasyFeeForStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetListPendingForApproval")
    Call<JsonObject> getPendingApprovalList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AssignWorkTest")
    Call<JsonObject> assignWorkTest(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetstudentHealthCardDetails")
    Call<JsonObject> getStudentHealthCardDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAlarmReason")
    Call<JsonObject> getAlarmReasons(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AutoAttendanceDetail")
    Call<JsonObject> getAutoAttendanceDetail(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * createCalendarEntry, getCalendarEntries and getAllCalendarTypes are three independent calls.
     * getCalendarEntries sends to a path spelled Enteries.
     */
    @POST("CreateCalendarEntry")
    Call<JsonObject> createCalendarEntry(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllParentNotes")
    Call<JsonObject> getAllParentNotes(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("WorkSeenList")
    Call<JsonObject> getWorkSeenList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("CreateCombinedNoticeV2")
    Call<JsonObject> createCombinedNotice(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AttendanceSummary")
    Call<JsonObject> getAttendanceSummary(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListDirectTransfers")
    Call<JsonObject> listDirectTransfers(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getCurrentRouteTrip sends to GetCurrentRouteTripV2. A reply read through one Call is not
     * refreshed; calling again builds a new request.
     */
    @POST("GetCurrentRouteTripV2")
    Call<JsonObject> getCurrentRouteTrip(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * initiateMultipleFeePayment and initiateFeePayment (path InitiateFeePayment2) are separate
     * endpoints, as are viewMultipleFeeBreakup and viewFeeBreakup.
     */
    @POST("InitiateMultipleFeePayment")
    Call<JsonObject> initiateMultipleFeePayment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllSessions")
    Call<JsonObject> getAllSessions(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("VerifyTransation")
    Call<JsonObject> verifyTransaction(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * There is no fixed API-KEY header here, so only headers added by the HTTP client go with this
     * form. The file list is appended in order after the two text parts.
     */
    @Multipart
    @POST("NoticeUploadMultiple.php")
    Call<String> uploadNoticeFiles(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part ArrayList<MultipartBody.Part> files);

    /**
     * getFeeFigures sends to FeeFiguresV2; see getEasyFeeFigures above for its sibling.
     */
    @POST("FeeFiguresV2")
    Call<JsonObject> getFeeFigures(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetDairyEnteries")
    Call<JsonObject> getDairyEntries(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * This multipart form has no file at all, only five text parts: EventId, SubEventId, PicName,
     * DBC and SchoolCode, in parameter order. Null parts are skipped, so passing null for all five
     * leaves a form with no parts, which OkHttp rejects before anything is sent.
     */
    @Multipart
    @POST("RemoveEventImage.php")
    Call<String> removeEventImage(
            @Part("EventId") RequestBody eventId,
            @Part("SubEventId") RequestBody subEventId,
            @Part("PicName") RequestBody picName,
            @Part("DBC") RequestBody dbc,
            @Part("SchoolCode") RequestBody schoolCode);

    @POST("UpdateTeacherContactNo")
    Call<JsonObject> updateTeacherContactNo(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkTripAttendance")
    Call<JsonObject> markTripAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListTermAndGrade")
    Call<JsonObject> listTermAndGrade(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("InitiateFeePayment2")
    Call<JsonObject> initiateFeePayment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListTerms")
    Call<JsonObject> listTerms(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * updateFcmToken is a plain JSON POST. If a Call fails, nothing here keeps the token to resend
     * it.
     */
    @POST("UpdateFCMToken")
    Call<JsonObject> updateFcmToken(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ShowMyCreatedNotices")
    Call<JsonObject> showMyCreatedNotices(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllAttemptedPayUTransactions")
    Call<JsonObject> getAllAttemptedPayUTransactions(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("StudentLeavesSummary")
    Call<JsonObject> getStudentLeavesSummary(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListAllWCardsIssuedByTeacher")
    Call<JsonObject> listAllWarningCardsIssuedByTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteStudyLinks")
    Call<JsonObject> deleteStudyLinks(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetFreeTeachers")
    Call<JsonObject> getFreeTeachers(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getDrVisitLog reads the log that addDrVisitLog writes to, through a separate path. Each call
     * stands alone.
     */
    @POST("GetDrVisitLog")
    Call<JsonObject> getDrVisitLog(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllPaidFeeForStudent")
    Call<JsonObject> getAllPaidFeeForStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStations")
    Call<JsonObject> getStations(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteStudent")
    Call<JsonObject> deleteStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetUniqueTeacherTimeTableClass1")
    Call<JsonObject> getUniqueTeacherTimeTableClass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * deleteWarningCard is the shortest of the delete-card paths; compare
     * deleteWarningCardByTeacher and deleteTeacherWarningCard before changing any of them.
     */
    @POST("DeleteWCard")
    Call<JsonObject> deleteWarningCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkScheduleAttend")
    Call<JsonObject> markScheduleAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetEasyFeeForStudent")
    Call<JsonObject> getEasyFeeForStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllDownloads")
    Call<JsonObject> getAllDownloads(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListAllStationsRoutesV2")
    Call<JsonObject> listAllStationsRoutes(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassSubjects")
    Call<JsonObject> getClassSubjects(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * submitWorkByStudent sends to SubmitWorkByStudentNew. The files for a submission go through
     * the multipart uploadWorkSubmitFiles, a separate request.
     */
    @POST("SubmitWorkByStudentNew")
    Call<JsonObject> submitWorkByStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The form sends UserToken, SchoolCode and PicName, then the file, with the fixed API-KEY
     * header. uploadScrollerImage, further down, has the same four-part layout and its own path.
     */
    @POST("UploadDirectTransferDoc.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadDirectTransferDocument(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part("PicName") RequestBody picName,
            @Part MultipartBody.Part file);

    @POST("ListAllTeacherCards")
    Call<JsonObject> listAllTeacherCards(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListAllWCardsOfStdByTeacher")
    Call<JsonObject> listAllWarningCardsOfStudentByTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("TeacherRemarksOnStudentWorkNew")
    Call<JsonObject> getTeacherRemarksOnStudentWork(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("SearchStudents")
    Call<JsonObject> searchStudents(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getConversationMessages, insertConversationMessage and archiveConversation are independent
     * POSTs. Nothing in them keeps a conversation open between calls.
     */
    @POST("GetConversationMessages")
    Call<JsonObject> getConversationMessages(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTermwiseAllTestNewV2")
    Call<JsonObject> getTermwiseAllTests(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * markNotificationRead and markNoticeSeen send to separate paths with the same signature.
     * Neither changes anything held on the device by itself.
     */
    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddCommentNew")
    Call<JsonObject> addComment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkWorkApproved")
    Call<JsonObject> markWorkApproved(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherAcademicReport")
    Call<JsonObject> getTeacherAcademicReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("StudentLeaves")
    Call<JsonObject> getStudentLeaves(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("NoticeSummaryWithSort")
    Call<JsonObject> getNoticeSummaryWithSort(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentWCardDetail")
    Call<JsonObject> getStudentWarningCardDetail(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteComment")
    Call<JsonObject> deleteComment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("EditEventFromApp")
    Call<JsonObject> editEventFromApp(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetUserPersonalLink")
    Call<JsonObject> getUserPersonalLink(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListStudentSchedule")
    Call<JsonObject> listStudentSchedule(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetWorksByDateV2")
    Call<JsonObject> getWorksByDate(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getAllEvents sends to GetAllEvents4, and addEventFromApp to AddEventFromApp2.
     * editEventFromApp and deleteEvent carry no number.
     */
    @POST("GetAllEvents4")
    Call<JsonObject> getAllEvents(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListPerformanceCriteria")
    Call<JsonObject> listPerformanceCriteria(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("IssueWarningCard")
    Call<JsonObject> issueWarningCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddOnlineTestMarksV3")
    Call<JsonObject> addOnlineTestMarks(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetstudentHealthCard")
    Call<JsonObject> getStudentHealthCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteWCardColor")
    Call<JsonObject> deleteWarningCardColor(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListTeacherScheduleV2")
    Call<JsonObject> listTeacherSchedule(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListClassTermDone")
    Call<JsonObject> listClassTermsDone(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AuthenticateOTP")
    Call<JsonObject> authenticateOtp(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DayBookReport2")
    Call<JsonObject> getDayBookReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetLocationLogOfRouteTrip")
    Call<JsonObject> getLocationLogOfRouteTrip(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("EnableCommentOnWork")
    Call<JsonObject> enableCommentOnWork(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStudyLinks")
    Call<JsonObject> getStudyLinks(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkVideoSeen")
    Call<JsonObject> markVideoSeen(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * addSchedule and deleteSchedule are a matching pair of paths with identical arguments.
     */
    @POST("AddSchedule")
    Call<JsonObject> addSchedule(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetDeletedTestForClass")
    Call<JsonObject> getDeletedTestForClass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * createNotice sends to CreateNoticeV2, and createCombinedNotice to CreateCombinedNoticeV2.
     * The two are separate endpoints.
     */
    @POST("CreateNoticeV2")
    Call<JsonObject> createNotice(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllClassContacts")
    Call<JsonObject> getAllClassContacts(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("TodaySubstitution")
    Call<JsonObject> getTodaySubstitution(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * Only a body is taken, with no header map. getFileUrl and validateToken are declared the same
     * way, so a caller cannot add per-call headers to any of them.
     */
    @POST("GetUploadUrl")
    Call<JsonObject> getUploadUrl(@Body JsonObject body);

    /**
     * validateParentToken takes a header map, while validateToken (path ValidateWithToken3) does
     * not. Their signatures differ, so they cannot be swapped by renaming alone.
     */
    @POST("ValidateWithTokenParent3")
    Call<JsonObject> validateParentToken(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListAllAppts")
    Call<JsonObject> listAllAppointments(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ProcessDeviceQR")
    Call<JsonObject> processDeviceQr(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllCategoryClasses")
    Call<JsonObject> getAllCategoryClasses(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListAdmForms")
    Call<JsonObject> listAdmissionForms(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddEventFromApp2")
    Call<JsonObject> addEventFromApp(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetUnpaidFee")
    Call<JsonObject> getUnpaidFee(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassStudentInfo")
    Call<JsonObject> getClassStudentInfo(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateWorkDescription")
    Call<JsonObject> updateWorkDescription(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkClassSyllabusIncomplete")
    Call<JsonObject> markClassSyllabusIncomplete(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardColorTeacher")
    Call<JsonObject> listWarningCardColorsForTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("IssueItemToStudent")
    Call<JsonObject> issueItemToStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The trailing 6 is part of the path. Pointing the string at another number reaches a
     * different endpoint while every caller compiles unchanged.
     */
    @POST("GetStartupData6")
    Call<JsonObject> getStartupData(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("TermMarksOfClassReport")
    Call<JsonObject> getTermMarksOfClassReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateStudentTestStatusV2")
    Call<JsonObject> updateStudentTestStatus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * updateProfile sends to UpdateProfile, with no suffix; see updateProfileV2 above.
     */
    @POST("UpdateProfile")
    Call<JsonObject> updateProfile(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassStudentTerms1")
    Call<JsonObject> getClassStudentTerms(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("TeacherLeaves")
    Call<JsonObject> getTeacherLeaves(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddHealthCardDetails")
    Call<JsonObject> addHealthCardDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllFeeForStudent")
    Call<JsonObject> getAllFeeForStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("NoticeSeenList")
    Call<JsonObject> getNoticeSeenList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ViewMultipleFeeBreakup")
    Call<JsonObject> viewMultipleFeeBreakup(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * getProfile and retrieveTeacherProfile (path RetreiveTeacherProfile) are separate endpoints
     * with identical arguments.
     */
    @POST("GetProfile")
    Call<JsonObject> getProfile(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetRelevantVideos")
    Call<JsonObject> getRelevantVideos(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateParentPic")
    Call<JsonObject> updateParentPic(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentsForRoute")
    Call<JsonObject> getStudentsForRoute(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardsForStudent")
    Call<JsonObject> listWarningCardsForStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllStudentOutPasses")
    Call<JsonObject> getAllStudentOutPasses(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetScheduledTestDetailV4")
    Call<JsonObject> getScheduledTestDetail(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("IssueBookHistory")
    Call<JsonObject> getIssueBookHistory(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllGenericContacts")
    Call<JsonObject> getAllGenericContacts(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ArchiveConversation")
    Call<JsonObject> archiveConversation(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentAttendanceForMonth")
    Call<JsonObject> getStudentAttendanceForMonth(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadSyllabusFile sends the file as a multipart form. addSyllabusPdf is a JSON call, so it
     * cannot carry the file's bytes in a part.
     */
    @POST("SyllabusUpload.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadSyllabusFile(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("ListOfAttendeesForOnlineTest")
    Call<JsonObject> listOnlineTestAttendees(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteDocumentByParent")
    Call<JsonObject> deleteDocumentByParent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetPreviousWorksV2")
    Call<JsonObject> getPreviousWorks(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("RequestAppt")
    Call<JsonObject> requestAppointment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("OtherClassSectionSubjectOfTeacher")
    Call<JsonObject> getOtherClassSectionSubjects(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateStudentLeaveStatus")
    Call<JsonObject> updateStudentLeaveStatus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ShowMyCreatedNoticesForClass")
    Call<JsonObject> showMyCreatedNoticesForClass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetDairyEnteriesForClass")
    Call<JsonObject> getDairyEntriesForClass(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddUpdateStudent2")
    Call<JsonObject> addOrUpdateStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetEventDetails")
    Call<JsonObject> getEventDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListScheduleforAdmin")
    Call<JsonObject> listScheduleForAdmin(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherTimeTable")
    Call<JsonObject> getTeacherTimeTable(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("SyllabusSummary")
    Call<JsonObject> getSyllabusSummary(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * Takes a body alone, with no header map, like getUploadUrl. Retrofit still needs a non-null
     * body, or the call fails before sending.
     */
    @POST("GetFileUrl")
    Call<JsonObject> getFileUrl(@Body JsonObject body);

    @POST("GetStudentAbsentDetails")
    Call<JsonObject> getStudentAbsentDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetRelevantNotices")
    Call<JsonObject> getRelevantNotices(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("FinalizeTestUpdation2")
    Call<JsonObject> finalizeTestUpdate(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkWorkRejected")
    Call<JsonObject> markWorkRejected(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("StopRouteTrip")
    Call<JsonObject> stopRouteTrip(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetResultsForTestNew")
    Call<JsonObject> getTestResults(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListApptsForStudent")
    Call<JsonObject> listAppointmentsForStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @PUT
    Call<Void> downloadFile(@Url String fileUrl, @Body RequestBody body);

    @POST("UpdateStudentPic")
    Call<JsonObject> updateStudentPic(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteEvent")
    Call<JsonObject> deleteEvent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetWorksNewWithSubFilterV3")
    Call<JsonObject> getWorksWithSubFilter(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("EditWCardColor")
    Call<JsonObject> editWarningCardColor(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ReviveTest")
    Call<JsonObject> reviveTest(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllCalendarTypes")
    Call<JsonObject> getAllCalendarTypes(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddEditTeacherV3")
    Call<JsonObject> addOrEditTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ChangePassword")
    Call<JsonObject> changePassword(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ApplyLeave")
    Call<JsonObject> applyLeave(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTestBankTests")
    Call<JsonObject> getTestBankTests(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddTestV3")
    Call<JsonObject> addTest(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddTestBankScheduleV3")
    Call<JsonObject> addTestBankSchedule(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadWorkFile sends a single file; uploadWorkFiles sends a list to WorkUploadMultiple.php.
     * Both carry the fixed API-KEY header and the same two text parts.
     */
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("WorkUpload.php")
    Call<String> uploadWorkFile(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("DeleteAttendance")
    Call<JsonObject> deleteAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveTeacherProfile")
    Call<JsonObject> retrieveTeacherProfile(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetWorkDetailsNew")
    Call<JsonObject> getWorkDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllAchievements2")
    Call<JsonObject> getAllAchievements(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * switchSession and getAllSessions are separate calls. Any session choice lives in what the
     * caller passes, not in this interface.
     */
    @POST("SwitchSession")
    Call<JsonObject> switchSession(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AddEditAchievements2")
    Call<JsonObject> addOrEditAchievements(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateSubComment")
    Call<JsonObject> updateSubComment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteTest")
    Call<JsonObject> deleteTest(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetNoticeDetails")
    Call<JsonObject> getNoticeDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveStudentReportCard")
    Call<JsonObject> getStudentReportCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkWorkSeen")
    Call<JsonObject> markWorkSeen(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardTeacherReasons")
    Call<JsonObject> listWarningCardTeacherReasons(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("InsertConversationMessage")
    Call<JsonObject> insertConversationMessage(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetLocationLogOfTrip")
    Call<JsonObject> getLocationLogOfTrip(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetExtendedAttendance")
    Call<JsonObject> getExtendedAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllDueFeeForStudent")
    Call<JsonObject> getAllDueFeeForStudent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * associateUserDevice and processDeviceQr share a signature and send to different paths. No
     * order between them is enforced here.
     */
    @POST("AssociateUserDevice")
    Call<JsonObject> associateUserDevice(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UserDirectory")
    Call<JsonObject> getUserDirectory(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetSubjectwiseAllTest3V3")
    Call<JsonObject> getSubjectwiseAllTests(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTestResultsForClassTermNew")
    Call<JsonObject> getTestResultsForClassTerm(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("RejectAppt")
    Call<JsonObject> rejectAppointment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllLocationLogOfRouteTrip")
    Call<JsonObject> getAllLocationLogOfRouteTrip(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("StudentsOfClassExtnV1")
    Call<JsonObject> getStudentsOfClassExtended(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherClassSubjects")
    Call<JsonObject> getTeacherClassSubjects(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllComments")
    Call<JsonObject> getAllComments(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveTeacherCreds")
    Call<JsonObject> retrieveTeacherCredentials(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllRouteTrips")
    Call<JsonObject> getAllRouteTrips(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllDrivers")
    Call<JsonObject> getAllDrivers(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassFeePaymentRpt")
    Call<JsonObject> getClassFeePaymentReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetListApprovedByMe")
    Call<JsonObject> getApprovedByMeList(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteMyNotices")
    Call<JsonObject> deleteMyNotices(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("CheckStudentTestStatus")
    Call<JsonObject> checkStudentTestStatus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * raiseAlarms sends to RaiseAlarms3, and getAlarmReasons to GetAlarmReason. The path is
     * singular, unlike the Java name.
     */
    @POST("RaiseAlarms3")
    Call<JsonObject> raiseAlarms(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTestResultsForClassNew4")
    Call<JsonObject> getTestResultsForClassNew(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateBloodGrp")
    Call<JsonObject> updateBloodGroup(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("CreateParentNote")
    Call<JsonObject> createParentNote(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllStudentAcademicReport")
    Call<JsonObject> getAllStudentAcademicReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ViewTeacherLeave")
    Call<JsonObject> viewTeacherLeave(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * deleteVideos carries the fixed API-KEY header, like addVideos. Its map's headers are added
     * beside it, not in its place.
     */
    @POST("DeleteVideos")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> deleteVideos(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStandardVideos")
    Call<JsonObject> getStandardVideos(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /** The teachers' CTET training videos (CtetTrainingVideos). */
    @POST("GetCtetTrainingVideos")
    Call<JsonObject> getCtetTrainingVideos(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * logOut sends to LogOut1. Nothing here clears state on the device; whatever the app keeps
     * must be dropped by its caller.
     */
    @POST("LogOut1")
    Call<JsonObject> logOut(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveNotifications")
    Call<JsonObject> getNotifications(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("MarkNoticeSeen")
    Call<JsonObject> markNoticeSeen(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("PopulateClassNames")
    Call<JsonObject> populateClassNames(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ScrollerImageUpload.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadScrollerImage(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part("PicName") RequestBody picName,
            @Part MultipartBody.Part file);

    /**
     * getNotices sends to GetNoticesV2. getNoticesForMe, declared next, is a different path with
     * the same signature.
     */
    @POST("GetNoticesV2")
    Call<JsonObject> getNotices(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /** The notices addressed to a user (DbCon, UserId, ChunkSize, ChunkStart); "ShowNotices". */
    @POST("GetNoticesForMe")
    Call<JsonObject> getNoticesForMe(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadDocumentByParent is a JSON POST, not a multipart form. A body too large for memory
     * still has to be built as a whole JsonObject first.
     */
    @POST("UploadDocumentByParent")
    Call<JsonObject> uploadDocumentByParent(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("RejectWarningCard")
    Call<JsonObject> rejectWarningCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("IssueBook")
    Call<JsonObject> issueBook(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentAcademicReport")
    Call<JsonObject> getStudentAcademicReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentsOfClassWithWCard")
    Call<JsonObject> getStudentsOfClassWithWarningCard(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("StudentBookListV2")
    Call<JsonObject> getStudentBookListV2(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("IssueItemToTeacher")
    Call<JsonObject> issueItemToTeacher(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetNoteDetails")
    Call<JsonObject> getNoteDetails(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteWork")
    Call<JsonObject> deleteWork(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllStaff")
    Call<JsonObject> getAllStaff(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassSubjectSyllabusV2")
    Call<JsonObject> getClassSubjectSyllabus(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteAchievementImage")
    Call<JsonObject> deleteAchievementImage(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListMyDirectTransfers")
    Call<JsonObject> listMyDirectTransfers(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("UpdateTest3")
    Call<JsonObject> updateTest(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllNonTeaching")
    Call<JsonObject> getAllNonTeachingStaff(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetLeaveType")
    Call<JsonObject> getLeaveTypes(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("CreateTripLog")
    Call<JsonObject> createTripLog(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DailyFeeReport")
    Call<JsonObject> getDailyFeeReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassStudentsRpt1")
    Call<JsonObject> getClassStudentsReport(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAttendance")
    Call<JsonObject> getAttendance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The form sends only SchoolCode and the file, with no UserToken part, plus the fixed API-KEY
     * header. It is the smallest of the upload forms here.
     */
    @POST("ImageFile.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadImageFile(
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("UpdateComment")
    Call<JsonObject> updateComment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("ListStudentPerformance")
    Call<JsonObject> listStudentPerformance(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("AcceptAppt")
    Call<JsonObject> acceptAppointment(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("StudentBookList")
    Call<JsonObject> getStudentBooks(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * resetParentPassword carries the fixed API-KEY header, like resetTeacherPassword. Both send
     * the map's headers as well.
     */
    @POST("ResetParentPwd")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> resetParentPassword(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("CopyWork")
    Call<JsonObject> copyWork(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteSchedule")
    Call<JsonObject> deleteSchedule(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetRegularAbsentees")
    Call<JsonObject> getRegularAbsentees(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllClassContactsForAdmin")
    Call<JsonObject> getAllClassContactsForAdmin(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherAttendanceForMonth")
    Call<JsonObject> getTeacherAttendanceForMonth(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("DeleteBookMaster")
    Call<JsonObject> deleteBookMaster(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllOutPasses")
    Call<JsonObject> getAllOutPasses(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetClassStudentSubjects")
    Call<JsonObject> getClassStudentSubjects(@HeaderMap Map<String, String> query, @Body JsonObject body);

    @POST("GetAllClasses")
    Call<JsonObject> getAllClasses(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * uploadWorkSubmitFiles sends no fixed API-KEY header. The parts go in order: UserToken,
     * SchoolCode, then each list element. A null or empty list adds no file parts.
     */
    @POST("UploadWorkSubmit.php")
    @Multipart
    Call<String> uploadWorkSubmitFiles(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part ArrayList<MultipartBody.Part> files);

    /**
     * createDairyEntry posts to a path spelled Dairy, matching getDairyEntries. The login,
     * settings and error-log methods that follow take only a body, with no header map.
     */
    @POST("CreateDairyEntry")
    Call<JsonObject> createDairyEntry(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /** Sends a new password to the account registered with Email (the forgotten-password screen). */
    @POST("ForgotPassword")
    Call<JsonObject> forgotPassword(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * Records a request that failed, with the answer it got (InputRequest, Response, SchoolCode,
     * ServiceUrl, Token, UserId), in the server's error log. It takes no token header.
     */
    @POST("LogError")
    Call<JsonObject> logError(@Body JsonObject body);

    /** Creates an online meeting (Title, DateFrom, DateTill, CreatorName); the reply's "ID" is its link. */
    @POST("CreateMeeting")
    Call<JsonObject> createMeeting(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The login's first step: Username, Password and SchoolGroup. The reply's Token and Info
     * (UserId, UserTypeId, SchoolInfo) say which step follows. It takes no token header.
     */
    @POST("Login")
    Call<JsonObject> login(@Body JsonObject body);

    /**
     * The login's second step, for the school's staff: the first step's Token with the password
     * and this device. The reply's UserToken and userinfo sign the user in, unless it asks for an
     * OTP (Flag, or IsTFA). It takes no token header.
     */
    @POST("Authenticate")
    Call<JsonObject> authenticate(@Body JsonObject body);

    /** The settings that the login screen shows by (SchoolCode in, ShowWhatsappAtLogin out). */
    @POST("GetSchoolSettings")
    Call<JsonObject> getSchoolSettings(@Body JsonObject body);

    /** Uploads a driver's stored location fixes for the running trip (Locations [{Location, LocTime}], TripId, DbCon). */
    @POST("SendLocations")
    Call<JsonObject> sendLocations(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The trips running now on the student's routes (PickRouteId, DropRouteId): PickTripId and
     * DropTripId (0 when none), and RouteUrl, the route's live page ("" when none).
     */
    @POST("GetRouteTripStatus")
    Call<JsonObject> getRouteInfo(@HeaderMap Map<String, String> query, @Body JsonObject body);

    /**
     * The running trips of the chosen student's bus routes (DbCon, PickRouteId, DropRouteId): the
     * reply's PickTripId and DropTripId, 0 when no trip runs on that route.
     */
    @POST("GetTripStatus")
    Call<JsonObject> getTripStatus(@HeaderMap Map<String, String> query, @Body JsonObject body);
}
