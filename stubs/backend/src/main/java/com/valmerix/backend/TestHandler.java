package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tests: starting and attempting a test, saving each answer, submitting, the result scored from the
 * answers given (marks for a right answer, the negative marks off for a wrong one), solutions, top
 * scorers, rating and privacy, questions marked for review, reported questions, generated
 * ("dynamic") and weak-topic practice, and the lists of attempted and unattempted tests. A paid
 * test gives no questions to a user who has not paid; a free user gets DYNAMIC_FREE_TESTS
 * generated tests.
 */
public class TestHandler {

    static final int DYNAMIC_FREE_TESTS = 7;
    /** How the app reads the server's dates. */
    static final String DATE_PATTERN = "MM/dd/yyyy hh:mm:ss a";
    private static final String[] LETTERS = {"A", "B", "C", "D", "E"};
    private static final String[] LEVELS = {"", "Easy", "Medium", "Hard"};

    /** One user's attempt at one test. */
    static class Attempt {
        final String testId;
        final long startedAt = System.currentTimeMillis();
        final Map<String, String> answers = new LinkedHashMap<>();
        final Map<String, Long> times = new HashMap<>();
        boolean submitted;
        String submittedAt = "";
        long submittedMillis;
        long timeTaken;
        int correct;
        int incorrect;
        double score;
        int rating;
        String ratingMessage = "";
        boolean hidden;

        Attempt(String testId) {
            this.testId = testId;
        }
    }

    private final Store store;
    private final CourseHandler courses;
    private final LearnHandler learn;
    /** Attempts by user id, then by test id. */
    private final Map<Long, Map<String, Attempt>> attempts = new HashMap<>();
    /** Questions each user marked for review: question id to test id, in the order marked. */
    private final Map<Long, Map<String, String>> marked = new HashMap<>();
    /** Generated tests each user has started. */
    private final Map<Long, Integer> dynamicTests = new HashMap<>();
    /** Challenges sent, as "<user id>-<friend id>-<test id>". */
    private final java.util.Set<String> challenges = new java.util.HashSet<>();
    /** Reports of wrong questions: question id, user id and message. */
    final List<String[]> reports = new ArrayList<>();

    TestHandler(Store store, CourseHandler courses, LearnHandler learn) {
        this.store = store;
        this.courses = courses;
        this.learn = learn;
    }

    void register(Router router) {
        router.add("Test_StartQuiz", this::startQuiz);
        router.add("CheckOneTimeAttempt", this::checkOneTimeAttempt);
        router.add("Test_Attempt", this::attemptTest);
        router.add("Test_OneTime_SaveQuestionsAnswer", this::saveAnswer);
        router.add("Test_OneTime_EndQuiz", this::endQuiz);
        router.add("Test_Result", this::result);
        router.add("Test_Solutions", this::solutions);
        router.add("Test_Solutions_PerQuestion", this::solutionPerQuestion);
        router.add("Test_TopScorers", this::topScorers);
        router.add("quizResultPracticeStats", this::practiceStats);
        router.add("quizResultDynamicStats", this::dynamicStats);
        router.add("updatetestprivacy", this::updatePrivacy);
        router.add("Test_Rate", this::rate);
        router.add("Test_ReportQuestion", this::reportQuestion);
        router.add("Test_OneTime_SaveQuestionsAnswerMarkForReview", this::markForReview);
        router.add("Test_MarkedForReview_TestList", this::markedTestList);
        router.add("Test_MarkedForReview_Quiz", this::markedPerQuiz);
        router.add("Test_MarkedForReview", this::markedAll);
        router.add("GetUserDynamicTestCount", this::dynamicTestCount);
        router.add("Test_Dynamic_Course", this::dynamicTest);
        router.add("Test_Start_Topic", this::topicTest);
        router.add("Dynamic_Test_IncorrectQuestions", this::incorrectQuestions);
        router.add("User_WeakSections", this::weakTopics);
        router.add("Test_AllResult", this::attemptedTests);
        router.add("Testing_CourseHasTest", this::coursesWithTests);
        router.add("Testing_UnAttemptedTestWithCourseId", this::unattemptedTests);
        router.add("Test_GetAllQuestions", this::allQuestions);
        router.add("GetListOfFriendsForChallenge", this::friendsForChallenge);
        router.add("ChallengeFriend", this::challengeFriend);
        router.add("lib/", this::toolPage);
    }

    // ---- data ----

    JsonObject test(String idOrGuid) {
        for (JsonElement element : store.list("tests")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(idOrGuid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String id(JsonObject item) {
        return item.get("id").getAsString();
    }

    /** The test a question belongs to, and the question, or null. */
    private JsonObject[] question(String questionId) {
        for (JsonElement element : store.list("tests")) {
            for (JsonElement question : element.getAsJsonObject().getAsJsonArray("questions")) {
                if (id(question.getAsJsonObject()).equals(questionId)) {
                    return new JsonObject[]{element.getAsJsonObject(), question.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    static double marks(JsonObject test) {
        return test.has("marks") ? test.get("marks").getAsDouble() : 1;
    }

    private static double negative(JsonObject test) {
        return test.has("negative") ? test.get("negative").getAsDouble() : 0;
    }

    private static String rightAnswer(JsonObject question) {
        return LETTERS[question.get("answer").getAsInt()];
    }

    private static int level(JsonObject question) {
        return question.has("level") ? question.get("level").getAsInt() : 2;
    }

    /** No account buys anything here, so a paid test stays locked. */
    private static boolean accessible(JsonObject test) {
        return !test.get("paid").getAsBoolean();
    }

    private Map<String, Attempt> attemptsOf(Account account) {
        return attempts.computeIfAbsent(account.userId, k -> new LinkedHashMap<>());
    }

    Attempt submittedAttempt(Account account, String testId) {
        Attempt attempt = attemptsOf(account).get(testId);
        return attempt != null && attempt.submitted ? attempt : null;
    }

    /** Every submitted attempt at the test, with the account that made it. */
    List<Map.Entry<Account, Attempt>> submittedAttempts(String testId) {
        List<Map.Entry<Account, Attempt>> list = new ArrayList<>();
        for (Map.Entry<Long, Map<String, Attempt>> entry : attempts.entrySet()) {
            Attempt attempt = entry.getValue().get(testId);
            if (attempt != null && attempt.submitted) {
                list.add(new java.util.AbstractMap.SimpleEntry<>(store.accounts.get(entry.getKey()), attempt));
            }
        }
        list.sort(Comparator.comparingDouble((Map.Entry<Account, Attempt> e) -> e.getValue().score).reversed());
        return list;
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.2f", value);
    }

    /** A question in the shape of the app's Question; the solution only when reviewable. */
    private Map<String, Object> questionJson(JsonObject test, JsonObject question, int order, Attempt attempt,
                                             boolean withSolution, Account account) {
        Map<String, Object> map = new LinkedHashMap<>();
        String questionId = id(question);
        map.put("id", questionId);
        map.put("quizId", id(test));
        // the solutions head each question by its text (title), a marked question by its test's name (qName)
        map.put("qName", test.get("title").getAsString());
        map.put("ques", question.get("text").getAsString());
        map.put("title", question.get("text").getAsString());
        JsonArray options = question.getAsJsonArray("options");
        for (int i = 0; i < options.size() && i < LETTERS.length; i++) {
            map.put(LETTERS[i].toLowerCase(), options.get(i).getAsString());
        }
        map.put("answerType", 1);
        map.put("marks", format(marks(test)));
        map.put("negative", format(negative(test)));
        map.put("order", order);
        map.put("sortOrder", String.valueOf(order));
        map.put("section", "");
        map.put("questionDifficultyLevel", level(question));
        String userAnswer = attempt == null ? null : attempt.answers.get(questionId);
        map.put("userAnswer", userAnswer == null ? "" : userAnswer);
        Long time = attempt == null ? null : attempt.times.get(questionId);
        map.put("timeTaken", time == null ? "" : String.valueOf(time));
        Map<String, String> markedHere = account == null ? null : marked.get(account.userId);
        map.put("marked", markedHere != null && markedHere.containsKey(questionId) ? "1" : "0");
        // The answer and the solution come only once the test can be reviewed.
        if (withSolution) {
            map.put("answer", rightAnswer(question));
            long sum = 0;
            int count = 0;
            for (Map.Entry<Account, Attempt> entry : submittedAttempts(id(test))) {
                Long spent = entry.getValue().times.get(questionId);
                if (spent != null) {
                    sum += spent;
                    count++;
                }
            }
            map.put("avgTime", count == 0 ? "0" : (sum / count / 1000) + " sec");
            map.put("sol", question.has("solution") ? question.get("solution").getAsString()
                    : "The answer is " + rightAnswer(question) + ": " + options.get(question.get("answer").getAsInt()).getAsString() + ".");
        }
        return map;
    }

    private List<Map<String, Object>> questionsJson(JsonObject test, Attempt attempt, boolean withSolution, Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        JsonArray questions = test.getAsJsonArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            list.add(questionJson(test, questions.get(i).getAsJsonObject(), i + 1, attempt, withSolution, account));
        }
        return list;
    }

    private Map<String, Object> attemptQuizJson(JsonObject test, String title, List<Map<String, Object>> questions) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", test == null ? 0 : test.get("id").getAsInt());
        map.put("guid", test == null ? "" : id(test));
        map.put("title", title);
        map.put("isInfinity", test != null && test.get("paid").getAsBoolean());
        map.put("isusecalculator", "1");
        map.put("isusecommondata", "0");
        map.put("questions", questions);
        map.put("ques", questions);
        return map;
    }

    /** The test in the shape of the app's Test, with the user's submitted result when there is one. */
    Map<String, Object> testJson(JsonObject test, Attempt attempt) {
        Map<String, Object> map = learn.testJson(test);
        int total = test.getAsJsonArray("questions").size();
        map.put("maxScore", marks(test) * total);
        map.put("sortOrder", test.get("id").getAsInt());
        map.put("subCourseId", test.get("courseId").getAsString());
        JsonObject course = courses.course(test.get("courseId").getAsString());
        map.put("ParentSubcourseTitle", course == null ? "" : course.get("name").getAsString());
        if (attempt != null && attempt.submitted) {
            List<Map.Entry<Account, Attempt>> all = submittedAttempts(id(test));
            map.put("score", attempt.score);
            map.put("percentage", format(100 * attempt.score / (marks(test) * total)));
            map.put("accuracy", format(accuracy(attempt)));
            map.put("rank", String.valueOf(rank(all, attempt)));
            map.put("maxRank", String.valueOf(all.size()));
            map.put("percentile", format(percentile(all, attempt)));
            map.put("date", attempt.submittedAt);
            map.put("practise", true);
            double sum = 0;
            for (Map.Entry<Account, Attempt> entry : all) {
                sum += entry.getValue().score;
            }
            map.put("avgScore", all.isEmpty() ? 0 : sum / all.size());
        }
        return map;
    }

    private static double accuracy(Attempt attempt) {
        int answered = attempt.correct + attempt.incorrect;
        return answered == 0 ? 0 : 100.0 * attempt.correct / answered;
    }

    /** 1 plus the number of attempts that scored more. */
    private static int rank(List<Map.Entry<Account, Attempt>> all, Attempt attempt) {
        int rank = 1;
        for (Map.Entry<Account, Attempt> entry : all) {
            if (entry.getValue().score > attempt.score) {
                rank++;
            }
        }
        return rank;
    }

    /** The share of the other attempts that scored less, in percent; 100 when there is no other. */
    private static double percentile(List<Map.Entry<Account, Attempt>> all, Attempt attempt) {
        if (all.size() <= 1) {
            return 100;
        }
        int below = 0;
        for (Map.Entry<Account, Attempt> entry : all) {
            if (entry.getValue().score < attempt.score) {
                below++;
            }
        }
        return 100.0 * below / (all.size() - 1);
    }

    /** Stores an answer ("A", "A,C"; "N" for none) and its time, unless the test was submitted. */
    private Reply storeAnswer(Request request, boolean end) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("quizGuid").isEmpty() ? request.get("quizid") : request.get("quizGuid"));
        if (test == null) {
            return Reply.error(404, "This test is not available.");
        }
        Attempt attempt = attemptsOf(account).get(id(test));
        if (attempt == null) {
            return Reply.error(400, "Please start the test first.");
        }
        if (attempt.submitted) {
            return Reply.error(409, "This test has already been submitted.");
        }
        String questionId = request.get("QuestionId");
        JsonObject[] found = question(questionId);
        if (found != null && id(found[0]).equals(id(test))) {
            String value = request.get("selectedValue").toUpperCase();
            if (value.isEmpty() || value.equals("N")) {
                attempt.answers.remove(questionId);
            } else {
                attempt.answers.put(questionId, value);
            }
            attempt.times.merge(questionId, request.getLong("timeTaken", 0), Long::sum);
        } else if (!end) {
            return Reply.error(404, "This question is not part of the test.");
        }
        if (end) {
            submit(account, test, attempt);
            return Reply.status(200, "Your test has been submitted.");
        }
        return Reply.status(200, "Answer saved.");
    }

    /** Scores the answers given: a right answer earns the test's marks, a wrong one loses its negative marks. */
    private void submit(Account account, JsonObject test, Attempt attempt) {
        attempt.correct = 0;
        attempt.incorrect = 0;
        for (JsonElement element : test.getAsJsonArray("questions")) {
            String answer = attempt.answers.get(id(element.getAsJsonObject()));
            if (answer == null) {
                continue;
            }
            if (answer.equals(rightAnswer(element.getAsJsonObject()))) {
                attempt.correct++;
            } else {
                attempt.incorrect++;
            }
        }
        attempt.score = attempt.correct * marks(test) - attempt.incorrect * negative(test);
        attempt.timeTaken = 0;
        for (long time : attempt.times.values()) {
            attempt.timeTaken += time;
        }
        attempt.submitted = true;
        attempt.submittedMillis = System.currentTimeMillis();
        attempt.submittedAt = new java.text.SimpleDateFormat(DATE_PATTERN, java.util.Locale.US).format(new java.util.Date(attempt.submittedMillis));
        account.attemptedTestIds.add(id(test));
    }

    // ---- paths ----

    private Reply startQuiz(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("quizguid").isEmpty() ? request.get("quizId") : request.get("quizguid"));
        if (test == null) {
            test = test(request.get("quizId"));
        }
        if (test == null) {
            return Reply.error(404, "This test is not available.");
        }
        Attempt attempt = attemptsOf(account).get(id(test));
        int total = test.getAsJsonArray("questions").size();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", test.get("id").getAsInt());
        map.put("guid", id(test));
        map.put("title", test.get("title").getAsString());
        map.put("time", test.get("minutes").getAsInt());
        map.put("ques", total);
        map.put("totalMarks", format(marks(test) * total));
        map.put("couId", test.get("courseId").getAsString());
        map.put("subCourseId", test.get("courseId").getAsString());
        map.put("isPractice", false);
        map.put("isAccessible", accessible(test));
        map.put("isPurchasable", test.get("paid").getAsBoolean());
        map.put("isInfinity", test.get("paid").getAsBoolean());
        map.put("started", true);
        map.put("expired", false);
        map.put("isDateDependent", false);
        map.put("startDate", "");
        map.put("endDate", "");
        map.put("isSecondAttempt", attempt != null && attempt.submitted);
        map.put("isResume", attempt != null && !attempt.submitted);
        return Reply.json(map);
    }

    private Reply checkOneTimeAttempt(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("startOneTimeTest", submittedAttempt(account, request.get("quizId")) == null);
        return Reply.json(map);
    }

    /**
     * Before submitting: the questions without answers, the answers saved so far and the time
     * left (the attempt starts at the first call). After submitting: the questions with their
     * answers and the user's own, for practice.
     */
    private Reply attemptTest(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("quizguid"));
        if (test == null) {
            return Reply.error(404, "This test is not available.");
        }
        if (!accessible(test)) {
            return Reply.error(403, "This test is part of Infinity. Unlock it to attempt it.");
        }
        Attempt attempt = attemptsOf(account).computeIfAbsent(id(test), Attempt::new);
        Map<String, Object> map = attemptQuizJson(test, test.get("title").getAsString(),
                questionsJson(test, attempt, attempt.submitted, account));
        map.remove("ques");
        map.put("practise", attempt.submitted);
        long left = test.get("minutes").getAsLong() * 60 - (System.currentTimeMillis() - attempt.startedAt) / 1000;
        map.put("remainingSeconds", Math.max(left, 0));
        return Reply.json(map);
    }

    private Reply saveAnswer(Request request) {
        return storeAnswer(request, false);
    }

    private Reply endQuiz(Request request) {
        return storeAnswer(request, true);
    }

    private Reply result(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("QuizId"));
        Attempt attempt = test == null ? null : submittedAttempt(account, id(test));
        if (attempt == null) {
            return Reply.error(404, "No result yet: this test has not been submitted.");
        }
        List<Map.Entry<Account, Attempt>> all = submittedAttempts(id(test));
        int total = test.getAsJsonArray("questions").size();
        double max = marks(test) * total;
        double sumPercentage = 0;
        double sumAccuracy = 0;
        double sumTime = 0;
        for (Map.Entry<Account, Attempt> entry : all) {
            sumPercentage += 100 * entry.getValue().score / max;
            sumAccuracy += accuracy(entry.getValue());
            sumTime += entry.getValue().timeTaken;
        }
        JsonObject course = courses.course(test.get("courseId").getAsString());
        JsonObject[] category = course == null ? null : courses.category(course.get("catId").getAsString());
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("title", test.get("title").getAsString());
        map.put("showResult", true);
        map.put("showWait", false);
        map.put("isInfinity", test.get("paid").getAsBoolean());
        map.put("total", String.valueOf(total));
        map.put("correct", String.valueOf(attempt.correct));
        map.put("incorrect", String.valueOf(attempt.incorrect));
        map.put("unattempted", String.valueOf(total - attempt.correct - attempt.incorrect));
        map.put("totalScore", format(attempt.score));
        map.put("maxMarks", format(max));
        map.put("percentage", format(100 * attempt.score / max));
        map.put("avgPercentage", format(sumPercentage / all.size()));
        map.put("accuracy", format(accuracy(attempt)));
        map.put("avgAccuracy", format(sumAccuracy / all.size()));
        map.put("timeTaken", String.valueOf(attempt.timeTaken));
        map.put("avgTimeTaken", String.valueOf((long) (sumTime / all.size())));
        map.put("rankinAll", String.valueOf(rank(all, attempt)));
        map.put("maxRank", String.valueOf(all.size()));
        map.put("percentile", format(percentile(all, attempt)));
        map.put("CatId", category == null ? "" : id(category[1]));
        map.put("CatName", category == null ? "" : category[1].get("title").getAsString());
        map.put("userRated", attempt.rating > 0);
        map.put("sectionRelatedData", new ArrayList<>());
        map.put("topScorers", topScorerList(account, all));
        return Reply.json(map);
    }

    private List<Map<String, Object>> topScorerList(Account viewer, List<Map.Entry<Account, Attempt>> all) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Account, Attempt> entry : all) {
            if (entry.getValue().hidden && entry.getKey() != viewer) {
                continue;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("Id", String.valueOf(entry.getKey().userId));
            map.put("Name", entry.getKey().name);
            map.put("Image", entry.getKey().image);
            map.put("Rank", String.valueOf(rank(all, entry.getValue())));
            map.put("Score", format(entry.getValue().score));
            list.add(map);
            if (list.size() == 10) {
                break;
            }
        }
        return list;
    }

    /** The ten best results, and the results of the user and the user's friends, each with its rank among all. */
    private Reply topScorers(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map.Entry<Account, Attempt>> all = submittedAttempts(request.get("QuizId"));
        List<Map.Entry<Account, Attempt>> friendsAndSelf = new ArrayList<>();
        java.util.Set<Long> friendIds = friends(account);
        for (Map.Entry<Account, Attempt> entry : all) {
            if (entry.getKey() == account || friendIds.contains(entry.getKey().userId)) {
                friendsAndSelf.add(entry);
            }
        }
        List<Map<String, Object>> friendResults = topScorerList(account, friendsAndSelf);
        for (Map<String, Object> friend : friendResults) {
            friend.put("Rank", String.valueOf(rank(all, attemptsOf(store.accounts.get(Long.parseLong((String) friend.get("Id"))))
                    .get(request.get("QuizId")))));
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("TopScorerList", topScorerList(account, all));
        map.put("FriendResultList", friendResults);
        return Reply.json(map);
    }

    private Reply solutions(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("QuizId"));
        Attempt attempt = test == null ? null : submittedAttempt(account, id(test));
        if (attempt == null) {
            return Reply.error(403, "Solutions open once the test is submitted.");
        }
        return Reply.json(questionsJson(test, attempt, true, account));
    }

    private Reply solutionPerQuestion(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject[] found = question(request.get("QuestionId"));
        Attempt attempt = found == null ? null : submittedAttempt(account, id(found[0]));
        if (attempt == null) {
            return Reply.error(403, "Solutions open once the test is submitted.");
        }
        JsonArray questions = found[0].getAsJsonArray("questions");
        int order = 1;
        while (!id(questions.get(order - 1).getAsJsonObject()).equals(id(found[1]))) {
            order++;
        }
        return Reply.json(questionJson(found[0], found[1], order, attempt, true, account));
    }

    /** How the given score compares with the submitted attempts at the test. */
    private Map<String, Object> stats(List<Double> percentages, double current) {
        int below = 0;
        int above = 0;
        double sum = 0;
        for (double percentage : percentages) {
            sum += percentage;
            if (percentage < current) {
                below++;
            } else if (percentage > current) {
                above++;
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("totalAttempt", String.valueOf(percentages.size()));
        map.put("avgpercentage", format(percentages.isEmpty() ? 0 : sum / percentages.size()));
        map.put("rank", String.valueOf(above + 1));
        map.put("percentile", format(percentages.isEmpty() ? 100 : 100.0 * below / percentages.size()));
        return map;
    }

    private Reply practiceStats(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("QuizId"));
        if (test == null) {
            return Reply.error(404, "This test is not available.");
        }
        double max = marks(test) * test.getAsJsonArray("questions").size();
        List<Double> percentages = new ArrayList<>();
        double sumAccuracy = 0;
        for (Map.Entry<Account, Attempt> entry : submittedAttempts(id(test))) {
            percentages.add(100 * entry.getValue().score / max);
            sumAccuracy += accuracy(entry.getValue());
        }
        double current = 100 * Double.parseDouble(request.get("CurrentScore").isEmpty() ? "0" : request.get("CurrentScore")) / max;
        Map<String, Object> map = stats(percentages, current);
        map.put("avgaccuracy", format(percentages.isEmpty() ? 0 : sumAccuracy / percentages.size()));
        return Reply.json(map);
    }

    /** A generated test's score against every submitted attempt, as a share of its maximum. */
    private Reply dynamicStats(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        double max = request.getLong("MaxScore", 0);
        if (max <= 0) {
            return Reply.error(400, "MaxScore is missing.");
        }
        List<Double> percentages = new ArrayList<>();
        for (Map<String, Attempt> byTest : attempts.values()) {
            for (Attempt attempt : byTest.values()) {
                if (attempt.submitted) {
                    JsonObject test = test(attempt.testId);
                    percentages.add(100 * attempt.score / (marks(test) * test.getAsJsonArray("questions").size()));
                }
            }
        }
        double current = 100 * Double.parseDouble(request.get("CurrentScore").isEmpty() ? "0" : request.get("CurrentScore")) / max;
        return Reply.json(stats(percentages, current));
    }

    private Reply updatePrivacy(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Attempt attempt = submittedAttempt(account, request.get("quizid"));
        if (attempt == null) {
            return Reply.error(404, "This test has not been submitted.");
        }
        attempt.hidden = request.getInt("privacy", 1) == 2;
        return Reply.status(200, attempt.hidden ? "Your result is now private." : "Your result is now public.");
    }

    private Reply rate(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Attempt attempt = submittedAttempt(account, request.get("quizid"));
        // The app sends the rating as a decimal ("5.0").
        int rating;
        try {
            rating = (int) Double.parseDouble(request.get("rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (attempt == null) {
            return Reply.error(404, "This test has not been submitted.");
        }
        if (rating < 1 || rating > 5) {
            return Reply.error(400, "Please choose a rating from 1 to 5.");
        }
        attempt.rating = rating;
        attempt.ratingMessage = request.get("message");
        return Reply.status(200, "Thank you for rating this test.");
    }

    private Reply reportQuestion(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (question(request.get("QuestionId")) == null) {
            return Reply.error(404, "This question is not available.");
        }
        if (request.get("ErrorMessage").isEmpty()) {
            return Reply.error(400, "Please tell us what is wrong with the question.");
        }
        reports.add(new String[]{request.get("QuestionId"), String.valueOf(account.userId), request.get("ErrorMessage")});
        return Reply.status(200, "Thank you. We will check this question.");
    }

    /** selectedValue "1" marks the question for review, "0" unmarks it. */
    private Reply markForReview(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject[] found = question(request.get("QuestionId"));
        if (found == null) {
            return Reply.error(404, "This question is not available.");
        }
        Map<String, String> list = marked.computeIfAbsent(account.userId, k -> new LinkedHashMap<>());
        if (request.get("selectedValue").equals("1")) {
            list.put(id(found[1]), id(found[0]));
            return Reply.status(200, "Marked for review.");
        }
        list.remove(id(found[1]));
        return Reply.status(200, "Removed from review.");
    }

    private Reply markedTestList(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<String> testIds = new ArrayList<>();
        for (String testId : marked.getOrDefault(account.userId, new LinkedHashMap<>()).values()) {
            if (!testIds.contains(testId) && submittedAttempt(account, testId) != null) {
                testIds.add(testId);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String testId : testIds) {
            list.add(testJson(test(testId), attemptsOf(account).get(testId)));
        }
        return Reply.json(list);
    }

    /**
     * The marked questions, of one test or of all, with their answers and solutions; those of a
     * test still in progress wait until it is submitted.
     */
    private Reply markedQuestions(Account account, String onlyTestId) {
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Map.Entry<String, String> entry : marked.getOrDefault(account.userId, new LinkedHashMap<>()).entrySet()) {
            Attempt attempt = submittedAttempt(account, entry.getValue());
            if (attempt != null && (onlyTestId == null || onlyTestId.equals(entry.getValue()))) {
                JsonObject[] found = question(entry.getKey());
                questions.add(questionJson(found[0], found[1], questions.size() + 1, attempt, true, account));
            }
        }
        JsonObject test = onlyTestId == null ? null : test(onlyTestId);
        return Reply.json(attemptQuizJson(test, test == null ? "Marked for review" : test.get("title").getAsString(), questions));
    }

    private Reply markedPerQuiz(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        return markedQuestions(account, request.get("quizId"));
    }

    private Reply markedAll(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        return markedQuestions(account, null);
    }

    private Reply dynamicTestCount(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dynamicTestCount", dynamicTests.getOrDefault(account.userId, 0));
        return Reply.json(map);
    }

    /**
     * A practice test made of the course's free questions of the asked level (0 = any), up to the
     * asked count, answers included. A free user gets DYNAMIC_FREE_TESTS of them.
     */
    private Reply dynamicTest(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        int used = dynamicTests.getOrDefault(account.userId, 0);
        if (used >= DYNAMIC_FREE_TESTS) {
            return Reply.error(403, "You have used your " + DYNAMIC_FREE_TESTS
                    + " free dynamic tests. Get Infinity for unlimited dynamic tests.");
        }
        int level = request.getInt("quesLevel", 0);
        int count = request.getInt("count", 10);
        List<Map<String, Object>> questions = new ArrayList<>();
        for (JsonElement element : store.list("tests")) {
            JsonObject test = element.getAsJsonObject();
            if (!test.get("courseId").getAsString().equals(request.get("couId")) || !accessible(test)) {
                continue;
            }
            for (JsonElement question : test.getAsJsonArray("questions")) {
                if ((level == 0 || level(question.getAsJsonObject()) == level) && questions.size() < count) {
                    questions.add(questionJson(test, question.getAsJsonObject(), questions.size() + 1, null, true, account));
                }
            }
        }
        if (questions.isEmpty()) {
            return Reply.error(404, "No questions of this level in the course yet.");
        }
        dynamicTests.put(account.userId, used + 1);
        Map<String, Object> map = attemptQuizJson(null, "Dynamic test: " + (level < LEVELS.length && level > 0 ? LEVELS[level] : "All levels"), questions);
        map.put("practise", true);
        return Reply.json(map);
    }

    /** Practice on a weak topic: a topic is a part of a course; the questions of its tests with their answers. */
    private Reply topicTest(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject part = courses.part(request.get("topicId"));
        List<Map<String, Object>> questions = new ArrayList<>();
        for (JsonElement element : store.list("tests")) {
            JsonObject test = element.getAsJsonObject();
            if (part != null && test.get("partId").getAsString().equals(id(part))) {
                if (!accessible(test)) {
                    return Reply.error(403, "This topic is part of Infinity. Unlock it to practise it.");
                }
                for (JsonElement question : test.getAsJsonArray("questions")) {
                    questions.add(questionJson(test, question.getAsJsonObject(), questions.size() + 1, null, true, account));
                }
            }
        }
        if (questions.isEmpty()) {
            return Reply.error(404, "This topic is not available.");
        }
        Map<String, Object> map = attemptQuizJson(null, part.get("title").getAsString(), questions);
        map.put("practise", true);
        return Reply.json(map);
    }

    /** The questions of a submitted test that were answered wrongly or left out. */
    private Reply incorrectQuestions(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("quizId"));
        Attempt attempt = test == null ? null : submittedAttempt(account, id(test));
        if (attempt == null) {
            return Reply.error(404, "This test has not been submitted.");
        }
        List<Map<String, Object>> questions = new ArrayList<>();
        for (JsonElement element : test.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (!rightAnswer(question).equals(attempt.answers.get(id(question)))) {
                Map<String, Object> map = questionJson(test, question, questions.size() + 1, null, true, account);
                questions.add(map);
            }
        }
        Map<String, Object> map = attemptQuizJson(test, test.get("title").getAsString(), questions);
        map.put("practise", true);
        return Reply.json(map);
    }

    /**
     * Topics (the parts of courses) of tests where the user got fewer answers right than wrong or
     * left out, weakest first, of one course (courseId 0 = all) over the last days (0 = all).
     */
    private Reply weakTopics(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String onlyCourse = request.get("courseId");
        int days = request.getInt("days", 0);
        long since = days > 0 ? System.currentTimeMillis() - days * 24 * 3600_000L : 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Attempt attempt : attemptsOf(account).values()) {
            if (!attempt.submitted || attempt.submittedMillis < since) {
                continue;
            }
            JsonObject test = test(attempt.testId);
            String courseId = test.get("courseId").getAsString();
            int total = test.getAsJsonArray("questions").size();
            if (attempt.correct * 2 >= total || !(onlyCourse.isEmpty() || onlyCourse.equals("0") || onlyCourse.equals(courseId))) {
                continue;
            }
            JsonObject course = courses.course(courseId);
            JsonObject part = courses.part(test.get("partId").getAsString());
            int docs = 0;
            int videos = 0;
            for (JsonElement content : store.list("contents")) {
                if (content.getAsJsonObject().get("partId").getAsString().equals(id(part))) {
                    if (content.getAsJsonObject().get("type").getAsString().equals("v")) {
                        videos++;
                    } else {
                        docs++;
                    }
                }
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("topicId", part.get("id").getAsInt());
            map.put("topicParentId", course.get("id").getAsInt());
            map.put("topicName", part.get("title").getAsString());
            map.put("courseName", course.get("name").getAsString());
            map.put("correct", attempt.correct);
            map.put("inCorrect", attempt.incorrect);
            map.put("unAttempted", total - attempt.correct - attempt.incorrect);
            map.put("docCount", docs);
            map.put("vidCount", videos);
            map.put("testCount", 1);
            list.add(map);
        }
        list.sort(Comparator.comparingInt(m -> (Integer) m.get("correct")));
        return Reply.json(list);
    }

    /** Submitted tests of the user asked for (UserId) or of the caller; another user's private results are left out. */
    private Reply attemptedTests(Request request) {
        Account viewer = store.bySession(request.get("token"));
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Account account = store.accounts.get(request.getLong("UserId", viewer.userId));
        if (account == null) {
            return Reply.error(404, "This user is not available.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Attempt attempt : attemptsOf(account).values()) {
            if (attempt.submitted && (account == viewer || !attempt.hidden)) {
                list.add(testJson(test(attempt.testId), attempt));
            }
        }
        java.util.Collections.reverse(list);
        return Reply.json(list);
    }

    private List<JsonObject> unattempted(Account account, String courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.list("tests")) {
            JsonObject test = element.getAsJsonObject();
            if (test.get("courseId").getAsString().equals(courseId) && submittedAttempt(account, id(test)) == null) {
                list.add(test);
            }
        }
        return list;
    }

    /** The enrolled courses that still have tests the user has not submitted. */
    private Reply coursesWithTests(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String courseId : account.enrolledCourseIds) {
            int left = unattempted(account, courseId).size();
            if (left > 0) {
                Map<String, Object> map = courses.courseJson(courses.course(courseId), account);
                map.put("quizCount", left);
                list.add(map);
            }
        }
        return Reply.json(list);
    }

    private Reply unattemptedTests(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject test : unattempted(account, request.get("courseId"))) {
            list.add(testJson(test, null));
        }
        return Reply.json(list);
    }

    /** The questions of a test the user has submitted (to ask about one in the forum). */
    private Reply allQuestions(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("testId"));
        Attempt attempt = test == null ? null : submittedAttempt(account, id(test));
        if (attempt == null) {
            return Reply.error(404, "This test has not been submitted.");
        }
        return Reply.json(questionsJson(test, attempt, true, account));
    }

    /** The people the user follows or is followed by. */
    private java.util.Set<Long> friends(Account account) {
        java.util.Set<Long> ids = new java.util.LinkedHashSet<>(store.community.followingOf(account.userId));
        ids.addAll(store.community.followersOf(account.userId));
        ids.remove(account.userId);
        return ids;
    }

    /** The user's friends, with their rank and score in the test when they have submitted it. */
    private Reply friendsForChallenge(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("QuizId"));
        if (test == null) {
            return Reply.error(404, "This test is not available.");
        }
        List<Map.Entry<Account, Attempt>> all = submittedAttempts(id(test));
        List<Map<String, Object>> list = new ArrayList<>();
        for (long friendId : friends(account)) {
            Account friend = store.accounts.get(friendId);
            if (friend == null) {
                continue;
            }
            Attempt attempt = submittedAttempt(friend, id(test));
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("Id", String.valueOf(friend.userId));
            map.put("Name", friend.name);
            // The challenge list loads every friend's picture, so one without a photo gets the default picture's link.
            map.put("Image", friend.image.isEmpty() ? request.baseUrl + "images/user.png" : friend.image);
            map.put("Rank", attempt == null || attempt.hidden ? "" : String.valueOf(rank(all, attempt)));
            map.put("Score", attempt == null || attempt.hidden ? "" : format(attempt.score));
            list.add(map);
        }
        return Reply.json(list);
    }

    /** Challenges a friend to the test: the friend gets a notification that opens it. */
    private Reply challengeFriend(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        JsonObject test = test(request.get("QuizId"));
        long friendId = request.getLong("FriendUserId", -1);
        if (test == null || !friends(account).contains(friendId)) {
            return Reply.error(404, "You can challenge only your friends to a test.");
        }
        if (!challenges.add(account.userId + "-" + friendId + "-" + id(test))) {
            return Reply.error(409, "You have already challenged this friend to this test.");
        }
        store.community.notify(friendId, 55, account.userId, test.get("title").getAsString(), id(test));
        return Reply.status(200, "Challenge sent.");
    }

    /** A page of the tools a test opens (lib/ScientificCalculator/Calculator.html), from the lib folder beside seed.json. */
    private Reply toolPage(Request request) {
        try (InputStream in = TestHandler.class.getResourceAsStream(request.path)) {
            return in == null ? Reply.error(404, "No such page.") : Reply.bytes("text/html; charset=utf-8", in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
