package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app notifications (what others did to the user's posts, follows and chats, kept by
 * Community.notify), the unread count, marking them read, notification taps, and the offline
 * reminders the app schedules: one a day for content of the user's courses not opened yet.
 */
public class NotificationHandler {

    /** Offline reminders handed out at a time, one a day. */
    private static final int OFFLINE_DAYS = 5;
    /** The hour of the day each offline reminder is shown. */
    private static final int OFFLINE_HOUR = 18;

    private final Store store;
    private final Community community;

    NotificationHandler(Store store) {
        this.store = store;
        this.community = store.community;
    }

    void register(Router router) {
        router.add("GetNotificationCount", this::count);
        router.add("GetNotifications", this::list);
        router.add("MarkNotification", this::markRead);
        router.add("SaveNotificationClick", this::click);
        router.add("GetNotification_offline", this::offline);
    }

    private List<Community.Notice> notices(Account account) {
        return community.notices.computeIfAbsent(account.userId, k -> new ArrayList<>());
    }

    /** The number of unread notifications, as plain text. */
    private Reply count(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        int unread = 0;
        for (Community.Notice notice : notices(account)) {
            if (!notice.read) {
                unread++;
            }
        }
        return Reply.text(String.valueOf(unread));
    }

    /** The notifications, newest first, in the shape NotificationAdapter reads. */
    private Reply list(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Community.Notice notice : notices(account)) {
            Account actor = store.accounts.get(notice.actorId);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("Type", notice.type);
            map.put("Name", actor == null ? "" : actor.name);
            map.put("Image", actor == null ? "" : actor.image);
            map.put("UserId", String.valueOf(notice.actorId));
            map.put("Title", notice.title);
            map.put("Description", notice.title);
            map.put("Guid", notice.targetId);
            map.put("Link", "");
            map.put("Date", notice.date);
            list.add(map);
        }
        return Reply.json(list);
    }

    private Reply markRead(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        for (Community.Notice notice : notices(account)) {
            notice.read = true;
        }
        return Reply.status(200, "Done");
    }

    /** Records a tapped push or offline notification with the user's notifications. */
    private Reply click(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("kind", "notification click");
        entry.put("userId", String.valueOf(account.userId));
        for (String field : new String[]{"title", "url", "notificationType", "notificationTypeName", "receivedDateTime"}) {
            entry.put(field, request.get(field));
        }
        community.feedback.add(entry);
        return Reply.status(200, "Saved");
    }

    /**
     * Reminders for the next OFFLINE_DAYS days at OFFLINE_HOUR, each for a document or video of
     * the user's courses not opened yet (the most viewed first), with a link to it.
     */
    private Reply offline(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        List<JsonObject> contents = new ArrayList<>();
        for (JsonElement element : store.list("contents")) {
            JsonObject content = element.getAsJsonObject();
            if (account.enrolledCourseIds.contains(content.get("courseId").getAsString())
                    && !account.viewedContentIds.contains(content.get("id").getAsString())) {
                contents.add(content);
            }
        }
        contents.sort((a, b) -> Long.compare(b.get("views").getAsLong(), a.get("views").getAsLong()));
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDateTime first = LocalDate.now().atTime(OFFLINE_HOUR, 0);
        if (!first.isAfter(LocalDateTime.now())) {
            first = first.plusDays(1);
        }
        for (JsonObject content : contents.subList(0, Math.min(OFFLINE_DAYS, contents.size()))) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("Seq", list.size() + 1);
            map.put("Type", "1");
            map.put("notificationTypeName", "Continue learning");
            map.put("Title", content.get("type").getAsString().equals("v") ? "A video for today" : "A read for today");
            map.put("Description", content.get("title").getAsString());
            map.put("Time", first.plusDays(list.size()).format(Community.DATE));
            map.put("Img", "");
            map.put("Links", request.baseUrl + "content/" + content.get("id").getAsString());
            list.add(map);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("catId", request.get("catId"));
        map.put("data", list);
        return Reply.json(map);
    }
}
