package app.network.api;

import fd.Body;
import fd.Headers;
import fd.Multipart;
import fd.POST;
import fd.Part;
import fd.Url;
import fd.j_2;
import fd.p_2;

import java.util.ArrayList;
import java.util.Map;

import a8.JsonObject;
import cd.Call;
import yb.MultipartBody;
import yb.RequestBody;

/**
 * Declares every server call the app makes. Each method maps to one POST path, and the server sees
 * only the path string, never the Java method name. The two often differ, so search by path when
 * tracing a request. For example, validateToken posts to "ValidateWithToken3" and getStartupData
 * posts to "GetStartupData6". The paths carry no host, so they resolve against whatever base the
 * interface is bound to. JSON endpoints return a JsonObject, while the ".php" multipart uploads
 * return the raw String reply.
 */
public interface SchoolApi {

    /**
     * The file part has no name in its annotation. The MultipartBody.Part supplies its own field
     * name and filename, so it must be built with the name this endpoint reads. UserToken and
     * SchoolCode go as plain text parts beside it. The API-KEY header is fixed at compile time and
     * applies to this method only.
     */
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UploadCheckedWork.php")
    Call<String> uploadCheckedWork(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("GetTripAttendance")
    Call<JsonObject> getTripAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherClassTerms")
    Call<JsonObject> getTeacherClassTerms(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("VideoSeenList")
    Call<JsonObject> getVideoSeenList(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardColor")
    Call<JsonObject> listWarningCardColors(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ApproveWarningCard")
    Call<JsonObject> approveWarningCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteSubComment")
    Call<JsonObject> deleteSubComment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetFeeScheduleList")
    Call<JsonObject> getFeeScheduleList(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * The path spelling and numeric suffix are part of the request and must stay exactly as
     * written.
     */
    @POST("RetreiveStudentProfile1")
    Call<JsonObject> retrieveStudentProfile(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetEventStudentParticipation")
    Call<JsonObject> getEventStudentParticipation(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListOfBookMaster")
    Call<JsonObject> listBookMasters(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is one of the few JSON endpoints that also sends the API-KEY header. The header is
     * attached per method, so removing this annotation drops it from this call only.
     */
    @POST("AddVideos")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> addVideos(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetScheduledTestStudentDetail")
    Call<JsonObject> getScheduledTestStudentDetail(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ResetAllStudentTest")
    Call<JsonObject> resetAllStudentTests(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardsForTeacher")
    Call<JsonObject> listWarningCardsForTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This JSON endpoint also sends the API-KEY header. resetParentPassword carries the same
     * header.
     */
    @POST("ResetTeacherPwd")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> resetTeacherPassword(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetDocumentByParent")
    Call<JsonObject> getDocumentsByParent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ScheduleAttendListDetail")
    Call<JsonObject> getScheduleAttendanceDetail(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateHealthCard")
    Call<JsonObject> updateHealthCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetExportedTestList")
    Call<JsonObject> getExportedTestList(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ScheduleAttendListV2")
    Call<JsonObject> getScheduleAttendanceListV2(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AllRoutesOfVehicle")
    Call<JsonObject> getAllRoutesOfVehicle(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ReturnBook")
    Call<JsonObject> returnBook(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTermReportCard2")
    Call<JsonObject> getTermReportCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ReportIssue")
    Call<JsonObject> reportIssue(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteNoteComment")
    Call<JsonObject> deleteNoteComment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardReasons")
    Call<JsonObject> listWarningCardReasons(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkTeacherAttendanceFinalV3")
    Call<JsonObject> markTeacherAttendanceFinal(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetSubjectTermsDetails")
    Call<JsonObject> getSubjectTermsDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This JSON endpoint also carries the API-KEY header, which is declared on this method only.
     */
    @POST("LinkStudent")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> linkStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentOverallReport")
    Call<JsonObject> getStudentOverallReport(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is the per-student form of the timetable call. The per-class form is
     * getTeacherTimeTableForClass, which posts to "GetAllTeacherTimeTableForClass".
     */
    @POST("GetAllTeacherTimeTableForClassStudent")
    Call<JsonObject> getTeacherTimeTableForClassStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * "UpdateProfileV2" and "UpdateProfile" (updateProfile) are separate server endpoints.
     * Changing one of them leaves callers of the other untouched.
     */
    @POST("UpdateProfileV2")
    Call<JsonObject> updateProfileV2(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddEditSyllabus")
    Call<JsonObject> addEditSyllabus(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetSchoolVideos")
    Call<JsonObject> getSchoolVideos(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkClassTermResultDeclared")
    Call<JsonObject> markClassTermResultDeclared(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetLink")
    Call<JsonObject> getLink(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteSyllabus")
    Call<JsonObject> deleteSyllabus(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("getallBuses3")
    Call<JsonObject> getAllBuses(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("HomeworkNotSentSummary")
    Call<JsonObject> getHomeworkNotSentSummary(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is a single-file upload with the same three parts as uploadCheckedWork.
     */
    @POST("TestUpload.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadTestFile(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("GetAllStudentsOfClass")
    Call<JsonObject> getAllStudentsOfClass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetBoarderStudents")
    Call<JsonObject> getBoarderStudents(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddDrVisitLog")
    Call<JsonObject> addDrVisitLog(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is the multi-file form of the work upload: each list element is sent as a separate
     * part, so every element needs its own field name and filename. An empty list still sends the
     * two text parts. The single-file variant is uploadWorkFile, which posts to "WorkUpload.php".
     */
    @POST("WorkUploadMultiple.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadWorkFiles(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part ArrayList<MultipartBody.Part> files);

    @POST("DeleteSubmitWorkByStudent")
    Call<JsonObject> deleteSubmitWorkByStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetMyNotes1")
    Call<JsonObject> getMyNotes(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ApplyTeacherLeave")
    Call<JsonObject> applyTeacherLeave(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * Entity and EntityId go as text parts alongside the token and school code. The endpoint takes
     * them from the request, so the same script serves more than one kind of owner record.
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

    @POST("GetAllFeePaymentsForStudent")
    Call<JsonObject> getAllFeePaymentsForStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This takes the same three parts as the other single-file uploads, with the API-KEY header.
     */
    @Multipart
    @POST("ParentNoteUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadParentNote(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("AddStudentPerformance")
    Call<JsonObject> addStudentPerformance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllTeachers")
    Call<JsonObject> getAllTeachers(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateTeacherLeaveStatus")
    Call<JsonObject> updateTeacherLeaveStatus(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * The list form sends each element as a separate part. The text parts are the same as in the
     * single-file uploads.
     */
    @Multipart
    @POST("AchievementUploadMultiple.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadAchievementFiles(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part ArrayList<MultipartBody.Part> files);

    @POST("GenerateOTP")
    Call<JsonObject> generateOtp(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ValidateWithToken3")
    Call<JsonObject> validateToken(@Body JsonObject body);

    @POST("DairySummary")
    Call<JsonObject> getDairySummary(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddSyllabusPdf")
    Call<JsonObject> addSyllabusPdf(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("EasyFeeFiguresV3")
    Call<JsonObject> getEasyFeeFigures(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST(" MakeFeePayment2")
    Call<JsonObject> makeFeePayment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("IssueOutPassV2")
    Call<JsonObject> issueOutPass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("CopySyllabusToSelectedClassSections")
    Call<JsonObject> copySyllabusToClassSections(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveStudentCreds")
    Call<JsonObject> retrieveStudentCredentials(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * The path is sent exactly as written, whatever the Java method name says.
     */
    @POST("GetUnpiadEasyFee")
    Call<JsonObject> getUnpaidEasyFee(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddWCardColor")
    Call<JsonObject> addWarningCardColor(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkClassTermAsDone")
    Call<JsonObject> markClassTermAsDone(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ViewFeeBreakup")
    Call<JsonObject> viewFeeBreakup(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("TeacherBookList")
    Call<JsonObject> getTeacherBookList(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetPendingFeeScheduleList")
    Call<JsonObject> getPendingFeeScheduleList(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This takes the same three parts as the other single-file uploads, with the API-KEY header.
     */
    @Multipart
    @POST("UploadParentDocument.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadParentDocument(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("DeleteWCardByTeacher")
    Call<JsonObject> deleteWarningCardByTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteAchievements")
    Call<JsonObject> deleteAchievements(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetDaySummary")
    Call<JsonObject> getDaySummary(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DrLogVisitLogDatewise")
    Call<JsonObject> getDrVisitLogDatewise(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetFeeDefaultersRptForClass")
    Call<JsonObject> getFeeDefaultersReportForClass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteTeacherWCard")
    Call<JsonObject> deleteTeacherWarningCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("TeacherLeavesSummary")
    Call<JsonObject> getTeacherLeavesSummary(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkTeacherAttendanceV3")
    Call<JsonObject> markTeacherAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListItemOfTeacher")
    Call<JsonObject> listItemsOfTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddSubCommentNew")
    Call<JsonObject> addSubComment(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * The Java name differs from the path; the path string is what must stay unchanged.
     */
    @POST("GetCalendarEnteries")
    Call<JsonObject> getCalendarEntries(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UnfinalizeTest")
    Call<JsonObject> unfinalizeTest(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetEventParticipantDetails")
    Call<JsonObject> getEventParticipantDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListAllStudentWCards")
    Call<JsonObject> listAllStudentWarningCards(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkClassExtendedAttendance")
    Call<JsonObject> markClassExtendedAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This upload declares no API-KEY header, unlike most ".php" uploads. It is the only upload
     * with a DBC part, and it also takes EventId and SubEventId, so the caller must supply all of
     * them. Each element of files goes out as its own part, and an empty list sends only the text
     * fields.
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
    Call<JsonObject> getStudentsOfClass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTestResultsForClassStudents")
    Call<JsonObject> getTestResultsForClassStudents(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This JSON endpoint also sends the API-KEY header.
     */
    @POST("DeleteHoliday")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> deleteHoliday(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("IssueItemByTeacher")
    Call<JsonObject> issueItemByTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateStudentContactNo")
    Call<JsonObject> updateStudentContactNo(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ReviveHomework")
    Call<JsonObject> reviveHomework(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddStudyLinks")
    Call<JsonObject> addStudyLinks(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("NotifyDefaultersV2")
    Call<JsonObject> notifyDefaultersV2(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddMyDirectTransfer")
    Call<JsonObject> addDirectTransfer(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This JSON endpoint also sends the API-KEY header.
     */
    @POST("DeleteProfilePic")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> deleteProfilePic(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateClassSyllabus")
    Call<JsonObject> updateClassSyllabus(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetNoticeDetailsByNoticeID")
    Call<JsonObject> getNoticeDetailsById(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ApproveAllPendingWarningCard")
    Call<JsonObject> approveAllPendingWarningCards(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is a single-file event upload. The gallery upload for many files is
     * uploadEventGalleryImages, which takes different parts.
     */
    @Multipart
    @POST("UploadEventImage.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadEventImage(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("ViewLeave")
    Call<JsonObject> viewLeave(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("StartRouteTrip")
    Call<JsonObject> startRouteTrip(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DailyEasyFeeReportV2")
    Call<JsonObject> getDailyEasyFeeReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("TermMarksOfClassDetailReport")
    Call<JsonObject> getTermMarksOfClassDetailReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DayReport2")
    Call<JsonObject> getDayReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassWiseFeesStatus")
    Call<JsonObject> getClassWiseFeesStatus(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("IssueWarningCardTeacher")
    Call<JsonObject> issueWarningCardToTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassSubjectwiseStudents")
    Call<JsonObject> getClassSubjectwiseStudents(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllTeacherTimeTableForClass")
    Call<JsonObject> getTeacherTimeTableForClass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTeachersForAttendanceV2")
    Call<JsonObject> getTeachersForAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetWorkSubmitDetailsNew1")
    Call<JsonObject> getWorkSubmitDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("Blockstudentv2")
    Call<JsonObject> blockStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AssignWorkWithLinks")
    Call<JsonObject> assignWorkWithLinks(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ReviveSchedule")
    Call<JsonObject> reviveSchedule(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("BdayList")
    Call<JsonObject> listBirthdays(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllPaidEasyFeeForStudent")
    Call<JsonObject> getAllPaidEasyFeeForStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetListPendingForApproval")
    Call<JsonObject> getPendingApprovalList(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AssignWorkTest")
    Call<JsonObject> assignWorkTest(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetstudentHealthCardDetails")
    Call<JsonObject> getStudentHealthCardDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAlarmReason")
    Call<JsonObject> getAlarmReasons(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AutoAttendanceDetail")
    Call<JsonObject> getAutoAttendanceDetail(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("CreateCalendarEntry")
    Call<JsonObject> createCalendarEntry(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllParentNotes")
    Call<JsonObject> getAllParentNotes(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("WorkSeenList")
    Call<JsonObject> getWorkSeenList(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("CreateCombinedNoticeV2")
    Call<JsonObject> createCombinedNotice(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AttendanceSummary")
    Call<JsonObject> getAttendanceSummary(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListDirectTransfers")
    Call<JsonObject> listDirectTransfers(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetCurrentRouteTripV2")
    Call<JsonObject> getCurrentRouteTrip(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is the multi-schedule counterpart of initiateFeePayment and has a different path.
     */
    @POST("InitiateMultipleFeePayment")
    Call<JsonObject> initiateMultipleFeePayment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllSessions")
    Call<JsonObject> getAllSessions(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * The path is sent exactly as written, so keep it character for character.
     */
    @POST("VerifyTransation")
    Call<JsonObject> verifyTransaction(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This upload declares no API-KEY header, unlike most ".php" uploads. Each element of files is
     * sent as its own part.
     */
    @Multipart
    @POST("NoticeUploadMultiple.php")
    Call<String> uploadNoticeFiles(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part ArrayList<MultipartBody.Part> files);

    @POST("FeeFiguresV2")
    Call<JsonObject> getFeeFigures(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetDairyEnteries")
    Call<JsonObject> getDairyEntries(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is multipart but sends no file at all: all five fields are plain text parts. It
     * declares no API-KEY header and no UserToken, unlike most other ".php" calls. Its field set
     * must match uploadEventGalleryImages (EventId, SubEventId, DBC, SchoolCode) for the same
     * image to be found and removed.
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
    Call<JsonObject> updateTeacherContactNo(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkTripAttendance")
    Call<JsonObject> markTripAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListTermAndGrade")
    Call<JsonObject> listTermAndGrade(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * The single-payment start posts to "InitiateFeePayment2". The multi-schedule start is
     * initiateMultipleFeePayment, and verifyTransaction posts to "VerifyTransation" exactly as
     * spelled.
     */
    @POST("InitiateFeePayment2")
    Call<JsonObject> initiateFeePayment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListTerms")
    Call<JsonObject> listTerms(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateFCMToken")
    Call<JsonObject> updateFcmToken(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ShowMyCreatedNotices")
    Call<JsonObject> showMyCreatedNotices(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllAttemptedPayUTransactions")
    Call<JsonObject> getAllAttemptedPayUTransactions(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("StudentLeavesSummary")
    Call<JsonObject> getStudentLeavesSummary(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListAllWCardsIssuedByTeacher")
    Call<JsonObject> listAllWarningCardsIssuedByTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteStudyLinks")
    Call<JsonObject> deleteStudyLinks(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetFreeTeachers")
    Call<JsonObject> getFreeTeachers(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetDrVisitLog")
    Call<JsonObject> getDrVisitLog(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllPaidFeeForStudent")
    Call<JsonObject> getAllPaidFeeForStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStations")
    Call<JsonObject> getStations(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteStudent")
    Call<JsonObject> deleteStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetUniqueTeacherTimeTableClass1")
    Call<JsonObject> getUniqueTeacherTimeTableClass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteWCard")
    Call<JsonObject> deleteWarningCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkScheduleAttend")
    Call<JsonObject> markScheduleAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetEasyFeeForStudent")
    Call<JsonObject> getEasyFeeForStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllDownloads")
    Call<JsonObject> getAllDownloads(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListAllStationsRoutesV2")
    Call<JsonObject> listAllStationsRoutes(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassSubjects")
    Call<JsonObject> getClassSubjects(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("SubmitWorkByStudentNew")
    Call<JsonObject> submitWorkByStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * PicName is sent as a text part next to the file part. It is separate from the filename
     * carried inside the MultipartBody.Part.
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
    Call<JsonObject> listAllTeacherCards(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListAllWCardsOfStdByTeacher")
    Call<JsonObject> listAllWarningCardsOfStudentByTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("TeacherRemarksOnStudentWorkNew")
    Call<JsonObject> getTeacherRemarksOnStudentWork(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("SearchStudents")
    Call<JsonObject> searchStudents(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetConversationMessages")
    Call<JsonObject> getConversationMessages(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTermwiseAllTestNewV2")
    Call<JsonObject> getTermwiseAllTests(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddCommentNew")
    Call<JsonObject> addComment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkWorkApproved")
    Call<JsonObject> markWorkApproved(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherAcademicReport")
    Call<JsonObject> getTeacherAcademicReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("StudentLeaves")
    Call<JsonObject> getStudentLeaves(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("NoticeSummaryWithSort")
    Call<JsonObject> getNoticeSummaryWithSort(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentWCardDetail")
    Call<JsonObject> getStudentWarningCardDetail(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteComment")
    Call<JsonObject> deleteComment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("EditEventFromApp")
    Call<JsonObject> editEventFromApp(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetUserPersonalLink")
    Call<JsonObject> getUserPersonalLink(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListStudentSchedule")
    Call<JsonObject> listStudentSchedule(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetWorksByDateV2")
    Call<JsonObject> getWorksByDate(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllEvents4")
    Call<JsonObject> getAllEvents(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListPerformanceCriteria")
    Call<JsonObject> listPerformanceCriteria(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("IssueWarningCard")
    Call<JsonObject> issueWarningCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddOnlineTestMarksV3")
    Call<JsonObject> addOnlineTestMarks(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetstudentHealthCard")
    Call<JsonObject> getStudentHealthCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteWCardColor")
    Call<JsonObject> deleteWarningCardColor(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListTeacherScheduleV2")
    Call<JsonObject> listTeacherSchedule(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListClassTermDone")
    Call<JsonObject> listClassTermsDone(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AuthenticateOTP")
    Call<JsonObject> authenticateOtp(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DayBookReport2")
    Call<JsonObject> getDayBookReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetLocationLogOfRouteTrip")
    Call<JsonObject> getLocationLogOfRouteTrip(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("EnableCommentOnWork")
    Call<JsonObject> enableCommentOnWork(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStudyLinks")
    Call<JsonObject> getStudyLinks(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkVideoSeen")
    Call<JsonObject> markVideoSeen(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddSchedule")
    Call<JsonObject> addSchedule(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetDeletedTestForClass")
    Call<JsonObject> getDeletedTestForClass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("CreateNoticeV2")
    Call<JsonObject> createNotice(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllClassContacts")
    Call<JsonObject> getAllClassContacts(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("TodaySubstitution")
    Call<JsonObject> getTodaySubstitution(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetUploadUrl")
    Call<JsonObject> getUploadUrl(@Body JsonObject body);

    @POST("ValidateWithTokenParent3")
    Call<JsonObject> validateParentToken(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListAllAppts")
    Call<JsonObject> listAllAppointments(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ProcessDeviceQR")
    Call<JsonObject> processDeviceQr(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllCategoryClasses")
    Call<JsonObject> getAllCategoryClasses(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListAdmForms")
    Call<JsonObject> listAdmissionForms(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddEventFromApp2")
    Call<JsonObject> addEventFromApp(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetUnpaidFee")
    Call<JsonObject> getUnpaidFee(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassStudentInfo")
    Call<JsonObject> getClassStudentInfo(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateWorkDescription")
    Call<JsonObject> updateWorkDescription(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkClassSyllabusIncomplete")
    Call<JsonObject> markClassSyllabusIncomplete(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardColorTeacher")
    Call<JsonObject> listWarningCardColorsForTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("IssueItemToStudent")
    Call<JsonObject> issueItemToStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStartupData6")
    Call<JsonObject> getStartupData(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("TermMarksOfClassReport")
    Call<JsonObject> getTermMarksOfClassReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateStudentTestStatusV2")
    Call<JsonObject> updateStudentTestStatus(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is the unversioned profile update. updateProfileV2 posts to a different path.
     */
    @POST("UpdateProfile")
    Call<JsonObject> updateProfile(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassStudentTerms1")
    Call<JsonObject> getClassStudentTerms(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("TeacherLeaves")
    Call<JsonObject> getTeacherLeaves(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddHealthCardDetails")
    Call<JsonObject> addHealthCardDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllFeeForStudent")
    Call<JsonObject> getAllFeeForStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("NoticeSeenList")
    Call<JsonObject> getNoticeSeenList(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ViewMultipleFeeBreakup")
    Call<JsonObject> viewMultipleFeeBreakup(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetProfile")
    Call<JsonObject> getProfile(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetRelevantVideos")
    Call<JsonObject> getRelevantVideos(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateParentPic")
    Call<JsonObject> updateParentPic(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentsForRoute")
    Call<JsonObject> getStudentsForRoute(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardsForStudent")
    Call<JsonObject> listWarningCardsForStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllStudentOutPasses")
    Call<JsonObject> getAllStudentOutPasses(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetScheduledTestDetailV4")
    Call<JsonObject> getScheduledTestDetail(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("IssueBookHistory")
    Call<JsonObject> getIssueBookHistory(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllGenericContacts")
    Call<JsonObject> getAllGenericContacts(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ArchiveConversation")
    Call<JsonObject> archiveConversation(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentAttendanceForMonth")
    Call<JsonObject> getStudentAttendanceForMonth(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This takes the same three parts as the other single-file uploads, with the API-KEY header.
     */
    @POST("SyllabusUpload.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadSyllabusFile(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("ListOfAttendeesForOnlineTest")
    Call<JsonObject> listOnlineTestAttendees(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteDocumentByParent")
    Call<JsonObject> deleteDocumentByParent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetPreviousWorksV2")
    Call<JsonObject> getPreviousWorks(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RequestAppt")
    Call<JsonObject> requestAppointment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("OtherClassSectionSubjectOfTeacher")
    Call<JsonObject> getOtherClassSectionSubjects(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateStudentLeaveStatus")
    Call<JsonObject> updateStudentLeaveStatus(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ShowMyCreatedNoticesForClass")
    Call<JsonObject> showMyCreatedNoticesForClass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetDairyEnteriesForClass")
    Call<JsonObject> getDairyEntriesForClass(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddUpdateStudent2")
    Call<JsonObject> addOrUpdateStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetEventDetails")
    Call<JsonObject> getEventDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListScheduleforAdmin")
    Call<JsonObject> listScheduleForAdmin(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherTimeTable")
    Call<JsonObject> getTeacherTimeTable(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("SyllabusSummary")
    Call<JsonObject> getSyllabusSummary(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetFileUrl")
    Call<JsonObject> getFileUrl(@Body JsonObject body);

    @POST("GetStudentAbsentDetails")
    Call<JsonObject> getStudentAbsentDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetRelevantNotices")
    Call<JsonObject> getRelevantNotices(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("FinalizeTestUpdation2")
    Call<JsonObject> finalizeTestUpdate(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkWorkRejected")
    Call<JsonObject> markWorkRejected(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("StopRouteTrip")
    Call<JsonObject> stopRouteTrip(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetResultsForTestNew")
    Call<JsonObject> getTestResults(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListApptsForStudent")
    Call<JsonObject> listAppointmentsForStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is the only method whose target is not a fixed path: the whole address comes from
     * fileUrl at call time, so callers must pass a complete URL. The result type is Void, so
     * callers get only the outcome of the call and no parsed content. The body is a RequestBody
     * rather than a JsonObject.
     */
    @p_2
    Call<Void> downloadFile(@Url String fileUrl, @Body RequestBody body);

    @POST("UpdateStudentPic")
    Call<JsonObject> updateStudentPic(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteEvent")
    Call<JsonObject> deleteEvent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetWorksNewWithSubFilterV3")
    Call<JsonObject> getWorksWithSubFilter(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("EditWCardColor")
    Call<JsonObject> editWarningCardColor(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ReviveTest")
    Call<JsonObject> reviveTest(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllCalendarTypes")
    Call<JsonObject> getAllCalendarTypes(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddEditTeacherV3")
    Call<JsonObject> addOrEditTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ChangePassword")
    Call<JsonObject> changePassword(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ApplyLeave")
    Call<JsonObject> applyLeave(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTestBankTests")
    Call<JsonObject> getTestBankTests(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddTestV3")
    Call<JsonObject> addTest(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddTestBankScheduleV3")
    Call<JsonObject> addTestBankSchedule(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is the single-file work upload. uploadWorkFiles sends a list to a different script.
     */
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("WorkUpload.php")
    Call<String> uploadWorkFile(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("DeleteAttendance")
    Call<JsonObject> deleteAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveTeacherProfile")
    Call<JsonObject> retrieveTeacherProfile(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetWorkDetailsNew")
    Call<JsonObject> getWorkDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllAchievements2")
    Call<JsonObject> getAllAchievements(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("SwitchSession")
    Call<JsonObject> switchSession(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AddEditAchievements2")
    Call<JsonObject> addOrEditAchievements(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateSubComment")
    Call<JsonObject> updateSubComment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteTest")
    Call<JsonObject> deleteTest(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetNoticeDetails")
    Call<JsonObject> getNoticeDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveStudentReportCard")
    Call<JsonObject> getStudentReportCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkWorkSeen")
    Call<JsonObject> markWorkSeen(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListWCardTeacherReasons")
    Call<JsonObject> listWarningCardTeacherReasons(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("InsertConversationMessage")
    Call<JsonObject> insertConversationMessage(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetLocationLogOfTrip")
    Call<JsonObject> getLocationLogOfTrip(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetExtendedAttendance")
    Call<JsonObject> getExtendedAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllDueFeeForStudent")
    Call<JsonObject> getAllDueFeeForStudent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AssociateUserDevice")
    Call<JsonObject> associateUserDevice(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UserDirectory")
    Call<JsonObject> getUserDirectory(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetSubjectwiseAllTest3V3")
    Call<JsonObject> getSubjectwiseAllTests(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTestResultsForClassTermNew")
    Call<JsonObject> getTestResultsForClassTerm(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RejectAppt")
    Call<JsonObject> rejectAppointment(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This path differs from getLocationLogOfRouteTrip ("GetLocationLogOfRouteTrip") only by
     * "All", and both differ from getLocationLogOfTrip.
     */
    @POST("GetAllLocationLogOfRouteTrip")
    Call<JsonObject> getAllLocationLogOfRouteTrip(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("StudentsOfClassExtnV1")
    Call<JsonObject> getStudentsOfClassExtended(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherClassSubjects")
    Call<JsonObject> getTeacherClassSubjects(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllComments")
    Call<JsonObject> getAllComments(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveTeacherCreds")
    Call<JsonObject> retrieveTeacherCredentials(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllRouteTrips")
    Call<JsonObject> getAllRouteTrips(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllDrivers")
    Call<JsonObject> getAllDrivers(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassFeePaymentRpt")
    Call<JsonObject> getClassFeePaymentReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetListApprovedByMe")
    Call<JsonObject> getApprovedByMeList(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteMyNotices")
    Call<JsonObject> deleteMyNotices(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("CheckStudentTestStatus")
    Call<JsonObject> checkStudentTestStatus(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RaiseAlarms3")
    Call<JsonObject> raiseAlarms(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * Three different test-result paths exist: this one ("GetTestResultsForClassNew4"),
     * getTestResultsForClassStudents, and getTestResultsForClassTerm. Each is its own endpoint.
     */
    @POST("GetTestResultsForClassNew4")
    Call<JsonObject> getTestResultsForClassNew(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateBloodGrp")
    Call<JsonObject> updateBloodGroup(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("CreateParentNote")
    Call<JsonObject> createParentNote(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllStudentAcademicReport")
    Call<JsonObject> getAllStudentAcademicReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ViewTeacherLeave")
    Call<JsonObject> viewTeacherLeave(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This JSON endpoint also sends the API-KEY header, matching addVideos.
     */
    @POST("DeleteVideos")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> deleteVideos(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStandardVideos")
    Call<JsonObject> getStandardVideos(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("LogOut1")
    Call<JsonObject> logOut(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RetreiveNotifications")
    Call<JsonObject> getNotifications(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("MarkNoticeSeen")
    Call<JsonObject> markNoticeSeen(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("PopulateClassNames")
    Call<JsonObject> populateClassNames(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * Like uploadDirectTransferDocument, this sends PicName as its own text part in addition to
     * the file part's own filename.
     */
    @POST("ScrollerImageUpload.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadScrollerImage(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part("PicName") RequestBody picName,
            @Part MultipartBody.Part file);

    @POST("GetNoticesV2")
    Call<JsonObject> getNotices(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * Despite the name, this is a JSON call, not a multipart upload. Any file reference must
     * already be inside the body. uploadParentDocument is the multipart script.
     */
    @POST("UploadDocumentByParent")
    Call<JsonObject> uploadDocumentByParent(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("RejectWarningCard")
    Call<JsonObject> rejectWarningCard(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("IssueBook")
    Call<JsonObject> issueBook(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentAcademicReport")
    Call<JsonObject> getStudentAcademicReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetStudentsOfClassWithWCard")
    Call<JsonObject> getStudentsOfClassWithWarningCard(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This posts to "StudentBookListV2". getStudentBooks posts to the unversioned
     * "StudentBookList", and the two must not be confused.
     */
    @POST("StudentBookListV2")
    Call<JsonObject> getStudentBookListV2(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("IssueItemToTeacher")
    Call<JsonObject> issueItemToTeacher(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetNoteDetails")
    Call<JsonObject> getNoteDetails(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteWork")
    Call<JsonObject> deleteWork(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllStaff")
    Call<JsonObject> getAllStaff(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassSubjectSyllabusV2")
    Call<JsonObject> getClassSubjectSyllabus(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteAchievementImage")
    Call<JsonObject> deleteAchievementImage(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListMyDirectTransfers")
    Call<JsonObject> listMyDirectTransfers(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("UpdateTest3")
    Call<JsonObject> updateTest(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllNonTeaching")
    Call<JsonObject> getAllNonTeachingStaff(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetLeaveType")
    Call<JsonObject> getLeaveTypes(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("CreateTripLog")
    Call<JsonObject> createTripLog(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DailyFeeReport")
    Call<JsonObject> getDailyFeeReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassStudentsRpt1")
    Call<JsonObject> getClassStudentsReport(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAttendance")
    Call<JsonObject> getAttendance(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This upload sends only SchoolCode and the file, with no UserToken part. Adding one here
     * changes what the endpoint receives.
     */
    @POST("ImageFile.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadImageFile(
            @Part("SchoolCode") RequestBody schoolCode,
            @Part MultipartBody.Part file);

    @POST("UpdateComment")
    Call<JsonObject> updateComment(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("ListStudentPerformance")
    Call<JsonObject> listStudentPerformance(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("AcceptAppt")
    Call<JsonObject> acceptAppointment(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This is the unversioned book list. getStudentBookListV2 is the V2 path.
     */
    @POST("StudentBookList")
    Call<JsonObject> getStudentBooks(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This JSON endpoint also sends the API-KEY header, matching resetTeacherPassword.
     */
    @POST("ResetParentPwd")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject> resetParentPassword(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("CopyWork")
    Call<JsonObject> copyWork(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteSchedule")
    Call<JsonObject> deleteSchedule(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetRegularAbsentees")
    Call<JsonObject> getRegularAbsentees(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllClassContactsForAdmin")
    Call<JsonObject> getAllClassContactsForAdmin(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetTeacherAttendanceForMonth")
    Call<JsonObject> getTeacherAttendanceForMonth(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("DeleteBookMaster")
    Call<JsonObject> deleteBookMaster(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllOutPasses")
    Call<JsonObject> getAllOutPasses(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetClassStudentSubjects")
    Call<JsonObject> getClassStudentSubjects(@j_2 Map<String, String> query, @Body JsonObject body);

    @POST("GetAllClasses")
    Call<JsonObject> getAllClasses(@j_2 Map<String, String> query, @Body JsonObject body);

    /**
     * This upload declares no API-KEY header, unlike uploadWorkFiles and uploadWorkFile. Each
     * element of files is sent as its own part.
     */
    @POST("UploadWorkSubmit.php")
    @Multipart
    Call<String> uploadWorkSubmitFiles(
            @Part("UserToken") RequestBody userToken,
            @Part("SchoolCode") RequestBody schoolCode,
            @Part ArrayList<MultipartBody.Part> files);

    @POST("CreateDairyEntry")
    Call<JsonObject> createDairyEntry(@j_2 Map<String, String> query, @Body JsonObject body);
}
