/*
 * Part of the backend stand-in (see Backend): the answers to the app's API paths, computed from the
 * seed data and from what earlier calls changed. A signed-in call must carry the private key of the
 * user's current session; any other key answers errorCode 99, on which the app logs out.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Api {

    interface Open {
        Object answer(Backend.Request request);
    }

    interface SignedIn {
        Object answer(Backend.Request request, JsonObject user);
    }

    private final Backend backend;
    private final JsonObject data;
    private final Map<String, Open> open = new HashMap<>();
    private final Map<String, SignedIn> signedIn = new HashMap<>();
    /** The user whose password reset was asked last: the reset screen sends no user id. */
    private JsonObject resetUser;

    Api(Backend backend, JsonObject data) {
        this.backend = backend;
        this.data = data;
        open.put("getUiSettingsNew", this::uiSettings);
        open.put("getLabels", this::labels);
        open.put("getLanguages", request -> ok("response", data.get("languages")));
        open.put("checkappVersion", this::checkVersion);
        open.put("getNotificationKeys", this::notificationKeys);
        open.put("userLogin", this::login);
        open.put("forgetPassword", this::forgetPassword);
        open.put("changePassword", this::changePassword);
        open.put("iapList", request -> ok("list", data.get("iap")));
        open.put("checkSubscription", request -> status("1"));

        signedIn.put("logout", this::logout);
        signedIn.put("getProfile", this::profile);
        signedIn.put("verifyContactno", this::verifyContact);
        signedIn.put("updateProfileImage", this::updateProfile);
        signedIn.put("getSubscription", (request, user) -> subscription(user));
        signedIn.put("getHomemenuList", (request, user) -> homeList(menu(request.get("menuId"))));
        signedIn.put("getfavouriteMenulist", (request, user) -> homeList(items(data.getAsJsonArray("favourites"))));
        signedIn.put("getallmenuitemList", (request, user) -> allMenuItems(user, false));
        signedIn.put("getallmenuitemListCount", (request, user) -> allMenuItems(user, true));
        signedIn.put("updateCount", this::updateCount);
        signedIn.put("getCoursePercentage", this::percentages);
        signedIn.put("getJson", (request, user) -> cacheJson(user));
        signedIn.put("getArticleDetail", (request, user) -> article(request.get("articleId")));
        signedIn.put("getArticleAboutUs", (request, user) -> ok("response", article(app("about"))));
        signedIn.put("getLegalScreen", (request, user) -> ok("response", article(app("legal"))));
        signedIn.put("getCoursetopiclisting", (request, user) -> courseOrError("data", moduleData(request.get("courseId"), user)));
        signedIn.put("getallCourseData", (request, user) -> courseOrError("courseDetails", courseDetails(request.get("courseId"), request.params.get("topicId"), user, false)));
        signedIn.put("videoViewDetails", this::videoViewDetails);
        signedIn.put("markVideoStatus", this::markVideoStatus);
        signedIn.put("updateCompletedLectures", this::updateCompletedLectures);
        signedIn.put("getOfflineLesson", (request, user) -> offlineLessons(user));
        signedIn.put("offlineLesson", this::addOfflineLesson);
        signedIn.put("getQuestions", this::questions);
        signedIn.put("getAnswer", this::answers);
        signedIn.put("readunreadQuestion", this::readUnreadQuestion);
        signedIn.put("addCourseQuestion", this::addQuestion);
        signedIn.put("editQuestion", this::editQuestion);
        signedIn.put("deleteQuestion", this::deleteQuestion);
        signedIn.put("addAnswer", this::addAnswer);
        signedIn.put("editLastAnswer", this::editAnswer);
        signedIn.put("deleteAnswer", this::deleteAnswer);
        signedIn.put("userNotificationListing", this::notificationPage);
        signedIn.put("notificationMarkAsImportantNew", (request, user) -> markNotification(request, user, "isImportant", request.get("markAsImportant")));
        signedIn.put("markAsReadNotificationFromListingNew", (request, user) -> markNotification(request, user, "isRead", request.get("readUnRead")));
        signedIn.put("deleteNotificationFromListingNew", this::deleteNotification);
    }

    /** The answer to a path, or null for a path the app's API doesn't have. */
    Object answer(String endpoint, Backend.Request request) {
        if (open.containsKey(endpoint)) {
            return open.get(endpoint).answer(request);
        }
        if (!signedIn.containsKey(endpoint)) {
            return null;
        }
        JsonObject user = userById(request.get("userId"));
        if (!inSession(user, request)) {
            return signedOut();
        }
        return signedIn.get(endpoint).answer(request, user);
    }

    /** Whether the call carries the private key of the user's current session. */
    private static boolean inSession(JsonObject user, Backend.Request request) {
        return user != null && !text(user, "private_key").isEmpty() && text(user, "private_key").equals(request.get("userPrivateKey"));
    }

    /** The answer to a call without the current session's key, on which the app logs out. */
    private static JsonObject signedOut() {
        return error("99", "Signed out", "Your session has ended. Please log in again.");
    }

    // region helpers

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /** A failed answer with the envelope the app shows: title, description and error code. */
    static JsonObject error(String errorCode, String title, String description) {
        JsonObject answer = status("0");
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("systemErrorCode", errorCode);
        answer.addProperty("title", title);
        answer.addProperty("description", description);
        answer.addProperty("message", description);
        return answer;
    }

    private static JsonObject ok(String name, JsonElement value) {
        JsonObject answer = status("1");
        answer.add(name, value);
        return answer;
    }

    private static JsonObject done(String message) {
        JsonObject answer = status("1");
        answer.addProperty("message", message);
        return answer;
    }

    private static Object courseOrError(String name, JsonObject value) {
        return value == null ? error("108", "Course", "This course does not exist.") : ok(name, value);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private String app(String name) {
        return text(data.getAsJsonObject("app"), name);
    }

    /** A list of ids kept in an object, created empty on first use. */
    private static JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name)) {
            owner.add(name, new JsonArray());
        }
        return owner.getAsJsonArray(name);
    }

    /** A map of values kept in an object, created empty on first use. */
    private static JsonObject map(JsonObject owner, String name) {
        if (!owner.has(name)) {
            owner.add(name, new JsonObject());
        }
        return owner.getAsJsonObject(name);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void add(JsonArray array, String value) {
        if (!contains(array, value)) {
            array.add(value);
        }
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
            }
        }
    }

    /** The first object of the array whose field has the value, or null. */
    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            if (text(element.getAsJsonObject(), field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userById(String id) {
        return find(data.getAsJsonArray("users"), "app_user_id", id);
    }

    private JsonObject userByEmail(String email) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (text(user.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static int seconds(String time) {
        String[] parts = time.split(":");
        int seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds;
    }

    private static String time(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // endregion

    // region start and sign-in

    private Object uiSettings(Backend.Request request) {
        if (!app("appclientsId").equals(request.get("appclientsId"))) {
            return error("101", "Unknown app", "No app is set up for this client id.");
        }
        JsonObject answer = status("1");
        for (String name : new String[]{"appId", "appclientsId", "isMultiLang", "languageId"}) {
            answer.addProperty(name, app(name));
        }
        answer.add("data", data.get("uiSettings"));
        return answer;
    }

    private Object labels(Backend.Request request) {
        JsonObject language = backend.labels.getAsJsonObject(request.get("languageId"));
        if (language == null) {
            return error("103", "Labels", "No labels for this language.");
        }
        JsonObject answer = status("1");
        answer.add("responseSystem", language);
        answer.add("responseCustom", language);
        return answer;
    }

    /** version "1" tells the app that the version it runs is older than the oldest one allowed. */
    private Object checkVersion(Backend.Request request) {
        JsonObject answer = status("1");
        answer.addProperty("version", compareVersions(request.get("version"), app("minimumVersion")) < 0 ? "1" : "0");
        return answer;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private Object notificationKeys(Backend.Request request) {
        if (!app("appId").equals(request.get("appId"))) {
            return error("101", "Unknown app", "No app has this id.");
        }
        JsonObject response = new JsonObject();
        response.addProperty("notificationInstanceId", app("notificationInstanceId"));
        return ok("response", response);
    }

    /**
     * Checks the email and password. A user signed in on another device gets status 10 unless
     * force_logout is 1, which ends the other session.
     */
    private Object login(Backend.Request request) {
        JsonObject user = userByEmail(request.get("email"));
        if (user == null || !text(user, "password").equals(request.get("password"))) {
            return error("102", "Login failed", "The email or password is incorrect.");
        }
        String device = request.get("deviceUDID");
        if (!text(user, "device").isEmpty() && !text(user, "device").equals(device) && !"1".equals(request.get("force_logout"))) {
            JsonObject answer = status("10");
            answer.addProperty("message", "You are signed in on another device. Sign in here and sign out there?");
            return answer;
        }
        user.addProperty("device", device);
        user.addProperty("private_key", UUID.randomUUID().toString());
        JsonObject answer = status("1");
        for (String name : new String[]{"app_user_id", "private_key", "paymentFlag", "has_notification", "contactId", "adminFlag", "tagNames"}) {
            answer.addProperty(name, text(user, name));
        }
        if ("1".equals(text(user, "paymentFlag"))) {
            answer.add("paymentFailure", items(array(app("paymentFailure"))));
        }
        return answer;
    }

    private Object logout(Backend.Request request, JsonObject user) {
        user.addProperty("device", "");
        user.addProperty("private_key", "");
        return done("You have been logged out.");
    }

    private Object forgetPassword(Backend.Request request) {
        JsonObject user = userByEmail(request.get("email"));
        if (user == null) {
            return error("104", "Account recovery", "No account uses this email address.");
        }
        resetUser = user;
        return done("We have sent you an email with a link to reset your password.");
    }

    /**
     * Without a user id the password of the account whose reset was asked last changes; with one,
     * only that user's current session key may change it.
     */
    private Object changePassword(Backend.Request request) {
        JsonObject user = request.get("userId").isEmpty() ? resetUser : userById(request.get("userId"));
        if (user == null) {
            return error("105", "Password", "There is no password reset to complete.");
        }
        if (!request.get("userId").isEmpty() && !inSession(user, request)) {
            return signedOut();
        }
        if (request.get("newPassword").length() < 6) {
            return error("106", "Password", "The password must have at least 6 characters.");
        }
        user.addProperty("password", request.get("newPassword"));
        resetUser = null;
        return done("Your password has been changed.");
    }

    // endregion

    // region profile and account

    private Object profile(Backend.Request request, JsonObject user) {
        JsonObject response = new JsonObject();
        for (String name : new String[]{"name", "phone", "nationalFormat", "email", "password", "image", "social"}) {
            response.add(name, user.get(name));
        }
        return ok("response", response);
    }

    /** A number needs 10 digits; without a country code it is taken as a North American one. */
    private Object verifyContact(Backend.Request request, JsonObject user) {
        String digits = request.get("contactno").replaceAll("[^0-9]", "");
        if (digits.length() < 10) {
            return error("107", "Phone number", "This phone number is not valid.");
        }
        String local = digits.substring(digits.length() - 10);
        JsonObject answer = status("1");
        answer.addProperty("phoneNumber", "+" + (digits.length() == 10 ? "1" + digits : digits));
        answer.addProperty("nationalNumber", "(" + local.substring(0, 3) + ") " + local.substring(3, 6) + "-" + local.substring(6));
        return answer;
    }

    /** A Facebook name must be a profile address on facebook.com; any other is dropped. */
    private Object updateProfile(Backend.Request request, JsonObject user) {
        if (request.get("name").trim().isEmpty()) {
            return error("109", "Profile", "Please enter your name.");
        }
        user.addProperty("name", request.get("name"));
        user.addProperty("phone", request.get("contact"));
        user.addProperty("nationalFormat", request.get("nationalFormat"));
        String facebook = request.get("facebookname");
        boolean facebookValid = facebook.isEmpty() || facebook.matches("https://www\\.facebook\\.com/[A-Za-z0-9.]+/?");
        JsonArray social = user.getAsJsonArray("social");
        social.get(0).getAsJsonObject().addProperty("name", facebookValid ? facebook : "");
        social.get(0).getAsJsonObject().addProperty("publicity", request.get("facebookflag"));
        social.get(1).getAsJsonObject().addProperty("name", request.get("skypename"));
        social.get(1).getAsJsonObject().addProperty("publicity", request.get("skypeflag"));
        byte[] image = request.files.get("image");
        if (image != null && image.length > 0) {
            user.addProperty("image", backend.keepUpload("profile_" + text(user, "app_user_id") + "_" + System.nanoTime() + ".jpg", image));
        }
        JsonObject answer = done("Your profile has been updated.");
        answer.addProperty("fblinkValidate", facebookValid ? "1" : "0");
        return answer;
    }

    private Object subscription(JsonObject user) {
        JsonObject response = new JsonObject();
        response.add("billing", user.get("billing"));
        response.add("shipping", user.get("shipping"));
        return ok("response", response);
    }

    // endregion

    // region menus and articles

    private JsonObject item(String id) {
        JsonObject item = data.getAsJsonObject("items").getAsJsonObject(id);
        return item == null ? null : item.deepCopy();
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private JsonArray items(JsonArray ids) {
        JsonArray items = new JsonArray();
        for (JsonElement id : ids) {
            items.add(item(id.getAsString()));
        }
        return items;
    }

    private JsonArray menu(String menuId) {
        JsonArray ids = data.getAsJsonObject("menus").getAsJsonArray(menuId);
        return items(ids == null ? new JsonArray() : ids);
    }

    private Object homeList(JsonArray items) {
        JsonObject answer = ok("homeList", items);
        answer.addProperty("course_topic_limit", app("courseTopicLimit"));
        return answer;
    }

    /**
     * The home menu, every sub-menu and the help article; with counts, each row carries instead
     * how many of its contents the user has not opened yet.
     */
    private Object allMenuItems(JsonObject user, boolean counts) {
        JsonObject answer = status("1");
        answer.addProperty("course_topic_limit", app("courseTopicLimit"));
        answer.add("homeList", counts ? counts(menu("0"), user) : menu("0"));
        JsonArray menuItems = new JsonArray();
        for (Map.Entry<String, JsonElement> menu : data.getAsJsonObject("menus").entrySet()) {
            if (!menu.getKey().equals("0")) {
                JsonObject menuItem = new JsonObject();
                menuItem.addProperty("menuid", menu.getKey());
                menuItem.add("data", counts ? counts(menu(menu.getKey()), user) : menu(menu.getKey()));
                menuItems.add(menuItem);
            }
        }
        answer.add("menuItems", menuItems);
        if (!counts) {
            JsonArray help = new JsonArray();
            help.add(article(app("help")));
            answer.add("help", help);
        }
        return answer;
    }

    private JsonArray counts(JsonArray items, JsonObject user) {
        JsonArray counts = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject(), count = new JsonObject();
            for (String name : new String[]{"id", "type", "itemType"}) {
                count.addProperty(name, text(item, name));
            }
            count.addProperty("notificationcount", String.valueOf(unopened(item, user)));
            counts.add(count);
        }
        return counts;
    }

    private int unopened(JsonObject item, JsonObject user) {
        if ("M".equals(text(item, "type"))) {
            int count = 0;
            for (JsonElement child : menu(text(item, "id"))) {
                count += unopened(child.getAsJsonObject(), user);
            }
            return count;
        }
        return contains(list(user, "opened"), text(item, "id")) ? 0 : 1;
    }

    /** Records that the user opened a course (itemType 1) or an article (itemType 2). */
    private Object updateCount(Backend.Request request, JsonObject user) {
        add(list(user, "opened"), request.get("id"));
        return done("");
    }

    /** An article as the article screen reads it, or null when there is none with that id. */
    private JsonObject article(String id) {
        JsonObject item = item(id);
        if (item == null) {
            return null;
        }
        JsonObject article = new JsonObject();
        article.addProperty("article_templates_id", id);
        for (String name : new String[]{"title", "description", "date", "author", "contenturl", "icon", "conditionId", "mediaData", "button1", "button2"}) {
            article.add(name, item.get(name));
        }
        // The article page shows a button only when its type is "1"; the home list's are "url" or "email".
        for (String name : new String[]{"button1", "button2"}) {
            JsonObject button = item.getAsJsonArray(name).get(0).getAsJsonObject();
            button.addProperty("type", text(button, "type").isEmpty() ? "0" : "1");
        }
        return article;
    }

    private Object cacheJson(JsonObject user) {
        JsonObject response = new JsonObject();
        response.add("responseFav", items(data.getAsJsonArray("favourites")));
        JsonArray courses = new JsonArray(), lessons = new JsonArray();
        JsonObject topics = new JsonObject();
        for (Map.Entry<String, JsonElement> course : data.getAsJsonObject("courses").entrySet()) {
            courses.add(moduleData(course.getKey(), user));
            lessons.add(courseDetails(course.getKey(), null, user, false));
            for (JsonElement topic : topics(course.getKey())) {
                String topicId = text(topic.getAsJsonObject(), "topic_id");
                topics.add(topicId, courseDetails(course.getKey(), topicId, user, false));
            }
        }
        response.add("responseCourse", courses);
        response.add("responseLesson", lessons);
        response.add("responseTopics", topics);
        JsonArray about = new JsonArray(), legal = new JsonArray();
        about.add(article(app("about")));
        legal.add(article(app("legal")));
        response.add("responseAbout", about);
        response.add("responseLegal", legal);
        return ok("response", response);
    }

    // endregion

    // region courses and progress

    private JsonObject course(String courseId) {
        return data.getAsJsonObject("courses").getAsJsonObject(courseId);
    }

    private Iterable<JsonElement> topics(String courseId) {
        return course(courseId).getAsJsonArray("topics");
    }

    /** Every lecture of every course. */
    private JsonArray lectures() {
        JsonArray lectures = new JsonArray();
        for (String courseId : data.getAsJsonObject("courses").keySet()) {
            for (JsonElement topic : topics(courseId)) {
                lectures.addAll(topic.getAsJsonObject().getAsJsonArray("lectures"));
            }
        }
        return lectures;
    }

    private JsonObject lecture(String lectureId) {
        return find(lectures(), "lecture_id", lectureId);
    }

    /** The lecture a media id belongs to (a video or an audio), or the lecture with that id. */
    private String lectureOfMedia(String mediaId) {
        for (JsonElement element : lectures()) {
            JsonObject lecture = element.getAsJsonObject();
            for (String kind : new String[]{"video", "audio"}) {
                if (lecture.has(kind) && text(lecture.getAsJsonObject(kind), "id").equals(mediaId)) {
                    return text(lecture, "lecture_id");
                }
            }
        }
        return mediaId;
    }

    private boolean completed(JsonObject user, String lectureId) {
        return contains(list(user, "completed"), lectureId);
    }

    private int position(JsonObject user, String lectureId) {
        String position = text(map(user, "positions"), lectureId);
        return position.isEmpty() ? 0 : seconds(position);
    }

    private JsonObject lectureData(JsonObject lecture, JsonObject user) {
        String id = text(lecture, "lecture_id");
        int duration = seconds(text(lecture, "duration")), viewed = position(user, id);
        JsonObject answer = new JsonObject();
        answer.addProperty("lecture_id", id);
        answer.addProperty("title", text(lecture, "title"));
        answer.addProperty("icon", text(lecture, "icon"));
        for (String kind : new String[]{"video", "audio"}) {
            JsonArray media = new JsonArray();
            if (lecture.has(kind)) {
                JsonObject source = lecture.getAsJsonObject(kind), entry = new JsonObject();
                entry.addProperty("course_topics_lectures_media_id", text(source, "id"));
                entry.addProperty("url", text(source, "url"));
                entry.addProperty("downloadurl", text(source, "downloadurl"));
                entry.addProperty("thumbnail", "video".equals(kind) ? text(lecture, "icon") : "");
                entry.addProperty("duration", text(lecture, "duration"));
                entry.addProperty("remain_duration", viewed > 0 && viewed < duration && !completed(user, id) ? time(duration - viewed) : "0");
                entry.addProperty(kind + "Comeplete", completed(user, id) ? "1" : "0");
                media.add(entry);
            }
            answer.addProperty(kind + "ExistFlag", lecture.has(kind) ? "1" : "0");
            answer.add(kind + "Data", media);
        }
        return answer;
    }

    private JsonObject topicData(JsonObject topic, JsonObject user, boolean offlineOnly) {
        int videos = 0, audios = 0, total = 0;
        JsonArray lectures = new JsonArray();
        for (JsonElement element : topic.getAsJsonArray("lectures")) {
            JsonObject lecture = element.getAsJsonObject();
            if (offlineOnly && !contains(list(user, "offline"), text(lecture, "lecture_id"))) {
                continue;
            }
            videos += lecture.has("video") ? 1 : 0;
            audios += lecture.has("audio") ? 1 : 0;
            total += seconds(text(lecture, "duration"));
            lectures.add(lectureData(lecture, user));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("topic_id", text(topic, "topic_id"));
        answer.addProperty("name", text(topic, "name"));
        answer.addProperty("totalVideos", String.valueOf(videos));
        answer.addProperty("totalAudios", String.valueOf(audios));
        answer.addProperty("videototalhours", String.valueOf(total / 3600));
        answer.addProperty("videototalMinutes", String.valueOf(total / 60 % 60));
        answer.add("lectures", lectures);
        return answer;
    }

    /** The course's lessons, of one topic when topicId is given, or only those kept offline. */
    private JsonObject courseDetails(String courseId, String topicId, JsonObject user, boolean offlineOnly) {
        JsonObject course = course(courseId);
        if (course == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("course_id", courseId);
        for (String name : new String[]{"name", "author", "website", "resource_content", "more_content"}) {
            answer.addProperty(name, text(course, name));
        }
        answer.addProperty("last_viewed_lession_id", text(map(user, "lastViewed"), courseId));
        JsonArray topics = new JsonArray();
        for (JsonElement topic : topics(courseId)) {
            if (topicId == null || topicId.isEmpty() || text(topic.getAsJsonObject(), "topic_id").equals(topicId)) {
                JsonObject data = topicData(topic.getAsJsonObject(), user, offlineOnly);
                if (!offlineOnly || data.getAsJsonArray("lectures").size() > 0) {
                    topics.add(data);
                }
            }
        }
        answer.add("topics", topics);
        return answer;
    }

    /** The share of the course's lectures the user completed, in whole percent. */
    private int percent(String courseId, JsonObject user) {
        int total = 0, done = 0;
        for (JsonElement topic : topics(courseId)) {
            for (JsonElement lecture : topic.getAsJsonObject().getAsJsonArray("lectures")) {
                total++;
                done += completed(user, text(lecture.getAsJsonObject(), "lecture_id")) ? 1 : 0;
            }
        }
        return total == 0 ? 0 : done * 100 / total;
    }

    private JsonObject moduleData(String courseId, JsonObject user) {
        JsonObject course = course(courseId);
        if (course == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("course_category_id", courseId);
        for (String name : new String[]{"name", "description", "image"}) {
            answer.addProperty(name, text(course, name));
        }
        answer.addProperty("overview", String.valueOf(percent(courseId, user)));
        int total = 0, lessons = 0, topicCount = 0;
        JsonArray topics = new JsonArray();
        for (JsonElement element : topics(courseId)) {
            JsonObject topic = element.getAsJsonObject(), entry = new JsonObject();
            int topicTotal = 0;
            boolean viewed = false;
            String lastViewed = text(map(user, "lastViewed"), courseId), resume = "";
            for (JsonElement lecture : topic.getAsJsonArray("lectures")) {
                String id = text(lecture.getAsJsonObject(), "lecture_id");
                topicTotal += seconds(text(lecture.getAsJsonObject(), "duration"));
                viewed |= completed(user, id) || position(user, id) > 0;
                if (id.equals(lastViewed) || resume.isEmpty() && !completed(user, id)) {
                    resume = id;
                }
            }
            topicCount++;
            lessons += topic.getAsJsonArray("lectures").size();
            total += topicTotal;
            entry.addProperty("course_topics_id", text(topic, "topic_id"));
            entry.addProperty("name", text(topic, "name"));
            entry.addProperty("description", text(topic, "description"));
            entry.addProperty("totalLession", String.valueOf(topic.getAsJsonArray("lectures").size()));
            entry.addProperty("totalHours", topicTotal / 60 + " min");
            entry.addProperty("viewedFlag", viewed ? "1" : "0");
            entry.addProperty("topicsLecturesId", resume);
            entry.addProperty("viewedDuration", time(resume.isEmpty() ? 0 : position(user, resume)));
            topics.add(entry);
        }
        answer.addProperty("totalHours", String.valueOf(total / 3600));
        answer.addProperty("totalMinutes", String.valueOf(total / 60));
        answer.addProperty("topicCount", String.valueOf(topicCount));
        answer.addProperty("lessionCount", String.valueOf(lessons));
        answer.add("topics", topics);
        return answer;
    }

    /** Each course's progress and the topic to go on with: the first one with a lecture not completed. */
    private Object percentages(Backend.Request request, JsonObject user) {
        JsonArray response = new JsonArray();
        for (Map.Entry<String, JsonElement> course : data.getAsJsonObject("courses").entrySet()) {
            if (!request.get("courseId").isEmpty() && !request.get("courseId").equals(course.getKey())) {
                continue;
            }
            String topicId = "";
            for (JsonElement topic : topics(course.getKey())) {
                for (JsonElement lecture : topic.getAsJsonObject().getAsJsonArray("lectures")) {
                    if (topicId.isEmpty() && !completed(user, text(lecture.getAsJsonObject(), "lecture_id"))) {
                        topicId = text(topic.getAsJsonObject(), "topic_id");
                    }
                }
            }
            if (topicId.isEmpty()) {
                topicId = text(topics(course.getKey()).iterator().next().getAsJsonObject(), "topic_id");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("courseID", course.getKey());
            entry.addProperty("percent", String.valueOf(percent(course.getKey(), user)));
            entry.addProperty("topicID", topicId);
            response.add(entry);
        }
        return ok("response", response);
    }

    /**
     * Keeps the position the running lecture reached (a lecture opened before anything played
     * reports 00:00:00, which keeps nothing) and answers where the next one starts: where the user
     * left it, or from the beginning when it was completed.
     */
    private Object videoViewDetails(Backend.Request request, JsonObject user) {
        String running = request.get("course_topics_lectures_id"), next = request.get("next_course_topics_lectures_id");
        if (lecture(running) != null && request.get("viewed_duration").matches("\\d+:\\d+:\\d+") && seconds(request.get("viewed_duration")) > 0) {
            map(user, "positions").addProperty(running, request.get("viewed_duration"));
        }
        if (lecture(next) == null) {
            return error("110", "Lesson", "This lesson does not exist.");
        }
        map(user, "lastViewed").addProperty(request.get("course_category_id"), next);
        JsonObject lecture = lecture(next), response = new JsonObject();
        String position = time(position(user, next));
        response.addProperty("video_media_id", lecture.has("video") ? text(lecture.getAsJsonObject("video"), "id") : "");
        response.addProperty("audio_media_id", lecture.has("audio") ? text(lecture.getAsJsonObject("audio"), "id") : "");
        response.addProperty("video_last_viewed_duration", position);
        response.addProperty("audio_last_viewed_duration", position);
        response.addProperty("video_complete_flag", completed(user, next) ? "1" : "0");
        response.addProperty("new_duration", "00:00:00");
        return ok("response", response);
    }

    /** flag_status 1 marks the lecture of the media completed, 0 not completed. */
    private Object markVideoStatus(Backend.Request request, JsonObject user) {
        String lectureId = request.get("course_topics_lectures_id").isEmpty()
                ? lectureOfMedia(request.get("course_topics_lectures_media_id")) : request.get("course_topics_lectures_id");
        if (lecture(lectureId) == null) {
            return error("110", "Lesson", "This lesson does not exist.");
        }
        if ("1".equals(request.get("flag_status"))) {
            add(list(user, "completed"), lectureId);
        } else {
            remove(list(user, "completed"), lectureId);
        }
        if (!request.get("viewed_duration").isEmpty()) {
            map(user, "positions").addProperty(lectureId, request.get("viewed_duration"));
        }
        return done("");
    }

    /** Takes the lectures completed offline, sent as the JSON array the app keeps. */
    private Object updateCompletedLectures(Backend.Request request, JsonObject user) {
        JsonElement completed;
        try {
            completed = JsonParser.parseString(request.get("completedData"));
        } catch (RuntimeException e) {
            return error("111", "Lessons", "The completed lessons could not be read.");
        }
        if (completed.isJsonArray()) {
            for (JsonElement entry : completed.getAsJsonArray()) {
                String lectureId = text(entry.getAsJsonObject(), "lecture_id");
                if (lecture(lectureId) != null) {
                    add(list(user, "completed"), lectureId);
                }
            }
        }
        return done("");
    }

    private Object offlineLessons(JsonObject user) {
        JsonArray courses = new JsonArray();
        for (Map.Entry<String, JsonElement> course : data.getAsJsonObject("courses").entrySet()) {
            JsonObject details = courseDetails(course.getKey(), null, user, true);
            if (details.getAsJsonArray("topics").size() > 0) {
                courses.add(details);
            }
        }
        return ok("courseDetails", courses);
    }

    /** Records that the user downloaded a lecture and answers the lessons kept offline. */
    private Object addOfflineLesson(Backend.Request request, JsonObject user) {
        if (lecture(request.get("lectureId")) == null) {
            return error("110", "Lesson", "This lesson does not exist.");
        }
        add(list(user, "offline"), request.get("lectureId"));
        return offlineLessons(user);
    }

    // endregion

    // region questions and answers

    private JsonObject question(String questionId) {
        return find(data.getAsJsonArray("questions"), "course_questions_id", questionId);
    }

    private JsonObject answerOf(String answerId) {
        for (JsonElement question : data.getAsJsonArray("questions")) {
            JsonObject answer = find(question.getAsJsonObject().getAsJsonArray("answers"), "id", answerId);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    private boolean isAdmin(JsonObject user) {
        return "1".equals(text(user, "adminFlag"));
    }

    /** Only its author, or an admin where allowed, may change a question or an answer. */
    private boolean mayChange(JsonObject post, JsonObject user, boolean adminToo) {
        return post != null && (text(post, "user_id").equals(text(user, "app_user_id")) || adminToo && isAdmin(user));
    }

    private static Object notAllowed() {
        return error("112", "Questions", "You can't change this post.");
    }

    private JsonObject withAuthor(JsonObject post) {
        JsonObject answer = post.deepCopy();
        JsonObject author = userById(text(post, "user_id"));
        answer.addProperty("user_name", author == null ? "" : text(author, "name"));
        answer.addProperty("user_profile", author == null ? "" : text(author, "image"));
        return answer;
    }

    private JsonArray answersOf(JsonObject question) {
        JsonArray answers = new JsonArray();
        for (JsonElement answer : question.getAsJsonArray("answers")) {
            answers.add(withAuthor(answer.getAsJsonObject()));
        }
        return answers;
    }

    /** The course's questions (flag 1: only the user's own), each with its answers newest first; errorCode 1 when there are none. */
    private Object questions(Backend.Request request, JsonObject user) {
        JsonArray questions = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (!text(question, "course_id").equals(request.get("courseId"))
                    || "1".equals(request.get("flag")) && !text(question, "user_id").equals(text(user, "app_user_id"))) {
                continue;
            }
            JsonObject entry = withAuthor(question);
            entry.remove("readBy");
            boolean adminAnswered = false;
            for (JsonElement answer : question.getAsJsonArray("answers")) {
                adminAnswered |= isAdmin(userById(text(answer.getAsJsonObject(), "user_id")));
            }
            entry.addProperty("admin_respond", adminAnswered ? "1" : "0");
            entry.addProperty("flag_read", contains(list(question, "readBy"), text(user, "app_user_id")) ? "1" : "0");
            JsonArray answers = answersOf(question);
            JsonArray newestFirst = new JsonArray();
            for (int i = answers.size() - 1; i >= 0; i--) {
                newestFirst.add(answers.get(i));
            }
            entry.add("answers", newestFirst);
            questions.add(entry);
        }
        if (questions.size() == 0) {
            return error("1", "Questions", "No questions have been asked yet.");
        }
        return ok("data", questions);
    }

    private Object answers(Backend.Request request, JsonObject user) {
        JsonObject question = question(request.get("questionId"));
        if (question == null) {
            return error("113", "Questions", "This question does not exist.");
        }
        add(list(question, "readBy"), text(user, "app_user_id"));
        return ok("data", answersOf(question));
    }

    /** Switches the question between read and unread for the user. */
    private Object readUnreadQuestion(Backend.Request request, JsonObject user) {
        JsonObject question = question(request.get("questionId"));
        if (question == null) {
            return error("113", "Questions", "This question does not exist.");
        }
        JsonArray readBy = list(question, "readBy");
        if (contains(readBy, text(user, "app_user_id"))) {
            remove(readBy, text(user, "app_user_id"));
        } else {
            readBy.add(text(user, "app_user_id"));
        }
        return done("");
    }

    private Object addQuestion(Backend.Request request, JsonObject user) {
        if (request.get("question").trim().isEmpty() || course(request.get("course_category_id")) == null) {
            return error("114", "Questions", "Please type your question.");
        }
        JsonObject question = new JsonObject();
        question.addProperty("course_questions_id", String.valueOf(nextId()));
        question.addProperty("course_id", request.get("course_category_id"));
        question.addProperty("user_id", text(user, "app_user_id"));
        question.addProperty("question", request.get("question"));
        question.addProperty("date", now());
        question.add("readBy", array(text(user, "app_user_id")));
        question.add("answers", new JsonArray());
        data.getAsJsonArray("questions").add(question);
        return done("Your question has been sent.");
    }

    private Object editQuestion(Backend.Request request, JsonObject user) {
        JsonObject question = question(request.get("questionId"));
        if (!mayChange(question, user, false)) {
            return notAllowed();
        }
        question.addProperty("question", request.get("questionText"));
        return done("Your question has been changed.");
    }

    private Object deleteQuestion(Backend.Request request, JsonObject user) {
        JsonObject question = question(request.get("questionId"));
        if (!mayChange(question, user, true)) {
            return notAllowed();
        }
        data.getAsJsonArray("questions").remove(question);
        return done("The question has been deleted.");
    }

    /** A text answer (answerType 0) or a recorded one (answerType 1, the file in the part "answer"). */
    private Object addAnswer(Backend.Request request, JsonObject user) {
        JsonObject question = question(request.get("questionId"));
        if (question == null) {
            return error("113", "Questions", "This question does not exist.");
        }
        String text = "1".equals(request.get("answerType"))
                ? backend.keepUpload("answer_" + nextId() + ".mp3", request.files.getOrDefault("answer", new byte[0]))
                : request.get("answer");
        if (text.trim().isEmpty()) {
            return error("115", "Answers", "Please type your answer.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", String.valueOf(nextId()));
        answer.addProperty("user_id", text(user, "app_user_id"));
        answer.addProperty("type", request.get("answerType"));
        answer.addProperty("answer", text);
        answer.addProperty("date", now());
        question.getAsJsonArray("answers").add(answer);
        return done("Your answer has been sent.");
    }

    private Object editAnswer(Backend.Request request, JsonObject user) {
        JsonObject answer = answerOf(request.get("answerId"));
        if (!mayChange(answer, user, false) || !"0".equals(text(answer, "type"))) {
            return notAllowed();
        }
        answer.addProperty("answer", request.get("answer"));
        return done("Your answer has been changed.");
    }

    private Object deleteAnswer(Backend.Request request, JsonObject user) {
        JsonObject answer = answerOf(request.get("answerId"));
        if (!mayChange(answer, user, true)) {
            return notAllowed();
        }
        for (JsonElement question : data.getAsJsonArray("questions")) {
            question.getAsJsonObject().getAsJsonArray("answers").remove(answer);
        }
        return done("The answer has been deleted.");
    }

    private int nextId() {
        JsonObject app = data.getAsJsonObject("app");
        int id = app.has("nextId") ? app.get("nextId").getAsInt() : 9000;
        app.addProperty("nextId", id + 1);
        return id;
    }

    // endregion

    // region messages

    private JsonArray notifications(JsonObject user) {
        return list(map(data, "notifications"), text(user, "app_user_id"));
    }

    private JsonObject notification(JsonObject user, String templatesId) {
        return find(notifications(user), "pushNotificationTemplatesId", templatesId);
    }

    /** One page of the user's messages; page 1 is the first. */
    private Object notificationPage(Backend.Request request, JsonObject user) {
        int page = Math.max(1, Integer.parseInt(request.get("page"))), limit = Integer.parseInt(request.get("limit"));
        JsonArray all = notifications(user), slice = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            slice.add(all.get(i));
        }
        return ok("data", slice);
    }

    private Object markNotification(Backend.Request request, JsonObject user, String name, String value) {
        JsonObject notification = notification(user, request.get("push_notification_templates_id"));
        if (notification == null) {
            return error("116", "Messages", "This message does not exist.");
        }
        notification.addProperty(name, Integer.parseInt(value));
        return done("");
    }

    private Object deleteNotification(Backend.Request request, JsonObject user) {
        JsonObject notification = notification(user, request.get("push_notification_templates_id"));
        if (notification == null) {
            return error("116", "Messages", "This message does not exist.");
        }
        notifications(user).remove(notification);
        return done("The message has been deleted.");
    }

    // endregion
}
