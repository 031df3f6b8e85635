/*
 * Stand-in for the school's web API, which can't be had here: a small HTTP server on 127.0.0.1
 * (JDK HttpServer + Gson) that answers every call of com.dalbenia.kkel.services.ApiInterface, the
 * report card page and the files it holds. Its state lives in memory, seeded from
 * stubs/school-data.json; registrations, enquiries, uploads, answers and profile edits it is sent
 * are kept and answered back. Standalone: java -cp <class path> schoolserver.SchoolServer [port].
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class SchoolServer {
    private static final Path DATA_DIR = Paths.get("stubs");
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    public SchoolServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA_DIR.resolve("school-data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("School server stand-in at " + server.url());
    }

    public SchoolServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Object answer;
            synchronized (this) {
                answer = answer(path, params);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                String fileType = URLConnection.guessContentTypeFromName(path);
                send(exchange, 200, fileType == null ? "application/octet-stream" : fileType, (byte[]) answer);
            } else if (answer instanceof String && ((String) answer).startsWith("<html")) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                String text = answer instanceof JsonElement ? answer.toString() : (String) answer;
                send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "Enquiry/GetEnquiryRegistrationByMobile":
                return where(data.getAsJsonArray("Registrations"), "MobileNo", p.get("MobileNo"));
            case "Enquiry/SaveEnquiryRegistrations":
                return saveRegistration(p);
            case "Enquiry/ValidateEnquiryMobile":
                return validateMobile(p);
            case "Enquiry/GetEnquiryDetails": {
                JsonArray mine = where(data.getAsJsonArray("Enquiries"), "FatherMobile", p.get("MobileNo"));
                mine.addAll(where(data.getAsJsonArray("Enquiries"), "MotherMobile", p.get("MobileNo")));
                return mine;
            }
            case "PreAdmission/GetPreAdmissionAnnouncements": {
                JsonArray items = new JsonArray();
                for (JsonElement e : where(data.getAsJsonArray("Announcements"), "Type", p.get("Type"))) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.remove("Attachments");
                    items.add(item);
                }
                return items;
            }
            case "PreAdmission/GetPreAdmissionAnnouncementsById": {
                JsonObject item = first(data.getAsJsonArray("Announcements"), "PreAdmissionAnnouncementID", p.get("PreAdmissionAnnouncementID"));
                return item == null ? null : item.getAsJsonArray("Attachments").toString();
            }
            case "Enquiry/GetEnquiryMaster":
                return data.get("Masters");
            case "Enquiry/GetBranchClassForEnquiry": {
                JsonObject details = new JsonObject();
                details.add("Classes", where(data.getAsJsonArray("Classes"), "BranchID", p.get("BranchID")));
                details.add("FrontOfficeUsers", where(data.getAsJsonArray("FrontOfficeUsers"), "BranchID", p.get("BranchID")));
                return details;
            }
            case "Enquiry/ValidateEnquiry":
                return checkEnquiry(p);
            case "Enquiry/SaveEnquiryParentDetails":
                return saveEnquiry(p);
            case "Login/ParentLogin":
                return login(p);
            case "Student/GetStudentEditSettings":
                return editSettings(p.get("StudentEnrollmentID"));
            case "Student/SaveStudentEditedFields":
                return saveEditedFields(p);
            case "Files/SaveFilesToCDNNew":
                return String.join(",", p.get("_files").split("\n"));
            case "Exam/SaveStudentOnlineSummativeExamAnswerFiles":
                return saveAnswerFiles(p);
            case "Exam/GetMonthWiseExamAnalysis":
                return monthWiseAnalysis(p);
            case "Exam/GetSubjectWiseExamAnalysis":
                return subjectWiseAnalysis(p);
            case "CCE/CCEEvaluationReportCard_App":
                return reportCardPage(p);
            default:
                return file(path);
        }
    }

    private JsonArray saveRegistration(Map<String, String> p) {
        JsonArray registrations = data.getAsJsonArray("Registrations");
        JsonArray found = where(registrations, "MobileNo", p.get("MobileNo"));
        if (found.size() > 0) {
            return found;
        }
        JsonObject registration = new JsonObject();
        registration.addProperty("EnquiryRegistrationID", registrations.size() + 1);
        registration.addProperty("Name", p.get("Name"));
        registration.addProperty("MobileNo", p.get("MobileNo"));
        registration.addProperty("EmailID", p.getOrDefault("EmailID", ""));
        registration.addProperty("OTP", String.format(Locale.US, "%04d", random.nextInt(10000)));
        registration.addProperty("IsMobileValidated", 0);
        registration.addProperty("FacebookURL", data.get("FacebookURL").getAsString());
        registrations.add(registration);
        found.add(registration);
        return found;
    }

    private String validateMobile(Map<String, String> p) {
        JsonObject registration = first(data.getAsJsonArray("Registrations"), "MobileNo", p.get("MobileNo"));
        if (registration == null || !registration.get("OTP").getAsString().equals(p.get("OTP"))) {
            return "Invalid OTP";
        }
        registration.addProperty("IsMobileValidated", 1);
        return "Success";
    }

    /** "Success", or why the student's enquiry can't be taken. */
    private String checkEnquiry(Map<String, String> p) {
        String[][] choices = {{"BranchID", "branch"}, {"AcademicYearID", "academic year"}, {"ClassID", "class"}};
        for (String[] choice : choices) {
            if (number(p.get(choice[0])) <= 0) {
                return "Please select the " + choice[1];
            }
        }
        if (blank(p.get("StudentName")) || blank(p.get("DOB"))) {
            return "Please enter the student's name and date of birth";
        }
        for (JsonElement e : where(data.getAsJsonArray("Enquiries"), "BranchID", p.get("BranchID"))) {
            JsonObject enquiry = e.getAsJsonObject();
            if (enquiry.get("StudentFullName").getAsString().trim().equalsIgnoreCase(p.get("StudentName").trim())
                    && enquiry.get("DOB").getAsString().equals(p.get("DOB"))
                    && enquiry.get("FatherMobile").getAsString().equals(p.get("FatherMobile"))) {
                return "An enquiry has already been made for this student (" + enquiry.get("StudentQueryCode").getAsString() + ")";
            }
        }
        return "Success";
    }

    private String saveEnquiry(Map<String, String> p) {
        String check = checkEnquiry(p);
        if (!check.equals("Success")) {
            return check;
        }
        if (blank(p.get("FatherMobile")) && blank(p.get("MotherMobile"))) {
            return "Please enter a parent's mobile number";
        }
        JsonArray enquiries = data.getAsJsonArray("Enquiries");
        JsonObject enquiry = new JsonObject();
        String code = String.format(Locale.US, "ENQ%04d", enquiries.size() + 1);
        enquiry.addProperty("QueryID", enquiries.size() + 1);
        enquiry.addProperty("StudentQueryCode", code);
        enquiry.addProperty("EnquiryDate", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
        enquiry.addProperty("StudentFullName", p.get("StudentName").trim());
        enquiry.addProperty("OptingClass", p.get("Class"));
        enquiry.addProperty("AdmStatus", "Enquiry Received");
        JsonObject masters = data.getAsJsonObject("Masters");
        enquiry.addProperty("BranchName", first(masters.getAsJsonArray("Branches"), "BranchId", p.get("BranchID")).get("BranchName").getAsString());
        enquiry.addProperty("AcademicYear", first(masters.getAsJsonArray("AcademicYears"), "AcademicYearId", p.get("AcademicYearID")).get("AcademicYear").getAsString());
        for (String key : new String[]{"BranchID", "ClassID", "AcademicYearID"}) {
            enquiry.addProperty(key, number(p.get(key)));
        }
        for (String key : new String[]{"DOB", "Address1", "FatherName", "FatherMobile", "FatherEmailID", "MotherName",
                "MotherMobile", "MotherEmailID", "City", "QueryContactSource", "SiblingName", "SiblingClassName"}) {
            enquiry.addProperty(key, p.getOrDefault(key, ""));
        }
        enquiries.add(enquiry);
        return "Thank you for your enquiry. Your enquiry code is " + code + "; our counsellor will contact you soon.";
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject parent = first(data.getAsJsonArray("Parents"), "UserName", p.get("UserName"));
        JsonObject answer = new JsonObject();
        if (parent == null || !parent.get("Password").getAsString().equals(p.get("Password"))) {
            answer.addProperty("Status", "Failure");
            answer.addProperty("Message", "Invalid user name or password");
            return answer;
        }
        answer = parent.getAsJsonObject("Student").deepCopy();
        answer.addProperty("Status", "Success");
        answer.addProperty("SchoolURL", url().substring(0, url().length() - 1));
        return answer;
    }

    private JsonArray editSettings(String studentEnrollmentId) {
        JsonArray settings = new JsonArray();
        JsonObject profile = data.getAsJsonObject("Profiles").getAsJsonObject(studentEnrollmentId);
        if (profile != null) {
            for (JsonElement e : data.getAsJsonArray("EditSettings")) {
                JsonObject setting = e.getAsJsonObject().deepCopy();
                JsonElement value = profile.get(setting.get("ColumnName").getAsString());
                setting.addProperty("ActualData", value == null ? "" : value.getAsString());
                settings.add(setting);
            }
        }
        return settings;
    }

    private String saveEditedFields(Map<String, String> p) {
        JsonObject profile = data.getAsJsonObject("Profiles").getAsJsonObject(p.get("StudentEnrollmentID"));
        if (profile == null) {
            return "No editable details for this student";
        }
        for (JsonElement e : data.getAsJsonArray("EditSettings")) {
            JsonObject setting = e.getAsJsonObject();
            String column = setting.get("ColumnName").getAsString();
            String value = p.get(column);
            if (value != null) {
                if (value.length() > setting.get("character_maximum_length").getAsInt()) {
                    return setting.get("ColumnDisplayText").getAsString() + " is too long";
                }
                profile.addProperty(column, value);
            }
        }
        return "Profile details updated successfully";
    }

    private String saveAnswerFiles(Map<String, String> p) {
        String result = p.getOrDefault("resultstr", "");
        if (blank(result)) {
            return "Please upload answer files";
        }
        JsonArray files = new JsonArray();
        for (String entry : result.split(",")) {
            String filePath = entry.substring(entry.indexOf('~') + 1);
            if (!uploads.containsKey(filePath)) {
                return "File not found: " + filePath;
            }
            JsonObject file = new JsonObject();
            file.addProperty("FileName", entry.substring(0, entry.indexOf('~')));
            file.addProperty("FilePath", filePath);
            files.add(file);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("OnlineSummativeExaminationID", number(p.get("OnlineSummativeExaminationID")));
        answer.addProperty("StudentEnrollmentID", number(p.get("StudentEnrollmentID")));
        answer.add("Files", files);
        data.getAsJsonArray("AnswerFiles").add(answer);
        return files.size() + " answer file(s) submitted successfully";
    }

    /** The student's marks of that month, year and exam type. */
    private JsonArray marks(Map<String, String> p) {
        JsonArray marks = where(data.getAsJsonArray("Marks"), "StudentEnrollmentID", p.get("StudentEnrollmentID"));
        for (String key : new String[]{"AcademicYearID", "Month", "Year", "ExamType"}) {
            marks = where(marks, key, p.get(key));
        }
        return marks;
    }

    private JsonObject monthWiseAnalysis(Map<String, String> p) {
        Map<String, double[]> totals = new LinkedHashMap<>();
        for (JsonElement e : marks(p)) {
            JsonObject mark = e.getAsJsonObject();
            double[] total = totals.computeIfAbsent(mark.get("ExamName").getAsString(), k -> new double[2]);
            total[0] += mark.get("MarksObtained").getAsDouble();
            total[1] += mark.get("MaxMarks").getAsDouble();
        }
        JsonArray exams = new JsonArray();
        totals.forEach((name, total) -> exams.add(exam(name, total[0], total[1])));
        int month = number(p.get("Month"));
        JsonObject answer = new JsonObject();
        answer.addProperty("MonthName", month >= 1 && month <= 12 ? new DateFormatSymbols(Locale.US).getMonths()[month - 1] : "");
        answer.addProperty("Month", month);
        answer.addProperty("Year", number(p.get("Year")));
        answer.add("Exams", exams);
        return answer;
    }

    private JsonArray subjectWiseAnalysis(Map<String, String> p) {
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonElement e : marks(p)) {
            JsonObject mark = e.getAsJsonObject();
            JsonObject subject = subjects.computeIfAbsent(mark.get("SubjectID").getAsString(), id -> {
                JsonObject s = new JsonObject();
                s.addProperty("SubjectID", Integer.parseInt(id));
                s.addProperty("SubjectName", mark.get("SubjectName").getAsString());
                s.add("Exams", new JsonArray());
                return s;
            });
            subject.getAsJsonArray("Exams").add(exam(mark.get("ExamName").getAsString(),
                    mark.get("MarksObtained").getAsDouble(), mark.get("MaxMarks").getAsDouble()));
        }
        JsonArray answer = new JsonArray();
        subjects.values().forEach(answer::add);
        return answer;
    }

    private static JsonObject exam(String name, double obtained, double max) {
        JsonObject exam = new JsonObject();
        exam.addProperty("ExamName", name);
        exam.addProperty("MarksObtained", plain(obtained));
        exam.addProperty("MaxMarks", plain(max));
        return exam;
    }

    /**
     * The report card page of the student and term: the grades as a table, and a script that
     * hands the same report card as a PDF blob to a download link, which the app's WebView turns
     * into a download.
     */
    private String reportCardPage(Map<String, String> p) {
        JsonObject card = null;
        for (JsonElement e : where(data.getAsJsonArray("ReportCards"), "StudentEnrollmentID", p.get("StudentEnrollmentID"))) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("TermID").getAsString().equals(p.get("TermID")) && c.get("EvaluationID").getAsString().equals(p.get("EvaluationID"))) {
                card = c;
            }
        }
        if (card == null) {
            return "<html><body><p>No report card has been published for this term.</p></body></html>";
        }
        StringBuilder rows = new StringBuilder();
        StringBuilder lines = new StringBuilder();
        String title = card.get("StudentName").getAsString() + " - " + card.get("TermName").getAsString();
        for (JsonElement e : card.getAsJsonArray("Grades")) {
            JsonObject g = e.getAsJsonObject();
            rows.append("<tr><td>").append(g.get("Subject").getAsString()).append("</td><td>").append(g.get("Grade").getAsString()).append("</td></tr>");
            lines.append(g.get("Subject").getAsString()).append(": ").append(g.get("Grade").getAsString()).append('\n');
        }
        String pdf = Base64.getEncoder().encodeToString(pdf(title + "\n" + lines));
        return "<html><body><h3>" + title + "</h3><table>" + rows + "</table><script>"
                + "var bytes = atob('" + pdf + "'); var array = new Uint8Array(bytes.length);"
                + "for (var i = 0; i < bytes.length; i++) { array[i] = bytes.charCodeAt(i); }"
                + "var link = document.createElement('a');"
                + "link.href = URL.createObjectURL(new Blob([array], {type: 'application/pdf'}));"
                + "link.download = 'ReportCard.pdf'; link.click();</script></body></html>";
    }

    /** A one-page PDF that shows the given lines. */
    static byte[] pdf(String text) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String line : text.split("\n")) {
            content.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        content.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An uploaded file, or one of the files in stubs/files. */
    private Object file(String path) {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        Path file = DATA_DIR.resolve("files").resolve(path).normalize();
        try {
            return file.startsWith(DATA_DIR.resolve("files")) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonArray where(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && value != null && v.getAsString().equalsIgnoreCase(value)) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonObject first(JsonArray items, String key, String value) {
        JsonArray found = where(items, key, value);
        return found.size() > 0 ? found.get(0).getAsJsonObject() : null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts become params; each file part is stored under Uploads/ and its path listed in "_files". */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        StringBuilder files = new StringBuilder();
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                String path = "Uploads/Summative/" + (uploads.size() + 1) + "_" + fileName.replace(' ', '_');
                uploads.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
                files.append(files.length() > 0 ? "\n" : "").append(path);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        params.put("_files", files.toString());
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        return at < 0 ? null : headers.substring(at + name.length() + 3, headers.indexOf('"', at + name.length() + 3));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
