package com.valmerix.backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What users make and share, in memory: forum posts and upvotes, follows, one-to-one chats, class
 * groups, notifications, saved items, learning time by day, profile details, feedback and
 * payment attempts.
 */
public class Community {

    /** The date form the app parses (util/DateUtils). */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);

    static String now() {
        return LocalDateTime.now().format(DATE);
    }

    /** A question (parentId 0) or an answer or reply; rootId is the question's id. */
    static class Post {
        final long id;
        final long userId;
        final long parentId;
        final long rootId;
        final long time = System.currentTimeMillis();
        final String date = now();
        String text;
        String tags = "";
        /** The study group (category id) a question was asked in, or "". */
        String groupId = "";
        final Set<Long> upvoters = new LinkedHashSet<>();
        final List<String> reports = new ArrayList<>();
        boolean deleted;

        Post(long id, long userId, long parentId, long rootId, String text) {
            this.id = id;
            this.userId = userId;
            this.parentId = parentId;
            this.rootId = rootId;
            this.text = text;
        }
    }

    /** A chat between two users: the request, its acceptance, blocks and the messages. */
    static class Chat {
        long requestedBy;
        boolean accepted;
        final Set<Long> blockedBy = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
    }

    static class Message {
        final long from;
        final String text;
        final String date = now();
        boolean read;

        Message(long from, String text) {
            this.from = from;
            this.text = text;
        }
    }

    static class ClassGroup {
        final long id;
        final String token;
        String name;
        final Set<Long> members = new LinkedHashSet<>();
        final Set<Long> admins = new LinkedHashSet<>();
        final Set<Long> blocked = new LinkedHashSet<>();
        final List<ClassMessage> messages = new ArrayList<>();

        ClassGroup(long id, String token, String name) {
            this.id = id;
            this.token = token;
            this.name = name;
        }
    }

    /** A class post: a text (postType 0) or an attached item, its type and id. */
    static class ClassMessage {
        final long id;
        final long userId;
        final String text;
        final int postType;
        final String postTypeId;
        final long time = System.currentTimeMillis();
        final String date = now();

        ClassMessage(long id, long userId, String text, int postType, String postTypeId) {
            this.id = id;
            this.userId = userId;
            this.text = text;
            this.postType = postType;
            this.postTypeId = postTypeId;
        }
    }

    /** Something that happened to a user: its type (as NotificationAdapter reads it), who did it, and on what. */
    static class Notice {
        final long id;
        final int type;
        final long actorId;
        final String title;
        final String targetId;
        final String date = now();
        boolean read;
        boolean clicked;

        Notice(long id, int type, long actorId, String title, String targetId) {
            this.id = id;
            this.type = type;
            this.actorId = actorId;
            this.title = title;
            this.targetId = targetId;
        }
    }

    /** A payment started by a user; its status never becomes paid here. */
    static class Payment {
        final String id;
        final long userId;
        final String gateway;
        final String plan;
        final double amount;
        final String date = now();
        String status = "pending";

        Payment(String id, long userId, String gateway, String plan, double amount) {
            this.id = id;
            this.userId = userId;
            this.gateway = gateway;
            this.plan = plan;
            this.amount = amount;
        }
    }

    final Map<Long, Post> posts = new LinkedHashMap<>();
    /** Follower id to the ids the follower follows. */
    final Map<Long, Set<Long>> following = new HashMap<>();
    /** Chats by "smallerId-largerId". */
    final Map<String, Chat> chats = new HashMap<>();
    final Map<Long, ClassGroup> classes = new LinkedHashMap<>();
    final Map<Long, List<Notice>> notices = new HashMap<>();
    /** Saved items by user: "type:id" in the order saved. */
    final Map<Long, Set<String>> saved = new HashMap<>();
    /** Seconds learned by user and day (yyyy-MM-dd): documents, videos, tests. */
    final Map<Long, Map<String, long[]>> learning = new HashMap<>();
    /** Profile details by user (city, institution, designation, about ...). */
    final Map<Long, Map<String, String>> profiles = new HashMap<>();
    /** Uploaded documents and videos. */
    final List<Map<String, Object>> uploads = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> callBacks = new ArrayList<>();
    final Map<String, Integer> searches = new HashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    /** Coupon codes applied, by user. */
    final Map<Long, String> coupons = new HashMap<>();
    private long nextId = 9001;

    long nextId() {
        return nextId++;
    }

    Set<Long> followingOf(long userId) {
        return following.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    List<Long> followersOf(long userId) {
        List<Long> list = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : following.entrySet()) {
            if (entry.getValue().contains(userId)) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    Chat chat(long a, long b, boolean create) {
        String key = Math.min(a, b) + "-" + Math.max(a, b);
        return create ? chats.computeIfAbsent(key, k -> new Chat()) : chats.get(key);
    }

    Map<String, String> profile(long userId) {
        return profiles.computeIfAbsent(userId, k -> new HashMap<>());
    }

    void notify(long userId, int type, long actorId, String title, String targetId) {
        notices.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, new Notice(nextId(), type, actorId, title, targetId));
    }

    List<Post> answersTo(long questionId) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts.values()) {
            if (!post.deleted && post.parentId == questionId) {
                list.add(post);
            }
        }
        return list;
    }
}
