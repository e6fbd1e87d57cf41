/*
 * Answers the app's course and content requests from the store's seeded lists and from community
 * uploads, and keeps views, ratings, rating comments and time spent in memory maps owned by this
 * handler. Most handlers resolve the session account, gather the items whose courseId or partId
 * equals the requested id, and build LinkedHashMap replies in the app's field names, with progress
 * read from the account's viewed and attempted sets. Content marked paid is answered without
 * permission, without its body and with no purchase check, and its PDF is refused. Course details
 * answer only status 200 when the client's lastUpdateDateTime equals a stamp built from the viewed
 * count, the attempted count and the enrolled count. Free documents' PDFs are built on request,
 * with one page per stored page count showing the title and the page number.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Courses and their content: a course's (or a part's) details and content rows (documents, videos,
 * tests, generated tests, live classes) with the user's progress, a document or video page, seeded
 * or uploaded (paid content stays locked: no account buys anything here), the documents' PDFs, time
 * spent, ratings with their comments, search inside a course, course statistics and progress, and
 * trending content.
 */
public class ContentHandler {

    private static final SimpleDateFormat LIVE_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
    private static final String[] LEVELS = {"", "Easy", "Medium", "Hard"};

    private final Store store;
    private final CourseHandler courses;
    private final LearnHandler learn;
    private final TestHandler tests;
    /** Views added since the start, by content id. */
    private final Map<String, Integer> views = new HashMap<>();
    /** Ratings by content id, then user id. */
    private final Map<String, Map<Long, Integer>> ratings = new HashMap<>();
    /** Milliseconds spent by user id, then content id. */
    private final Map<Long, Map<String, Long>> timeSpent = new HashMap<>();
    /** The comments sent with content ratings. */
    final List<Map<String, String>> feedback = new ArrayList<>();

    ContentHandler(Store store, CourseHandler courses, LearnHandler learn, TestHandler tests) {
        this.store = store;
        this.courses = courses;
        this.learn = learn;
        this.tests = tests;
    }

    void register(Router router) {
        router.add("Course_AllDetails_Testing", this::courseDetails);
        router.add("Course_AllDetails_logout", this::courseDetails);
        router.add("GetSubCourseQuestionsCount", this::questionCount);
        router.add("Content_Details", this::contentPage);
        router.add("Content_SaveTimeSpent", this::saveTimeSpent);
        router.add("UpdateContentRating", this::rateContent);
        router.add("GetSearchInCourse", this::searchInCourse);
        router.add("Course_stats", this::courseStats);
        router.add("TrendingContent", this::trending);
        router.add("GetCourseProgress", this::courseProgress);
        router.add("documents/", this::pdf);
    }

    private static String id(JsonObject item) {
        return item.get("id").getAsString();
    }

    /** A seeded content, or an upload in the same shape: a note (type t, its text) or a video. */
    JsonObject content(String id) {
        for (JsonElement element : store.list("contents")) {
            if (id(element.getAsJsonObject()).equals(id)) {
                return element.getAsJsonObject();
            }
        }
        for (Map<String, Object> upload : store.community.uploads) {
            if (String.valueOf(upload.get("conId")).equals(id)) {
                JsonObject content = new JsonObject();
                content.addProperty("id", id);
                content.addProperty("courseId", "");
                content.addProperty("title", (String) upload.get("title"));
                content.addProperty("type", "v".equals(upload.get("type")) ? "v" : "t");
                content.addProperty("link", (String) upload.get("link"));
                content.addProperty("text", (String) upload.get("text"));
                content.addProperty("owner", (String) upload.get("userName"));
                content.addProperty("pages", 0);
                content.addProperty("views", 0);
                content.addProperty("paid", false);
                return content;
            }
        }
        return null;
    }

    /** The items of a course, or of a part of one. */
    private List<JsonObject> ofCourse(String list, String courseId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            if (element.getAsJsonObject().get("courseId").getAsString().equals(courseId)
                    || element.getAsJsonObject().get("partId").getAsString().equals(courseId)) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    private long viewCount(JsonObject content) {
        return content.get("views").getAsLong() + views.getOrDefault(id(content), 0);
    }

    private double averageRating(JsonObject content) {
        Map<Long, Integer> given = ratings.getOrDefault(id(content), new HashMap<>());
        if (given.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (int rating : given.values()) {
            sum += rating;
        }
        return sum / given.size();
    }

    private static String duration(JsonObject content) {
        return content.get("type").getAsString().equals("v")
                ? content.get("pages").getAsInt() + " min" : content.get("pages").getAsInt() + " pages";
    }

    /** The YouTube id at the end of a watch link. */
    private static String videoId(JsonObject content) {
        String link = content.get("link").getAsString();
        return link.contains("v=") ? link.substring(link.indexOf("v=") + 2) : "";
    }

    private String price(JsonObject item) {
        if (!item.get("paid").getAsBoolean()) {
            return "0";
        }
        JsonObject course = courses.course(item.get("courseId").getAsString());
        return String.valueOf(course == null ? 1 : Math.max(1, course.get("price").getAsInt()));
    }

    /** Changes whenever the user's progress in the course (or part) changes, so the app can keep its copy otherwise. */
    private String courseStamp(String courseId, JsonObject course, Account account) {
        int viewed = 0;
        int attempted = 0;
        if (account != null) {
            for (JsonObject content : ofCourse("contents", courseId)) {
                viewed += account.viewedContentIds.contains(id(content)) ? 1 : 0;
            }
            for (JsonObject test : ofCourse("tests", courseId)) {
                attempted += account.attemptedTestIds.contains(id(test)) ? 1 : 0;
            }
        }
        return courseId + "." + viewed + "." + attempted + "." + courses.enrolledCount(course);
    }

    /** The course's rows, in the shape of the app's CourseContentList. */
    private List<Map<String, Object>> courseRows(String courseId, Account account) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject content : ofCourse("contents", courseId)) {
            Map<String, Object> row = row(content, 1, account != null && account.viewedContentIds.contains(id(content)));
            row.put("contentType", content.get("type").getAsString());
            row.put("duration", duration(content));
            row.put("iconPath", content.get("type").getAsString().equals("v") ? videoId(content) : "");
            row.put("link", content.get("link").getAsString());
            row.put("guid", id(content) + "_" + content.get("type").getAsString());
            rows.add(row);
        }
        for (JsonObject test : ofCourse("tests", courseId)) {
            boolean attempted = account != null && account.attemptedTestIds.contains(id(test));
            Map<String, Object> row = row(test, 2, false);
            row.put("contentType", "t");
            row.put("quizId", id(test));
            row.put("guid", id(test));
            row.put("ques", String.valueOf(test.getAsJsonArray("questions").size()));
            row.put("time", String.valueOf(test.get("minutes").getAsInt()));
            row.put("isAttempted", attempted);
            row.put("practise", attempted);
            rows.add(row);
        }
        int[] perLevel = new int[LEVELS.length];
        for (JsonObject test : ofCourse("tests", courseId)) {
            if (!test.get("paid").getAsBoolean()) {
                for (JsonElement question : test.getAsJsonArray("questions")) {
                    JsonObject q = question.getAsJsonObject();
                    perLevel[q.has("level") ? q.get("level").getAsInt() : 2]++;
                }
            }
        }
        for (int level = 1; level < LEVELS.length; level++) {
            if (perLevel[level] > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", 3);
                row.put("conId", Long.parseLong(courseId) * 10 + level);
                row.put("title", "Dynamic test: " + LEVELS[level]);
                row.put("contentType", LEVELS[level]);
                row.put("ques", String.valueOf(perLevel[level]));
                row.put("price", "0");
                row.put("sortOrder", rows.size() + 1);
                rows.add(row);
            }
        }
        for (JsonObject live : ofCourse("lives", courseId)) {
            long start = store.startedAt + live.get("startsInHours").getAsLong() * 3600_000L;
            Map<String, Object> row = row(live, 4, false);
            row.put("contentType", "live");
            row.put("link", live.get("link").getAsString());
            row.put("link_meduim", medium(live.get("link").getAsString()));
            row.put("startDate", LIVE_FORMAT.format(new Date(start)));
            row.put("endDate", LIVE_FORMAT.format(new Date(start + live.get("minutes").getAsLong() * 60_000L)));
            row.put("duration", live.get("minutes").getAsInt() + " min");
            rows.add(row);
        }
        return rows;
    }

    private Map<String, Object> row(JsonObject item, int type, boolean read) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("conId", item.get("id").getAsLong());
        row.put("title", item.get("title").getAsString());
        row.put("description", "");
        row.put("price", price(item));
        row.put("IsPurchaseable", String.valueOf(item.get("paid").getAsBoolean()));
        row.put("purchasedThis", false);
        row.put("readStatus", read ? "1" : "0");
        row.put("iconLink", "");
        row.put("sortOrder", item.get("id").getAsInt());
        return row;
    }

    /** The service a live class is held on, named after its link's site: "https://vimeo.com/..." is on Vimeo. */
    private static String medium(String link) {
        String[] host = URI.create(link).getHost().replaceFirst("^www\\.", "").split("\\.");
        String name = host.length > 1 ? host[host.length - 2] : host[0];
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }

    /**
     * The course (or part), its rows and counts, and a course's parts. When lastUpdateDateTime is
     * the current stamp, only status 200 is sent: the app keeps what it has.
     */
    private Reply courseDetails(Request request) {
        Account account = store.bySession(request.get("token"));
        String id = request.get("courseId");
        JsonObject part = courses.part(id);
        JsonObject course = courses.course(part == null ? id : part.get("courseId").getAsString());
        if (course == null) {
            return Reply.error(404, "This course is not available.");
        }
        String stamp = courseStamp(id, course, account);
        if (stamp.equals(request.get("lastUpdateDateTime"))) {
            return Reply.status(200, "No changes.");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("CourseContentList", courseRows(id, account));
        map.put("courseDetails", part == null ? courses.courseJson(course, account) : courses.partJson(part, account));
        map.put("enrolled", courses.enrolledCount(course));
        map.put("avgRating", course.get("rating").getAsFloat());
        map.put("usersRated", courses.enrolledCount(course) / 10);
        map.put("lastUpdateTime", stamp);
        List<Map<String, Object>> parts = new ArrayList<>();
        if (part == null) {
            for (JsonObject each : courses.partsOf(id)) {
                parts.add(courses.partJson(each, account));
            }
        }
        map.put("SubCourses", parts);
        return Reply.json(map);
    }

    /** Questions of the course's free tests by level, for the generated tests. */
    private Reply questionCount(Request request) {
        int[] perLevel = new int[LEVELS.length];
        for (JsonObject test : ofCourse("tests", request.get("subCourseId"))) {
            if (!test.get("paid").getAsBoolean()) {
                for (JsonElement question : test.getAsJsonArray("questions")) {
                    JsonObject q = question.getAsJsonObject();
                    perLevel[q.has("level") ? q.get("level").getAsInt() : 2]++;
                }
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("questionCountEasy", perLevel[1]);
        map.put("questionCountMedium", perLevel[2]);
        map.put("questionCountHard", perLevel[3]);
        return Reply.json(map);
    }

    /** By conId, or by guidWithType ("<id>_<type>"). */
    private JsonObject contentFrom(Request request) {
        String id = request.get("conId");
        if (id.isEmpty() || id.equals("0")) {
            String guid = request.get("guidWithType");
            id = guid.contains("_") ? guid.substring(0, guid.indexOf('_')) : guid;
        }
        return content(id);
    }

    /**
     * A document, note or video page. It counts as a view of the user's; paid content answers
     * without permission and without its body. A document's body is the link of its PDF, a note's
     * its text, a video's its link.
     */
    private Reply contentPage(Request request) {
        Account account = store.bySession(request.get("token"));
        JsonObject content = contentFrom(request);
        if (content == null) {
            return Reply.error(404, "This document is not available.");
        }
        String id = id(content);
        boolean permission = !content.get("paid").getAsBoolean();
        JsonObject course = courses.course(content.get("courseId").getAsString());
        if (permission && account != null) {
            account.viewedContentIds.remove(id);
            account.viewedContentIds.add(id);
            account.viewedDates.put(id, Community.now());
            views.merge(id, 1, Integer::sum);
        }
        Integer own = account == null ? null : ratings.getOrDefault(id, new HashMap<>()).get(account.userId);
        String type = content.get("type").getAsString();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("conId", id);
        map.put("guid", id);
        map.put("couId", content.get("courseId").getAsString());
        map.put("subCouId", content.get("courseId").getAsString());
        map.put("title", content.get("title").getAsString());
        map.put("type", type);
        map.put("duration", duration(content));
        map.put("views", String.valueOf(viewCount(content)));
        map.put("avgRating", String.format(Locale.US, "%.1f", averageRating(content)));
        map.put("rated", own == null ? "0" : String.valueOf(own));
        map.put("ratingsCount", String.valueOf(ratings.getOrDefault(id, new HashMap<>()).size()));
        map.put("name", course == null ? content.get("owner").getAsString() : course.get("owner").getAsString());
        map.put("designation", "");
        map.put("institution", "");
        map.put("image", "");
        map.put("date", new SimpleDateFormat(TestHandler.DATE_PATTERN, Locale.US).format(new Date(store.startedAt)));
        map.put("topic", course == null ? "" : course.get("name").getAsString());
        map.put("permission", permission);
        map.put("isPurchaseable", !permission);
        map.put("isInfinity", !permission);
        map.put("price", price(content));
        map.put("isVimeo", false);
        map.put("videopartsTopicsList", new ArrayList<>());
        map.put("contentQuestions", new ArrayList<>());
        map.put("lastUpdateTime", id + "." + viewCount(content) + "." + map.get("ratingsCount"));
        map.put("deepLink", request.baseUrl + "content/" + id);
        if (permission) {
            map.put("content", type.equals("v") ? content.get("link").getAsString()
                    : type.equals("t") ? content.get("text").getAsString() : request.baseUrl + "documents/" + id + ".pdf");
        } else {
            map.put("content", "");
            map.put("errorMessage", "This is part of Infinity. Unlock it to read it.");
        }
        return Reply.json(map);
    }

    /**
     * The PDF of a free document (documents/<id>.pdf): its title and page number on each of its
     * pages. A paid document's PDF is not served.
     */
    private Reply pdf(Request request) {
        String name = request.path.substring("documents/".length());
        JsonObject content = name.endsWith(".pdf") ? content(name.substring(0, name.length() - 4)) : null;
        if (content == null || !content.get("type").getAsString().equals("p")) {
            return Reply.error(404, "No such document.");
        }
        if (content.get("paid").getAsBoolean()) {
            return Reply.error(403, "This is part of Infinity. Unlock it to read it.");
        }
        String title = content.get("title").getAsString().replaceAll("[\\\\()]", "\\\\$0");
        int pages = content.get("pages").getAsInt();
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int page = 0; page < pages; page++) {
            kids.append(4 + 2 * page).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int page = 1; page <= pages; page++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (3 + 2 * page) + " 0 R >>");
            String text = "BT /F1 24 Tf 72 760 Td (" + title + ") Tj /F1 12 Tf 0 -36 Td (Page " + page + " of " + pages + ") Tj ET";
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return Reply.bytes("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private Reply saveTimeSpent(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject content = content(request.get("conId"));
        long millis = request.getLong("milliSeconds", -1);
        if (content == null || millis < 0) {
            return Reply.error(400, "Unknown content or time.");
        }
        long total = timeSpent.computeIfAbsent(account.userId, k -> new HashMap<>()).merge(id(content), millis, Long::sum);
        return Reply.status(200, String.valueOf(total));
    }

    /** Stores the user's 1-5 rating of the content and answers the number of ratings. */
    private Reply rateContent(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject content = content(request.get("fileGuid"));
        int rating = request.getInt("rating", 0);
        if (content == null) {
            return Reply.error(404, "This document is not available.");
        }
        if (rating < 1 || rating > 5) {
            return Reply.error(400, "Please choose a rating from 1 to 5.");
        }
        Map<Long, Integer> given = ratings.computeIfAbsent(id(content), k -> new HashMap<>());
        given.put(account.userId, rating);
        if (!request.get("feedback").isEmpty()) {
            addComment(account, id(content), request.get("feedback"), String.valueOf(rating));
        }
        return Reply.text(String.valueOf(given.size()));
    }

    private void addComment(Account account, String contentId, String message, String rating) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("userId", String.valueOf(account.userId));
        entry.put("contentId", contentId);
        entry.put("message", message);
        entry.put("rating", rating);
        entry.put("date", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        feedback.add(entry);
    }

    /** Documents, videos (link: the video id) and tests (no type) of the course whose title holds the search text. */
    private Reply searchInCourse(Request request) {
        String text = request.get("searchText").toLowerCase(Locale.ROOT);
        String courseId = request.get("courseId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject content : ofCourse("contents", courseId)) {
            if (content.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("listType", "content");
                map.put("type", content.get("type").getAsString());
                map.put("conId", content.get("id").getAsInt());
                map.put("title", content.get("title").getAsString());
                map.put("link", content.get("type").getAsString().equals("v") ? videoId(content) : content.get("link").getAsString());
                map.put("views", (int) viewCount(content));
                map.put("avgRating", averageRating(content));
                map.put("isInfinity", content.get("paid").getAsBoolean());
                map.put("subCourseId", courseId);
                map.put("baseCourseId", courseId);
                list.add(map);
            }
        }
        for (JsonObject test : ofCourse("tests", courseId)) {
            if (test.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("listType", "test");
                map.put("type", "");
                map.put("testId", test.get("id").getAsInt());
                map.put("title", test.get("title").getAsString());
                map.put("name", test.get("title").getAsString());
                map.put("time", test.get("minutes").getAsInt());
                map.put("totalQues", test.getAsJsonArray("questions").size());
                map.put("isInfinity", test.get("paid").getAsBoolean());
                map.put("subCourseId", courseId);
                map.put("baseCourseId", courseId);
                list.add(map);
            }
        }
        return Reply.json(list);
    }

    /** The user's tests and reading in one course (or all joined courses for courseId 0) over the last days (0 = all). */
    private Reply courseStats(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String courseId = request.get("courseId");
        List<String> courseIds = new ArrayList<>();
        if (courseId.isEmpty() || courseId.equals("0")) {
            courseIds.addAll(account.enrolledCourseIds);
        } else {
            courseIds.add(courseId);
        }
        int days = request.getInt("days", 0);
        long since = days > 0 ? System.currentTimeMillis() - days * 24 * 3600_000L : 0;
        int totalTests = 0;
        int attempted = 0;
        int questions = 0;
        int answered = 0;
        int correct = 0;
        int incorrect = 0;
        long testMillis = 0;
        List<Map<String, Object>> results = new ArrayList<>();
        for (String id : courseIds) {
            for (JsonObject test : ofCourse("tests", id)) {
                totalTests++;
                TestHandler.Attempt attempt = tests.submittedAttempt(account, id(test));
                if (attempt == null || attempt.submittedMillis < since) {
                    continue;
                }
                attempted++;
                questions += test.getAsJsonArray("questions").size();
                answered += attempt.correct + attempt.incorrect;
                correct += attempt.correct;
                incorrect += attempt.incorrect;
                testMillis += attempt.timeTaken;
                results.add(tests.testJson(test, attempt));
            }
        }
        int docs = 0;
        int docsRead = 0;
        long readMillis = 0;
        Map<String, Long> spent = timeSpent.getOrDefault(account.userId, new HashMap<>());
        for (String id : courseIds) {
            for (JsonObject content : ofCourse("contents", id)) {
                docs++;
                docsRead += account.viewedContentIds.contains(id(content)) ? 1 : 0;
                readMillis += spent.getOrDefault(id(content), 0L);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("totalTest", totalTests);
        map.put("testAttempted", attempted);
        map.put("questions", questions);
        map.put("questionAttempted", answered);
        map.put("correct", String.valueOf(correct));
        map.put("incorrect", String.valueOf(incorrect));
        map.put("avAccuracy", answered == 0 ? "0" : String.valueOf(Math.round(100.0 * correct / answered)));
        map.put("avTimePerQue", answered == 0 ? "0 sec" : (testMillis / 1000 / answered) + " sec");
        map.put("timeTaken", (testMillis / 60000) + " min " + (testMillis / 1000 % 60) + " sec");
        double rankSum = 0;
        double percentileSum = 0;
        for (Map<String, Object> result : results) {
            rankSum += Double.parseDouble((String) result.get("rank"));
            percentileSum += Double.parseDouble((String) result.get("percentile"));
        }
        map.put("avRank", results.isEmpty() ? 0 : (int) Math.round(rankSum / results.size()));
        map.put("avPercentile", results.isEmpty() ? "" : String.valueOf(Math.round(percentileSum / results.size())));
        map.put("totalTime", (testMillis + readMillis) / 60000.0);
        map.put("totalDocs", docs);
        map.put("docRead", docsRead);
        map.put("results", results);
        return Reply.json(map);
    }

    /** The most viewed content of the user's exam categories (of all courses when signed out or not enrolled). */
    private Reply trending(Request request) {
        Account account = store.bySession(request.get("token"));
        List<String> courseIds = new ArrayList<>();
        if (account != null) {
            for (String id : account.enrolledCourseIds) {
                JsonObject main = courses.category(courses.course(id).get("catId").getAsString())[1];
                for (JsonObject course : courses.coursesOf(id(main))) {
                    courseIds.add(id(course));
                }
            }
        }
        List<JsonObject> contents = new ArrayList<>();
        for (JsonElement element : store.list("contents")) {
            if (courseIds.isEmpty() || courseIds.contains(element.getAsJsonObject().get("courseId").getAsString())) {
                contents.add(element.getAsJsonObject());
            }
        }
        contents.sort(Comparator.comparingLong(this::viewCount).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject content : contents.subList(0, Math.min(10, contents.size()))) {
            Map<String, Object> map = learn.contentJson(content);
            map.put("views", viewCount(content));
            map.put("avgRating", averageRating(content));
            list.add(map);
        }
        return Reply.json(list);
    }

    private Reply courseProgress(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String courseId = request.get("courseId");
        int viewed = 0;
        int attempted = 0;
        List<JsonObject> contents = ofCourse("contents", courseId);
        List<JsonObject> courseTests = ofCourse("tests", courseId);
        for (JsonObject content : contents) {
            viewed += account.viewedContentIds.contains(id(content)) ? 1 : 0;
        }
        for (JsonObject test : courseTests) {
            attempted += account.attemptedTestIds.contains(id(test)) ? 1 : 0;
        }
        int total = contents.size() + courseTests.size();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("contentViewed", viewed);
        map.put("totalContent", contents.size());
        map.put("testsAttempted", attempted);
        map.put("totalTests", courseTests.size());
        map.put("progress", total == 0 ? 0 : 100 * (viewed + attempted) / total);
        return Reply.json(map);
    }
}
