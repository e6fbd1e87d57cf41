package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Search over what the server holds (courses and their parts, categories, content, tests,
 * questions, people), the searches people make most, and the user's saved list: content (type 1),
 * courses (2) and tests (3).
 */
public class SearchHandler {

    private final Store store;
    private final Community community;
    private final CourseHandler courses;
    private final LearnHandler learn;
    private final ForumHandler forum;
    private final PeopleHandler people;
    /** When each saved item was saved, by "<user id>:<type>:<id>". */
    private final Map<String, String> savedDates = new HashMap<>();

    SearchHandler(Store store, CourseHandler courses, LearnHandler learn, ForumHandler forum, PeopleHandler people) {
        this.store = store;
        this.community = store.community;
        this.courses = courses;
        this.learn = learn;
        this.forum = forum;
        this.people = people;
    }

    void register(Router router) {
        router.add("GetTopSearchQueries", this::topQueries);
        router.add("Search_Course_AutoComplete", this::courseTitles);
        router.add("Search_Course_With_Categories", this::coursesWithCategories);
        router.add("Search_Course_MainSearch", r -> Reply.json(courseList(r, query(r))));
        router.add("Search_All", this::all);
        router.add("Search_Test", r -> Reply.json(testList(query(r))));
        router.add("Search_Content", r -> Reply.json(contentList(query(r))));
        router.add("Search_Content_AutoComplete", r -> Reply.json(contentList(query(r))));
        router.add("Search_SubCourse_And_Content", this::subCourseAndContent);
        router.add("GetUsersSavedList", this::savedList);
        router.add("AddToUsersSavedList", r -> save(r, true));
        router.add("RemoveFromUsersSavedList", r -> save(r, false));
        router.add("SavedList_ContentOnly", this::savedContent);
    }

    /** The search words (query, searchText or SearchString), counted among the searches made. */
    private String query(Request request) {
        String query = request.get("query");
        if (query.isEmpty()) {
            query = request.get("searchText").isEmpty() ? request.get("SearchString") : request.get("searchText");
        }
        query = query.trim().toLowerCase(Locale.ROOT);
        if (query.length() > 2) {
            community.searches.merge(query, 1, Integer::sum);
        }
        return query;
    }

    /** Whether every word of the query starts a word of the text. */
    static boolean matches(String text, String query) {
        if (query.isEmpty()) {
            return false;
        }
        Set<String> words = new LinkedHashSet<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            words.add(word);
        }
        for (String wanted : query.split("[^\\p{L}\\p{N}]+")) {
            boolean found = wanted.isEmpty();
            for (String word : words) {
                found |= word.startsWith(wanted);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private List<JsonObject> find(String list, String field, String query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            if (matches(element.getAsJsonObject().get(field).getAsString(), query)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** The searches that start with the query, the most made first. */
    private Reply topQueries(Request request) {
        String prefix = request.get("query").trim().toLowerCase(Locale.ROOT);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(community.searches.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : entries) {
            if (entry.getKey().startsWith(prefix) && list.size() < 10) {
                list.add(entry.getKey());
            }
        }
        return Reply.json(list);
    }

    private List<Map<String, Object>> courseList(Request request, String query) {
        Account account = store.bySession(request.get("token"));
        List<JsonObject> found = find("courses", "name", query);
        found.sort(Comparator.comparingInt(courses::enrolledCount).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject course : found) {
            list.add(courses.courseJson(course, account));
        }
        return list;
    }

    /** Course titles for the typed words, within a main category when one is given. */
    private Reply courseTitles(Request request) {
        String mainCategory = request.get("MainCategoryId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject course : find("courses", "name", query(request))) {
            JsonObject[] category = courses.category(course.get("catId").getAsString());
            if (mainCategory.isEmpty() || mainCategory.equals("0") || (category != null && category[1].get("id").getAsString().equals(mainCategory))) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("title", course.get("name").getAsString());
                list.add(map);
            }
        }
        return Reply.json(list);
    }

    /** Matching exam categories (main or sub) and matching courses. */
    private Reply coursesWithCategories(Request request) {
        String query = query(request);
        List<Map<String, Object>> categories = new ArrayList<>();
        for (JsonElement element : store.list("categories")) {
            List<JsonObject> all = new ArrayList<>();
            all.add(element.getAsJsonObject());
            for (JsonElement sub : element.getAsJsonObject().getAsJsonArray("subCategories")) {
                all.add(sub.getAsJsonObject());
            }
            for (JsonObject category : all) {
                if (matches(category.get("title").getAsString(), query)) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("Id", category.get("id").getAsString());
                    map.put("Title", category.get("title").getAsString());
                    map.put("id", category.get("id").getAsString());
                    map.put("title", category.get("title").getAsString());
                    map.put("OrderBy", category.get("order").getAsInt());
                    categories.add(map);
                }
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("categories", categories);
        map.put("courses", courseList(request, query));
        return Reply.json(map);
    }

    private List<Map<String, Object>> contentList(String query) {
        List<JsonObject> found = find("contents", "title", query);
        found.sort(Comparator.comparingLong((JsonObject c) -> c.get("views").getAsLong()).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject content : found) {
            list.add(learn.contentJson(content));
        }
        return list;
    }

    private List<Map<String, Object>> testList(String query) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject test : find("tests", "title", query)) {
            list.add(learn.testJson(test));
        }
        return list;
    }

    private Map<String, Object> subCourseAndContentMap(String query) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Map<String, Object> item : contentList(query)) {
            Map<String, Object> map = new LinkedHashMap<>(item);
            map.put("baseCourseId", item.get("couId"));
            content.add(map);
        }
        List<Map<String, Object>> parts = new ArrayList<>();
        for (JsonObject part : find("parts", "title", query)) {
            parts.add(courses.subCourseJson(part));
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", content);
        map.put("subCourse", parts);
        return map;
    }

    private Reply subCourseAndContent(Request request) {
        return Reply.json(subCourseAndContentMap(query(request)));
    }

    /** Everything that matches: content, tests, courses, questions and people. */
    private Reply all(Request request) {
        Account viewer = store.bySession(request.get("token"));
        String query = query(request);
        Map<String, Object> map = subCourseAndContentMap(query);
        map.put("test", testList(query));
        map.put("courses", courseList(request, query));
        map.put("forum", forum.similar(query, "", viewer));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Account account : store.accounts.values()) {
            if (account != viewer && matches(account.name, query)) {
                found.add(people.person(account, viewer));
            }
        }
        map.put("people", found);
        return Reply.json(map);
    }

    private Set<String> savedOf(Account account) {
        return community.saved.computeIfAbsent(account.userId, k -> new LinkedHashSet<>());
    }

    private static String listOf(String type) {
        return type.equals("1") ? "contents" : type.equals("2") ? "courses" : type.equals("3") ? "tests" : null;
    }

    private JsonObject item(String list, String id) {
        for (JsonElement element : store.list(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Saves or unsaves content, a course or a test. */
    private Reply save(Request request, boolean add) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String type = request.get("Type");
        String list = listOf(type);
        if (list == null || item(list, request.get("ContentId")) == null) {
            return Reply.status(404, "This item could not be found.");
        }
        String key = type + ":" + request.get("ContentId");
        if (add) {
            if (savedOf(account).add(key)) {
                savedDates.put(account.userId + ":" + key, Community.now());
            }
            return Reply.status(200, "Saved to your list.");
        }
        return savedOf(account).remove(key) ? Reply.status(200, "Removed from your list.") : Reply.status(404, "This item is not in your list.");
    }

    /** The saved items, the last saved first, in the SavedList shape. */
    private Reply savedList(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<String> keys = new ArrayList<>(savedOf(account));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = keys.size() - 1; i >= 0; i--) {
            String[] key = keys.get(i).split(":");
            JsonObject item = item(listOf(key[0]), key[1]);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("saveListType", Integer.parseInt(key[0]));
            map.put("id", key[1]);
            if (key[0].equals("1")) {
                map.put("conId", item.get("id").getAsLong());
                map.put("title", item.get("title").getAsString());
                map.put("type", item.get("type").getAsString());
                map.put("link", item.get("link").getAsString());
                map.put("views", item.get("views").getAsInt());
                map.put("couId", item.get("courseId").getAsString());
            } else if (key[0].equals("2")) {
                Map<String, Object> course = courses.courseJson(item, account);
                map.put("couId", key[1]);
                map.put("title", item.get("name").getAsString());
                map.put("name", item.get("name").getAsString());
                map.put("type", "c");
                for (String field : new String[]{"image", "docCount", "quizCount", "vidCount", "enrolled"}) {
                    map.put(field, course.get(field));
                }
                map.put("rating", item.get("rating").getAsFloat());
            } else {
                map.put("title", item.get("title").getAsString());
                map.put("type", "t");
                map.put("couId", item.get("courseId").getAsString());
                map.put("time", String.valueOf(item.get("minutes").getAsInt()));
                map.put("quesCount", item.getAsJsonArray("questions").size());
            }
            list.add(map);
        }
        return Reply.json(list);
    }

    /** The saved documents and videos in the Feed shape, as saved items (type 1341) with the date each was saved. */
    private Reply savedContent(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<String> keys = new ArrayList<>(savedOf(account));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = keys.size() - 1; i >= 0; i--) {
            String[] key = keys.get(i).split(":");
            if (key[0].equals("1")) {
                JsonObject content = item("contents", key[1]);
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("type", 1341);
                map.put("conId", content.get("id").getAsLong());
                map.put("conType", content.get("type").getAsString());
                map.put("title", content.get("title").getAsString());
                map.put("couId", content.get("courseId").getAsString());
                map.put("views", content.get("views").getAsString());
                map.put("link", content.get("link").getAsString());
                map.put("date", savedDates.get(account.userId + ":" + keys.get(i)));
                map.put("saved", true);
                list.add(map);
            }
        }
        return Reply.json(list);
    }
}
