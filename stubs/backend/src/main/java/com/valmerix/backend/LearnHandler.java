package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Learn feed: recommended courses, content and tests for the user's exam categories, and the
 * content the user opened last. Signed out, the recommendations are the most joined courses and
 * the most viewed free content and tests.
 */
public class LearnHandler {

    private static final int FEED_SIZE = 10;

    private final Store store;
    private final CourseHandler courses;

    LearnHandler(Store store, CourseHandler courses) {
        this.store = store;
        this.courses = courses;
    }

    void register(Router router) {
        router.add("Recommendations", this::recommendations);
        router.add("Recommendations_Old", this::recommendations);
        router.add("Recommendations_logout", this::recommendations);
        router.add("Recommendations_ContentOnly", this::recommendedContent);
        router.add("Recent_ViewedContent", this::recentContent);
        router.add("DynamicTest_Show", this::showDynamicTest);
        router.add("Testing_Dynamic_Course_data", this::dynamicTestCourses);
        router.add("LearntabBanner_adsList", this::banners);
        router.add("TopEducators", this::educators);
    }

    Map<String, Object> contentJson(JsonObject content) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("conId", content.get("id").getAsLong());
        map.put("guid", content.get("id").getAsString());
        map.put("title", content.get("title").getAsString());
        map.put("name", content.get("title").getAsString());
        map.put("type", content.get("type").getAsString());
        map.put("link", content.get("link").getAsString());
        map.put("iconLink", "");
        // A video's duration is shown as sent; the app adds " Pages" to a document's page count.
        map.put("pagesAndDuration", content.get("type").getAsString().equals("v")
                ? content.get("pages").getAsInt() + " min" : String.valueOf(content.get("pages").getAsInt()));
        map.put("views", content.get("views").getAsLong());
        map.put("isInfinity", content.get("paid").getAsBoolean());
        map.put("couId", content.get("courseId").getAsString());
        JsonObject course = courses.course(content.get("courseId").getAsString());
        map.put("userName", course == null ? "" : course.get("owner").getAsString());
        return map;
    }

    Map<String, Object> testJson(JsonObject test) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", test.get("id").getAsString());
        map.put("guid", test.get("id").getAsString());
        map.put("title", test.get("title").getAsString());
        map.put("name", test.get("title").getAsString());
        map.put("couId", test.get("courseId").getAsString());
        map.put("time", test.get("minutes").getAsInt());
        map.put("totalQues", test.getAsJsonArray("questions").size());
        map.put("isInfinity", test.get("paid").getAsBoolean());
        return map;
    }

    /** The course ids of the user's exam categories: every course of the main categories joined. */
    private Set<String> interestCourseIds(Account account) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : account.enrolledCourseIds) {
            JsonObject main = courses.category(courses.course(id).get("catId").getAsString())[1];
            for (JsonObject other : courses.coursesOf(main.get("id").getAsString())) {
                ids.add(other.get("id").getAsString());
            }
        }
        return ids;
    }

    private List<JsonObject> items(String list, Set<String> courseIds, boolean freeOnly) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if ((courseIds == null || courseIds.contains(item.get("courseId").getAsString()))
                    && !(freeOnly && item.get("paid").getAsBoolean())) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Signed in: courses of the user's categories not joined yet, content of the joined courses not
     * opened yet (most viewed first), tests of the joined courses not attempted yet, and the
     * recently opened content and attempted tests. Signed out: popular courses, content and tests.
     */
    private Reply recommendations(Request request) {
        Account account = store.bySession(request.get("token"));
        List<Map<String, Object>> courseList = new ArrayList<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        List<Map<String, Object>> testList = new ArrayList<>();
        List<Map<String, Object>> recentTests = new ArrayList<>();
        List<JsonObject> allCourses = new ArrayList<>();
        for (JsonElement course : store.list("courses")) {
            allCourses.add(course.getAsJsonObject());
        }
        allCourses.sort(Comparator.comparingInt(courses::enrolledCount).reversed());
        Set<String> interest = account == null || account.enrolledCourseIds.isEmpty() ? null : interestCourseIds(account);
        for (JsonObject course : allCourses) {
            String id = course.get("id").getAsString();
            if ((interest == null || interest.contains(id)) && (account == null || !account.enrolledCourseIds.contains(id))) {
                courseList.add(courses.courseJson(course, account));
            }
        }
        Set<String> joined = account == null || account.enrolledCourseIds.isEmpty() ? null : account.enrolledCourseIds;
        List<JsonObject> contents = items("contents", joined, joined == null);
        contents.sort(Comparator.comparingLong((JsonObject c) -> c.get("views").getAsLong()).reversed());
        for (JsonObject content : contents) {
            if ((account == null || !account.viewedContentIds.contains(content.get("id").getAsString())) && contentList.size() < FEED_SIZE) {
                contentList.add(contentJson(content));
            }
        }
        for (JsonObject test : items("tests", joined, joined == null)) {
            boolean attempted = account != null && account.attemptedTestIds.contains(test.get("id").getAsString());
            if (attempted) {
                recentTests.add(testJson(test));
            } else if (testList.size() < FEED_SIZE) {
                testList.add(testJson(test));
            }
        }
        List<Map<String, Object>> newCourses = new ArrayList<>(courseList);
        newCourses.sort(Comparator.comparingLong((Map<String, Object> c) -> (Long) c.get("id")).reversed());
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("courses", courseList);
        map.put("newCourses", newCourses);
        map.put("content", contentList);
        map.put("test", testList);
        map.put("recentContent", recentContentList(account));
        map.put("recentTest", recentTests);
        return Reply.json(map);
    }

    private Reply recommendedContent(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Set<String> joined = account.enrolledCourseIds;
        List<JsonObject> contents = items("contents", joined, false);
        contents.sort(Comparator.comparingLong((JsonObject c) -> c.get("views").getAsLong()).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject content : contents) {
            if (!account.viewedContentIds.contains(content.get("id").getAsString()) && list.size() < FEED_SIZE) {
                list.add(contentJson(content));
            }
        }
        return Reply.json(list);
    }

    private List<Map<String, Object>> recentContentList(Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        for (int i = account.viewedContentIds.size() - 1; i >= 0 && list.size() < FEED_SIZE; i--) {
            for (JsonObject content : items("contents", null, false)) {
                if (content.get("id").getAsString().equals(account.viewedContentIds.get(i))) {
                    list.add(contentJson(content));
                }
            }
        }
        return list;
    }

    private Reply recentContent(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        return Reply.json(recentContentList(account));
    }

    /** The joined courses that have free questions for generated tests. */
    private List<JsonObject> dynamicTestCourseList(Account account) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : account.enrolledCourseIds) {
            for (JsonObject test : items("tests", java.util.Collections.singleton(id), true)) {
                if (test.getAsJsonArray("questions").size() > 0) {
                    list.add(courses.course(id));
                    break;
                }
            }
        }
        return list;
    }

    private Reply showDynamicTest(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("isDynamicTestButtonShow", !dynamicTestCourseList(account).isEmpty());
        return Reply.json(map);
    }

    /** The joined courses with generated tests, and one generated test per course. */
    private Reply dynamicTestCourses(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> courseList = new ArrayList<>();
        List<Map<String, Object>> testList = new ArrayList<>();
        for (JsonObject course : dynamicTestCourseList(account)) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("courseId", course.get("id").getAsInt());
            map.put("courseName", course.get("name").getAsString());
            courseList.add(map);
            Map<String, Object> test = new LinkedHashMap<>();
            test.put("couId", course.get("id").getAsString());
            test.put("title", course.get("name").getAsString() + ": dynamic test");
            testList.add(test);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("courses", courseList);
        map.put("dynamicTest", testList);
        return Reply.json(map);
    }

    /**
     * The Learn tab's promotion banners that have not expired; images are served by this server.
     * Each links to a locked document of the user's exams (of any exam when these have none),
     * which the app opens on the plans.
     */
    private Reply banners(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Set<String> interest = interestCourseIds(account);
        List<JsonObject> locked = new ArrayList<>();
        for (JsonObject content : items("contents", null, false)) {
            if (content.get("paid").getAsBoolean()) {
                locked.add(content);
            }
        }
        locked.sort(Comparator.comparing((JsonObject c) -> !interest.contains(c.get("courseId").getAsString())));
        String url = locked.isEmpty() ? "" : request.baseUrl + "content/" + locked.get(0).get("id").getAsString();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("banners")) {
            JsonObject banner = element.getAsJsonObject();
            long expires = store.startedAt + banner.get("expiresInDays").getAsLong() * 24 * 3600_000L;
            if (expires <= System.currentTimeMillis()) {
                continue;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("type", banner.get("type").getAsString());
            map.put("image", request.baseUrl + banner.get("image").getAsString());
            map.put("url", url);
            map.put("coupon", banner.get("coupon").getAsString());
            map.put("expires", format.format(new java.util.Date(expires)));
            map.put("day", String.valueOf((expires - System.currentTimeMillis()) / (24 * 3600_000L)));
            map.put("maxAdClick", banner.get("maxAdClick").getAsInt());
            map.put("saleType", banner.get("saleType").getAsInt());
            list.add(map);
        }
        return Reply.json(list);
    }

    /** The makers (seed accounts) of the courses in the user's exam categories (of all courses when none is joined). */
    private Reply educators(Request request) {
        Account account = store.bySession(request.get("token"));
        Set<String> ids = account == null || account.enrolledCourseIds.isEmpty() ? null : interestCourseIds(account);
        Map<String, Map<String, Object>> educators = new LinkedHashMap<>();
        for (JsonElement element : store.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            String owner = course.get("owner").getAsString();
            Account maker = null;
            for (Account each : store.accounts.values()) {
                if (maker == null && owner.equals(each.name)) {
                    maker = each;
                }
            }
            if ((ids == null || ids.contains(course.get("id").getAsString())) && !educators.containsKey(owner) && maker != null) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("UserId", String.valueOf(maker.userId));
                map.put("Name", maker.name);
                map.put("Designation", store.community.profile(maker.userId).getOrDefault("designation", ""));
                map.put("Image", maker.image);
                educators.put(owner, map);
            }
        }
        return Reply.json(new ArrayList<>(educators.values()));
    }
}
