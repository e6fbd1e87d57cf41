package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * People: profiles and their counts, follow and unfollow, followers and following, comparison
 * with another user, recommended people, finding Facebook friends, and one-to-one chat (request,
 * accept, messages, read marks, block, unblock, delete). Every user gets FREE_CHAT_REQUESTS chat
 * requests and FREE_MESSAGES messages a day, the free limits the app shows: no subscription is
 * ever sold here, so none lifts them.
 */
public class PeopleHandler {

    static final int FREE_CHAT_REQUESTS = 20;
    static final int FREE_MESSAGES = 50;
    private static final int CHAT_PAGE = 30;

    private final Store store;
    private final Community community;
    private final TestHandler tests;
    private final ForumHandler forum;
    /** Chat requests and messages sent today, by user: {day, requests, messages}. */
    private final Map<Long, Object[]> sentToday = new java.util.HashMap<>();

    PeopleHandler(Store store, TestHandler tests, ForumHandler forum) {
        this.store = store;
        this.community = store.community;
        this.tests = tests;
        this.forum = forum;
    }

    void register(Router router) {
        router.add("GetUserInfo", this::userInfo);
        router.add("GetOtherProfileBasicCounts", this::basicCounts);
        router.add("GetOtherProfileBasicCounts_Teacher", this::teacherCounts);
        router.add("Course_Created_Teacher", this::createdCourses);
        router.add("FollowUnFollow", this::followUnfollow);
        router.add("GetFollowers", r -> people(r, true));
        router.add("GetFollowings", r -> people(r, false));
        router.add("RemoveMyFollower", this::removeFollower);
        router.add("Comparison_GetMyCommonTestWithUser", this::commonTests);
        router.add("Comparison_Common_CategoriesOfInterest", this::commonCategories);
        router.add("Comparison_UsersCountComparison", this::commonCounts);
        router.add("RecomendedFeaturedPeople", this::recommended);
        router.add("Search_People", this::searchPeople);
        router.add("SaveFacebookContacts", this::facebookFriends);
        router.add("SaveGoogleContacts", this::googleContacts);
        router.add("Chat_PeopleList", this::chatPeople);
        router.add("Chat_GetChatHistory", this::chatHistory);
        router.add("Chat_RequestIndividualUserForChat", this::chatRequest);
        router.add("Chat_AcceptIndividualUserForChat", this::acceptRequest);
        router.add("Chat_SaveMessage", this::saveMessage);
        router.add("Chat_ReadMyChatMessages", this::readMessages);
        router.add("Chat_BlockIndividualUserForChat", r -> block(r, true));
        router.add("Chat_UnBlockIndividualUserForChat", r -> block(r, false));
        router.add("Chat_RemoveOldMessage", this::deleteChat);
    }

    private Account user(Request request) {
        return store.bySession(request.get("token"));
    }

    /** The account named by the first of the fields that is sent. */
    private Account other(Request request, String... fields) {
        for (String field : fields) {
            if (!request.get(field).isEmpty()) {
                return store.accounts.get(request.getLong(field, -1));
            }
        }
        return null;
    }

    /** A user in the Person shape, as the viewer sees them. */
    Map<String, Object> person(Account account, Account viewer) {
        Map<String, String> profile = community.profile(account.userId);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", String.valueOf(account.userId));
        map.put("name", account.name);
        map.put("image", account.image);
        map.put("city", profile.getOrDefault("city", ""));
        map.put("institution", profile.getOrDefault("institution", ""));
        map.put("designation", profile.getOrDefault("designation", ""));
        int level = ProfileHandler.level(points(account));
        map.put("level", String.valueOf(level));
        map.put("levelNew", String.valueOf(level));
        map.put("isFollow", viewer != null && community.followingOf(viewer.userId).contains(account.userId));
        map.put("isFollowing", viewer != null && community.followingOf(account.userId).contains(viewer.userId));
        return map;
    }

    /** Every submitted test attempt of the account. */
    List<TestHandler.Attempt> attemptsOf(Account account) {
        List<TestHandler.Attempt> list = new ArrayList<>();
        for (JsonElement test : store.list("tests")) {
            for (Map.Entry<Account, TestHandler.Attempt> entry : tests.submittedAttempts(test.getAsJsonObject().get("id").getAsString())) {
                if (entry.getKey() == account) {
                    list.add(entry.getValue());
                }
            }
        }
        return list;
    }

    /** Seconds learned in all, from the daily learning time. */
    long learningSeconds(Account account) {
        long seconds = 0;
        for (long[] day : community.learning.getOrDefault(account.userId, new java.util.HashMap<>()).values()) {
            seconds += day[0] + day[1] + day[2];
        }
        return seconds;
    }

    int answersBy(Account account) {
        int count = 0;
        for (Community.Post post : community.posts.values()) {
            if (!post.deleted && post.parentId != 0 && post.parentId == post.rootId && post.userId == account.userId) {
                count++;
            }
        }
        return count;
    }

    int upvotesOn(Account account) {
        int count = 0;
        for (Community.Post post : community.posts.values()) {
            if (!post.deleted && post.userId == account.userId) {
                count += post.upvoters.size();
            }
        }
        return count;
    }

    int uploadsBy(Account account) {
        int count = 0;
        for (Map<String, Object> upload : community.uploads) {
            if (((Long) upload.get("userId")) == account.userId) {
                count++;
            }
        }
        return count;
    }

    /** The account's points, by what ProfileHandler.POINTS gives for each kind of activity. */
    Map<String, Integer> points(Account account) {
        int correct = 0;
        int perfect = 0;
        List<TestHandler.Attempt> attempts = attemptsOf(account);
        for (TestHandler.Attempt attempt : attempts) {
            correct += attempt.correct;
            if (attempt.incorrect == 0 && attempt.correct > 0) {
                perfect++;
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("testAttempted", attempts.size());
        counts.put("totalCorrectQuestions", correct);
        counts.put("totalPerfectScore", perfect);
        counts.put("forumAnswers", answersBy(account));
        counts.put("forumAnswersUpvotes", upvotesOn(account));
        counts.put("totalUploads", uploadsBy(account));
        counts.put("followers", community.followersOf(account.userId).size());
        counts.put("conRead", account.viewedContentIds.size());
        counts.put("learningMinutes", (int) (learningSeconds(account) / 60));
        counts.put("usersStreaksCount", ProfileHandler.streak(community, account.userId, LocalDate.now())[0]);
        counts.put("profileCompleted", ProfileHandler.profileComplete(account, community) ? 1 : 0);
        return counts;
    }

    private Reply userInfo(Request request) {
        Account viewer = user(request);
        Account account = other(request, "userid", "userId", "UserId");
        if (account == null) {
            account = viewer;
        }
        if (account == null) {
            return Reply.error(404, "This user could not be found.");
        }
        Map<String, Object> map = AccountHandler.userData(account, account == viewer ? request.get("token") : null, "",
                ProfileHandler.level(points(account)));
        putProfile(map, account);
        if (account != viewer) {
            map.remove("email");
            map.remove("phone");
        }
        map.put("isFollow", viewer != null && community.followingOf(viewer.userId).contains(account.userId));
        map.put("isFollowing", viewer != null && community.followingOf(account.userId).contains(viewer.userId));
        return Reply.json(map);
    }

    /** The account's about, city, designation and institution and its follow counts, in the UserData shape. */
    void putProfile(Map<String, Object> map, Account account) {
        Map<String, String> profile = community.profile(account.userId);
        for (String field : new String[]{"about", "city", "designation", "institution"}) {
            map.put(field, profile.getOrDefault(field, ""));
        }
        int followers = community.followersOf(account.userId).size();
        int following = community.followingOf(account.userId).size();
        map.put("followers", followers);
        map.put("following", following);
        map.put("followersString", String.valueOf(followers));
        map.put("followingString", String.valueOf(following));
    }

    /** Minutes learned and right answers in tests. */
    private Reply basicCounts(Request request) {
        Account account = other(request, "userId", "UserId");
        if (account == null) {
            account = user(request);
        }
        if (account == null) {
            return Reply.error(404, "This user could not be found.");
        }
        int correct = 0;
        for (TestHandler.Attempt attempt : attemptsOf(account)) {
            correct += attempt.correct;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("learningTime", ProfileHandler.minutes(learningSeconds(account)));
        map.put("totalCorrectAnswers", String.valueOf(correct));
        return Reply.json(map);
    }

    private List<JsonObject> coursesBy(Account account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.list("courses")) {
            if (element.getAsJsonObject().get("owner").getAsString().equals(account.name)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private Reply teacherCounts(Request request) {
        Account account = other(request, "userId", "UserId");
        if (account == null) {
            return Reply.error(404, "This user could not be found.");
        }
        int students = 0;
        for (JsonObject course : coursesBy(account)) {
            for (Account learner : store.accounts.values()) {
                if (learner.enrolledCourseIds.contains(course.get("id").getAsString())) {
                    students++;
                }
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("answerCount", answersBy(account));
        map.put("courseCount", coursesBy(account).size());
        map.put("doc_video_Count", uploadsBy(account));
        map.put("studentCount", students);
        map.put("testCount", 0);
        return Reply.json(map);
    }

    /** The courses the user made, the most joined first among the popular ones. */
    private Reply createdCourses(Request request) {
        Account account = other(request, "UserId", "userId");
        List<Map<String, Object>> all = new ArrayList<>();
        if (account != null) {
            for (JsonObject course : coursesBy(account)) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("couId", course.get("id").getAsInt());
                map.put("name", course.get("name").getAsString());
                map.put("title", course.get("name").getAsString());
                map.put("cost", course.get("price").getAsDouble());
                map.put("enrolled", course.get("enrolled").getAsInt());
                all.add(map);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("popular", all);
        map.put("allCourses", all);
        map.put("bundles", new ArrayList<>());
        return Reply.json(map);
    }

    /**
     * Follows the user, or stops following when already following; answers "200" (the app takes a
     * numeric reply as done and shows any other text as a message).
     */
    private Reply followUnfollow(Request request) {
        Account viewer = user(request);
        Account account = other(request, "PeopleUserId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (account == null) {
            return Reply.text("This user could not be found.");
        }
        if (account == viewer) {
            return Reply.text("You cannot follow yourself.");
        }
        Set<Long> following = community.followingOf(viewer.userId);
        if (!following.remove(account.userId)) {
            following.add(account.userId);
            community.notify(account.userId, 4, viewer.userId, "", String.valueOf(viewer.userId));
        }
        return Reply.text("200");
    }

    /** The followers, or the people followed, of the user (the viewer when none is named). */
    private Reply people(Request request, boolean followers) {
        Account viewer = user(request);
        Account account = other(request, "UserId", "userId");
        if (account == null) {
            account = viewer;
        }
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : followers ? community.followersOf(account.userId) : new ArrayList<>(community.followingOf(account.userId))) {
            list.add(person(store.accounts.get(id), viewer));
        }
        return Reply.json(list);
    }

    private Reply removeFollower(Request request) {
        Account viewer = user(request);
        Account follower = other(request, "RemoveUserId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (follower == null || !community.followingOf(follower.userId).remove(viewer.userId)) {
            return Reply.text("This user does not follow you.");
        }
        return Reply.text("Success");
    }

    private Map<String, TestHandler.Attempt> attemptsByTest(Account account) {
        Map<String, TestHandler.Attempt> map = new LinkedHashMap<>();
        for (TestHandler.Attempt attempt : attemptsOf(account)) {
            map.put(attempt.testId, attempt);
        }
        return map;
    }

    /** The tests both users submitted, with both results. */
    private Reply commonTests(Request request) {
        Account viewer = user(request);
        Account other = other(request, "UserId");
        if (viewer == null || other == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, TestHandler.Attempt> mine = attemptsByTest(viewer);
        Map<String, TestHandler.Attempt> theirs = attemptsByTest(other);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("tests")) {
            JsonObject test = element.getAsJsonObject();
            String id = test.get("id").getAsString();
            TestHandler.Attempt a = mine.get(id);
            TestHandler.Attempt b = theirs.get(id);
            if (a == null || b == null) {
                continue;
            }
            int total = test.getAsJsonArray("questions").size();
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("QuizId", id);
            map.put("TestGuid", id);
            map.put("couId", test.get("courseId").getAsString());
            map.put("TestName", test.get("title").getAsString());
            map.put("Attempted", "1");
            map.put("TotalQuestions", total);
            map.put("TotalScore", String.valueOf(TestHandler.marks(test) * total));
            map.put("MyName", viewer.name);
            map.put("OtherUsersName", other.name);
            map.put("MyScore", String.valueOf(a.score));
            map.put("OtherScore", String.valueOf(b.score));
            map.put("MyCorrectQues", a.correct);
            map.put("OtherCorrectQues", b.correct);
            map.put("MyIncorrectQues", a.incorrect);
            map.put("OtherIncorrectQues", b.incorrect);
            map.put("MyAccuracy", accuracy(a));
            map.put("OtherAccuracy", accuracy(b));
            map.put("MyTimeTaken", a.timeTaken);
            map.put("OtherTimeTaken", b.timeTaken);
            list.add(map);
        }
        return Reply.json(list);
    }

    static String accuracy(TestHandler.Attempt attempt) {
        int answered = attempt.correct + attempt.incorrect;
        return answered == 0 ? "0" : String.valueOf(Math.round(100.0 * attempt.correct / answered));
    }

    private Reply commonCategories(Request request) {
        Account viewer = user(request);
        Account other = other(request, "UserId");
        List<String> list = new ArrayList<>();
        if (viewer != null && other != null) {
            for (JsonElement element : store.list("categories")) {
                String id = element.getAsJsonObject().get("id").getAsString();
                if (forum.inCategory(viewer, id) && forum.inCategory(other, id)) {
                    list.add(element.getAsJsonObject().get("title").getAsString());
                }
            }
        }
        return Reply.json(list);
    }

    private Map<String, Object> pointsData(Account account) {
        Map<String, Integer> points = points(account);
        int correct = 0;
        int incorrect = 0;
        for (TestHandler.Attempt attempt : attemptsOf(account)) {
            correct += attempt.correct;
            incorrect += attempt.incorrect;
        }
        int level = ProfileHandler.level(points);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Total", String.valueOf(ProfileHandler.totalPoints(points)));
        map.put("Level", String.valueOf(level));
        map.put("levelNew", String.valueOf(level));
        map.put("CoursesEnrolled", String.valueOf(account.enrolledCourseIds.size()));
        map.put("DocumentsIUploaded", String.valueOf(points.get("totalUploads")));
        map.put("DocumentsIViewed", String.valueOf(points.get("conRead")));
        map.put("TotalUpvotes", String.valueOf(points.get("forumAnswersUpvotes")));
        map.put("TestAttempted", String.valueOf(points.get("testAttempted")));
        map.put("TotalAnswers", String.valueOf(points.get("forumAnswers")));
        map.put("TotalCorrectQuestion", String.valueOf(correct));
        map.put("TotalInCorrectQuestion", String.valueOf(incorrect));
        map.put("TotalAttemptedQuestion", String.valueOf(correct + incorrect));
        map.put("AverageAccuracy", correct + incorrect == 0 ? "0" : String.valueOf(Math.round(100.0 * correct / (correct + incorrect))));
        map.put("followers", String.valueOf(community.followersOf(account.userId).size()));
        map.put("following", String.valueOf(community.followingOf(account.userId).size()));
        return map;
    }

    private Reply commonCounts(Request request) {
        Account viewer = user(request);
        Account other = other(request, "UserId");
        if (viewer == null || other == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("LoginUserId", String.valueOf(viewer.userId));
        map.put("MyName", viewer.name);
        map.put("MyUserPointsData", pointsData(viewer));
        map.put("OtherUserId", String.valueOf(other.userId));
        map.put("OtherUsersName", other.name);
        map.put("OtherUserPointsData", pointsData(other));
        return Reply.json(map);
    }

    /** People in the viewer's exam categories (everyone, without any) whom the viewer does not follow. */
    private Reply recommended(Request request) {
        Account viewer = user(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account account : store.accounts.values()) {
            if (account == viewer || (viewer != null && community.followingOf(viewer.userId).contains(account.userId))) {
                continue;
            }
            String shared = "";
            for (JsonElement element : store.list("categories")) {
                String id = element.getAsJsonObject().get("id").getAsString();
                if (forum.inCategory(account, id) && (viewer == null || viewer.enrolledCourseIds.isEmpty() || forum.inCategory(viewer, id))) {
                    shared = element.getAsJsonObject().get("title").getAsString();
                }
            }
            if (shared.isEmpty() && viewer != null && !viewer.enrolledCourseIds.isEmpty()) {
                continue;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("UserId", String.valueOf(account.userId));
            map.put("UserName", account.name);
            map.put("UserImage", account.image);
            map.put("IsPerson", "1");
            map.put("IsFolow", "0");
            map.put("catName", shared);
            list.add(map);
        }
        return Reply.json(list);
    }

    private Reply searchPeople(Request request) {
        Account viewer = user(request);
        String query = request.get("query").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        if (query.isEmpty()) {
            return Reply.json(list);
        }
        for (Account account : store.accounts.values()) {
            Map<String, String> profile = community.profile(account.userId);
            String text = (account.name + " " + profile.getOrDefault("city", "") + " " + profile.getOrDefault("institution", "")).toLowerCase(Locale.ROOT);
            if (account != viewer && text.contains(query)) {
                list.add(person(account, viewer));
            }
        }
        return Reply.json(list);
    }

    /** The app's users among the Facebook friend ids sent (comma-separated). */
    private Reply facebookFriends(Request request) {
        Account viewer = user(request);
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Set<String> ids = new HashSet<>(Arrays.asList(request.get("contacts").split(",")));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Account account : store.accounts.values()) {
            if (account != viewer && !account.socialId.isEmpty() && ids.contains(account.socialId)) {
                users.add(person(account, viewer));
            }
        }
        Map<String, Object> map = Reply.statusMap(200, users.isEmpty() ? "None of your friends are on the app yet." : "");
        map.put("users", users);
        return Reply.json(map);
    }

    /** Matches the phone contacts sent (a JSON list of Name, Email, Phone) with the app's users. */
    private Reply googleContacts(Request request) {
        Account viewer = user(request);
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        int found = 0;
        try {
            for (JsonElement element : com.google.gson.JsonParser.parseString(request.get("contacts")).getAsJsonArray()) {
                JsonObject contact = element.getAsJsonObject();
                String email = contact.has("Email") ? contact.get("Email").getAsString() : "";
                String phone = contact.has("Phone") ? contact.get("Phone").getAsString().replaceAll("[^0-9]", "") : "";
                Account account = email.isEmpty() ? null : store.findByEmail(email);
                if (account == null && phone.length() >= 10) {
                    account = store.findByPhone("", phone.substring(phone.length() - 10));
                }
                if (account != null && account != viewer) {
                    found++;
                }
            }
        } catch (RuntimeException e) {
            return Reply.status(400, "The contacts could not be read.");
        }
        return Reply.status(200, found == 0 ? "None of your contacts are on the app yet." : found + " of your contacts are on the app.");
    }

    /** The people the viewer chats with, the latest conversation first. */
    private Reply chatPeople(Request request) {
        Account viewer = user(request);
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, Community.Chat> entry : community.chats.entrySet()) {
            String[] ids = entry.getKey().split("-");
            long otherId = Long.parseLong(ids[0]) == viewer.userId ? Long.parseLong(ids[1])
                    : Long.parseLong(ids[1]) == viewer.userId ? Long.parseLong(ids[0]) : -1;
            Account other = store.accounts.get(otherId);
            Community.Chat chat = entry.getValue();
            if (other == null || (chat.requestedBy == 0 && chat.messages.isEmpty())) {
                continue;
            }
            String date = chat.messages.isEmpty() ? "" : chat.messages.get(chat.messages.size() - 1).date;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("Id", String.valueOf(other.userId));
            map.put("Name", other.name);
            map.put("Image", other.image);
            map.put("Date", date);
            map.put("RequestReceived", !chat.accepted && chat.requestedBy == other.userId ? "1" : "0");
            map.put("BlockSetting", chat.blockedBy.contains(viewer.userId) ? "1" : "0");
            rows.add(new Object[]{date.isEmpty() ? LocalDateTime.MIN : LocalDateTime.parse(date, Community.DATE), map});
        }
        rows.sort((a, b) -> ((LocalDateTime) b[0]).compareTo((LocalDateTime) a[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] row : rows) {
            list.add(row[1]);
        }
        return Reply.json(list);
    }

    /** The chat with the other user: who has allowed it, blocks, and a page of messages, newest first. */
    private Map<String, Object> history(Account viewer, Account other, int page) {
        Community.Chat chat = community.chat(viewer.userId, other.userId, false);
        Map<String, Object> map = new LinkedHashMap<>();
        boolean mine = chat != null && (chat.accepted || chat.requestedBy == viewer.userId);
        boolean theirs = chat != null && (chat.accepted || chat.requestedBy == other.userId);
        map.put("isLoggedInUserPermission", mine ? "1" : "0");
        map.put("isOtherUserPermission", theirs ? "1" : "0");
        map.put("isUserChatRequested", chat != null && chat.requestedBy != 0 ? "1" : "0");
        boolean blocked = chat != null && !chat.blockedBy.isEmpty();
        map.put("isBlocked", blocked ? "1" : "0");
        map.put("blockMessage", !blocked ? "" : chat.blockedBy.contains(viewer.userId)
                ? "You have blocked " + other.name + ". Unblock to chat again." : "You cannot message " + other.name + ".");
        List<Map<String, Object>> history = new ArrayList<>();
        if (chat != null) {
            for (int i = chat.messages.size() - 1 - (page - 1) * CHAT_PAGE; i >= 0 && history.size() < CHAT_PAGE; i--) {
                Community.Message message = chat.messages.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("userId", String.valueOf(message.from));
                item.put("message", message.text);
                item.put("date", message.date);
                item.put("isRead", message.read ? 1 : 0);
                history.add(item);
            }
        }
        map.put("history", history);
        return map;
    }

    private Reply chatHistory(Request request) {
        Account viewer = user(request);
        Account other = other(request, "RecieverId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (other == null) {
            return Reply.error(404, "This user could not be found.");
        }
        return Reply.json(history(viewer, other, Math.max(1, request.getInt("pageNumber", 1))));
    }

    /** Counts one chat request (index 1) or message (index 2) against today's free limit; false when over it. */
    private boolean countToday(Account account, int index, int limit) {
        String today = LocalDate.now().toString();
        Object[] counts = sentToday.get(account.userId);
        if (counts == null || !today.equals(counts[0])) {
            counts = new Object[]{today, 0, 0};
            sentToday.put(account.userId, counts);
        }
        if ((Integer) counts[index] >= limit) {
            return false;
        }
        counts[index] = (Integer) counts[index] + 1;
        return true;
    }

    private Reply chatRequest(Request request) {
        Account viewer = user(request);
        Account other = other(request, "RecieverId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (other == null || other == viewer) {
            return Reply.status(406, "This user could not be found.");
        }
        Community.Chat chat = community.chat(viewer.userId, other.userId, true);
        if (!chat.blockedBy.isEmpty()) {
            return Reply.status(406, "You cannot message " + other.name + ".");
        }
        if (chat.accepted || chat.requestedBy == viewer.userId) {
            return Reply.status(200, "Your request has been sent.");
        }
        if (chat.requestedBy == other.userId) {
            chat.accepted = true;
            return Reply.status(200, "You can now chat with " + other.name + ".");
        }
        if (!countToday(viewer, 1, FREE_CHAT_REQUESTS)) {
            return Reply.status(406, "You have reached today's limit of " + FREE_CHAT_REQUESTS + " chat requests.");
        }
        chat.requestedBy = viewer.userId;
        community.notify(other.userId, 3, viewer.userId, "", String.valueOf(viewer.userId));
        return Reply.status(200, "Your request has been sent.");
    }

    private Reply acceptRequest(Request request) {
        Account viewer = user(request);
        Account other = other(request, "RecieverId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Chat chat = other == null ? null : community.chat(viewer.userId, other.userId, false);
        if (chat == null || chat.requestedBy != other.userId) {
            return Reply.status(406, "There is no chat request to accept.");
        }
        chat.accepted = true;
        community.notify(other.userId, 3, viewer.userId, "", String.valueOf(viewer.userId));
        return Reply.status(200, "You can now chat with " + other.name + ".");
    }

    private Reply saveMessage(Request request) {
        Account viewer = user(request);
        Account other = other(request, "RecieverId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Chat chat = other == null ? null : community.chat(viewer.userId, other.userId, false);
        String text = ForumHandler.decoded(request.get("PostMessage"));
        if (chat == null || !chat.accepted) {
            return Reply.status(406, "You can message this user once they accept your chat request.");
        }
        if (!chat.blockedBy.isEmpty()) {
            return Reply.status(406, "You cannot message " + other.name + ".");
        }
        if (text.trim().isEmpty()) {
            return Reply.status(406, "Please write a message.");
        }
        if (!countToday(viewer, 2, FREE_MESSAGES)) {
            return Reply.status(406, "You have reached today's limit of " + FREE_MESSAGES + " messages.");
        }
        chat.messages.add(new Community.Message(viewer.userId, text));
        return Reply.status(200, "Sent");
    }

    /** Marks the other user's messages to the viewer as read. */
    private Reply readMessages(Request request) {
        Account viewer = user(request);
        Account other = other(request, "RecieverId", "SenderUserId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Chat chat = other == null ? null : community.chat(viewer.userId, other.userId, false);
        int read = 0;
        if (chat != null) {
            for (Community.Message message : chat.messages) {
                if (message.from == other.userId && !message.read) {
                    message.read = true;
                    read++;
                }
            }
        }
        return Reply.status(200, String.valueOf(read));
    }

    /** Blocks (StatusMessage) or unblocks (the chat history) the other user. */
    private Reply block(Request request, boolean block) {
        Account viewer = user(request);
        Account other = other(request, "RecieverId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (other == null) {
            return Reply.error(404, "This user could not be found.");
        }
        Community.Chat chat = community.chat(viewer.userId, other.userId, true);
        if (block) {
            chat.blockedBy.add(viewer.userId);
            return Reply.status(200, other.name + " has been blocked.");
        }
        chat.blockedBy.remove(viewer.userId);
        return Reply.json(history(viewer, other, 1));
    }

    /** Deletes the conversation's messages. */
    private Reply deleteChat(Request request) {
        Account viewer = user(request);
        Account other = other(request, "RecieverId");
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Chat chat = other == null ? null : community.chat(viewer.userId, other.userId, false);
        if (chat != null) {
            chat.messages.clear();
        }
        return Reply.status(200, "The chat has been deleted.");
    }
}
