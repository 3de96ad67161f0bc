// Stand-in for the app's content server: accounts, sessions, OTP, follows, poll votes and preferences.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Store.arr;
import static backend.Store.o;
import static backend.Store.str;

/** Endpoints that read or change the per-instance state kept in Store. */
final class Accounts {
    private static final Set<String> SOCIAL_LOGIN = Set.of("facebook", "fb", "google", "gplus", "twitter", "apple", "social");

    private final Content content;
    private final Store st;

    Accounts(Content content, Store store) {
        this.content = content;
        this.st = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("signup", (q, a) -> signUp(q));
        r.put("login_request", (q, a) -> login(q));
        r.put("forgot_password", (q, a) -> sendOtp(q, "An OTP has been sent to "));
        r.put("resend_otp", (q, a) -> sendOtp(q, "A new OTP has been sent to "));
        r.put("otp_verification", (q, a) -> verifyOtp(q));
        r.put("reset_password", (q, a) -> resetPassword(q));
        r.put("change_password", (q, a) -> changePassword(q));
        r.put("edit_profile", (q, a) -> editProfile(q));
        r.put("log_out", (q, a) -> logOut(q));
        r.put("authtoken_verification", (q, a) -> {
            st.authorize(q.p("user_id"), q.p("auth_token"));
            return status(200, "Token is valid");
        });
        r.put("follow_anchor", (q, a) -> follow(q, "anchor", q.need("anchor_id")));
        r.put("follow_author", (q, a) -> follow(q, "author", q.need("author_id")));
        r.put("follow_topic", (q, a) -> follow(q, "topic", q.need("topic_id")));
        r.put("anchor_list", (q, a) -> people(q, "anchor", false));
        r.put("author_list", (q, a) -> people(q, "author", false));
        r.put("anchor_follow_list", (q, a) -> people(q, "anchor", true));
        r.put("author_follow_list", (q, a) -> people(q, "author", true));
        r.put("user_follow_topic_list", (q, a) -> topics(q));
        r.put("get_the_user_follow_status", (q, a) -> followStatus(q));
        r.put("cast_polls", (q, a) -> castVote(q));
        r.put("get_preference", (q, a) -> preferences(q));
    }

    static JsonObject status(int code, String message) {
        return o("status_code", code, "status_message", message);
    }

    private static String requireEmail(BackendServer.Req q) {
        String email = q.need("email_id").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new BackendServer.Fail(400, "1016");
        }
        return email;
    }

    private static void checkNewPassword(String password, String confirm) {
        if (password == null || password.length() < 6) {
            throw new BackendServer.Fail(400, "1005");
        }
        if (confirm != null && !confirm.equals(password)) {
            throw new BackendServer.Fail(400, "1004");
        }
    }

    private static boolean social(BackendServer.Req q) {
        String type = q.p("login_type");
        return type != null && SOCIAL_LOGIN.contains(type.toLowerCase(Locale.ROOT));
    }

    private static void copy(BackendServer.Req q, JsonObject user, String... keys) {
        for (String k : keys) {
            if (q.p(k) != null) {
                user.addProperty(k, q.p(k));
            }
        }
    }

    /** signup: e-mail sign-up (password + confirm_password), or a social one (login_type facebook, google, ...). */
    private JsonObject signUp(BackendServer.Req q) {
        String email = requireEmail(q);
        JsonObject user = st.userByEmail(email);
        if (user != null && !social(q)) {
            throw new BackendServer.Fail(409, "1003");
        }
        if (user == null) {
            if (!social(q)) {
                checkNewPassword(q.p("password"), q.p("confirm_password"));
            }
            user = st.addUser(o("email_id", email, "password", social(q) ? null : q.p("password")));
            copy(q, user, "first_name", "last_name", "gender", "date_of_birth", "location", "profile_image", "login_type");
            if (q.p("phoneNumber") != null) {
                user.addProperty("phone_number", q.p("phoneNumber"));
            }
        }
        String token = st.newToken(str(user, "user_id"));
        return o("status_code", 200, "status_message", "Your account has been created.", "data", o(
                "user_id", str(user, "user_id"), "auth_token", token, "session_id", token.substring(0, 16), "session_name", "SESS" + str(user, "user_id")));
    }

    /** login_request: e-mail + password is checked; a social login signs in (or up) by e-mail. */
    private JsonObject login(BackendServer.Req q) {
        String email = requireEmail(q);
        JsonObject user = st.userByEmail(email);
        if (social(q)) {
            if (user == null) {
                user = st.addUser(o("email_id", email, "login_type", q.p("login_type")));
                copy(q, user, "first_name", "last_name", "gender", "date_of_birth", "location", "profile_image");
            }
        } else if (user == null) {
            throw new BackendServer.Fail(404, "1002");
        } else if (str(user, "password") == null || !str(user, "password").equals(q.p("password"))) {
            throw new BackendServer.Fail(403, "1001");
        }
        String token = st.newToken(str(user, "user_id"));
        return o("status_code", 200, "status_message", "You are now logged in.", "data", profile(user, token));
    }

    private JsonObject profile(JsonObject u, String token) {
        return o("user_id", str(u, "user_id"), "first_name", str(u, "first_name"), "last_name", str(u, "last_name"),
                "date_of_birth", str(u, "date_of_birth"), "email_id", str(u, "email_id"), "phone_number", str(u, "phone_number"),
                "auth_token", token, "profile_image", str(u, "profile_image") != null ? str(u, "profile_image")
                        : "{base}/images/user-" + str(u, "user_id") + ".png",
                "gender", str(u, "gender"), "location", str(u, "location"), "isAuthenticated", 1,
                "session_id", token.substring(0, 16), "session_name", "SESS" + str(u, "user_id"));
    }

    /** forgot_password / resend_otp: issues a new 6-digit OTP (printed on stdout, and BackendServer.lastOtp). */
    private JsonObject sendOtp(BackendServer.Req q, String message) {
        JsonObject user = st.userByEmail(requireEmail(q));
        if (user == null) {
            throw new BackendServer.Fail(404, "1002");
        }
        st.issueOtp(str(user, "user_id"));
        return o("status_code", 200, "status_message", message + str(user, "email_id"), "userid", str(user, "user_id"));
    }

    private JsonObject verifyOtp(BackendServer.Req q) {
        String userId = q.need("user_id");
        String otp = st.otps.get(userId);
        if (otp == null || !otp.equals(q.need("otp_code").trim())) {
            throw new BackendServer.Fail(400, "1007");
        }
        st.otps.remove(userId);
        st.otpVerified.add(userId);
        return o("status_code", 200, "status_message", "OTP verified.", "data", o("is_authenticated", 1, "user_id", userId));
    }

    /** reset_password: allowed once after a verified OTP; ends the user's other sessions. */
    private JsonObject resetPassword(BackendServer.Req q) {
        String userId = q.need("user_id");
        if (!st.otpVerified.contains(userId) || !st.users.containsKey(userId)) {
            throw new BackendServer.Fail(403, "1008");
        }
        checkNewPassword(q.p("new_password"), q.p("confirm_password"));
        st.users.get(userId).addProperty("password", q.p("new_password"));
        st.otpVerified.remove(userId);
        st.tokens.values().removeIf(userId::equals);
        return status(200, "Your password has been reset. Please log in.");
    }

    private JsonObject changePassword(BackendServer.Req q) {
        JsonObject user = st.authorize(q.p("user_id"), q.p("auth_token"));
        if (str(user, "password") != null && !str(user, "password").equals(q.p("old_password"))) {
            throw new BackendServer.Fail(403, "1009");
        }
        checkNewPassword(q.p("new_password"), q.p("confirm_password"));
        user.addProperty("password", q.p("new_password"));
        return status(200, "Your password has been changed.");
    }

    private JsonObject editProfile(BackendServer.Req q) {
        JsonObject user = st.authorize(q.p("user_id"), q.p("authtoken_id"));
        copy(q, user, "first_name", "last_name", "date_of_birth", "address", "zipcode", "gender", "profile_image");
        String image = str(user, "profile_image") != null ? str(user, "profile_image") : "{base}/images/user-" + str(user, "user_id") + ".png";
        return o("status_code", 200, "status_message", "Your profile has been updated.", "data", o("profile_image", image));
    }

    private JsonObject logOut(BackendServer.Req q) {
        st.authorize(q.p("user_id"), q.p("auth_token"));
        st.tokens.remove(q.p("auth_token"));
        return status(200, "You have been logged out.");
    }

    // Follows

    private List<JsonObject> catalogue(String kind) {
        return switch (kind) {
            case "anchor" -> st.anchors;
            case "author" -> st.authors;
            default -> st.topics;
        };
    }

    /** follow_anchor / follow_author / follow_topic with isfollow "1" (follow) or "0" (unfollow). */
    private JsonObject follow(BackendServer.Req q, String kind, String id) {
        JsonObject user = st.authorize(q.p("user_id"), q.p("authtoken_id"));
        if (st.person(catalogue(kind), id) == null) {
            throw new BackendServer.Fail(404, "1010");
        }
        Set<String> set = st.followSet(str(user, "user_id"), kind);
        boolean follow = !"0".equals(q.p("isfollow"));
        boolean limit = follow && !set.contains(id) && set.size() >= st.followLimit;
        if (follow && !limit) {
            set.add(id);
        } else if (!follow) {
            set.remove(id);
        }
        String message = limit ? "You can follow at most " + st.followLimit + " at a time."
                : follow ? "You are now following this " + kind + "." : "You have unfollowed this " + kind + ".";
        return o("status_code", "200", "status_message", message,
                "data", o("id", id, "limit_crossed", limit ? "1" : "0", "is_saved", set.contains(id) ? 1 : 0));
    }

    /** anchor_list / author_list (all, paged by cpageno unless showall is "1") and the follow lists (token required). */
    private JsonObject people(BackendServer.Req q, String kind, boolean followedOnly) {
        List<JsonObject> all = new ArrayList<>();
        Set<String> followed = null;
        if (followedOnly || q.p("authtoken_id") != null) {
            followed = st.followSet(str(st.authorize(q.p("user_id"), q.p("authtoken_id")), "user_id"), kind);
        }
        for (JsonObject p : catalogue(kind)) {
            if (!followedOnly || followed.contains(str(p, "id"))) {
                all.add("anchor".equals(kind) ? content.anchorItem(p) : content.authorItem(p));
            }
        }
        Content.Page pg = "1".equals(q.p("showall")) ? new Content.Page(all, all.size(), Math.max(1, all.size()), 1)
                : content.page(all, q.page("cpageno"));
        JsonObject data = o("id", kind + (followedOnly ? "_follow" : ""), "anchor_count", String.valueOf(pg.count()),
                "anchor_display_count", String.valueOf(pg.size()), "anchor_pagination_cap", String.valueOf(pg.cap()));
        if ("anchor".equals(kind)) {
            data.addProperty("display_label", followedOnly ? "Anchors you follow" : "Anchors");
            data.add("anchor", arr(pg.items()));
        } else {
            data.addProperty("title", followedOnly ? "Authors you follow" : "Authors");
            data.add("author", arr(pg.items()));
        }
        return o("status_code", "200", "status_message", "Success", "data", data);
    }

    private JsonObject topics(BackendServer.Req q) {
        JsonObject user = st.authorize(q.p("user_id"), q.p("authtoken_id"));
        List<JsonObject> list = new ArrayList<>();
        for (String id : st.followSet(str(user, "user_id"), "topic")) {
            JsonObject t = st.person(st.topics, id);
            list.add(o("t_id", id, "t_title", str(t, "title")));
        }
        return o("status_code", "200", "status_message", "Success", "data", o("topic", arr(list)));
    }

    private JsonObject followStatus(BackendServer.Req q) {
        String userId = str(st.authorize(q.p("user_id"), q.p("authtoken_id")), "user_id");
        JsonObject data = new JsonObject();
        for (String kind : new String[]{"anchor", "author", "topic"}) {
            JsonArray ids = new JsonArray();
            st.followSet(userId, kind).forEach(id -> ids.add(o("topic".equals(kind) ? "t_id" : "a_id", id)));
            data.add(kind, ids);
        }
        return o("status_code", "200", "status_message", "Success", "data", data);
    }

    // Polls and preferences

    /** cast_polls: one vote per user (or device, when logged out) on an open poll; returns the new counts. */
    private JsonObject castVote(BackendServer.Req q) {
        JsonObject poll = st.find("poll", q.need("poll_id"));
        if (!poll.get("open").getAsBoolean()) {
            throw new BackendServer.Fail(403, "1011");
        }
        Map<String, Integer> counts = st.votes.get(str(poll, "id"));
        String option = q.p("option_id");
        if (option == null || !counts.containsKey(option)) {
            throw new BackendServer.Fail(400, "1013");
        }
        String voter = q.p("user_id") != null ? "user:" + q.p("user_id") : q.p("device_id") != null ? "device:" + q.p("device_id") : null;
        if (voter != null && !st.voters.get(str(poll, "id")).add(voter)) {
            throw new BackendServer.Fail(409, "1012");
        }
        counts.merge(option, 1, Integer::sum);
        return o("status_code", "200", "status_message", "Thank you for voting.", "data", content.poll(poll));
    }

    /** get_preference: stores the user's section preferences (a token is needed when a user id is sent). */
    private JsonObject preferences(BackendServer.Req q) {
        String key = q.p("user_id") == null ? "anonymous" : str(st.authorize(q.p("user_id"), q.p("authtoken_id")), "user_id");
        JsonArray prefs = q.body.has("preference") && q.body.get("preference").isJsonArray()
                ? q.body.getAsJsonArray("preference") : new JsonArray();
        st.preferences.put(key, prefs);
        return o("status_code", "200", "status_message", "Your preferences have been saved.");
    }
}
