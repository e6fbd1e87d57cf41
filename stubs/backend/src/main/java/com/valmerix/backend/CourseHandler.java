package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Exam categories, courses and enrolment: the category tree, the courses of a category and their
 * parts, enrolling in courses, the user's enrolled courses and the most joined courses, and the
 * placeholder pictures of courses and banners. Paid courses are marked isInfinity; nothing here
 * unlocks them.
 */
public class CourseHandler {

    private final Store store;

    CourseHandler(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("GetMainCategoriesList", this::mainCategories);
        router.add("GetSubCategoriesListDivided", this::dividedSubCategories);
        router.add("Enroll_GetSubCategoriesOrCoursesList", this::subCategoriesOrCourses);
        router.add("GetCategoriesCoursesList", this::categoriesCourses);
        router.add("EnrollMultipleCourses", this::enrollCourses);
        router.add("Enroll_CategoryCourses", this::enrollCategory);
        router.add("Course_Enrolled", this::enrolledCourses);
        router.add("TopClasses", this::topClasses);
        router.add("Course_Enroll", this::enrollCourse);
        router.add("Course_RemoveEnrollment", this::leaveCourse);
        router.add("RemoveEnrolledCategoryCourse_MultipeCategories", this::leaveCategories);
        router.add("RelatedCourses", this::relatedCourses);
        router.add("GetSubCourseListWithCourseId", this::subCourses);
        router.add("images/", this::image);
    }

    private JsonObject mainCategory(String id) {
        for (JsonElement category : store.list("categories")) {
            if (category.getAsJsonObject().get("id").getAsString().equals(id)) {
                return category.getAsJsonObject();
            }
        }
        return null;
    }

    /** The category (main or sub) with the id, and the main category it belongs to. */
    JsonObject[] category(String id) {
        for (JsonElement element : store.list("categories")) {
            JsonObject main = element.getAsJsonObject();
            if (main.get("id").getAsString().equals(id)) {
                return new JsonObject[]{main, main};
            }
            for (JsonElement sub : main.getAsJsonArray("subCategories")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return new JsonObject[]{sub.getAsJsonObject(), main};
                }
            }
        }
        return null;
    }

    private static Map<String, Object> categoryJson(JsonObject category) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Id", category.get("id").getAsString());
        map.put("Title", category.get("title").getAsString());
        map.put("OrderBy", category.get("order").getAsInt());
        map.put("id", category.get("id").getAsString());
        map.put("title", category.get("title").getAsString());
        return map;
    }

    /** The courses of a category; a main category holds those of all its subcategories. */
    List<JsonObject> coursesOf(String categoryId) {
        List<JsonObject> courses = new ArrayList<>();
        JsonObject[] found = category(categoryId);
        if (found == null) {
            return courses;
        }
        List<String> ids = new ArrayList<>();
        ids.add(categoryId);
        if (found[0] == found[1]) {
            for (JsonElement sub : found[1].getAsJsonArray("subCategories")) {
                ids.add(sub.getAsJsonObject().get("id").getAsString());
            }
        }
        for (JsonElement course : store.list("courses")) {
            if (ids.contains(course.getAsJsonObject().get("catId").getAsString())) {
                courses.add(course.getAsJsonObject());
            }
        }
        courses.sort(Comparator.comparingInt(c -> c.get("order").getAsInt()));
        return courses;
    }

    JsonObject course(String id) {
        for (JsonElement course : store.list("courses")) {
            if (course.getAsJsonObject().get("id").getAsString().equals(id)) {
                return course.getAsJsonObject();
            }
        }
        return null;
    }

    /** The part of a course with the id, or null. */
    JsonObject part(String id) {
        for (JsonElement part : store.list("parts")) {
            if (part.getAsJsonObject().get("id").getAsString().equals(id)) {
                return part.getAsJsonObject();
            }
        }
        return null;
    }

    /** The parts of a course, in their order. */
    List<JsonObject> partsOf(String courseId) {
        List<JsonObject> parts = new ArrayList<>();
        for (JsonElement part : store.list("parts")) {
            if (part.getAsJsonObject().get("courseId").getAsString().equals(courseId)) {
                parts.add(part.getAsJsonObject());
            }
        }
        parts.sort(Comparator.comparingInt(p -> p.get("order").getAsInt()));
        return parts;
    }

    /** Learners in the course: the seeded count plus the accounts enrolled here. */
    int enrolledCount(JsonObject course) {
        int count = course.get("enrolled").getAsInt();
        for (Account account : store.accounts.values()) {
            if (account.enrolledCourseIds.contains(course.get("id").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** The items of a course or of a part in a seed list, of the given types ("pt": PDFs and write-ups) or of any type. */
    private int count(String list, String courseId, String type) {
        int count = 0;
        for (JsonElement element : store.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if ((item.get("courseId").getAsString().equals(courseId) || item.get("partId").getAsString().equals(courseId))
                    && (type == null || type.contains(item.get("type").getAsString()))) {
                count++;
            }
        }
        return count;
    }

    /** A course in the shape of the app's Course and CourseSubCategory models. */
    Map<String, Object> courseJson(JsonObject course, Account viewer) {
        String id = course.get("id").getAsString();
        JsonObject[] category = category(course.get("catId").getAsString());
        boolean paid = course.get("paid").getAsBoolean();
        boolean enrolled = viewer != null && viewer.enrolledCourseIds.contains(id);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("courseId", course.get("id").getAsLong());
        map.put("id", course.get("id").getAsLong());
        map.put("couId", id);
        map.put("courseName", course.get("name").getAsString());
        map.put("name", course.get("name").getAsString());
        map.put("title", course.get("name").getAsString());
        map.put("desc", course.get("desc").getAsString());
        map.put("catId", course.get("catId").getAsString());
        map.put("catName", category == null ? "" : category[0].get("title").getAsString());
        // Its main category and its exam, by name, which the Courses screen's chips filter by.
        List<Map<String, Object>> categoryNames = new ArrayList<>();
        if (category != null) {
            categoryNames.add(Map.of("CategoryName", category[1].get("title").getAsString()));
            if (category[0] != category[1]) {
                categoryNames.add(Map.of("CategoryName", category[0].get("title").getAsString()));
            }
        }
        map.put("CategoryIdList", categoryNames);
        map.put("courseOwner", course.get("owner").getAsString());
        map.put("image", store.baseUrl + "images/courses/" + id + ".png");
        map.put("featureImage", "");
        map.put("docCount", count("contents", id, "pt"));
        map.put("videoCount", count("contents", id, "v"));
        map.put("vidCount", count("contents", id, "v"));
        map.put("quizCount", count("tests", id, null));
        map.put("isInfinity", paid);
        map.put("isCourseInInfinity", paid);
        map.put("isPurchasable", paid);
        map.put("price", course.get("price").getAsDouble());
        map.put("sortOrder", course.get("order").getAsInt());
        map.put("enrolled", enrolledCount(course));
        map.put("isEnrolled", enrolled);
        map.put("progress", 0);
        map.put("avgRating", course.get("rating").getAsFloat());
        map.put("rated", course.get("rating").getAsFloat());
        return map;
    }

    /** A part in the shape of the app's Course: its own id, title and counts, the rest its course's. */
    Map<String, Object> partJson(JsonObject part, Account viewer) {
        Map<String, Object> map = courseJson(course(part.get("courseId").getAsString()), viewer);
        String id = part.get("id").getAsString();
        map.put("courseId", part.get("id").getAsLong());
        map.put("id", part.get("id").getAsLong());
        map.put("couId", id);
        map.put("courseName", part.get("title").getAsString());
        map.put("name", part.get("title").getAsString());
        map.put("title", part.get("title").getAsString());
        map.put("docCount", count("contents", id, "pt"));
        map.put("videoCount", count("contents", id, "v"));
        map.put("vidCount", count("contents", id, "v"));
        map.put("quizCount", count("tests", id, null));
        map.put("liveClassCount", count("lives", id, null));
        map.put("sortOrder", part.get("order").getAsInt());
        return map;
    }

    /** A part in the shape of the app's SubCourse (and of a search's part rows). */
    Map<String, Object> subCourseJson(JsonObject part) {
        String id = part.get("id").getAsString();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("subCourseId", id);
        map.put("baseCourseId", part.get("courseId").getAsString());
        map.put("title", part.get("title").getAsString());
        map.put("image", store.baseUrl + "images/courses/" + part.get("courseId").getAsString() + ".png");
        map.put("docCount", count("contents", id, "pt"));
        map.put("vidCount", count("contents", id, "v"));
        map.put("quizCount", count("tests", id, null));
        return map;
    }

    private Reply mainCategories(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement category : store.list("categories")) {
            list.add(categoryJson(category.getAsJsonObject()));
        }
        return Reply.json(list);
    }

    /** The subcategories of a main category, grouped under their headings. */
    private Reply dividedSubCategories(Request request) {
        String mainId = request.get("MainCategoryId").isEmpty() ? request.get("CategoryId") : request.get("MainCategoryId");
        JsonObject main = mainCategory(mainId);
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        if (main != null) {
            for (JsonElement sub : main.getAsJsonArray("subCategories")) {
                String heading = sub.getAsJsonObject().get("heading").getAsString();
                groups.computeIfAbsent(heading, h -> new ArrayList<>()).add(categoryJson(sub.getAsJsonObject()));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("CatTitleHeading", group.getKey());
            map.put("MainCatId", mainId);
            map.put("SubCategoryList", group.getValue());
            list.add(map);
        }
        return Reply.json(list);
    }

    /**
     * A main category answers its subcategories. A subcategory none of whose courses the user has
     * joined answers a status 200 marker (the whole category is joined next); one the user is in
     * answers its courses, to join more of them one by one.
     */
    private Reply subCategoriesOrCourses(Request request) {
        Account account = store.bySession(request.get("token"));
        String id = request.get("CategoryId");
        JsonObject[] found = category(id);
        List<Map<String, Object>> list = new ArrayList<>();
        if (found != null && found[0] == found[1]) {
            for (JsonElement sub : found[1].getAsJsonArray("subCategories")) {
                Map<String, Object> map = categoryJson(sub.getAsJsonObject());
                map.put("catId", map.get("Id"));
                list.add(map);
            }
        } else if (found != null && coursesOf(id).stream().noneMatch(c -> account != null
                && account.enrolledCourseIds.contains(c.get("id").getAsString()))) {
            list.add(Reply.statusMap(200, "Join the courses of " + found[0].get("title").getAsString()));
        } else {
            for (JsonObject course : coursesOf(id)) {
                list.add(courseJson(course, account));
            }
        }
        return Reply.json(list);
    }

    private Reply categoriesCourses(Request request) {
        Account account = store.bySession(request.get("token"));
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String id : Arrays.asList(request.get("CategoryIds").split(","))) {
            for (JsonObject course : coursesOf(id.trim())) {
                if (!seen.contains(course.get("id").getAsString())) {
                    seen.add(course.get("id").getAsString());
                    list.add(courseJson(course, account));
                }
            }
        }
        return Reply.json(list);
    }

    private Reply enroll(Account account, List<JsonObject> courses) {
        if (courses.isEmpty()) {
            return Reply.status(400, "Please choose at least one course.");
        }
        for (JsonObject course : courses) {
            account.enrolledCourseIds.add(course.get("id").getAsString());
        }
        return Reply.status(200, "You have joined " + courses.size() + (courses.size() == 1 ? " course." : " courses."));
    }

    private Reply enrollCourses(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<JsonObject> courses = new ArrayList<>();
        for (String id : request.get("CourseIdListCommaSeprated").split(",")) {
            JsonObject course = course(id.trim());
            if (course != null) {
                courses.add(course);
            }
        }
        return enroll(account, courses);
    }

    private Reply enrollCategory(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        return enroll(account, coursesOf(request.get("catId")));
    }

    /** The user's courses and the categories they come from. */
    private Reply enrolledCourses(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> courses = new ArrayList<>();
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (String id : account.enrolledCourseIds) {
            JsonObject course = course(id);
            courses.add(courseJson(course, account));
            JsonObject[] found = category(course.get("catId").getAsString());
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("Id", found[1].get("id").getAsInt());
            category.put("Name", found[1].get("title").getAsString());
            categories.put(found[1].get("id").getAsString(), category);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("PurchasedCourses", courses);
        map.put("UserCategoriesOfInterest", new ArrayList<>(categories.values()));
        return Reply.json(map);
    }

    /** Courses by the number of learners, most first. */
    private Reply topClasses(Request request) {
        Account account = store.bySession(request.get("token"));
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement course : store.list("courses")) {
            courses.add(course.getAsJsonObject());
        }
        courses.sort(Comparator.comparingInt(this::enrolledCount).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject course : courses) {
            list.add(courseJson(course, account));
        }
        return Reply.json(list);
    }

    private Reply enrollCourse(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject course = course(request.get("courseId"));
        if (course == null) {
            return Reply.error(404, "This course is not available.");
        }
        List<JsonObject> courses = new ArrayList<>();
        courses.add(course);
        return enroll(account, courses);
    }

    private Reply leaveCourse(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (!account.enrolledCourseIds.remove(request.get("CourseId"))) {
            return Reply.status(400, "You have not joined this course.");
        }
        return Reply.status(200, "You have left the course.");
    }

    /** Leaves every course of the given main categories (comma separated). */
    private Reply leaveCategories(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        int left = 0;
        for (String id : request.get("catId").split(",")) {
            for (JsonObject course : coursesOf(id.trim())) {
                if (account.enrolledCourseIds.remove(course.get("id").getAsString())) {
                    left++;
                }
            }
        }
        if (left == 0) {
            return Reply.status(400, "You have no courses in these categories.");
        }
        return Reply.status(200, "You have left " + left + (left == 1 ? " course." : " courses."));
    }

    /** The other courses of the course's main category, most joined first. */
    private Reply relatedCourses(Request request) {
        Account account = store.bySession(request.get("token"));
        JsonObject course = course(request.get("courseId"));
        if (course == null) {
            return Reply.error(404, "This course is not available.");
        }
        JsonObject main = category(course.get("catId").getAsString())[1];
        List<JsonObject> related = coursesOf(main.get("id").getAsString());
        related.remove(course);
        related.sort(Comparator.comparingInt(this::enrolledCount).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject other : related) {
            list.add(courseJson(other, account));
        }
        return Reply.json(list);
    }

    /** A course's parts in the shape of the app's SubCourse. */
    private Reply subCourses(Request request) {
        JsonObject course = course(request.get("courseId"));
        if (course == null) {
            return Reply.error(404, "This course is not available.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject part : partsOf(course.get("id").getAsString())) {
            list.add(subCourseJson(part));
        }
        return Reply.json(list);
    }

    /** A plain placeholder picture (images/<name>.png): one solid colour, worked out from its name. */
    private Reply image(Request request) {
        String name = request.path.substring("images/".length());
        if (!name.endsWith(".png")) {
            return Reply.error(404, "No such image.");
        }
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xffff) / 65536f;
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Color.HSBtoRGB(hue, 0.35f, 0.9f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.bytes("image/png", out.toByteArray());
    }
}
