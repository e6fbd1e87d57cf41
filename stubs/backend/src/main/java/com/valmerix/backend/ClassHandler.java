package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Class groups: create, invite link, join by its token, members and admins, remove, block and
 * unblock, rename, delete, leave; the class discussion with attached content, tests and questions;
 * and the leaderboards, ranked from the members' submitted test results (highest score first, the
 * shorter time first on equal scores, equal results sharing a rank).
 */
public class ClassHandler {

    /** Members a class needs before its leaderboard shows. */
    static final int MINIMUM_PARTICIPANTS = 2;
    private static final int CHAT_PAGE = 20;
    private static final int HIGHLIGHTS = 3;

    private final Store store;
    private final Community community;
    private final LearnHandler learn;
    private final ForumHandler forum;
    private final TestHandler tests;

    ClassHandler(Store store, LearnHandler learn, ForumHandler forum, TestHandler tests) {
        this.store = store;
        this.community = store.community;
        this.learn = learn;
        this.forum = forum;
        this.tests = tests;
    }

    void register(Router router) {
        router.add("Class_CreateClass", this::create);
        router.add("Class_GetInvitationLink", this::invitationLink);
        router.add("Class_GetClassInfoByToken", this::infoByToken);
        router.add("Class_JoinClass", this::join);
        router.add("Class_GetAllMyClasses", this::myClasses);
        router.add("Class_GetGroupUsers", this::users);
        router.add("Class_AddAdmin", this::addAdmin);
        router.add("Class_RemoveUserFromClass", this::removeUser);
        router.add("Class_UnblockUserFromClass", this::unblock);
        router.add("Class_UpdateClassName", this::rename);
        router.add("Class_DeleteClass", this::delete);
        router.add("Class_LeaveClass", this::leave);
        router.add("Class_SaveClassMessage", this::saveMessage);
        router.add("Class_GroupChat_History", this::history);
        router.add("Class_Recent_ViewedContent", this::recentContent);
        router.add("Class_QuestionsAsked", r -> questions(r, true));
        router.add("Class_QuestionsAnswered", r -> questions(r, false));
        router.add("Class_EnrolledTest", this::enrolledTests);
        router.add("Class_GetClassDetails", this::details);
        router.add("Class_GetTestList", this::testList);
        router.add("Class_CommonTest", this::commonTests);
        router.add("Class_GetTestDetails", this::testDetails);
    }

    private Account user(Request request) {
        return store.bySession(request.get("token"));
    }

    private Community.ClassGroup group(Request request, String field) {
        return community.classes.get(request.getLong(field, -1));
    }

    private static Map<String, Object> status(int status, String message) {
        return Reply.statusMap(status, message);
    }

    private String inviteLink(Request request, Community.ClassGroup group) {
        return request.baseUrl + "class/" + group.token;
    }

    private Reply create(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String name = request.get("className");
        if (name.isEmpty() || name.length() > 50) {
            return Reply.json(status(400, "Please give the class a name of up to 50 characters."));
        }
        Community.ClassGroup group = new Community.ClassGroup(community.nextId(), UUID.randomUUID().toString().replace("-", "").substring(0, 12), name);
        group.members.add(account.userId);
        group.admins.add(account.userId);
        community.classes.put(group.id, group);
        Map<String, Object> map = status(200, "Your class has been created.");
        map.put("classId", group.id);
        map.put("inviteLink", inviteLink(request, group));
        return Reply.json(map);
    }

    private Reply invitationLink(Request request) {
        Account account = user(request);
        Community.ClassGroup group = group(request, "classId");
        if (account == null || group == null || !group.members.contains(account.userId)) {
            return Reply.json(status(400, "You are not a member of this class."));
        }
        Map<String, Object> map = status(200, "");
        map.put("inviteLink", inviteLink(request, group));
        return Reply.json(map);
    }

    private Community.ClassGroup byToken(String token) {
        for (Community.ClassGroup group : community.classes.values()) {
            if (group.token.equals(token)) {
                return group;
            }
        }
        return null;
    }

    private Reply infoByToken(Request request) {
        Account account = user(request);
        Community.ClassGroup group = byToken(request.get("inviteToken"));
        if (group == null) {
            return Reply.json(status(400, "This invite link is no longer valid."));
        }
        Map<String, Object> map = status(200, "");
        map.put("classId", group.id);
        map.put("name", group.name);
        map.put("inviteLink", inviteLink(request, group));
        boolean member = account != null && group.members.contains(account.userId);
        map.put("joiningMessage", member ? "You are already in " + group.name + "."
                : "Join " + group.name + " with " + group.members.size() + (group.members.size() == 1 ? " member" : " members") + "?");
        return Reply.json(map);
    }

    private Reply join(Request request) {
        Account account = user(request);
        Community.ClassGroup group = byToken(request.get("inviteToken"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (group == null) {
            return Reply.json(status(400, "This invite link is no longer valid."));
        }
        if (group.blocked.contains(account.userId)) {
            return Reply.json(status(400, "You cannot join this class."));
        }
        if (!group.members.add(account.userId)) {
            return Reply.json(status(200, "You are already in " + group.name + "."));
        }
        for (long admin : group.admins) {
            community.notify(admin, 46, account.userId, group.name, String.valueOf(group.id));
        }
        return Reply.json(status(200, "You have joined " + group.name + "."));
    }

    private Reply myClasses(Request request) {
        Account account = user(request);
        List<Map<String, Object>> list = new ArrayList<>();
        if (account != null) {
            for (Community.ClassGroup group : community.classes.values()) {
                if (group.members.contains(account.userId)) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("classId", group.id);
                    map.put("name", group.name);
                    map.put("inviteURL", inviteLink(request, group));
                    list.add(map);
                }
            }
        }
        return Reply.json(list);
    }

    private Map<String, Object> userJson(long userId, Community.ClassGroup group) {
        Account account = store.accounts.get(userId);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", userId);
        map.put("name", account == null ? "" : account.name);
        map.put("img", account == null ? "" : account.image);
        map.put("isAdmin", group.admins.contains(userId));
        return map;
    }

    private Reply users(Request request) {
        Account account = user(request);
        Community.ClassGroup group = group(request, "classId");
        if (account == null || group == null || !group.members.contains(account.userId)) {
            return Reply.error(403, "You are not a member of this class.");
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (long id : group.members) {
            members.add(userJson(id, group));
        }
        List<Map<String, Object>> blocked = new ArrayList<>();
        if (group.admins.contains(account.userId)) {
            for (long id : group.blocked) {
                blocked.add(userJson(id, group));
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("classUsers", members);
        map.put("blockedUsers", blocked);
        return Reply.json(map);
    }

    /** The class, when the signed-in user is one of its admins; else null. */
    private Community.ClassGroup adminGroup(Request request, Account account) {
        Community.ClassGroup group = group(request, "classId");
        return account == null || group == null || !group.admins.contains(account.userId) ? null : group;
    }

    private static Reply notAdmin() {
        return Reply.json(status(400, "Only an admin of the class can do this."));
    }

    private Reply addAdmin(Request request) {
        Community.ClassGroup group = adminGroup(request, user(request));
        if (group == null) {
            return notAdmin();
        }
        long userId = request.getLong("adminUserId", -1);
        if (!group.members.contains(userId)) {
            return Reply.json(status(400, "This user is not a member of the class."));
        }
        group.admins.add(userId);
        return Reply.json(status(200, store.accounts.get(userId).name + " is now an admin."));
    }

    /**
     * classUserType "1" takes away admin rights, "2" removes the member, "1,2" both, "3" removes
     * and blocks the member from joining again.
     */
    private Reply removeUser(Request request) {
        Account account = user(request);
        Community.ClassGroup group = adminGroup(request, account);
        if (group == null) {
            return notAdmin();
        }
        long userId = request.getLong("userId", -1);
        if (!group.members.contains(userId)) {
            return Reply.json(status(400, "This user is not a member of the class."));
        }
        if (userId == account.userId) {
            return Reply.json(status(400, "Leave the class instead."));
        }
        String type = request.get("classUserType");
        if (type.contains("1")) {
            group.admins.remove(userId);
        }
        if (type.contains("2") || type.contains("3")) {
            group.members.remove(userId);
            group.admins.remove(userId);
        }
        if (type.contains("3")) {
            group.blocked.add(userId);
        }
        return Reply.json(status(200, type.contains("3") ? "The member has been blocked." : type.contains("2") ? "The member has been removed." : "The member is no longer an admin."));
    }

    private Reply unblock(Request request) {
        Community.ClassGroup group = adminGroup(request, user(request));
        if (group == null) {
            return notAdmin();
        }
        long userId = request.getLong("userId", -1);
        if (!group.blocked.remove(userId)) {
            return Reply.json(status(400, "This user is not blocked."));
        }
        group.members.add(userId);
        return Reply.json(status(200, "The user is a member of the class again."));
    }

    private Reply rename(Request request) {
        Community.ClassGroup group = adminGroup(request, user(request));
        String name = request.get("className");
        if (group == null) {
            return notAdmin();
        }
        if (name.isEmpty() || name.length() > 50) {
            return Reply.json(status(400, "Please give the class a name of up to 50 characters."));
        }
        group.name = name;
        return Reply.json(status(200, "The class has been renamed."));
    }

    private Reply delete(Request request) {
        Community.ClassGroup group = adminGroup(request, user(request));
        if (group == null) {
            return notAdmin();
        }
        community.classes.remove(group.id);
        return Reply.json(status(200, "The class has been deleted."));
    }

    /** Leaves the class; the last admin to leave hands the class to the longest-standing member. */
    private Reply leave(Request request) {
        Account account = user(request);
        Community.ClassGroup group = group(request, "classId");
        if (account == null || group == null || !group.members.remove(account.userId)) {
            return Reply.json(status(400, "You are not a member of this class."));
        }
        group.admins.remove(account.userId);
        if (group.members.isEmpty()) {
            community.classes.remove(group.id);
        } else if (group.admins.isEmpty()) {
            group.admins.add(group.members.iterator().next());
        }
        return Reply.json(status(200, "You have left " + group.name + "."));
    }

    private JsonObject seedItem(String list, String id) {
        for (JsonElement element : store.list(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A document or video a user uploaded, by its id, or null. */
    private Map<String, Object> upload(String id) {
        for (Map<String, Object> upload : community.uploads) {
            if (String.valueOf(upload.get("conId")).equals(id)) {
                return upload;
            }
        }
        return null;
    }

    /**
     * Posts to the class: text (postType 1), content (2), a test (3), a question (5) or a course
     * (9); an attachment names its item in contentId.
     */
    private Reply saveMessage(Request request) {
        Account account = user(request);
        Community.ClassGroup group = group(request, "classId");
        if (account == null || group == null || !group.members.contains(account.userId)) {
            return Reply.status(400, "You are not a member of this class.");
        }
        int type = request.getInt("postType", 1);
        String itemId = request.get("contentId");
        String list = type == 2 ? "contents" : type == 3 ? "tests" : type == 9 ? "courses" : null;
        boolean found = type == 1 ? !request.get("message").isEmpty()
                : type == 5 ? community.posts.containsKey(request.getLong("contentId", -1)) && !community.posts.get(request.getLong("contentId", -1)).deleted
                : list != null && (seedItem(list, itemId) != null || (type == 2 && upload(itemId) != null));
        if (!found) {
            return Reply.status(400, type == 1 ? "Please write a message." : "This item could not be found.");
        }
        group.messages.add(new Community.ClassMessage(community.nextId(), account.userId, ForumHandler.decoded(request.get("message")), type, itemId));
        return Reply.status(200, "Shared with " + group.name + ".");
    }

    private Map<String, Object> dataObject(Community.ClassMessage message, Account viewer) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> upload = message.postType == 2 ? upload(message.postTypeId) : null;
        if (upload != null) {
            data.put("conId", upload.get("conId"));
            data.put("Heading", upload.get("title"));
            data.put("Title", upload.get("title"));
            data.put("ContentType", upload.get("type"));
            data.put("link", upload.get("link"));
            data.put("UploadedBy", upload.get("userId"));
            data.put("UploadedByName", upload.get("userName"));
        } else if (message.postType == 2) {
            JsonObject content = seedItem("contents", message.postTypeId);
            data.put("conId", content.get("id").getAsLong());
            data.put("Heading", content.get("title").getAsString());
            data.put("Title", content.get("title").getAsString());
            data.put("ContentType", content.get("type").getAsString());
            data.put("link", content.get("link").getAsString());
            data.put("CourseId", content.get("courseId").getAsString());
            data.put("TotalViews", content.get("views").getAsInt());
        } else if (message.postType == 3) {
            JsonObject test = seedItem("tests", message.postTypeId);
            data.put("quiz_id", test.get("id").getAsString());
            data.put("quiz_guid", test.get("id").getAsString());
            data.put("Quizguid", test.get("id").getAsString());
            data.put("quiz_desc", test.get("title").getAsString());
            data.put("quizTime", test.get("minutes").getAsInt());
            data.put("quiz_ques", test.getAsJsonArray("questions").size());
            data.put("CourseId", test.get("courseId").getAsString());
        } else if (message.postType == 9) {
            JsonObject course = seedItem("courses", message.postTypeId);
            data.put("CourseId", course.get("id").getAsString());
            data.put("Title", course.get("name").getAsString());
            data.put("UserEnrolled", course.get("enrolled").getAsInt());
        } else if (message.postType == 5) {
            Community.Post question = community.posts.get(Long.parseLong(message.postTypeId));
            Map<String, Object> post = forum.questionFeed(question, viewer, 0);
            data.put("ForumPostId", String.valueOf(question.id));
            data.put("PostText", question.text);
            data.put("CategoryId", question.groupId);
            data.put("Date", question.date);
            data.put("NumberOfAnswers", Integer.parseInt((String) post.get("pAnsTotalAnswer")));
            if (post.containsKey("pAnswerId")) {
                data.put("ans_id", post.get("pAnswerId"));
                data.put("ans_text", post.get("pAnswer"));
                data.put("ans_upvotes", post.get("pAnswerLikes"));
                data.put("ans_userid", post.get("pAnswerUserId"));
                data.put("ans_username", post.get("pAnsUserName"));
                data.put("ans_user_image", post.get("pAnsUserImage"));
                data.put("ans_date", post.get("pAnswerDate"));
                data.put("upvoted", post.get("upvoted"));
            }
        }
        return data;
    }

    /** Up to CHAT_PAGE posts made before lastMessageDateTime (milliseconds, whole seconds), oldest first. */
    private Reply history(Request request) {
        Account account = user(request);
        Community.ClassGroup group = group(request, "groupId");
        if (account == null || group == null || !group.members.contains(account.userId)) {
            return Reply.error(403, "You are not a member of this class.");
        }
        long before = request.getLong("lastMessageDateTime", Long.MAX_VALUE);
        if (before >= System.currentTimeMillis() - 1000) {
            // The first page asks from the current second, which would leave out posts made in it.
            before = Long.MAX_VALUE;
        }
        List<Community.ClassMessage> page = new ArrayList<>();
        for (int i = group.messages.size() - 1; i >= 0 && page.size() < CHAT_PAGE; i--) {
            Community.ClassMessage message = group.messages.get(i);
            boolean removed = message.postType == 5 && community.posts.get(Long.parseLong(message.postTypeId)).deleted;
            if (message.time / 1000 * 1000 < before && !removed) {
                page.add(0, message);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Community.ClassMessage message : page) {
            Account author = store.accounts.get(message.userId);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", String.valueOf(message.id));
            map.put("userId", message.userId);
            map.put("name", author.name);
            map.put("img", author.image);
            map.put("message", message.text);
            map.put("postType", message.postType);
            map.put("postTypeId", message.postTypeId);
            map.put("date", message.time / 1000 * 1000);
            map.put("prettyDate", message.date);
            map.put("cDate", message.date.substring(0, 10));
            map.put("cTime", message.date.substring(11));
            map.put("isYourMessage", message.userId == account.userId);
            map.put("dataObject", dataObject(message, account));
            list.add(map);
        }
        return Reply.json(list);
    }

    private Reply recentContent(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = account.viewedContentIds.size() - 1; i >= 0; i--) {
            JsonObject content = seedItem("contents", account.viewedContentIds.get(i));
            if (content != null) {
                list.add(learn.contentJson(content));
            }
        }
        return Reply.json(list);
    }

    /** The user's own questions, or the questions the user answered, to attach to a class post. */
    private Reply questions(Request request, boolean asked) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> feed : forum.timelineOf(account.userId, account, asked ? 1 : 20)) {
            Community.Post question = community.posts.get(Long.parseLong((String) feed.get("fId")));
            list.add(forum.postJson(question, account));
        }
        return Reply.json(list);
    }

    private Reply enrolledTests(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("tests")) {
            if (account.enrolledCourseIds.contains(element.getAsJsonObject().get("courseId").getAsString())) {
                list.add(learn.testJson(element.getAsJsonObject()));
            }
        }
        return Reply.json(list);
    }

    /** One member's submitted result at a test. */
    private static class Result {
        final Account account;
        final TestHandler.Attempt attempt;
        /** The test's full marks. */
        final double maximum;
        int rank;

        Result(Account account, TestHandler.Attempt attempt, double maximum) {
            this.account = account;
            this.attempt = attempt;
            this.maximum = maximum;
        }

        double percentage() {
            return maximum == 0 ? 0 : 100.0 * attempt.score / maximum;
        }

        double accuracy() {
            int answered = attempt.correct + attempt.incorrect;
            return answered == 0 ? 0 : 100.0 * attempt.correct / answered;
        }
    }

    /** The members' results at the test, in leaderboard order, ranked. */
    private List<Result> results(Community.ClassGroup group, JsonObject test) {
        List<Result> list = new ArrayList<>();
        double maximum = (test.has("marks") ? test.get("marks").getAsDouble() : 1) * test.getAsJsonArray("questions").size();
        for (Map.Entry<Account, TestHandler.Attempt> entry : tests.submittedAttempts(test.get("id").getAsString())) {
            if (group.members.contains(entry.getKey().userId)) {
                list.add(new Result(entry.getKey(), entry.getValue(), maximum));
            }
        }
        list.sort(Comparator.comparingDouble((Result r) -> -r.attempt.score).thenComparingLong(r -> r.attempt.timeTaken));
        for (int i = 0; i < list.size(); i++) {
            Result previous = i == 0 ? null : list.get(i - 1);
            boolean tie = previous != null && previous.attempt.score == list.get(i).attempt.score
                    && previous.attempt.timeTaken == list.get(i).attempt.timeTaken;
            list.get(i).rank = tie ? previous.rank : i + 1;
        }
        return list;
    }

    /** The tests at least one member submitted, in seed order. */
    private List<JsonObject> classTests(Community.ClassGroup group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.list("tests")) {
            if (!results(group, element.getAsJsonObject()).isEmpty()) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private Community.ClassGroup memberGroup(Request request, Account account) {
        Community.ClassGroup group = group(request, "classId");
        return account == null || group == null || !group.members.contains(account.userId) ? null : group;
    }

    private static String format(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    /**
     * The class and its leaderboards over all class tests: by average percentage, by average
     * accuracy, and by tests attempted (most and least active).
     */
    private Reply details(Request request) {
        Account account = user(request);
        Community.ClassGroup group = memberGroup(request, account);
        if (group == null) {
            return Reply.json(status(400, "You are not a member of this class."));
        }
        Map<Long, double[]> totals = new LinkedHashMap<>();
        for (long id : group.members) {
            totals.put(id, new double[4]);
        }
        for (JsonObject test : classTests(group)) {
            for (Result result : results(group, test)) {
                double[] sum = totals.get(result.account.userId);
                sum[0] += result.percentage();
                sum[1] += result.accuracy();
                sum[2] += result.rank;
                sum[3]++;
            }
        }
        List<Long> ids = new ArrayList<>(totals.keySet());
        List<Long> attempted = new ArrayList<>();
        for (long id : ids) {
            if (totals.get(id)[3] > 0) {
                attempted.add(id);
            }
        }
        Map<String, Object> analysis = new LinkedHashMap<>();
        analysis.put("mostScored", board(sorted(attempted, totals, 0, true), totals, "avgPercentage", 0));
        analysis.put("mostAcurate", board(sorted(attempted, totals, 1, true), totals, "avgAccuracy", 1));
        analysis.put("mostActive", board(sorted(ids, totals, 3, true), totals, "count", 3));
        analysis.put("leastActive", board(sorted(ids, totals, 3, false), totals, "count", 3));
        Map<String, Object> classDetails = new LinkedHashMap<>();
        classDetails.put("classId", group.id);
        classDetails.put("name", group.name);
        classDetails.put("totalParticipants", group.members.size());
        classDetails.put("minimumParticipants", MINIMUM_PARTICIPANTS);
        classDetails.put("isAdmin", group.admins.contains(account.userId));
        Map<String, Object> map = status(200, "");
        map.put("class_details", classDetails);
        map.put("analysis", analysis);
        return Reply.json(map);
    }

    /** Member ids by the average (or, for index 3, the count) at the index; ties keep joining order. */
    private static List<Long> sorted(List<Long> ids, Map<Long, double[]> totals, int index, boolean highestFirst) {
        List<Long> list = new ArrayList<>(ids);
        Comparator<Long> order = Comparator.comparingDouble(id -> {
            double[] sum = totals.get(id);
            return index == 3 ? sum[3] : sum[index] / sum[3];
        });
        list.sort(highestFirst ? order.reversed() : order);
        return list;
    }

    private List<Map<String, Object>> board(List<Long> ids, Map<Long, double[]> totals, String field, int index) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : ids) {
            double[] sum = totals.get(id);
            Account account = store.accounts.get(id);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("userName", account.name);
            map.put("profileImg", account.image);
            map.put("avgRank", sum[3] == 0 ? "-" : format(sum[2] / sum[3]));
            if (index == 3) {
                map.put(field, (int) sum[3]);
            } else {
                map.put(field, format(sum[index] / sum[3]));
            }
            list.add(map);
        }
        return list;
    }

    private Reply testList(Request request) {
        Community.ClassGroup group = memberGroup(request, user(request));
        List<Map<String, Object>> list = new ArrayList<>();
        if (group != null) {
            for (JsonObject test : classTests(group)) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("guid", test.get("id").getAsString());
                map.put("name", test.get("title").getAsString());
                list.add(map);
            }
        }
        return Reply.json(list);
    }

    /** The class tests the user and at least one other member submitted. */
    private Reply commonTests(Request request) {
        Account account = user(request);
        Community.ClassGroup group = memberGroup(request, account);
        List<Map<String, Object>> list = new ArrayList<>();
        if (group != null) {
            for (JsonObject test : classTests(group)) {
                List<Result> results = results(group, test);
                boolean mine = false;
                for (Result result : results) {
                    mine |= result.account == account;
                }
                if (mine && results.size() > 1) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("id", test.get("id").getAsString());
                    map.put("couId", test.get("courseId").getAsInt());
                    map.put("title", test.get("title").getAsString());
                    map.put("totalQues", test.getAsJsonArray("questions").size());
                    map.put("time", test.get("minutes").getAsInt());
                    list.add(map);
                }
            }
        }
        return Reply.json(list);
    }

    /**
     * One test's class leaderboard: every member's result in rank order, the top scorers, the
     * most accurate, and the members who scored under half marks, lowest first.
     */
    private Reply testDetails(Request request) {
        Account account = user(request);
        Community.ClassGroup group = memberGroup(request, account);
        JsonObject test = seedItem("tests", request.get("TestGuid"));
        if (group == null || test == null) {
            return Reply.json(status(400, group == null ? "You are not a member of this class." : "This test could not be found."));
        }
        List<Result> results = results(group, test);
        List<Map<String, Object>> all = new ArrayList<>();
        double accuracy = 0;
        double time = 0;
        for (Result result : results) {
            all.add(resultJson(result, "score", result.attempt.score));
            accuracy += result.accuracy();
            time += result.attempt.timeTaken;
        }
        List<Result> byAccuracy = new ArrayList<>(results);
        byAccuracy.sort(Comparator.comparingDouble(r -> -r.accuracy()));
        List<Map<String, Object>> accurate = new ArrayList<>();
        for (Result result : byAccuracy.subList(0, Math.min(HIGHLIGHTS, byAccuracy.size()))) {
            accurate.add(resultJson(result, "accuracy", Math.round(result.accuracy() * 100) / 100.0));
        }
        List<Map<String, Object>> low = new ArrayList<>();
        for (int i = results.size() - 1; i >= 0; i--) {
            if (results.get(i).percentage() < 50) {
                low.add(resultJson(results.get(i), "score", results.get(i).attempt.score));
            }
        }
        Map<String, Object> map = status(200, "");
        map.put("totalQues", test.getAsJsonArray("questions").size());
        map.put("avgAccuracy", results.isEmpty() ? "0" : format(accuracy / results.size()));
        map.put("avgTime", results.isEmpty() ? "0" : format(time / results.size()));
        map.put("users_results", all);
        map.put("topScorer", all.subList(0, Math.min(HIGHLIGHTS, all.size())));
        map.put("mostAcurate", accurate);
        map.put("lowPerformingStudents", low);
        return Reply.json(map);
    }

    private static Map<String, Object> resultJson(Result result, String field, double value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userName", result.account.name);
        map.put("userImg", result.account.image);
        map.put("rank", result.rank);
        map.put(field, value);
        return map;
    }
}
