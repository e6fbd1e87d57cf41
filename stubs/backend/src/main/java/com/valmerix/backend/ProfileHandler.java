package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's profile and help: profile edits, the stats behind the profile screens, learning time
 * by day and the streak it makes (a day counts once STREAK_SECONDS were learned), the streak
 * leaderboard, points and levels, the FAQ, feedback and ratings, and call-back requests.
 */
public class ProfileHandler {

    /** Learning a day needs for the streak, the app's daily target. */
    static final long STREAK_SECONDS = 600;
    /** Points: for joining, per correct answer in tests, per upvote received, per ten minutes learned. */
    static final int JOINING_POINTS = 10;
    static final int CORRECT_ANSWER_POINTS = 1;
    static final int UPVOTE_POINTS = 2;
    static final int LEARNING_MINUTES_PER_POINT = 10;
    /** Points from one level to the next. */
    static final int POINTS_PER_LEVEL = 100;

    private static final DateTimeFormatter APP_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    private final Store store;
    private final Community community;
    private final PeopleHandler people;

    ProfileHandler(Store store, PeopleHandler people) {
        this.store = store;
        this.community = store.community;
        this.people = people;
    }

    void register(Router router) {
        router.add("UpdateProfile", this::updateProfile);
        router.add("UserProfile_Analysis", this::analysis);
        router.add("GetUserAnalyticsCounts", this::analyticsCounts);
        router.add("SaveStreakData", this::saveStreak);
        router.add("LastStreakdata", this::lastStreak);
        router.add("DailyStreakdata", this::dailyStreak);
        router.add("GetStreakdata", this::learningStats);
        router.add("WeeklyStreakdata", this::weeklyStreak);
        router.add("StreakLeaderboard", this::streakLeaderboard);
        router.add("UserLevelDetails", this::levelDetails);
        router.add("FAQ_Categories", this::faqCategories);
        router.add("FAQ_Data", this::faqData);
        router.add("AddFeedback", r -> feedback(r, "feedback"));
        router.add("SaveUserFeedbackData", r -> feedback(r, "rating"));
        router.add("GetScheduleCallData", this::callPurposes);
        router.add("ScheduleCall", this::scheduleCall);
        router.add("MiscellaneousLinks", this::links);
        router.add("ApplyForCourseCreation", this::applyForCourse);
    }

    static int totalPoints(Map<String, Integer> counts) {
        return JOINING_POINTS + counts.get("totalCorrectQuestions") * CORRECT_ANSWER_POINTS
                + counts.get("forumAnswersUpvotes") * UPVOTE_POINTS + counts.get("learningMinutes") / LEARNING_MINUTES_PER_POINT;
    }

    static int level(Map<String, Integer> counts) {
        return 1 + totalPoints(counts) / POINTS_PER_LEVEL;
    }

    /** Whole minutes, as the profile screens show them (they add the unit). */
    static String minutes(long seconds) {
        return String.valueOf(seconds / 60);
    }

    static boolean profileComplete(Account account, Community community) {
        Map<String, String> profile = community.profile(account.userId);
        return !account.image.isEmpty() && !account.phone.isEmpty() && !profile.getOrDefault("city", "").isEmpty()
                && !profile.getOrDefault("institution", "").isEmpty();
    }

    private static long seconds(long[] day) {
        return day == null ? 0 : day[0] + day[1] + day[2];
    }

    /**
     * {current streak, longest streak, learning days}: the current streak runs back from today, or
     * from yesterday while today's target is not met yet.
     */
    static int[] streak(Community community, long userId, LocalDate today) {
        Map<String, long[]> days = community.learning.getOrDefault(userId, new HashMap<>());
        List<LocalDate> met = new ArrayList<>();
        for (Map.Entry<String, long[]> day : days.entrySet()) {
            if (seconds(day.getValue()) >= STREAK_SECONDS) {
                met.add(LocalDate.parse(day.getKey()));
            }
        }
        met.sort(Comparator.naturalOrder());
        int longest = 0;
        int run = 0;
        LocalDate previous = null;
        for (LocalDate day : met) {
            run = previous != null && previous.plusDays(1).equals(day) ? run + 1 : 1;
            longest = Math.max(longest, run);
            previous = day;
        }
        int current = 0;
        LocalDate day = met.contains(today) ? today : today.minusDays(1);
        while (met.contains(day)) {
            current++;
            day = day.minusDays(1);
        }
        return new int[]{current, longest, met.size()};
    }

    private Account user(Request request) {
        return store.bySession(request.get("token"));
    }

    /** Stores the edited profile; a taken email or an empty name is refused. */
    private Reply updateProfile(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String name = request.get("ProfileName");
        String email = request.get("emailId");
        if (name.isEmpty()) {
            return Reply.json(Reply.statusMap(400, "Please enter your name."));
        }
        if (!email.isEmpty()) {
            Account owner = store.findByEmail(email);
            if (owner != null && owner != account) {
                return Reply.json(Reply.statusMap(402, "This email is used by another account."));
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.json(Reply.statusMap(400, "Please enter a valid email."));
            }
            account.email = email;
        }
        // "code-number", as UpdateUserPhone reads it; the number as it stands stays verified
        String[] parts = request.get("ContactNumber").split("-", 2);
        String countryCode = parts.length == 2 ? parts[0] : "";
        String phone = parts[parts.length - 1].trim();
        if (!phone.isEmpty() && !(countryCode.equals(account.countryCode)
                && phone.replaceAll("\\D", "").equals(account.phone.replaceAll("\\D", "")))) {
            account.countryCode = countryCode;
            account.phone = phone;
            account.mobileVerified = false;
        }
        account.name = name;
        Map<String, String> profile = community.profile(account.userId);
        profile.put("about", request.get("AboutMe"));
        profile.put("institution", request.get("Insitution"));
        profile.put("designation", request.get("Designation"));
        profile.put("city", request.get("City"));
        Map<String, Object> map = AccountHandler.userData(account, request.get("token"), "Your profile has been updated.",
                level(people.points(account)));
        people.putProfile(map, account);
        return Reply.json(map);
    }

    private static Map<String, Object> entry(String name, Object value, String type) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Name", name);
        map.put("Value", String.valueOf(value));
        map.put("AnalysisType", type);
        map.put("show", true);
        return map;
    }

    /** The user's numbers: tests (unattempted, correct:incorrect), content and courses. */
    private Reply analysis(Request request) {
        Account viewer = user(request);
        Account account = store.accounts.get(request.getLong("userid", viewer == null ? -1 : viewer.userId));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        int correct = 0;
        int incorrect = 0;
        int questions = 0;
        List<TestHandler.Attempt> attempts = people.attemptsOf(account);
        for (TestHandler.Attempt attempt : attempts) {
            correct += attempt.correct;
            incorrect += attempt.incorrect;
            for (JsonElement test : store.list("tests")) {
                if (test.getAsJsonObject().get("id").getAsString().equals(attempt.testId)) {
                    questions += test.getAsJsonObject().getAsJsonArray("questions").size();
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(entry("Unattempted", questions - correct - incorrect, "test"));
        list.add(entry("Correct : Incorrect", correct + ":" + incorrect, "test"));
        list.add(entry("Tests attempted", attempts.size(), "test"));
        list.add(entry("Documents and videos viewed", account.viewedContentIds.size(), "content"));
        list.add(entry("Docs and videos uploaded", people.uploadsBy(account), "content"));
        list.add(entry("Courses joined", account.enrolledCourseIds.size(), "course"));
        list.add(entry("Learning time", minutes(people.learningSeconds(account)) + " min", "course"));
        return Reply.json(list);
    }

    private Reply analyticsCounts(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        int documents = 0;
        int videos = 0;
        for (JsonElement element : store.list("contents")) {
            JsonObject content = element.getAsJsonObject();
            if (account.viewedContentIds.contains(content.get("id").getAsString())) {
                if (content.get("type").getAsString().equals("v")) {
                    videos++;
                } else {
                    documents++;
                }
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userid", account.userId);
        map.put("docRead", documents);
        map.put("videoWatched", videos);
        map.put("testAttempted", people.attemptsOf(account).size());
        map.put("learningTime", minutes(people.learningSeconds(account)));
        return Reply.json(map);
    }

    /** Records the seconds the app counted on a day (yyyy-MM-dd or MM/dd/yyyy); a day's time never goes down. */
    private Reply saveStreak(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        LocalDate day = null;
        for (DateTimeFormatter format : new DateTimeFormatter[]{DateTimeFormatter.ISO_LOCAL_DATE, APP_DAY}) {
            try {
                day = LocalDate.parse(request.get("date"), format);
            } catch (DateTimeParseException ignored) {
            }
        }
        if (day == null) {
            return Reply.error(400, "The date is not valid.");
        }
        long seconds = request.getLong("readtime", -1);
        if (seconds < 0 || seconds > 24 * 3600) {
            return Reply.error(400, "The learning time is not valid.");
        }
        long[] stored = community.learning.computeIfAbsent(account.userId, k -> new HashMap<>())
                .computeIfAbsent(day.toString(), k -> new long[3]);
        stored[0] = Math.max(stored[0], seconds - stored[1] - stored[2]);
        return Reply.status(200, "Saved");
    }

    private Map<String, Object> dayJson(Account account, LocalDate day) {
        int[] streak = streak(community, account.userId, day);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("date", day.toString());
        map.put("readTime", String.valueOf(seconds(community.learning.getOrDefault(account.userId, new HashMap<>()).get(day.toString()))));
        map.put("streakcount", String.valueOf(streak[0]));
        map.put("totallearningdays", String.valueOf(streak[2]));
        return map;
    }

    /** The last day with learning time, with the streak and learning days up to it. */
    private Reply lastStreak(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        LocalDate last = null;
        for (String day : community.learning.getOrDefault(account.userId, new HashMap<>()).keySet()) {
            LocalDate date = LocalDate.parse(day);
            if (last == null || date.isAfter(last)) {
                last = date;
            }
        }
        return Reply.json(dayJson(account, last == null ? LocalDate.now() : last));
    }

    private Reply dailyStreak(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        LocalDate day = LocalDate.now();
        for (DateTimeFormatter format : new DateTimeFormatter[]{APP_DAY, DateTimeFormatter.ISO_LOCAL_DATE}) {
            try {
                day = LocalDate.parse(request.get("date"), format);
            } catch (DateTimeParseException ignored) {
            }
        }
        return Reply.json(dayJson(account, day));
    }

    private Reply learningStats(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        int[] streak = streak(community, account.userId, LocalDate.now());
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", String.valueOf(account.userId));
        map.put("streakCount", String.valueOf(streak[0]));
        map.put("longestStreakCount", String.valueOf(streak[1]));
        map.put("totallearningdays", String.valueOf(streak[2]));
        map.put("totalReadTime", String.valueOf(people.learningSeconds(account)));
        map.put("docCount", String.valueOf(account.viewedContentIds.size()));
        map.put("testCount", String.valueOf(people.attemptsOf(account).size()));
        return Reply.json(map);
    }

    /** The seconds learned on each of the last seven days, oldest first. */
    private Reply weeklyStreak(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, long[]> days = community.learning.getOrDefault(account.userId, new HashMap<>());
        for (int i = 6; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("date", day.toString());
            map.put("readTime", String.valueOf(seconds(days.get(day.toString()))));
            list.add(map);
        }
        return Reply.json(list);
    }

    /** Users by current streak, then by minutes learned, longest first; rank 1 is the top. */
    private Reply streakLeaderboard(Request request) {
        List<Object[]> rows = new ArrayList<>();
        for (Account account : store.accounts.values()) {
            int streak = streak(community, account.userId, LocalDate.now())[0];
            long minutes = people.learningSeconds(account) / 60;
            if (streak > 0 || minutes > 0) {
                rows.add(new Object[]{account, streak, minutes});
            }
        }
        rows.sort((a, b) -> (Integer) a[1] != (int) (Integer) b[1] ? Integer.compare((Integer) b[1], (Integer) a[1])
                : Long.compare((Long) b[2], (Long) a[2]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] row : rows) {
            Account account = (Account) row[0];
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("rank", String.valueOf(list.size() + 1));
            map.put("userId", String.valueOf(account.userId));
            map.put("userName", account.name);
            // The leaderboard row always loads an image: a member without a photo gets the default one.
            map.put("userImage", account.image.isEmpty() ? request.baseUrl + "images/default_user.png" : account.image);
            map.put("streakCount", String.valueOf(row[1]));
            map.put("streakReadAllMinutes", String.valueOf(row[2]));
            list.add(map);
        }
        return Reply.json(list);
    }

    /** What the user did, the points each kind gives, and the level the total reaches. */
    private Reply levelDetails(Request request) {
        Account viewer = user(request);
        Account account = store.accounts.get(request.getLong("UserId", viewer == null ? -1 : viewer.userId));
        if (account == null) {
            return Reply.error(404, "This user could not be found.");
        }
        Map<String, Integer> counts = people.points(account);
        Map<String, Object> map = new LinkedHashMap<>(counts);
        map.put("profileCompleted", counts.get("profileCompleted") == 1);
        map.put("totalCorrectQuestionsPoints", counts.get("totalCorrectQuestions") * CORRECT_ANSWER_POINTS);
        map.put("forumAnswersUpvotesPoints", counts.get("forumAnswersUpvotes") * UPVOTE_POINTS);
        map.put("level", level(counts));
        Map<String, Object> newLevel = new LinkedHashMap<>();
        newLevel.put("level", level(counts));
        newLevel.put("joiningPoints", JOINING_POINTS);
        newLevel.put("subscriptionPoints", 0);
        newLevel.put("upvotes", counts.get("forumAnswersUpvotes"));
        newLevel.put("upvotesPoints", counts.get("forumAnswersUpvotes") * UPVOTE_POINTS);
        newLevel.put("correctAnswers", counts.get("totalCorrectQuestions"));
        newLevel.put("correctAnswersPoints", counts.get("totalCorrectQuestions") * CORRECT_ANSWER_POINTS);
        newLevel.put("learningTime", counts.get("learningMinutes"));
        newLevel.put("learningTimePoints", counts.get("learningMinutes") / LEARNING_MINUTES_PER_POINT);
        map.put("newLevel", newLevel);
        return Reply.json(map);
    }

    private static Map<String, Object> keyValue(String key, String value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("key", key);
        map.put("value", value);
        return map;
    }

    private Reply faqCategories(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("faq")) {
            JsonObject category = element.getAsJsonObject();
            list.add(keyValue(category.get("id").getAsString(), category.get("title").getAsString()));
        }
        return Reply.json(list);
    }

    private Reply faqData(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("faq")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsString().equals(request.get("catId"))) {
                for (JsonElement item : category.getAsJsonArray("items")) {
                    list.add(keyValue(item.getAsJsonObject().get("q").getAsString(), item.getAsJsonObject().get("a").getAsString()));
                }
            }
        }
        return Reply.json(list);
    }

    /**
     * Keeps a problem report, an app rating (1 to 5 stars, sent as "2.0") or a recommendation
     * score (1 to 10), each as sent, on its own scale.
     */
    private Reply feedback(Request request, String kind) {
        Account account = user(request);
        int scale = kind.equals("rating") ? 10 : 5;
        double rating = 0;
        try {
            rating = Double.parseDouble(request.get("rating"));
        } catch (NumberFormatException e) {
            // a rating that is missing or no number counts as none
        }
        if (request.get("message").isEmpty() && rating == 0) {
            return Reply.status(400, "Please tell us what went wrong.");
        }
        if (!(rating >= 0 && rating <= scale)) {
            return Reply.status(400, "The rating must be from 1 to " + scale + ".");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("kind", kind);
        entry.put("userId", account == null ? "" : String.valueOf(account.userId));
        entry.put("rating", rating == 0 ? "0" : request.get("rating"));
        entry.put("message", request.get("message"));
        entry.put("deviceInfo", request.get("deviceInfo"));
        entry.put("appVersion", request.get("appVersion").isEmpty() ? request.get("appversion") : request.get("appVersion"));
        community.feedback.add(entry);
        return Reply.status(200, "Thank you for your feedback.");
    }

    private Reply callPurposes(Request request) {
        List<Map<String, Object>> purposes = new ArrayList<>();
        for (JsonElement element : store.list("callPurposes")) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("Id", purposes.size() + 1);
            map.put("Value", element.getAsString());
            purposes.add(map);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("CallPurpose", purposes);
        return Reply.json(map);
    }

    /** Books a call back: a phone number, a purpose from the list and a day not in the past. */
    private Reply scheduleCall(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        String phone = request.get("phone").replaceAll("[^0-9]", "");
        int purposes = store.list("callPurposes").size();
        if (phone.length() < 10) {
            map.put("Message", "Please enter a valid phone number.");
            return Reply.json(map);
        }
        if (request.getInt("purpose", 0) < 1 || request.getInt("purpose", 0) > purposes) {
            map.put("Message", "Please choose what the call is about.");
            return Reply.json(map);
        }
        Map<String, String> call = new LinkedHashMap<>();
        for (String field : new String[]{"name", "phone", "purpose", "slot", "calldate", "details"}) {
            call.put(field, request.get(field));
        }
        call.put("userId", String.valueOf(account.userId));
        community.callBacks.add(call);
        map.put("Message", "Your call has been scheduled" + (request.get("slot").isEmpty() ? "." : " for " + request.get("slot") + "."));
        map.put("ScheduledId", community.callBacks.size());
        return Reply.json(map);
    }

    /** Keeps an application to teach a course; name, email, phone and course title are needed. */
    private Reply applyForCourse(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (request.get("Name").isEmpty() || !request.get("Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || request.get("Phone").replaceAll("[^0-9]", "").length() < 10 || request.get("CourseTitle").isEmpty()) {
            return Reply.status(400, "Please fill in your name, email, phone and the course title.");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("kind", "course application");
        entry.put("userId", String.valueOf(account.userId));
        for (String field : new String[]{"Name", "Email", "Phone", "Designation", "Qualification", "CourseTitle", "Message"}) {
            entry.put(field, request.get(field));
        }
        community.feedback.add(entry);
        return Reply.status(200, "Thank you. Our team will contact you about your course.");
    }

    private Reply links(Request request) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("switchToValmeRixLink", store.setting("appUpdate").get("playStoreUrl").getAsString());
        map.put("telegramLink", store.getSettings().get("telegramLink").getAsString());
        return Reply.json(map);
    }
}
