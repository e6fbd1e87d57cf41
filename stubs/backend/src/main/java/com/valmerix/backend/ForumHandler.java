package com.valmerix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The forum: questions (asked in a study group, or from a test question or a document), answers
 * and replies, upvotes, edits, deletes and reports; the Discuss feed and the question lists, the
 * study groups, similar questions, user timelines, uploaded notes and videos, and share links.
 */
public class ForumHandler {

    private static final int PAGE_SIZE = 20;
    /** An unanswered question waiting longer than this counts as difficult. */
    private static final long DIFFICULT_AFTER_MILLIS = 24 * 60 * 60 * 1000L;

    private final Store store;
    private final Community community;
    private final CourseHandler courses;

    ForumHandler(Store store, CourseHandler courses) {
        this.store = store;
        this.courses = courses;
        this.community = store.community;
        // The seeded questions (with an answer where the seed gives one) and shared videos, each by the seed account it names
        for (JsonElement element : store.list("forumQuestions")) {
            JsonObject seeded = element.getAsJsonObject();
            Community.Post question = ask(store.seedAccount(seeded.get("userName").getAsString()), seeded.get("text").getAsString(), "", "");
            if (seeded.has("answer")) {
                long id = community.nextId();
                long answerer = store.seedAccount(seeded.get("answerUserName").getAsString()).userId;
                community.posts.put(id, new Community.Post(id, answerer, question.id, question.id, seeded.get("answer").getAsString()));
            }
        }
        for (JsonElement element : store.list("uploads")) {
            Map<String, Object> upload = new Gson().fromJson(element, LinkedHashMap.class);
            upload.put("conId", community.nextId());
            upload.put("userId", store.seedAccount((String) upload.get("userName")).userId);
            upload.put("date", Community.now());
            community.uploads.add(upload);
        }
    }

    void register(Router router) {
        router.add("Get_TopAnswersListWith_CatId", this::topAnswers);
        router.add("Get_Difficult_Recent_QuestionsListWith_CatId", r -> questionFeed(r, false, true));
        router.add("Get_Recent_UnAnsweredQuestionsListWith_CatId", r -> questionFeed(r, false, false));
        router.add("Get_Recent_AnsweredQuestionsListWith_CatId", r -> questionFeed(r, true, false));
        router.add("Get_UserStaticContent_CatId", this::staticContent);
        router.add("SimilarQuestions", this::similarQuestions);
        router.add("SimilarQuestions_Autocomplete", this::similarQuestions);
        router.add("Forum_SavePost", this::savePost);
        router.add("Forum_DiscussQuestion", this::discussQuestion);
        router.add("Forum_DiscussContent", this::discussContent);
        router.add("Forum_PostDetails", this::postDetails);
        router.add("Forum_GetReplies", this::replies);
        router.add("Forum_SavePostReply_Html", this::saveReply);
        router.add("Forum_EditDetails", this::editDetails);
        router.add("Forum_UpdatePost", this::updatePost);
        router.add("Forum_Delete", this::deletePost);
        router.add("Forum_SaveErrorReports", this::report);
        router.add("Forum_Upvote", r -> upvote(r, true));
        router.add("Forum_Upvote_Remove", r -> upvote(r, false));
        router.add("Forum_History", this::groupHistory);
        router.add("Chat_UserGroupList", this::studyGroups);
        router.add("UserProfile_TimeLine_Pagination", this::timelinePage);
        router.add("UserProfile_TimeLine", this::timeline);
        router.add("UserProfile_TimeLine_New", this::timeline);
        router.add("UploadTextDocument", r -> upload(r, "p"));
        router.add("UploadYouTubeVideo", r -> upload(r, "v"));
        router.add("UploadedDocs", this::uploaded);
        router.add("YouTubeVideoTitle", this::videoTitle);
        router.add("GetAllCategories", r -> categories(r, false));
        router.add("GetUserCategoryList", r -> categories(r, true));
        router.add("CreateWebUrl", this::webUrl);
        router.add("Forum_SaveDemand", this::saveDemand);
    }

    /** Form text the app URL-encodes before sending (answers, replies, documents). */
    static String decoded(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static String plain(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private Account user(Request request) {
        return store.bySession(request.get("token"));
    }

    private String name(long userId) {
        Account account = store.accounts.get(userId);
        return account == null ? "" : account.name;
    }

    private String image(long userId) {
        Account account = store.accounts.get(userId);
        return account == null ? "" : account.image;
    }

    /** The answerer's picture, which a profile's timeline always loads: a user without a photo gets the default one. */
    private String answerImage(long userId) {
        return image(userId).isEmpty() ? store.baseUrl + "images/default_user.png" : image(userId);
    }

    private Community.Post post(String id) {
        try {
            Community.Post post = community.posts.get(Long.parseLong(id));
            return post == null || post.deleted ? null : post;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The most upvoted answer of a question (the earliest on a tie), or null. */
    private Community.Post topAnswer(Community.Post question) {
        Community.Post best = null;
        for (Community.Post answer : community.answersTo(question.id)) {
            if (best == null || answer.upvoters.size() > best.upvoters.size()) {
                best = answer;
            }
        }
        return best;
    }

    private List<Community.Post> questions(Account viewer) {
        List<Community.Post> list = new ArrayList<>();
        for (Community.Post post : community.posts.values()) {
            if (!post.deleted && post.parentId == 0 && (viewer == null || !post.reports.contains(String.valueOf(viewer.userId)))) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((Community.Post p) -> p.time).reversed());
        return list;
    }

    /** A question in the Feed shape, with its top answer when it has one (type 0, or the given type). */
    Map<String, Object> questionFeed(Community.Post question, Account viewer, int type) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("fId", String.valueOf(question.id));
        map.put("qId", String.valueOf(question.id));
        map.put("fPost", question.text);
        map.put("qTitle", plain(question.text));
        map.put("auUId", String.valueOf(question.userId));
        map.put("uId", String.valueOf(question.userId));
        map.put("auName", name(question.userId));
        map.put("auImage", image(question.userId));
        map.put("date", question.date);
        map.put("qTime", question.date);
        List<Community.Post> answers = community.answersTo(question.id);
        map.put("pAnsTotalAnswer", String.valueOf(answers.size()));
        Community.Post answer = topAnswer(question);
        if (answer != null) {
            map.put("pAnswer", answer.text);
            map.put("pAnswerId", String.valueOf(answer.id));
            map.put("pAnswerLikes", String.valueOf(answer.upvoters.size()));
            map.put("pAnswerUserId", String.valueOf(answer.userId));
            map.put("pAnsUserName", name(answer.userId));
            map.put("pAnsUserImage", answerImage(answer.userId));
            map.put("pAnswerDate", answer.date);
            map.put("upvoted", viewer != null && answer.upvoters.contains(viewer.userId));
        } else {
            map.put("pAnswerLikes", "0");
        }
        map.put("filter", answer == null ? "question" : "answer");
        return map;
    }

    private Map<String, Object> uploadFeed(Map<String, Object> upload) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", 13);
        map.put("conId", upload.get("conId"));
        map.put("conType", upload.get("type"));
        map.put("title", upload.get("title"));
        map.put("link", upload.get("link"));
        map.put("auUId", String.valueOf(upload.get("userId")));
        map.put("auName", upload.get("userName"));
        map.put("uploadedBy", String.valueOf(upload.get("userId")));
        map.put("uploaderName", upload.get("userName"));
        map.put("views", "0");
        map.put("date", upload.get("date"));
        map.put("filter", "doc");
        return map;
    }

    /** A viewed document or video (a seeded content or an upload) in the Feed shape; null for an unknown id. */
    private Map<String, Object> viewedFeed(String conId) {
        Map<String, Object> map = null;
        for (JsonElement element : store.list("contents")) {
            JsonObject content = element.getAsJsonObject();
            if (content.get("id").getAsString().equals(conId)) {
                map = new LinkedHashMap<>();
                map.put("conType", content.get("type").getAsString());
                map.put("title", content.get("title").getAsString());
                map.put("couId", content.get("courseId").getAsString());
                map.put("link", content.get("link").getAsString());
            }
        }
        for (Map<String, Object> upload : community.uploads) {
            if (String.valueOf(upload.get("conId")).equals(conId)) {
                map = uploadFeed(upload);
            }
        }
        if (map != null) {
            map.put("type", 1340);
            map.put("conId", Long.parseLong(conId));
        }
        return map;
    }

    /** A row of the Discuss feed of something a user did, by that user. */
    private Map<String, Object> userFeed(Account account, int type, String filter) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("auUId", String.valueOf(account.userId));
        map.put("auName", account.name);
        map.put("auImage", account.image);
        map.put("filter", filter);
        return map;
    }

    /**
     * The Discuss feed: questions, newest first, each with its top answer (an answered one by the
     * one who wrote it, and the count of the others who answered), shared notes and videos, and
     * each course a user joined (type 7) and each test a user took (type 12).
     */
    private Reply topAnswers(Request request) {
        Account viewer = user(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Community.Post question : questions(viewer)) {
            Map<String, Object> map = questionFeed(question, viewer, 0);
            Community.Post answer = topAnswer(question);
            if (answer != null) {
                map.put("auName", name(answer.userId));
                map.put("auImage", image(answer.userId));
                map.put("pAnsTotalAnswer", String.valueOf(community.answersTo(question.id).size() - 1));
            }
            list.add(map);
        }
        for (int i = community.uploads.size() - 1; i >= 0; i--) {
            list.add(uploadFeed(community.uploads.get(i)));
        }
        for (Account account : store.accounts.values()) {
            for (String courseId : account.enrolledCourseIds) {
                JsonObject course = courses.course(courseId);
                if (course != null) {
                    Map<String, Object> json = courses.courseJson(course, viewer);
                    Map<String, Object> map = userFeed(account, 7, "course");
                    map.put("couId", courseId);
                    map.put("title", json.get("title"));
                    map.put("image", json.get("image"));
                    map.put("enrolled", json.get("enrolled"));
                    map.put("dCount", json.get("docCount"));
                    map.put("vCount", json.get("vidCount"));
                    map.put("qCount", json.get("quizCount"));
                    list.add(map);
                }
            }
            for (JsonElement element : store.list("tests")) {
                JsonObject test = element.getAsJsonObject();
                if (account.attemptedTestIds.contains(test.get("id").getAsString())) {
                    Map<String, Object> map = userFeed(account, 12, "test");
                    map.put("qId", test.get("id").getAsString());
                    map.put("qTitle", test.get("title").getAsString());
                    map.put("couId", test.get("courseId").getAsString());
                    map.put("qTime", test.get("minutes").getAsString());
                    map.put("quesCount", String.valueOf(test.getAsJsonArray("questions").size()));
                    list.add(map);
                }
            }
        }
        return Reply.json(list);
    }

    /**
     * Questions of other users: answered ones (newest answer first), or unanswered ones: the
     * recent ones newest first, or the ones waiting longer than a day ("difficult") oldest first.
     */
    private Reply questionFeed(Request request, boolean answered, boolean difficult) {
        Account viewer = user(request);
        if (viewer == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        long difficultBefore = System.currentTimeMillis() - DIFFICULT_AFTER_MILLIS;
        List<Community.Post> list = new ArrayList<>();
        for (Community.Post question : questions(viewer)) {
            if (question.userId != viewer.userId && community.answersTo(question.id).isEmpty() != answered
                    && (answered || (question.time < difficultBefore) == difficult)) {
                list.add(question);
            }
        }
        if (difficult) {
            list.sort(Comparator.comparingLong(p -> p.time));
        }
        List<Map<String, Object>> feeds = new ArrayList<>();
        for (Community.Post question : list) {
            feeds.add(questionFeed(question, viewer, answered ? 20 : 18));
        }
        return Reply.json(feeds);
    }

    /** Featured documents and videos: the most viewed free content of the user's courses (or of all). */
    private Reply staticContent(Request request) {
        Account viewer = user(request);
        List<JsonObject> contents = new ArrayList<>();
        for (JsonElement element : store.list("contents")) {
            JsonObject content = element.getAsJsonObject();
            if (!content.get("paid").getAsBoolean() && (viewer == null || viewer.enrolledCourseIds.isEmpty()
                    || viewer.enrolledCourseIds.contains(content.get("courseId").getAsString()))) {
                contents.add(content);
            }
        }
        contents.sort(Comparator.comparingLong((JsonObject c) -> c.get("views").getAsLong()).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject content : contents.subList(0, Math.min(5, contents.size()))) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("type", 13);
            map.put("conId", content.get("id").getAsLong());
            map.put("conType", content.get("type").getAsString());
            map.put("title", content.get("title").getAsString());
            map.put("couId", content.get("courseId").getAsString());
            map.put("views", content.get("views").getAsString());
            map.put("link", content.get("link").getAsString());
            list.add(map);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", list);
        return Reply.json(map);
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        for (String word : plain(text).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 2) {
                words.add(word);
            }
        }
        return words;
    }

    /** Questions sharing the most words with the search string, other than the current one. */
    List<Map<String, Object>> similar(String search, String currentId, Account viewer) {
        Set<String> wanted = words(decoded(search));
        List<Object[]> scored = new ArrayList<>();
        for (Community.Post question : questions(viewer)) {
            if (String.valueOf(question.id).equals(currentId)) {
                continue;
            }
            Set<String> common = words(question.text);
            common.retainAll(wanted);
            if (!common.isEmpty()) {
                scored.add(new Object[]{common.size(), question});
            }
        }
        scored.sort((a, b) -> Integer.compare((Integer) b[0], (Integer) a[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] entry : scored.subList(0, Math.min(10, scored.size()))) {
            list.add(postJson((Community.Post) entry[1], viewer));
        }
        return list;
    }

    private Reply similarQuestions(Request request) {
        return Reply.json(similar(request.get("SearchString"), request.get("CurrentPostId"), user(request)));
    }

    /** A post in the ForumPost shape: a question (type 1) or an answer (type 3). */
    Map<String, Object> postJson(Community.Post post, Account viewer) {
        Map<String, Object> map = new LinkedHashMap<>();
        Community.Post question = post.parentId == 0 ? post : community.posts.get(post.rootId);
        map.put("postId", String.valueOf(post.id));
        map.put("post", post.text);
        map.put("date", post.date);
        map.put("type", post.parentId == 0 ? 1 : 3);
        map.put("userId", String.valueOf(post.userId));
        map.put("name", name(post.userId));
        map.put("userImage", image(post.userId));
        map.put("image", image(post.userId));
        map.put("upvotes", String.valueOf(post.upvoters.size()));
        map.put("upVoted", viewer != null && post.upvoters.contains(viewer.userId));
        map.put("isFollow", viewer != null && community.followingOf(viewer.userId).contains(post.userId));
        map.put("rootPostId", String.valueOf(post.rootId));
        map.put("parentPostId", String.valueOf(post.parentId));
        map.put("mainQuestionId", String.valueOf(question.id));
        map.put("mainQuestion", question.text);
        map.put("mainPostDate", question.date);
        map.put("catName", groupName(question.groupId));
        List<Community.Post> children = community.answersTo(post.id);
        map.put("NumberOfAnswers", String.valueOf(children.size()));
        map.put("answers", String.valueOf(children.size()));
        map.put("noOfReplies", String.valueOf(children.size()));
        return map;
    }

    private String groupName(String groupId) {
        for (JsonElement element : store.list("categories")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(groupId)) {
                return element.getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    /** Stores a new question and tells the asker's followers. */
    private Community.Post ask(Account account, String text, String tags, String groupId) {
        long id = community.nextId();
        Community.Post question = new Community.Post(id, account.userId, 0, id, text);
        question.tags = tags;
        question.groupId = groupId;
        community.posts.put(question.id, question);
        for (long follower : community.followersOf(account.userId)) {
            community.notify(follower, 18, account.userId, plain(text), String.valueOf(question.id));
        }
        return question;
    }

    private static Reply created(Community.Post question, String message) {
        Map<String, Object> map = Reply.statusMap(200, message);
        map.put("forumId", String.valueOf(question.id));
        return Reply.json(map);
    }

    private Reply savePost(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String text = decoded(request.get("Post"));
        if (plain(text).isEmpty() && !text.contains("<img")) {
            return Reply.status(400, "Please write your question.");
        }
        String groupId = request.get("ChatForumCategoryId");
        for (Community.Post question : questions(null)) {
            if (question.userId == account.userId && plain(question.text).equalsIgnoreCase(plain(text))) {
                return created(question, "You have already asked this question.");
            }
        }
        return created(ask(account, text, request.get("Tags"), groupId), "Your question has been posted.");
    }

    /**
     * Opens a discussion of a test question, found by its own id (a generated test sends no QuizId
     * of a seeded test): an existing one for the same question, else a new question.
     */
    private Reply discussQuestion(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        for (JsonElement testElement : store.list("tests")) {
            JsonObject test = testElement.getAsJsonObject();
            for (JsonElement element : test.getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject();
                if (!question.get("id").getAsString().equals(request.get("QuestionId"))) {
                    continue;
                }
                StringBuilder text = new StringBuilder(question.get("text").getAsString()).append("<br>");
                char option = 'A';
                for (JsonElement choice : question.getAsJsonArray("options")) {
                    text.append("<br>").append(option++).append(". ").append(choice.getAsString());
                }
                String tag = "test:" + test.get("id").getAsString() + ":" + question.get("id").getAsString();
                for (Community.Post existing : questions(null)) {
                    if (tag.equals(existing.tags)) {
                        return created(existing, "This question is already being discussed.");
                    }
                }
                return created(ask(account, text.toString(), tag, ""), "Your question has been posted.");
            }
        }
        return Reply.status(404, "This question could not be found.");
    }

    private Reply discussContent(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String text = decoded(request.get("QuestionText"));
        if (plain(text).isEmpty()) {
            return Reply.status(400, "Please write your question.");
        }
        return created(ask(account, text, "content:" + request.get("ContentId"), ""), "Your question has been posted.");
    }

    /** The question first, then its answers, each answer with its replies. */
    private Reply postDetails(Request request) {
        Account viewer = user(request);
        Community.Post question = post(request.get("RootPostId"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (question == null) {
            return Reply.json(list);
        }
        list.add(postJson(question, viewer));
        for (Community.Post answer : community.answersTo(question.id)) {
            Map<String, Object> map = postJson(answer, viewer);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Community.Post reply : community.answersTo(answer.id)) {
                replies.add(postJson(reply, viewer));
            }
            map.put("replies", replies);
            list.add(map);
        }
        return Reply.json(list);
    }

    private Reply replies(Request request) {
        Account viewer = user(request);
        List<Map<String, Object>> list = new ArrayList<>();
        Community.Post answer = post(request.get("PostId"));
        if (answer != null) {
            for (Community.Post reply : community.answersTo(answer.id)) {
                list.add(postJson(reply, viewer));
            }
        }
        return Reply.json(list);
    }

    /**
     * Saves an answer to a question (ParentId = RootPostId) or a reply to an answer. A second answer
     * by the same user, or an answer another user already gave word for word, is refused with 406;
     * the latter names that answer so the user can upvote it instead.
     */
    private Reply saveReply(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Post question = post(request.get("RootPostId"));
        String parentId = request.get("ParentId").isEmpty() ? request.get("RootPostId") : request.get("ParentId");
        Community.Post parent = post(parentId);
        String text = decoded(request.get("PostMessage"));
        if (question == null || parent == null) {
            return Reply.status(404, "This question has been deleted.");
        }
        if (plain(text).isEmpty() && !text.contains("<img")) {
            return Reply.status(400, "Please write your answer.");
        }
        if (parent == question) {
            for (Community.Post answer : community.answersTo(question.id)) {
                if (answer.userId == account.userId) {
                    return Reply.status(406, "You have already answered this question. You can edit your answer.");
                }
                if (!plain(text).isEmpty() && plain(answer.text).equalsIgnoreCase(plain(text))) {
                    Map<String, Object> map = Reply.statusMap(406, "This answer has already been given. Would you like to upvote it?");
                    map.put("alreadyAnsweredId", answer.id);
                    return Reply.json(map);
                }
            }
        }
        Community.Post reply = new Community.Post(community.nextId(), account.userId, parent.id, question.id, text);
        community.posts.put(reply.id, reply);
        if (parent.userId != account.userId) {
            community.notify(parent.userId, parent == question ? 20 : 21, account.userId, plain(question.text), String.valueOf(question.id));
        }
        Map<String, Object> map = Reply.statusMap(200, parent == question ? "Your answer has been posted." : "Your reply has been posted.");
        map.put("forumId", String.valueOf(reply.id));
        return Reply.json(map);
    }

    private Reply editDetails(Request request) {
        Account account = user(request);
        Community.Post post = post(request.get("PostId"));
        if (account == null || post == null || post.userId != account.userId) {
            return Reply.status(403, "You can edit only your own posts.");
        }
        Map<String, Object> map = Reply.statusMap(200, "");
        map.put("text", post.text);
        return Reply.json(map);
    }

    private Reply updatePost(Request request) {
        Account account = user(request);
        Community.Post post = post(request.get("PostId"));
        if (account == null || post == null || post.userId != account.userId) {
            return Reply.status(403, "You can edit only your own posts.");
        }
        String text = decoded(request.get("ForumComment"));
        if (plain(text).isEmpty() && !text.contains("<img")) {
            return Reply.status(400, "The post cannot be empty.");
        }
        post.text = text;
        return Reply.status(200, "Your post has been updated.");
    }

    /** Deletes the user's own post, and with a question its answers and replies. */
    private Reply deletePost(Request request) {
        Account account = user(request);
        Community.Post post = post(request.get("PostId").isEmpty() ? request.get("RootPostId") : request.get("PostId"));
        if (account == null || post == null || post.userId != account.userId) {
            return Reply.status(403, "You can delete only your own posts.");
        }
        post.deleted = true;
        for (Community.Post other : community.posts.values()) {
            if (other.rootId == post.id || other.parentId == post.id) {
                other.deleted = true;
            }
        }
        return Reply.status(200, "Your post has been deleted.");
    }

    /** Records a report; the reporter no longer sees the question in the lists. */
    private Reply report(Request request) {
        Account account = user(request);
        Community.Post post = post(request.get("PostId"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (post == null) {
            return Reply.status(404, "This post has been deleted.");
        }
        if (post.reports.contains(String.valueOf(account.userId))) {
            return Reply.status(200, "You have already reported this post.");
        }
        post.reports.add(String.valueOf(account.userId));
        post.reports.add(request.get("ErrorMessage"));
        return Reply.status(200, "Thank you. The post has been reported.");
    }

    private Reply upvote(Request request, boolean add) {
        Account account = user(request);
        Community.Post post = post(request.get("PostId"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (post == null) {
            return Reply.status(404, "This post has been deleted.");
        }
        if (add && post.userId == account.userId) {
            return Reply.status(400, "You cannot upvote your own post.");
        }
        if (add && post.upvoters.add(account.userId)) {
            community.notify(post.userId, 22, account.userId, plain(post.text), String.valueOf(post.rootId));
        } else if (!add) {
            post.upvoters.remove(account.userId);
        }
        return Reply.status(200, String.valueOf(post.upvoters.size()));
    }

    /** A study group's questions, newest first, twenty a page. */
    private Reply groupHistory(Request request) {
        Account viewer = user(request);
        List<Map<String, Object>> history = new ArrayList<>();
        for (Community.Post question : questions(viewer)) {
            if (question.groupId.equals(request.get("RecieverId"))) {
                Map<String, Object> map = postJson(question, viewer);
                Community.Post answer = topAnswer(question);
                if (answer != null) {
                    map = postJson(answer, viewer);
                }
                history.add(map);
            }
        }
        int page = Math.max(1, request.getInt("pageNumber", 1));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("history", history.subList(Math.min(history.size(), (page - 1) * PAGE_SIZE), Math.min(history.size(), page * PAGE_SIZE)));
        map.put("isBlocked", "false");
        return Reply.json(map);
    }

    /** The study groups of the user's exam categories (all, signed out), with their members. */
    private Reply studyGroups(Request request) {
        Account viewer = user(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            String id = category.get("id").getAsString();
            int members = 0;
            for (Account account : store.accounts.values()) {
                if (inCategory(account, id)) {
                    members++;
                }
            }
            if (viewer == null || viewer.enrolledCourseIds.isEmpty() || inCategory(viewer, id)) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("Id", id);
                map.put("Name", category.get("title").getAsString());
                map.put("UserId", viewer == null ? "" : String.valueOf(viewer.userId));
                map.put("TotalActiveUsers", String.valueOf(members));
                list.add(map);
            }
        }
        return Reply.json(list);
    }

    /** Whether the account joined a course of the main category. */
    boolean inCategory(Account account, String mainCategoryId) {
        for (JsonElement element : store.list("categories")) {
            JsonObject main = element.getAsJsonObject();
            if (!main.get("id").getAsString().equals(mainCategoryId)) {
                continue;
            }
            Set<String> ids = new HashSet<>();
            ids.add(mainCategoryId);
            for (JsonElement sub : main.getAsJsonArray("subCategories")) {
                ids.add(sub.getAsJsonObject().get("id").getAsString());
            }
            for (JsonElement course : store.list("courses")) {
                JsonObject c = course.getAsJsonObject();
                if (ids.contains(c.get("catId").getAsString()) && account.enrolledCourseIds.contains(c.get("id").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A user's questions (type 1 or 18), answers (20), upvoted answers (22), viewed documents and
     * videos (3) or uploads (other), twenty a page.
     */
    private Reply timelinePage(Request request) {
        Account viewer = user(request);
        long userId = request.getLong("userid", viewer == null ? 0 : viewer.userId);
        int type = request.getInt("type", 1);
        List<Map<String, Object>> list = timelineOf(userId, viewer, type);
        int page = Math.max(0, request.getInt("page", 0));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", list.subList(Math.min(list.size(), page * PAGE_SIZE), Math.min(list.size(), (page + 1) * PAGE_SIZE)));
        return Reply.json(map);
    }

    List<Map<String, Object>> timelineOf(long userId, Account viewer, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (type == 18) {
            // "My Questions" asks by the feed type of a question
            type = 1;
        }
        if (type == 1 || type == 20 || type == 22) {
            List<Community.Post> posts = new ArrayList<>(community.posts.values());
            posts.sort(Comparator.comparingLong((Community.Post p) -> p.time).reversed());
            for (Community.Post post : posts) {
                Community.Post question = community.posts.get(post.rootId);
                if (post.deleted || question == null || question.deleted) {
                    continue;
                }
                boolean asked = type == 1 && post.parentId == 0 && post.userId == userId;
                boolean answered = type == 20 && post.parentId == question.id && post.userId == userId;
                boolean upvoted = type == 22 && post.parentId != 0 && post.upvoters.contains(userId);
                if (asked || answered || upvoted) {
                    Map<String, Object> map = questionFeed(question, viewer, type == 1 ? 18 : type);
                    if (!asked) {
                        map.put("pAnswer", post.text);
                        map.put("pAnswerId", String.valueOf(post.id));
                        map.put("pAnswerLikes", String.valueOf(post.upvoters.size()));
                        map.put("pAnswerUserId", String.valueOf(post.userId));
                        map.put("pAnsUserName", name(post.userId));
                        map.put("pAnsUserImage", answerImage(post.userId));
                        map.put("upvoted", viewer != null && post.upvoters.contains(viewer.userId));
                    }
                    list.add(map);
                }
            }
        } else if (type == 3) {
            Account account = store.accounts.get(userId);
            for (int i = account == null ? -1 : account.viewedContentIds.size() - 1; i >= 0; i--) {
                Map<String, Object> map = viewedFeed(account.viewedContentIds.get(i));
                if (map != null) {
                    map.put("date", account.viewedDates.getOrDefault(account.viewedContentIds.get(i), ""));
                    list.add(map);
                }
            }
        } else {
            for (int i = community.uploads.size() - 1; i >= 0; i--) {
                if (((Long) community.uploads.get(i).get("userId")) == userId) {
                    list.add(uploadFeed(community.uploads.get(i)));
                }
            }
        }
        return list;
    }

    /**
     * All of a user's activity: questions, answers and uploads, newest first, twenty a page. A page
     * holds what is older than EndDate (the first page: everything) and answers the date of its last
     * item, which the app sends back as the next EndDate.
     */
    private Reply timeline(Request request) {
        Account viewer = user(request);
        long userId = request.getLong("userid", viewer == null ? 0 : viewer.userId);
        String endDate = request.get("EndDate");
        List<Map<String, Object>> list = new ArrayList<>();
        list.addAll(timelineOf(userId, viewer, 1));
        list.addAll(timelineOf(userId, viewer, 20));
        list.addAll(timelineOf(userId, viewer, 13));
        list.sort(Comparator.comparing((Map<String, Object> m) -> java.time.LocalDateTime.parse((String) m.get("date"), Community.DATE)).reversed());
        if (!endDate.isEmpty()) {
            java.time.LocalDateTime end = java.time.LocalDateTime.parse(endDate, Community.DATE);
            list.removeIf(m -> !java.time.LocalDateTime.parse((String) m.get("date"), Community.DATE).isBefore(end));
        }
        List<Map<String, Object>> page = list.subList(0, Math.min(list.size(), PAGE_SIZE));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", page);
        map.put("date", page.isEmpty() ? endDate : page.get(page.size() - 1).get("date"));
        return Reply.json(map);
    }

    /** Stores shared notes (type p) or a YouTube video (type v) and answers its id and link. */
    private Reply upload(Request request, String type) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String title = request.get("Title");
        String link = type.equals("v") ? request.get("VideoLink") : "";
        if (title.isEmpty()) {
            return Reply.error(400, "Please give a title.");
        }
        if (type.equals("v") && !link.matches("https?://(www\\.|m\\.)?(youtube\\.com/watch\\?v=|youtu\\.be/)[\\w-]{6,}.*")) {
            return Reply.error(400, "Please enter a valid YouTube link.");
        }
        if (type.equals("p") && plain(decoded(request.get("Text"))).isEmpty()) {
            return Reply.error(400, "Please write your notes.");
        }
        long id = community.nextId();
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("conId", id);
        upload.put("guid", String.valueOf(id));
        upload.put("type", type);
        upload.put("title", title);
        upload.put("name", title);
        upload.put("description", request.get("Description"));
        upload.put("text", decoded(request.get("Text")));
        upload.put("link", type.equals("v") ? link : request.baseUrl + "content/" + id);
        upload.put("catId", request.get("categoryId"));
        upload.put("userId", account.userId);
        upload.put("userName", account.name);
        upload.put("date", Community.now());
        community.uploads.add(upload);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", String.valueOf(id));
        map.put("url", upload.get("link"));
        return Reply.json(map);
    }

    /**
     * Checks a YouTube video id before an upload: a malformed id answers a message; a good one
     * answers no message and the title the video was shared under before, or none (YouTube itself
     * cannot be asked here, so the user types the title).
     */
    private Reply videoTitle(Request request) {
        String videoId = request.get("VideoId");
        if (!videoId.matches("[\\w-]{11}")) {
            return Reply.status(400, "Please enter a valid YouTube link.");
        }
        Map<String, Object> map = Reply.statusMap(200, "");
        map.put("title", "");
        for (Map<String, Object> upload : community.uploads) {
            if ("v".equals(upload.get("type")) && String.valueOf(upload.get("link")).contains(videoId)) {
                map.put("title", upload.get("title"));
            }
        }
        return Reply.json(map);
    }

    /** A user's uploads in the Content shape, newest first. */
    private Reply uploaded(Request request) {
        Account viewer = user(request);
        long userId = request.getLong("userId", viewer == null ? 0 : viewer.userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = community.uploads.size() - 1; i >= 0; i--) {
            Map<String, Object> upload = community.uploads.get(i);
            if (((Long) upload.get("userId")) == userId) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (String key : new String[]{"conId", "guid", "title", "name", "type", "link", "userName"}) {
                    map.put(key, upload.get(key));
                }
                map.put("pagesAndDuration", "");
                map.put("views", 0);
                list.add(map);
            }
        }
        return Reply.json(list);
    }

    private static Map<String, Object> categoryJson(JsonObject category) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Id", category.get("id").getAsString());
        map.put("Title", category.get("title").getAsString());
        map.put("id", category.get("id").getAsString());
        map.put("title", category.get("title").getAsString());
        return map;
    }

    /**
     * The exam categories with their subcategories, for filing an upload: all of them, or the
     * user's own (the subcategories of the courses joined).
     */
    private Reply categories(Request request, boolean own) {
        Account account = user(request);
        if (own && account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Set<String> joined = new HashSet<>();
        if (own) {
            for (JsonElement course : store.list("courses")) {
                if (account.enrolledCourseIds.contains(course.getAsJsonObject().get("id").getAsString())) {
                    joined.add(course.getAsJsonObject().get("catId").getAsString());
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("categories")) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (JsonElement sub : element.getAsJsonObject().getAsJsonArray("subCategories")) {
                if (!own || joined.contains(sub.getAsJsonObject().get("id").getAsString())) {
                    subs.add(categoryJson(sub.getAsJsonObject()));
                }
            }
            if (own) {
                list.addAll(subs);
            } else {
                Map<String, Object> map = categoryJson(element.getAsJsonObject());
                map.put("SubCategory", subs);
                list.add(map);
            }
        }
        return Reply.json(list);
    }

    /**
     * A web link to the shared item, <address>/<kind>/<id>, in the url field: content (types 1
     * and 12), test (3 and 5), profile (6), question (7) or study group (16).
     */
    private Reply webUrl(Request request) {
        String kind;
        switch (request.getInt("type", 0)) {
            case 1:
            case 12:
                kind = "content";
                break;
            case 3:
            case 5:
                kind = "test";
                break;
            case 6:
                kind = "profile";
                break;
            case 7:
                kind = "question";
                break;
            case 16:
                kind = "group";
                break;
            default:
                kind = null;
        }
        if (kind == null || request.get("Id").isEmpty()) {
            return Reply.status(400, "This cannot be shared.");
        }
        Map<String, Object> map = Reply.statusMap(200, "");
        map.put("url", request.baseUrl + kind + "/" + request.get("Id"));
        return Reply.json(map);
    }

    /** A request for content that a course lacks: kept with the user's feedback and asked in the community. */
    private Reply saveDemand(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (request.get("Topic").isEmpty() && request.get("Description").isEmpty()) {
            return Reply.status(400, "Please tell us what you need.");
        }
        Map<String, String> demand = new LinkedHashMap<>();
        demand.put("userId", String.valueOf(account.userId));
        demand.put("kind", "demand");
        for (String field : new String[]{"Topic", "Description", "DemandType", "SuggestedCourseId", "SuggestedContentId"}) {
            demand.put(field, request.get(field));
        }
        community.feedback.add(demand);
        // The request is also asked in the community, so others can answer it sooner.
        String topic = request.get("Topic").isEmpty() ? request.get("Description") : request.get("Topic");
        return created(ask(account, "Looking for: " + topic, "content:" + request.get("SuggestedContentId"), ""),
                "Thank you. We will add this soon.");
    }
}
