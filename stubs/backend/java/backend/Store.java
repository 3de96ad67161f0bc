// Stand-in for the app's content server: the seeded items and the per-instance state (users, votes, follows).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Content generated from data/content.json and the mutable state of one server instance. Items
 * are JsonObjects in an internal form (id, kind, title, desc, cat, date, ...) that Content
 * projects onto the shapes of the app's value objects.
 */
final class Store {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Path dataDir;
    final JsonObject seed;
    final LocalDateTime now;
    final int pageSize;
    final int followLimit;

    final List<JsonObject> categories = new ArrayList<>();
    final Map<String, JsonObject> categoryByKey = new HashMap<>();
    final Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();
    final Map<String, JsonObject> byId = new HashMap<>();
    final List<JsonObject> authors = new ArrayList<>();
    final List<JsonObject> anchors = new ArrayList<>();
    final List<JsonObject> topics = new ArrayList<>();
    final List<JsonObject> shows = new ArrayList<>();
    final List<JsonObject> issues = new ArrayList<>();

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Map<String, Set<String>>> follows = new HashMap<>();
    final Map<String, Map<String, Integer>> votes = new HashMap<>();
    final Map<String, Set<String>> voters = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final Set<String> otpVerified = new LinkedHashSet<>();
    final Map<String, JsonArray> preferences = new HashMap<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    final Random random = new Random(20240520L);
    private int userSeq = 70100;

    Store(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.seed = read("content.json").getAsJsonObject();
        this.now = LocalDateTime.parse(seed.get("now").getAsString(), DT);
        this.pageSize = seed.get("page_size").getAsInt();
        this.followLimit = seed.get("follow_limit").getAsInt();
        for (String k : new String[]{"story", "photostory", "gallery", "video", "blog", "quiz", "episode", "poll"}) {
            kinds.put(k, new ArrayList<>());
        }
        people("authors", authors, 401);
        people("anchors", anchors, 301);
        int t = 501;
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            topics.add(o("id", String.valueOf(t++), "title", e.getAsString()));
        }
        buildCategories();
        buildShows();
        buildPolls();
        buildMagazine();
        for (List<JsonObject> list : kinds.values()) {
            list.sort(Comparator.comparing((JsonObject i) -> str(i, "date")).reversed());
        }
        for (JsonElement e : read("users.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            JsonObject f = u.has("follows") ? u.remove("follows").getAsJsonObject() : new JsonObject();
            addUser(u);
            if (u.has("auth_token")) {
                tokens.put(str(u, "auth_token"), str(u, "user_id"));
            }
            for (String kind : f.keySet()) {
                for (JsonElement id : f.getAsJsonArray(kind)) {
                    followSet(str(u, "user_id"), kind).add(id.getAsString());
                }
            }
        }
    }

    JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8));
    }

    private void people(String key, List<JsonObject> into, int firstId) {
        int id = firstId;
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("id", String.valueOf(id++));
            p.addProperty("slug", slug(str(p, "name")));
            into.add(p);
        }
    }

    private void buildCategories() {
        JsonArray cats = seed.getAsJsonArray("categories");
        int n = cats.size();
        int[] seq = {1001, 2001, 3001, 4001, 6001};
        String[] kindOf = {"story", "photostory", "gallery", "video", "blog"};
        String[] keyOf = {"stories", "photostories", "galleries", "videos", "blogs"};
        int[] minuteOffset = {0, 13, 23, 31, 7};
        for (int c = 0; c < n; c++) {
            JsonObject src = cats.get(c).getAsJsonObject();
            JsonObject cat = category(String.valueOf(11 + c), str(src, "slug"), str(src, "title"));
            cat.addProperty("flavor", str(src, "flavor"));
            JsonArray subs = new JsonArray();
            int s = 1;
            for (JsonElement e : src.getAsJsonArray("subcategories")) {
                JsonArray pair = e.getAsJsonArray();
                JsonObject sub = o("id", cat.get("id").getAsString() + s++, "slug", pair.get(0).getAsString(),
                        "title", pair.get(1).getAsString());
                subs.add(sub);
                categoryByKey.put(str(sub, "id"), cat);
                categoryByKey.put(str(sub, "slug"), cat);
            }
            cat.add("subcategories", subs);
            JsonArray topicIdx = src.getAsJsonArray("topics");
            for (int k = 0; k < kindOf.length; k++) {
                JsonArray entries = src.getAsJsonArray(keyOf[k]);
                for (int i = 0; i < entries.size(); i++) {
                    JsonObject item;
                    if (entries.get(i).isJsonObject()) {
                        JsonObject b = entries.get(i).getAsJsonObject();
                        item = item(String.valueOf(seq[k]++), kindOf[k], str(b, "title"), str(b, "sub_title"));
                        item.addProperty("blog_type", str(b, "type"));
                        item.add("entries", b.getAsJsonArray("entries"));
                    } else {
                        String[] tp = entries.get(i).getAsString().split("\\|", 2);
                        item = item(String.valueOf(seq[k]++), kindOf[k], tp[0], tp.length > 1 ? tp[1] : tp[0]);
                    }
                    item.addProperty("cat", str(cat, "id"));
                    item.addProperty("sub", str(subs.get(i % subs.size()).getAsJsonObject(), "id"));
                    item.addProperty("author", str(authors.get(c % authors.size()), "id"));
                    item.addProperty("anchor", str(anchors.get(c % anchors.size()), "id"));
                    item.addProperty("date", ago((i * n + c) * 47 + minuteOffset[k]));
                    JsonArray tags = new JsonArray();
                    for (JsonElement ti : topicIdx) {
                        tags.add(str(topics.get(ti.getAsInt()), "id"));
                    }
                    item.add("tags", tags);
                    item.addProperty("seq", i);
                }
            }
        }
        JsonObject q = seed.getAsJsonObject("quiz_category");
        JsonObject qcat = category(String.valueOf(11 + n), str(q, "slug"), str(q, "title"));
        JsonArray qsub = q.getAsJsonArray("subcategory");
        JsonObject sub = o("id", str(qcat, "id") + "1", "slug", qsub.get(0).getAsString(), "title", qsub.get(1).getAsString());
        qcat.add("subcategories", arr(List.of(sub)));
        categoryByKey.put(str(sub, "slug"), qcat);
        categoryByKey.put(str(sub, "id"), qcat);
        int qid = 7001;
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("quizzes")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject quiz = item(String.valueOf(qid++), "quiz", str(src, "title"), "Answer three questions and check your score.");
            quiz.addProperty("cat", str(qcat, "id"));
            quiz.addProperty("sub", str(sub, "id"));
            quiz.addProperty("author", str(authors.get(i % authors.size()), "id"));
            quiz.addProperty("date", ago(90 + i * 300));
            quiz.add("questions", src.getAsJsonArray("questions"));
            quiz.add("tags", new JsonArray());
            quiz.addProperty("seq", i++);
        }
    }

    private JsonObject category(String id, String slug, String title) {
        JsonObject cat = o("id", id, "slug", slug, "title", title);
        categories.add(cat);
        categoryByKey.put(id, cat);
        categoryByKey.put(slug, cat);
        return cat;
    }

    private void buildShows() {
        int sid = 51;
        int eid = 5001;
        int s = 0;
        for (JsonElement e : seed.getAsJsonArray("programs")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject show = o("id", String.valueOf(sid++), "title", str(src, "title"), "schedule", str(src, "schedule"),
                    "type", str(src, "type"), "desc", str(src, "desc"),
                    "anchor", str(anchors.get(src.get("anchor").getAsInt()), "id"));
            shows.add(show);
            byId.put("show:" + str(show, "id"), show);
            JsonArray eps = src.getAsJsonArray("episodes");
            for (int i = 0; i < eps.size(); i++) {
                String[] tp = eps.get(i).getAsString().split("\\|", 2);
                JsonObject ep = item(String.valueOf(eid++), "episode", tp[0], tp.length > 1 ? tp[1] : tp[0]);
                ep.addProperty("show", str(show, "id"));
                ep.addProperty("anchor", str(show, "anchor"));
                ep.addProperty("date", ago(60 + (i * 3 + s) * 24 * 60 / 2));
                ep.add("tags", new JsonArray());
                ep.addProperty("seq", i);
            }
            s++;
        }
    }

    private void buildPolls() {
        int pid = 8001;
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("polls")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject poll = item(String.valueOf(pid++), "poll", str(src, "title"), str(src, "title"));
            poll.addProperty("open", src.get("open").getAsBoolean());
            poll.addProperty("date", ago(120 + i++ * 1440));
            JsonArray opts = new JsonArray();
            Map<String, Integer> counts = new LinkedHashMap<>();
            JsonArray names = src.getAsJsonArray("options");
            for (int k = 0; k < names.size(); k++) {
                String oid = str(poll, "id") + (k + 1);
                opts.add(o("id", oid, "title", names.get(k).getAsString()));
                counts.put(oid, src.getAsJsonArray("votes").get(k).getAsInt());
            }
            poll.add("options", opts);
            poll.add("tags", new JsonArray());
            votes.put(str(poll, "id"), counts);
            voters.put(str(poll, "id"), new LinkedHashSet<>());
        }
    }

    private void buildMagazine() {
        JsonObject cat = category("16", "magazine", "Magazine");
        cat.add("subcategories", new JsonArray());
        int iid = 901;
        int sid = 9011;
        for (JsonElement e : seed.getAsJsonArray("magazine")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject issue = o("id", String.valueOf(iid++), "date", str(src, "date"));
            JsonArray storyIds = new JsonArray();
            int i = 0;
            for (JsonElement se : src.getAsJsonArray("stories")) {
                String[] tp = se.getAsString().split("\\|", 2);
                JsonObject st = item(String.valueOf(sid++), "story", tp[0], tp.length > 1 ? tp[1] : tp[0]);
                st.addProperty("cat", "16");
                st.addProperty("issue", str(issue, "id"));
                st.addProperty("locked", i == 2 ? "1" : "0");
                st.addProperty("author", str(authors.get(i % authors.size()), "id"));
                st.addProperty("anchor", str(anchors.get(i % anchors.size()), "id"));
                st.addProperty("date", str(src, "date") + " 06:0" + i + ":00");
                st.add("tags", new JsonArray());
                st.addProperty("seq", i++);
                storyIds.add(str(st, "id"));
            }
            sid = (sid / 10 + 1) * 10 + 1;
            issue.add("stories", storyIds);
            issues.add(issue);
        }
    }

    private JsonObject item(String id, String kind, String title, String desc) {
        JsonObject item = o("id", id, "kind", kind, "title", title, "desc", desc);
        kinds.get(kind).add(item);
        byId.put(kind + ":" + id, item);
        return item;
    }

    private String ago(int minutes) {
        return now.minusMinutes(minutes).format(DT);
    }

    JsonObject find(String kind, String id) {
        JsonObject item = id == null ? null : byId.get(kind + ":" + id.trim());
        if (item == null) {
            throw new BackendServer.Fail(404, "1010");
        }
        return item;
    }

    JsonObject category(String key) {
        return key == null ? null : categoryByKey.get(key.trim().toLowerCase());
    }

    JsonObject person(List<JsonObject> list, String key) {
        if (key == null) {
            return null;
        }
        String k = key.trim().replace('+', ' ');
        for (JsonObject p : list) {
            if (k.equals(str(p, "id")) || k.equalsIgnoreCase(str(p, "name")) || k.equalsIgnoreCase(str(p, "slug"))) {
                return p;
            }
        }
        return null;
    }

    // Users and state

    JsonObject addUser(JsonObject u) {
        if (!u.has("user_id")) {
            u.addProperty("user_id", String.valueOf(++userSeq));
        }
        users.put(str(u, "user_id"), u);
        return u;
    }

    JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (email != null && email.trim().equalsIgnoreCase(str(u, "email_id"))) {
                return u;
            }
        }
        return null;
    }

    String newToken(String userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, userId);
        return token;
    }

    /** The user whose session token this is; the user id, when given, must match it. */
    JsonObject authorize(String userId, String token) {
        String owner = token == null ? null : tokens.get(token);
        if (owner == null) {
            throw new BackendServer.Fail(401, "1006");
        }
        if (userId != null && !userId.isEmpty() && !userId.equals(owner)) {
            throw new BackendServer.Fail(403, "1006");
        }
        return users.get(owner);
    }

    Set<String> followSet(String userId, String kind) {
        return follows.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashSet<>());
    }

    int followerCount(JsonObject person, String kind) {
        int n = person.get("followers").getAsInt();
        for (Map<String, Set<String>> f : follows.values()) {
            if (f.getOrDefault(kind, Set.of()).contains(str(person, "id"))) {
                n++;
            }
        }
        return n;
    }

    String issueOtp(String userId) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(userId, otp);
        otpVerified.remove(userId);
        System.out.println("[backend] OTP for user " + userId + ": " + otp);
        return otp;
    }

    // JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], json(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(json(x));
        }
        return a;
    }

    static JsonElement json(Object x) {
        if (x == null) {
            return JsonNull.INSTANCE;
        } else if (x instanceof JsonElement) {
            return (JsonElement) x;
        } else if (x instanceof Number) {
            return new JsonPrimitive((Number) x);
        } else if (x instanceof Boolean) {
            return new JsonPrimitive((Boolean) x);
        } else if (x instanceof Collection) {
            return arr((Collection<?>) x);
        }
        return new JsonPrimitive(x.toString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String slug(String s) {
        return s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
