package com.valmerix.backend;

import java.util.Map;
import java.util.UUID;

/**
 * Image uploads (multipart: the file, apiKey and token parts) and the stored files, served back at
 * files/<id>, the link each upload answers with.
 */
public class UploadHandler {

    private static final int MAX_BYTES = 2 * 1024 * 1024;

    private final Store store;

    UploadHandler(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("addImage", this::addImage);
        router.add("addProfileImage", this::addProfileImage);
        router.add("files/", this::file);
    }

    /** Stores the image part and returns its link, or null when the part is missing or no image. */
    private String store(Request request) {
        Request.Upload upload = request.files.get("file");
        if (upload == null || upload.bytes.length == 0 || !upload.contentType.startsWith("image/")) {
            return null;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        store.files.put(id, upload);
        return request.baseUrl + "files/" + id;
    }

    private Reply addImage(Request request) {
        if (store.bySession(request.get("token")) == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (request.files.containsKey("file") && request.files.get("file").bytes.length > MAX_BYTES) {
            return Reply.error(413, "The image is larger than 2 MB.");
        }
        String link = store(request);
        return link == null ? Reply.error(400, "Please choose an image.") : Reply.status(200, link);
    }

    /** Sets the uploaded image as the user's picture; the same image serves every size. */
    private Reply addProfileImage(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        if (request.files.containsKey("file") && request.files.get("file").bytes.length > MAX_BYTES) {
            return Reply.error(413, "The image is larger than 2 MB.");
        }
        String link = store(request);
        if (link == null) {
            return Reply.error(400, "Please choose an image.");
        }
        account.image = link;
        Map<String, Object> map = Reply.statusMap(200, "Your picture has been updated.");
        map.put("OriginalImage", link);
        map.put("ThumbnailImage", link);
        map.put("ShortImage", link);
        return Reply.json(map);
    }

    private Reply file(Request request) {
        Request.Upload upload = store.files.get(request.path.substring("files/".length()));
        return upload == null ? Reply.error(404, "No such file.") : Reply.bytes(upload.contentType, upload.bytes);
    }
}
