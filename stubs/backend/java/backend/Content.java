// Stand-in for the app's content server: content endpoints (feeds, details, search, live TV, magazine, configs).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Store.arr;
import static backend.Store.o;
import static backend.Store.str;

/** Read-only content: each method answers one ApiService endpoint in its value object's shape. */
final class Content {
    static final String[] CONFIGS = {"hamburger_menu", "horizontal_menu", "server_error_master", "master_config",
            "adconfig_android", "adconfig_tab"};

    private final Store st;

    Content(Store store) {
        this.st = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("topstories", (q, a) -> ok(arr(map(latest(st.kinds.get("story"), 6), this::topNews))));
        r.put("storydetail", (q, a) -> ok(story(st.find("story", q.need("id")))));
        r.put("photostorydetail", (q, a) -> ok(photoStory(st.find("photostory", q.need("id")))));
        r.put("photolist", (q, a) -> photoList(q));
        r.put("photodetail", (q, a) -> ok(gallery(st.find("gallery", q.need("id")))));
        r.put("videodetail", (q, a) -> videoDetail(q.need("id")));
        r.put("watchnow", (q, a) -> q.p("page") == null ? channels() : videos(null, q.page("page"), "watchnow", "Watch now"));
        r.put("manual_blog", (q, a) -> ok(blog(st.find("blog", q.need("id")))));
        r.put("quizdetail", (q, a) -> ok(quiz(st.find("quiz", q.need("id")))));
        r.put("search", (q, a) -> search(q.need("key"), q.page("page")));
        r.put("popular_search", (q, a) -> popular());
        r.put("program_category_list", (q, a) -> featuredPrograms());
        r.put("programlist", (q, a) -> programList(q));
        r.put("programdetail", (q, a) -> programDetail(q.need("id")));
        r.put("anchor_programm_list", (q, a) -> anchorPrograms(q));
        r.put("polls_open", (q, a) -> polls(true));
        r.put("polls_close", (q, a) -> polls(false));
        r.put("poll_detail", (q, a) -> ok(o("title", "Poll", "id", q.need("poll_id"),
                "polls", arr(List.of(poll(st.find("poll", q.need("poll_id"))))))));
        r.put("magazine_coverstories", (q, a) -> magazine());
        r.put("magazine_edition", (q, a) -> magazineEdition(q));
        r.put("magazine_editionlist", (q, a) -> magazineFilter(q));
        r.put("newswrap", (q, a) -> newswrap());
        r.put("daily_capsule", (q, a) -> dailyCapsule());
        r.put("aboutus", (q, a) -> aboutUs());
        r.put("otherapps_android", (q, a) -> apps());
        r.put("anchor_detail", (q, a) -> anchorDetail(q.need("anchor_id")));
        r.put("databyauthor", (q, a) -> authorData(q));
        r.put("channel_detail", (q, a) -> channelDetail(q.need("id")));
        r.put("signed_url", (q, a) -> signedUrl(q));
        r.put("notifications", (q, a) -> notifications(q.p("datetime")));
        r.put("data/2.5/weather", (q, a) -> weather(q));
        r.put("config_update_status", (q, a) -> configUpdate());
        for (String name : CONFIGS) {
            r.put(name, (q, a) -> config(name));
        }
    }

    // Envelopes, paging, URLs

    static JsonObject ok(JsonElement data) {
        return o("status_code", 200, "status_message", "Success", "data", data);
    }

    record Page(List<JsonObject> items, int count, int size, int cap) {
    }

    Page page(List<JsonObject> all, int page) {
        int size = st.pageSize;
        int from = Math.min(all.size(), (page - 1) * size);
        return new Page(all.subList(from, Math.min(all.size(), from + size)), all.size(), size,
                Math.max(1, (all.size() + size - 1) / size));
    }

    static <T> List<JsonObject> map(List<T> items, Function<T, JsonObject> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    static List<JsonObject> latest(List<JsonObject> items, int n) {
        return items.stream().filter(i -> !"16".equals(str(i, "cat"))).limit(n).collect(Collectors.toList());
    }

    static String img(JsonObject item, String size) {
        return "{base}/images/" + str(item, "kind") + "-" + str(item, "id") + "-" + size + ".png";
    }

    static String share(JsonObject item) {
        return "{base}/share/" + str(item, "kind") + "/" + str(item, "id");
    }

    static String media(JsonObject item) {
        return "{base}/media/" + str(item, "kind") + "/" + str(item, "id") + ".mp4";
    }

    static String count(JsonObject item, int mod) {
        return String.valueOf(Integer.parseInt(str(item, "id")) * 7 % mod);
    }

    private JsonObject cat(JsonObject item) {
        return st.category(str(item, "cat"));
    }

    private static String type(JsonObject item) {
        return switch (str(item, "kind")) {
            case "gallery" -> "photos";
            case "video" -> "videos";
            case "episode" -> "program";
            default -> str(item, "kind");
        };
    }

    private JsonObject sub(JsonObject cat, String key) {
        for (JsonElement e : cat.getAsJsonArray("subcategories")) {
            JsonObject s = e.getAsJsonObject();
            if (key.equalsIgnoreCase(str(s, "id")) || key.equalsIgnoreCase(str(s, "slug"))) {
                return s;
            }
        }
        return null;
    }

    /** Items of the given kinds in a category (and subcategory, when named), newest first. */
    private List<JsonObject> inCategory(JsonObject cat, String subKey, String... kinds) {
        JsonObject sub = subKey == null || cat == null ? null : sub(cat, subKey);
        List<JsonObject> out = new ArrayList<>();
        for (String k : kinds) {
            for (JsonObject i : st.kinds.get(k)) {
                if ((cat == null || str(cat, "id").equals(str(i, "cat")))
                        && (subKey == null || (sub != null && str(sub, "id").equals(str(i, "sub"))))) {
                    out.add(i);
                }
            }
        }
        out.sort(Comparator.comparing((JsonObject i) -> str(i, "date")).reversed());
        return out;
    }

    private String body(JsonObject item, boolean html) {
        String catTitle = cat(item) == null ? "news" : str(cat(item), "title");
        String[] p = {str(item, "desc"),
                "Our " + catTitle + " desk followed the story through the day. People we spoke to said they would watch closely what happens over the next few weeks.",
                "This report will be updated as more details come in."};
        return html ? "<p>" + String.join("</p><p>", p) + "</p>" : String.join("\n\n", p);
    }

    private List<JsonObject> tags(JsonObject item) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : item.getAsJsonArray("tags")) {
            JsonObject topic = st.person(st.topics, t.getAsString());
            out.add(o("t_id", str(topic, "id"), "t_title", str(topic, "title")));
        }
        return out;
    }

    private List<JsonObject> highlights(JsonObject item) {
        return List.of(o("h_title", str(item, "desc")),
                o("h_title", "More from " + (cat(item) == null ? "us" : str(cat(item), "title")) + " on this page"),
                o("h_title", "Updated " + str(item, "date")));
    }

    // Feeds

    /**
     * category/home (the home feed; with a page parameter, as the article pager asks, the latest
     * items as a NewsList instead), category/videos, and category/{id or slug} (with subcat, page).
     */
    Object category(BackendServer.Req q, String key) {
        if ("home".equals(key) && q.p("page") == null) {
            return home();
        }
        if ("videos".equals(key)) {
            return videos(q.p("subcat"), q.page("page"), "videos", "Videos");
        }
        boolean home = "home".equals(key);
        JsonObject cat = home ? o("id", "home", "title", "Home") : st.category(key);
        if (cat == null) {
            throw new BackendServer.Fail(404, "1010");
        }
        String subKey = home ? null : q.p("subcat");
        List<JsonObject> items = home ? filter(inCategory(null, null, "story", "photostory", "blog"), i -> !"16".equals(str(i, "cat")))
                : inCategory(cat, subKey, "story", "photostory", "blog", "quiz");
        Page pg = page(items, q.page("page"));
        JsonObject sub = subKey == null ? null : sub(cat, subKey);
        return o("status_code", "200", "status_message", "Success", "data", o(
                "id", str(cat, "id"), "title", str(cat, "title"), "layout_id", "1",
                "news_count", String.valueOf(pg.count), "news_display_count", String.valueOf(pg.size),
                "news_pagination_cap", String.valueOf(pg.cap), "subcategory", sub == null ? "" : str(sub, "title"),
                "updated_datetime", pg.items.isEmpty() ? st.now.format(Store.DT) : str(pg.items.get(0), "date"),
                "news", arr(map(pg.items, this::news))));
    }

    JsonObject news(JsonObject i) {
        String kind = str(i, "kind");
        JsonObject cat = cat(i);
        JsonObject n = o("n_id", str(i, "id"), "n_type", type(i), "n_is_sponsored", "0", "n_share_link", share(i),
                "n_title", str(i, "title"), "n_short_desc", str(i, "desc"), "n_pcategory_id", str(cat, "id"),
                "n_pcategory_name", str(cat, "title"), "n_rating", "movie".equals(str(cat, "flavor")) ? "4" : "",
                "n_comment_count", count(i, 40), "n_small_image", img(i, "small"), "n_large_image", img(i, "large"),
                "n_updated_datetime", str(i, "date"), "n_is_blog", "blog".equals(kind) ? "1" : "0");
        if ("photostory".equals(kind)) {
            n.add("n_photo", o("photos", arr(map(photos(i), p -> o("np_id", str(p, "p_id"), "np_image", str(p, "p_image"),
                    "np_credit", str(p, "p_credit"), "np_caption", str(p, "p_caption"))))));
        }
        if ("story".equals(kind)) {
            n.add("n_highlight", arr(highlights(i)));
            n.add("n_offline_data", o("no_desc_withouthtml", body(i, false),
                    "no_author", o("a_title", str(st.person(st.authors, str(i, "author")), "name"))));
        }
        if ("blog".equals(kind)) {
            n.add("n_blog", o("id", str(i, "id"), "new_blog", "1", "live_tv", "0", "short_desc", str(i, "desc"),
                    "sub_title", str(i, "desc"), "blog_type", str(i, "blog_type")));
        }
        return n;
    }

    /** The home feed: one section per kind of content, plus the cube widget. */
    private JsonObject home() {
        List<JsonObject> sections = new ArrayList<>();
        sections.add(section("top", "Top stories", "1", latest(st.kinds.get("story"), 5)));
        for (JsonObject cat : st.categories) {
            List<JsonObject> items = inCategory(cat, null, "story", "photostory", "blog");
            if (!items.isEmpty() && !"16".equals(str(cat, "id"))) {
                sections.add(section(str(cat, "id"), str(cat, "title"), "2", items.subList(0, Math.min(4, items.size()))));
            }
        }
        sections.add(section("videos", "Videos", "3", st.kinds.get("video").subList(0, 4)));
        sections.add(section("photos", "Photos", "4", st.kinds.get("gallery").subList(0, 3)));
        sections.add(section("programs", "Programs", "3", st.kinds.get("episode").subList(0, 3)));
        sections.add(section("polls", "Polls", "5", st.kinds.get("poll").stream()
                .filter(p -> p.get("open").getAsBoolean()).collect(Collectors.toList())));
        List<JsonObject> mags = new ArrayList<>();
        for (JsonObject issue : st.issues) {
            mags.add(o("n_id", str(issue, "id"), "n_type", "magazine", "n_title", "Magazine, " + str(issue, "date"),
                    "n_large_image", "{base}/images/issue-" + str(issue, "id") + ".png", "n_updated_datetime", str(issue, "date") + " 06:00:00",
                    "n_magazine", arr(List.of(issue(issue, true)))));
        }
        sections.add(o("id", "magazine", "title", "Magazine", "layout_id", "6", "news", arr(mags)));
        JsonObject cube = o("show_widget", "1", "widget_detail", arr(List.of(
                o("type_label", "Cricket score", "short_url", "{base}/web/widget/cricket", "extended_url", "{base}/web/widget/cricket/full",
                        "type", "cricket", "title", "Live score", "width", 320, "height", 120),
                o("type_label", "Weather", "short_url", "{base}/web/widget/weather", "extended_url", "{base}/web/widget/weather/full",
                        "type", "weather", "title", "Weather today", "width", 320, "height", 120))));
        return o("status_code", "200", "status_message", "Success", "data", arr(sections), "cube_widget", cube);
    }

    private JsonObject section(String id, String title, String layout, List<JsonObject> items) {
        return o("id", id, "title", title, "layout_id", layout, "news", arr(map(items, this::topNews)));
    }

    /** A TopNews (home) / TopStory (topstories) item. */
    JsonObject topNews(JsonObject i) {
        String kind = str(i, "kind");
        if ("poll".equals(kind)) {
            return o("n_id", str(i, "id"), "n_type", "poll", "n_title", str(i, "title"), "n_updated_datetime", str(i, "date"),
                    "n_share_link", share(i), "n_polls", arr(List.of(poll(i))));
        }
        JsonObject cat = cat(i);
        JsonObject n = o("n_id", str(i, "id"), "n_type", type(i), "n_is_developing", "0", "n_is_sponsored", "0",
                "n_share_link", share(i), "n_title", str(i, "title"), "n_short_desc", str(i, "desc"),
                "n_pcategory_id", cat == null ? str(i, "show") : str(cat, "id"),
                "n_pcategory_name", cat == null ? str(st.byId.get("show:" + str(i, "show")), "title") : str(cat, "title"),
                "n_comment_count", count(i, 40), "n_small_image", img(i, "small"), "n_large_image", img(i, "large"),
                "n_image_credit", "Stand-in photo desk", "n_updated_datetime", str(i, "date"),
                "n_is_blog", "blog".equals(kind) ? "1" : "0");
        if ("photostory".equals(kind) || "gallery".equals(kind)) {
            List<JsonObject> ps = photos(i);
            n.add("n_photo", arr(List.of(o("p_id", str(i, "id"), "p_image", img(i, "large"), "p_caption", str(i, "title"),
                    "p_credit", "Stand-in photo desk", "p_desc_withouthtml", str(i, "desc"), "p_desc_withhtml", "<p>" + str(i, "desc") + "</p>",
                    "photos", arr(map(ps, p -> o("np_id", str(p, "p_id"), "np_image", str(p, "p_image"),
                            "np_caption", str(p, "p_caption"), "np_credit", str(p, "p_credit"))))))));
        }
        if ("video".equals(kind) || "episode".equals(kind)) {
            JsonObject v = video(i);
            v.addProperty("v_is_jwplayer", "0");
            v.remove("v_subcategory_id");
            v.remove("v_subcategory_title");
            v.remove("v_video_size");
            n.add("n_video", arr(List.of(v)));
        }
        if ("story".equals(kind)) {
            n.add("n_highlight", arr(highlights(i)));
            if ("movie".equals(str(cat, "flavor"))) {
                n.add("n_rating", arr(List.of(o("r_cur_value", "4", "r_upper_range", "5", "r_is_star_rating", "1"))));
            }
        }
        if ("blog".equals(kind)) {
            n.add("n_blog", news(i).get("n_blog"));
        }
        return n;
    }

    // Details

    private JsonObject author(JsonObject item) {
        JsonObject a = st.person(st.authors, str(item, "author"));
        return o("a_id", str(a, "id"), "a_title", str(a, "name"), "a_title_english", str(a, "name"),
                "a_image", "{base}/images/author-" + str(a, "id") + ".png", "a_twitter_handler", str(a, "twitter"));
    }

    /** storydetail: the article with the body blocks its category calls for. */
    private JsonObject story(JsonObject i) {
        JsonObject cat = cat(i);
        String flavor = str(cat, "flavor");
        int seq = i.get("seq").getAsInt();
        JsonObject d = o("category_id", str(cat, "id"), "category_title", str(cat, "title"), "id", str(i, "id"),
                "title", str(i, "title"), "large_image", img(i, "large"), "image_credit", "Stand-in photo desk",
                "image_caption", str(i, "title"), "updated_datetime", str(i, "date"), "published_datetime", str(i, "date"),
                "tag", arr(tags(i)), "highlight", arr(highlights(i)), "share_link", share(i), "comment_count", count(i, 40),
                "is_sponsored", "0", "sponsored_icon", "", "sponsored_url", "", "desc_withouthtml", body(i, false),
                "desc_withhtml", body(i, true), "author", author(i), "location", str(st.person(st.authors, str(i, "author")), "location"),
                "buzzflag", seq == 3 ? "1" : "0", "techflag", "tech".equals(flavor) ? "1" : "0", "expert-chunk", new JsonObject());
        if (seq % 3 == 1) {
            d.add("listicles", o("title", "Three things to know", "templates", "1", "data", arr(List.of(
                    o("description", "What happened: " + str(i, "desc"), "type", "text", "color", "#c62828"),
                    o("description", "Who it affects: people across the " + str(cat, "title") + " beat.", "type", "text", "color", "#2e7d32"),
                    o("description", "What comes next: a follow-up report later this week.", "type", "text", "color", "#1565c0")))));
        }
        if (seq % 3 == 2) {
            d.add("factoids", o("title", "Quick facts", "data", arr(List.of(o("Factoids", "Reported on " + str(i, "date") + "."),
                    o("Factoids", "Filed by the " + str(cat, "title") + " desk."), o("Factoids", "Read time: about two minutes.")))));
        }
        if (seq == 3) {
            d.add("buzz", arr(List.of(o("headLine", "Readers react", "description", "Many readers wrote in to share their own stories.", "img", img(i, "buzz1")),
                    o("headLine", "On social media", "description", "The story was among the most shared of the day.", "img", img(i, "buzz2")))));
        }
        if (seq == 0) {
            d.add("polls", arr(List.of(poll(st.kinds.get("poll").get(0)))));
        }
        if (seq == 4) {
            d.add("facebook_embed", arr(List.of(o("id", "fb-" + str(i, "id"),
                    "content", "<blockquote>A post shared by a reader about this story.</blockquote>"))));
        }
        if ("tech".equals(flavor) && seq < 2) {
            d.add("tech_photo_gallery", arr(List.of(o("title", "In pictures", "data", arr(map(photos(i), p -> o("title", str(p, "p_caption"),
                    "img", str(p, "p_image"), "photo_date", str(i, "date"), "p_credit", str(p, "p_credit"), "p_caption", str(p, "p_caption"))))))));
            d.add("tech_photos", arr(List.of(o("data", arr(map(photos(i), p -> o("title", str(p, "p_caption"), "img", str(p, "p_image"))))))));
            d.add("tech_pros_cons", o("label", "Verdict", "rating", "4", "img_url", img(i, "verdict"),
                    "pros", o("label", "Pros", "data", arr(List.of(o("title", "Good battery life"), o("title", "Light and quiet")))),
                    "cons", o("label", "Cons", "data", arr(List.of(o("title", "Dim screen outdoors"), o("title", "Few ports"))))));
            d.add("rating", o("r_cur_value", "4", "r_upper_range", "5", "r_is_star_rating", "1"));
        }
        if ("movie".equals(flavor) && seq == 0) {
            d.addProperty("director", "Nina Joseph");
            d.addProperty("star_cast", "Kabir Shah, Priya Nair, Dev Malhotra");
            d.addProperty("movie_plot", "Three siblings come home for a wedding and must face an old family quarrel.");
            d.add("rating", o("r_cur_value", "4", "r_upper_range", "5", "r_is_star_rating", "1"));
        }
        return d;
    }

    private List<JsonObject> photos(JsonObject i) {
        List<JsonObject> out = new ArrayList<>();
        for (int k = 1; k <= 4; k++) {
            out.add(o("p_id", str(i, "id") + "0" + k, "p_image", img(i, "photo" + k), "p_credit", "Stand-in photo desk",
                    "p_caption", "Photo " + k + " of 4: " + str(i, "title"), "p_desc_withouthtml", str(i, "desc"),
                    "p_desc_withhtml", "<p>" + str(i, "desc") + "</p>"));
        }
        return out;
    }

    private JsonObject photoStory(JsonObject i) {
        JsonObject a = author(i);
        a.remove("a_title_english");
        JsonObject cat = cat(i);
        return o("id", str(i, "id"), "title", str(i, "title"), "photo_count", "4", "comment_count", count(i, 40),
                "share_link", share(i), "updated_datetime", str(i, "date"), "published_datetime", str(i, "date"),
                "is_sponsored", "0", "sponsored_icon", "", "sponsored_url", "", "subcategory_id", str(cat, "id"),
                "subcategory_title", str(cat, "title"), "author", a, "photo", arr(photos(i)));
    }

    private JsonObject galleryItem(JsonObject i) {
        return o("p_title", str(i, "title"), "p_subcategory_title", str(cat(i), "title"), "p_updated_datetime", str(i, "date"),
                "p_count", "4", "p_id", str(i, "id"), "p_large_image", img(i, "large"), "p_small_image", img(i, "small"),
                "p_share_link", share(i), "p_comment_count", count(i, 30));
    }

    private JsonObject gallery(JsonObject i) {
        return o("id", str(i, "id"), "subcategory_id", str(cat(i), "id"), "title", str(i, "title"), "share_link", share(i),
                "updated_datetime", str(i, "date"), "comment_count", count(i, 30), "photo_count", "4",
                "photo", arr(map(photos(i), p -> o("p_image", str(p, "p_image"), "p_id", str(p, "p_id"),
                        "p_credit", str(p, "p_credit"), "p_caption", str(p, "p_caption")))));
    }

    /** photolist?id=category (id, slug or anything else for all galleries)&cpageno. */
    private JsonObject photoList(BackendServer.Req q) {
        JsonObject cat = st.category(q.p("id"));
        Page pg = page(inCategory(cat, null, "gallery"), q.page("cpageno"));
        return o("status_code", "200", "status_message", "Success", "data", o("title", cat == null ? "Photos" : str(cat, "title"),
                "id", cat == null ? "photos" : str(cat, "id"), "updated_datetime", pg.items.isEmpty() ? null : str(pg.items.get(0), "date"),
                "layout_id", "4", "photo_pagination_cap", String.valueOf(pg.cap), "photo_display_count", String.valueOf(pg.size),
                "photo_count", String.valueOf(pg.count), "photo", arr(map(pg.items, this::galleryItem))));
    }

    /** A videolist.Video; episodes use the same shape in the home feed. */
    JsonObject video(JsonObject i) {
        JsonObject cat = cat(i);
        JsonObject show = st.byId.get("show:" + str(i, "show"));
        return o("v_id", str(i, "id"), "v_title", str(i, "title"), "v_credit", "Stand-in video desk",
                "v_byline", str(st.person(st.anchors, str(i, "anchor")), "name"), "v_short_desc", str(i, "desc"),
                "v_small_image", img(i, "small"), "v_large_image", img(i, "large"), "v_is_default_player", "1",
                "v_url", media(i), "v_download_url", media(i), "v_view_count", count(i, 900), "v_comment_count", count(i, 40),
                "v_share_url", share(i), "p_anchor_id", str(i, "anchor"), "v_updated_datetime", str(i, "date"),
                "v_duration", "0" + (1 + Integer.parseInt(str(i, "id")) % 5) + ":30", "v_show_ad", "0", "v_video_size", "16384",
                "v_subcategory_id", cat == null ? str(show, "id") : str(cat, "id"),
                "v_subcategory_title", cat == null ? str(show, "title") : str(cat, "title"));
    }

    /** category/videos?subcat&page, and watchnow?page. */
    private JsonObject videos(String subcat, int page, String id, String title) {
        JsonObject cat = st.category(subcat);
        List<JsonObject> all = subcat == null ? st.kinds.get("video") : cat == null ? List.of() : inCategory(cat, null, "video");
        Page pg = page(all, page);
        return o("status_code", 200, "status_message", "Success", "data", o("id", id, "title", cat == null ? title : str(cat, "title"),
                "layout_id", "3", "ad_view", "0", "updated_datetime", pg.items.isEmpty() ? null : str(pg.items.get(0), "date"),
                "video_count", String.valueOf(pg.count), "video_display_count", String.valueOf(pg.size),
                "video_pagination_cap", String.valueOf(pg.cap), "subcategory_id", cat == null ? "" : str(cat, "id"),
                "subcategory", cat == null ? "" : str(cat, "title"), "video", arr(map(pg.items, this::video))));
    }

    /** The video, then up to two more from its category. */
    private JsonObject videoDetail(String id) {
        JsonObject v = st.find("video", id);
        List<JsonObject> list = new ArrayList<>(List.of(v));
        inCategory(cat(v), null, "video").stream().filter(x -> x != v).limit(2).forEach(list::add);
        return o("data", arr(map(list, this::video)), "status_message", "Success", "status_code", 200);
    }

    private JsonObject blog(JsonObject i) {
        JsonArray entries = i.getAsJsonArray("entries");
        List<JsonObject> content = new ArrayList<>();
        for (int k = entries.size() - 1; k >= 0; k--) {
            String text = entries.get(k).getAsString();
            content.add(o("content_id", str(i, "id") + "0" + (k + 1), "title", "Update " + (k + 1), "desc_withouthtml", text,
                    "desc_withhtml", "<p>" + text + "</p>", "updated_datetime", st.now.minusMinutes(20L * (entries.size() - k)).format(Store.DT),
                    "posted_by", str(st.person(st.authors, str(i, "author")), "name")));
        }
        JsonObject cat = cat(i);
        return o("id", str(i, "id"), "title", str(i, "title"), "sub_title", str(i, "desc"), "short_desc", str(i, "desc"),
                "large_image", img(i, "large"), "new_blog", "1", "live_tv", "0", "blog_type", str(i, "blog_type"),
                "category_id", str(cat, "id"), "category_title", str(cat, "title"), "share_link", share(i),
                "published_datetime", str(i, "date"), "blog_content", arr(content));
    }

    private JsonObject quiz(JsonObject i) {
        List<JsonObject> cards = new ArrayList<>();
        int n = 1;
        for (JsonElement e : i.getAsJsonArray("questions")) {
            JsonArray q = e.getAsJsonArray();
            int right = q.get(q.size() - 1).getAsInt();
            List<JsonObject> options = new ArrayList<>();
            for (int k = 1; k < q.size() - 1; k++) {
                options.add(o("text", q.get(k).getAsString(), "image", "", "answer", k - 1 == right ? "1" : "0"));
            }
            cards.add(o("qu_card_id", str(i, "id") + "0" + n++, "qu_text", q.get(0).getAsString(), "qu_image", img(i, "q" + n),
                    "option", arr(options), "answer_type", o(
                            "correct", o("title", "Correct!", "description", "The answer is " + q.get(right + 1).getAsString() + "."),
                            "incorrect", o("title", "Not quite", "description", "The answer is " + q.get(right + 1).getAsString() + "."))));
        }
        return o("quiz_id", str(i, "id"), "post_title", str(i, "title"), "post_title_hindi", str(i, "title"),
                "post_date", str(i, "date"), "post_modified", str(i, "date"), "aurl", share(i),
                "FImageS", img(i, "small"), "FImageL", img(i, "large"), "quiz", arr(cards));
    }

    // Search

    private JsonObject search(String key, int page) {
        String[] terms = key.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> hits = new ArrayList<>();
        for (String kind : List.of("story", "photostory", "gallery", "video", "blog", "quiz", "episode")) {
            for (JsonObject i : st.kinds.get(kind)) {
                StringBuilder text = new StringBuilder(str(i, "title") + " " + str(i, "desc"));
                tags(i).forEach(t -> text.append(' ').append(str(t, "t_title")));
                JsonObject cat = cat(i);
                if (cat != null) {
                    text.append(' ').append(str(cat, "title"));
                }
                String hay = text.toString().toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String t : terms) {
                    all &= hay.contains(t);
                }
                if (all) {
                    hits.add(i);
                }
            }
        }
        hits.sort(Comparator.comparing((JsonObject i) -> str(i, "date")).reversed());
        if (!hits.isEmpty()) {
            st.searchCounts.merge(key.trim(), 1, Integer::sum);
        }
        Page pg = page(hits, page);
        return o("status_code", "200", "status_message", "Success", "data", o("id", "search", "search_title", key,
                "layout_id", "1", "news_count", String.valueOf(pg.count), "news_display_count", String.valueOf(pg.size),
                "news_pagination_cap", String.valueOf(pg.cap), "updated_datetime", st.now.format(Store.DT),
                "news", arr(map(pg.items, i -> o("n_id", str(i, "id"), "n_type", type(i), "n_is_blog", "blog".equals(str(i, "kind")) ? "1" : "0",
                        "n_is_sponsored", "0", "n_share_link", share(i), "n_title", str(i, "title"), "n_short_desc", str(i, "desc"),
                        "n_small_image", img(i, "small"), "n_large_image", img(i, "large"), "n_updated_datetime", str(i, "date"))))));
    }

    /** Popular tags: searches that found something (most frequent first), then topics by how many items carry them. */
    private JsonObject popular() {
        Map<String, Integer> rank = new LinkedHashMap<>();
        st.searchCounts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> rank.put(e.getKey(), 1000 + e.getValue()));
        for (JsonObject t : st.topics) {
            int n = 0;
            for (List<JsonObject> items : st.kinds.values()) {
                for (JsonObject i : items) {
                    for (JsonElement id : i.getAsJsonArray("tags")) {
                        n += id.getAsString().equals(str(t, "id")) ? 1 : 0;
                    }
                }
            }
            rank.putIfAbsent(str(t, "title"), n);
        }
        List<JsonObject> tags = rank.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(8).map(e -> o("predefinedTag", e.getKey())).collect(Collectors.toList());
        return o("status_code", "200", "status_message", "Success", "updated_datetime", st.now.format(Store.DT),
                "data", o("search", arr(tags)));
    }

    // Programs

    private JsonObject featuredPrograms() {
        return o("status_code", "200", "status_message", "Success", "data", o("updated_datetime", st.now.format(Store.DT),
                "program", arr(map(st.shows, s -> o("p_id", str(s, "id"), "p_title", str(s, "title"), "p_type", str(s, "type"),
                        "p_schedule", str(s, "schedule"), "p_image", "{base}/images/show-" + str(s, "id") + ".png",
                        "p_short_description", str(s, "desc"))))));
    }

    JsonObject episode(JsonObject i) {
        JsonObject show = st.byId.get("show:" + str(i, "show"));
        return o("p_id", str(i, "id"), "p_anchor_id", str(i, "anchor"), "p_title", str(i, "title"), "p_short_desc", str(i, "desc"),
                "p_byline", str(st.person(st.anchors, str(i, "anchor")), "name"), "p_small_image", img(i, "small"),
                "p_large_image", img(i, "large"), "p_subcategory_id", str(show, "id"), "p_subcategory_title", str(show, "title"),
                "p_updated_datetime", str(i, "date"), "p_show_ad", "0", "p_is_default_player", "1", "p_credit", "Stand-in video desk",
                "p_share_url", share(i), "p_program_size", "16384", "p_duration", "22:00", "p_view_count", count(i, 900),
                "p_comment_count", count(i, 40), "p_url", media(i), "p_download_url", media(i));
    }

    private JsonObject programPage(String id, String title, List<JsonObject> eps, int page) {
        Page pg = page(eps, page);
        return o("status_code", 200, "status_message", "Success", "data", o("id", id, "title", title,
                "subcategory_id", id, "subcategory_title", title, "layout_id", "3",
                "updated_datetime", pg.items.isEmpty() ? null : str(pg.items.get(0), "date"),
                "program_count", String.valueOf(pg.count), "program_display_count", String.valueOf(pg.size),
                "program_pagination_cap", String.valueOf(pg.cap), "program", arr(map(pg.items, this::episode))));
    }

    /** programlist?id=show id&cpageno: the show's episodes. */
    private JsonObject programList(BackendServer.Req q) {
        JsonObject show = st.find("show", q.need("id"));
        return programPage(str(show, "id"), str(show, "title"),
                filter(st.kinds.get("episode"), e -> str(show, "id").equals(str(e, "show"))), q.page("cpageno"));
    }

    /** programdetail?id: an episode, or all episodes when id is a show. */
    private JsonObject programDetail(String id) {
        JsonObject ep = st.byId.get("episode:" + id);
        String show = ep != null ? null : str(st.find("show", id), "id");
        List<JsonObject> list = ep != null ? List.of(ep) : filter(st.kinds.get("episode"), e -> show.equals(str(e, "show")));
        return o("status_code", 200, "status_message", "Success", "data", arr(map(list, this::episode)));
    }

    /** anchor_programm_list?anchor_id&type&cpageno: the anchor's episodes (type "video(s)" gives its videos). */
    private JsonObject anchorPrograms(BackendServer.Req q) {
        JsonObject anchor = st.person(st.anchors, q.need("anchor_id"));
        if (anchor == null) {
            throw new BackendServer.Fail(404, "1010");
        }
        String type = q.p("type") == null ? "" : q.p("type").toLowerCase(Locale.ROOT);
        List<JsonObject> items = filter(st.kinds.get(type.startsWith("video") ? "video" : "episode"),
                e -> str(anchor, "id").equals(str(e, "anchor")));
        return programPage(str(anchor, "id"), str(anchor, "name"), items, q.page("cpageno"));
    }

    static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> p) {
        return items.stream().filter(p).collect(Collectors.toList());
    }

    // Polls

    JsonObject poll(JsonObject p) {
        Map<String, Integer> counts = st.votes.get(str(p, "id"));
        List<JsonObject> opts = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("options")) {
            JsonObject opt = e.getAsJsonObject();
            opts.add(o("o_id", str(opt, "id"), "o_title", str(opt, "title"),
                    "o_count", String.valueOf(counts.get(str(opt, "id"))), "o_image", ""));
        }
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        return o("p_id", str(p, "id"), "p_is_sponsored", "0", "p_sponsored_icon", "", "p_sponsored_link", "",
                "p_publish_datetime", str(p, "date"), "p_title", str(p, "title"), "p_image", "{base}/images/poll-" + str(p, "id") + ".png",
                "p_share_link", share(p), "total_participants", String.valueOf(total), "p_option", arr(opts), "p_type", "text");
    }

    private JsonObject polls(boolean open) {
        return o("status_code", "200", "status_message", "Success", "data", o("title", open ? "Open polls" : "Closed polls",
                "id", open ? "open" : "closed",
                "polls", arr(map(filter(st.kinds.get("poll"), p -> p.get("open").getAsBoolean() == open), this::poll))));
    }

    // Magazine

    private JsonObject magStory(String id) {
        JsonObject s = st.find("story", id);
        JsonObject a = st.person(st.authors, str(s, "author"));
        return o("s_id", str(s, "id"), "s_title", str(s, "title"), "s_short_desc", str(s, "desc"), "s_small_image", img(s, "small"),
                "s_large_image", img(s, "large"), "s_author_id", str(a, "id"), "s_author_title", str(a, "name"),
                "s_pcategory_id", "16", "s_pcategory_title", "Magazine", "s_share_link", share(s), "s_comment_count", count(s, 40),
                "s_updated_datetime", str(s, "date"), "s_is_locked", str(s, "locked"));
    }

    private JsonObject issue(JsonObject issue, boolean withStories) {
        JsonObject o = o("issue_id", str(issue, "id"), "issue_date", str(issue, "date"),
                "issue_cover_image", "{base}/images/issue-" + str(issue, "id") + ".png");
        if (withStories) {
            List<JsonObject> stories = new ArrayList<>();
            issue.getAsJsonArray("stories").forEach(e -> stories.add(magStory(e.getAsString())));
            o.add("story", arr(stories));
        }
        return o;
    }

    private JsonObject magazine() {
        return o("status_code", 200, "status_message", "Success", "data", o("issue", arr(map(st.issues, i -> issue(i, true)))));
    }

    /** magazine_edition?issueid (latest when absent)&cpageno. */
    private JsonObject magazineEdition(BackendServer.Req q) {
        JsonObject issue = q.p("issueid") == null ? st.issues.get(0) : null;
        for (JsonObject i : st.issues) {
            issue = str(i, "id").equals(q.p("issueid")) ? i : issue;
        }
        if (issue == null) {
            throw new BackendServer.Fail(404, "1010");
        }
        List<JsonObject> stories = new ArrayList<>();
        issue.getAsJsonArray("stories").forEach(e -> stories.add(st.find("story", e.getAsString())));
        Page pg = page(stories, q.page("cpageno"));
        return o("status_code", "200", "status_message", "Success", "data", o("issue_id", str(issue, "id"),
                "issue_date", str(issue, "date"), "issue_cover_image", "{base}/images/issue-" + str(issue, "id") + ".png",
                "issue_digitalmag_url", "{base}/media/magazine/" + str(issue, "id") + ".pdf",
                "story_count", String.valueOf(pg.count), "story_display_count", String.valueOf(pg.size),
                "story_pagination_cap", String.valueOf(pg.cap), "updated_datetime", str(issue, "date") + " 06:00:00",
                "story", arr(map(pg.items, s -> magStory(str(s, "id"))))));
    }

    private static String isoDate(String d) {
        if (d == null) {
            return null;
        }
        for (String f : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd"}) {
            try {
                return LocalDate.parse(d.trim().split(" ")[0], DateTimeFormatter.ofPattern(f)).toString();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /** magazine_editionlist?sdate&tdate&cpageno: issues dated within [sdate, tdate] (either bound optional). */
    private JsonObject magazineFilter(BackendServer.Req q) {
        String from = isoDate(q.p("sdate"));
        String to = isoDate(q.p("tdate"));
        List<JsonObject> hits = filter(st.issues, i -> (from == null || str(i, "date").compareTo(from) >= 0)
                && (to == null || str(i, "date").compareTo(to) <= 0));
        Page pg = page(hits, q.page("cpageno"));
        return o("status_code", "200", "status_message", "Success", "data", o("issue_count", String.valueOf(pg.count),
                "issue_display_count", String.valueOf(pg.size), "issue_pagination_cap", String.valueOf(pg.cap),
                "issue", arr(map(pg.items, i -> o("i_id", str(i, "id"), "i_issue_date", str(i, "date"),
                        "i_issue_cover_image", "{base}/images/issue-" + str(i, "id") + ".png",
                        "i_story_count", String.valueOf(i.getAsJsonArray("stories").size()))))));
    }

    // Digest, about, apps

    private JsonObject newswrap() {
        List<JsonObject> items = latest(st.kinds.get("story"), 5);
        return o("status_code", "200", "status_message", "Success", "data", o("updated_datetime", str(items.get(0), "date"),
                "news", arr(map(items, i -> o("n_id", str(i, "id"), "n_type", "story", "n_title", str(i, "title"),
                        "n_short_desc", str(i, "desc"), "n_large_image", img(i, "large"), "n_share_link", share(i),
                        "n_updated_datetime", str(i, "date"), "category_id", str(cat(i), "id"), "category_title", str(cat(i), "title"),
                        "highlight", arr(highlights(i)))))));
    }

    private JsonObject dailyCapsule() {
        List<JsonObject> top = latest(st.kinds.get("story"), 6);
        JsonObject big = top.get(0);
        return o("status_code", 200, "status_message", "Success", "data", o(
                "top_strory", o("title", "Top stories", "icon_url", "{base}/images/icon-top.png", "display_count", "5",
                        "category_id", "top", "type", "topstories"),
                "breaking", o("title", "Breaking", "icon_url", "{base}/images/icon-breaking.png",
                        "news", arr(map(top.subList(1, 4), i -> o("n_id", str(i, "id"), "n_type", "story", "n_title", str(i, "title"),
                                "updated_datetime", str(i, "date"))))),
                "big_strory", o("title", "Big story", "icon_url", "{base}/images/icon-big.png", "story_id", str(big, "id"),
                        "story_title", str(big, "title"), "story_short_desc", str(big, "desc"), "updated_datetime", str(big, "date"),
                        "story_image", img(big, "large")),
                "score_card", o("title", "Score card", "score_card_link", "{base}/web/scorecard", "icon_url", "{base}/images/icon-score.png"),
                "newswrap", o("title", "News wrap", "tag_title", "In five stories", "icon_url", "{base}/images/icon-wrap.png",
                        "api", "{base}/appapi/lt/newswrap"),
                "order", arr(List.of(o("order_id", 1, "type", "big_story", "name", "Big story", "is_enabled", "1"),
                        o("order_id", 2, "type", "breaking", "name", "Breaking", "is_enabled", "1"),
                        o("order_id", 3, "type", "top_story", "name", "Top stories", "is_enabled", "1"),
                        o("order_id", 4, "type", "newswrap", "name", "News wrap", "is_enabled", "1"),
                        o("order_id", 5, "type", "score_card", "name", "Score card", "is_enabled", "0")))));
    }

    private JsonObject aboutUs() {
        JsonObject a = st.seed.getAsJsonObject("about");
        return o("status_code", 200, "status_message", "Success", "data", o("id", "1", "title", str(a, "title"),
                "description", str(a, "description"), "short_desc", str(a, "short_desc"),
                "thumb_image", "{base}/images/about.png", "web_url", "{base}/web/about", "website", "{base}/web/home"));
    }

    private JsonObject apps() {
        List<JsonObject> list = new ArrayList<>();
        int id = 1;
        for (JsonElement e : st.seed.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            list.add(o("id", String.valueOf(id), "app_name", str(a, "name"), "rating", str(a, "rating"),
                    "app_icon", "{base}/images/app-" + id++ + ".png", "playstore_pkg", str(a, "pkg"),
                    "playstore_url", "https://play.google.com/store/apps/details?id=" + str(a, "pkg")));
        }
        return o("status_code", 200, "status_message", "Success", "data", o("android", arr(list)));
    }

    // Anchors and authors

    JsonObject anchorItem(JsonObject a) {
        return o("a_id", str(a, "id"), "a_title", str(a, "name"), "a_profile_image", "{base}/images/anchor-" + str(a, "id") + ".png",
                "a_follower_count", String.valueOf(st.followerCount(a, "anchor")), "a_twitter_handler", str(a, "twitter"),
                "a_location", str(a, "location"), "a_desc", str(a, "bio"));
    }

    JsonObject authorItem(JsonObject a) {
        JsonObject o = anchorItem(a);
        o.addProperty("a_profile_image", "{base}/images/author-" + str(a, "id") + ".png");
        o.addProperty("a_follower_count", String.valueOf(st.followerCount(a, "author")));
        return o;
    }

    private JsonObject anchorDetail(String id) {
        JsonObject a = st.person(st.anchors, id);
        if (a == null) {
            throw new BackendServer.Fail(404, "1010");
        }
        return o("status_code", "200", "status_message", "Success", "data", o("id", str(a, "id"), "title", str(a, "name"),
                "desc", str(a, "bio"), "location", str(a, "location"), "follower_count", String.valueOf(st.followerCount(a, "anchor")),
                "twitter_handler", str(a, "twitter"), "profile_image", "{base}/images/anchor-" + str(a, "id") + ".png",
                "share_url", "{base}/web/anchor/" + str(a, "slug")));
    }

    /** databyauthor?name (English name, slug or id; also id / author_id)&page: the author and their stories. */
    private JsonObject authorData(BackendServer.Req q) {
        String key = q.p("name") != null ? q.p("name") : q.p("author_id") != null ? q.p("author_id") : q.p("id");
        JsonObject a = st.person(st.authors, key);
        if (a == null) {
            throw new BackendServer.Fail(404, "1010");
        }
        Page pg = page(filter(st.kinds.get("story"), s -> str(a, "id").equals(str(s, "author"))), q.page("page"));
        return o("status_code", 200, "status_message", "Success", "data", o("author_id", str(a, "id"), "author_name", str(a, "name"),
                "author_description", str(a, "bio"), "author_image", "{base}/images/author-" + str(a, "id") + ".png",
                "author_url", "{base}/web/author/" + str(a, "slug"), "author_fb_link", "", "author_twitter_link",
                "https://twitter.com/" + str(a, "twitter").substring(1), "news_count", String.valueOf(pg.count),
                "news_display_count", String.valueOf(pg.size), "news_pagination_cap", String.valueOf(pg.cap),
                "news", arr(map(pg.items, s -> o("n_id", str(s, "id"), "n_type", "story", "n_title", str(s, "title"),
                        "n_short_desc", str(s, "desc"), "n_small_image", img(s, "small"), "n_large_image", img(s, "large"),
                        "n_extralarge_image", img(s, "xlarge"), "n_pcategory_id", str(cat(s), "id"), "n_pcategory_name", str(cat(s), "title"),
                        "n_rating", new JsonArray(), "n_is_sponsored", "0", "n_updated_datetime", str(s, "date"),
                        "n_share_count", count(s, 60), "n_comment_count", count(s, 40), "n_share_link", share(s),
                        "n_view_count", count(s, 900))))));
    }

    // Live TV

    private JsonObject channels() {
        List<JsonObject> list = new ArrayList<>();
        int id = 1;
        for (JsonElement e : st.seed.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            list.add(o("id", id, "name", str(c, "name"), "icon", "{base}/images/channel-" + id + ".png",
                    "is_audio_available", c.get("audio").getAsInt(), "api_url", "{base}/appapi/lt/channel_detail?id=" + id++));
        }
        return o("status_code", 200, "status_message", "Success", "data", o("channel_list", arr(list)));
    }

    private JsonObject channel(String id) {
        JsonArray all = st.seed.getAsJsonArray("channels");
        try {
            return all.get(Integer.parseInt(id.trim()) - 1).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(404, "1010");
        }
    }

    private JsonObject channelDetail(String id) {
        JsonObject c = channel(id);
        Function<String, JsonObject> m = stream -> o("small_image", "{base}/images/channel-" + id + ".png", "autoplay", 1,
                "is_preroll_enabled", 0, "livetvcode", "live" + id + "-" + stream, "provider", "standin",
                "playback", "{base}/appapi/lt/signed_url?id=" + id + "&stream=" + stream);
        JsonObject content = o("video", arr(List.of(m.apply("video"))));
        if (c.get("audio").getAsInt() == 1) {
            content.add("audio", arr(List.of(m.apply("audio"))));
        }
        return o("status_code", 200, "status_message", "Success", "data", o("channel_id", Integer.parseInt(id.trim()),
                "channel_title", str(c, "name"), "share_url", "{base}/share/livetv/" + id, "share_description", "Watch " + str(c, "name") + " live.",
                "updated_datetime", st.now.format(Store.DT), "android", arr(List.of(content))));
    }

    /** signed_url?id&stream: a playlist URL valid for an hour, signed so /media refuses tampered or expired ones. */
    private JsonObject signedUrl(BackendServer.Req q) {
        String id = q.need("id");
        channel(id);
        String path = "/media/live/" + id + "/" + ("audio".equals(q.p("stream")) ? "audio" : "video") + ".m3u8";
        long expires = System.currentTimeMillis() / 1000 + 3600;
        return o("signed_url", "{base}" + path + "?expires=" + expires + "&signature=" + BackendServer.sign(path, expires));
    }

    // Notifications, weather

    /** Campaigns updated after datetime ("yyyy-MM-dd HH:mm:ss"), newest first; all of them without it. */
    private JsonObject notifications(String since) {
        List<JsonObject> list = new ArrayList<>();
        int n = 1;
        for (JsonElement e : st.seed.getAsJsonArray("notifications")) {
            JsonObject c = e.getAsJsonObject();
            String kind = str(c, "kind");
            JsonObject item = st.find("videos".equals(kind) ? "video" : kind, str(c, "id"));
            if (since != null && str(c, "updated").compareTo(since) <= 0) {
                continue;
            }
            JsonObject extras = o("content_id", str(item, "id"), "category_id", str(item, "cat"), "default_player", "1",
                    "deep_link", "{base}/share/" + kind + "/" + str(item, "id"), "thumb_image_url", img(item, "small"),
                    "video_url", "video".equals(str(item, "kind")) ? media(item) : "", "tags", kind);
            list.add(o("name", str(c, "name"), "message", str(c, "alert"), "schedule_type", "now", "draft", false,
                    "archived", false, "tags", arr(List.of(kind)), "channels", arr(List.of("android")),
                    "created_at", str(c, "updated"), "created_ist", str(c, "updated"), "updated_at", str(c, "updated"),
                    "updated_ist", str(c, "updated"), "first_sent", str(c, "updated"), "last_sent", str(c, "updated"),
                    "messages", arr(List.of(o("channel", "android", "name", "campaign-" + n++, "alert", str(c, "alert"), "extras", extras)))));
        }
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "updated_at")).reversed());
        return o("campaigns", arr(list));
    }

    /** The seeded city nearest to lat/lon; units=imperial gives Fahrenheit. */
    private JsonObject weather(BackendServer.Req q) {
        // Missing or unparsable lat and lon both become 0 here, and no API key parameter is read.
        // OpenWeatherMap answers 401 when the key is missing or invalid, and 400 for a bad
        // coordinate.
        double lat = parse(q.p("lat")), lon = parse(q.p("lon"));
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        // The reply describes whichever seeded city lies closest by squared lat/lon difference, so
        // its name, country and temperature come from that city. coord still echoes the requested
        // point. OpenWeatherMap reports conditions for the requested location itself.
        for (JsonElement e : st.seed.getAsJsonArray("weather")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("lat").getAsDouble() - lat, 2) + Math.pow(c.get("lon").getAsDouble() - lon, 2);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        double t = best.get("temp").getAsDouble();
        boolean imperial = "imperial".equals(q.p("units"));
        boolean kelvin = q.p("units") == null || "standard".equals(q.p("units"));
        double temp = imperial ? t * 9 / 5 + 32 : kelvin ? t + 273.15 : t;
        long dt = st.now.toEpochSecond(java.time.ZoneOffset.UTC);
        // Pressure, humidity, wind, clouds, visibility and the condition id are the same for every
        // city, and sunrise and sunset are fixed offsets from dt. temp, pressure, humidity, coord,
        // dt and id are sent as JSON strings. OpenWeatherMap sends measured values and
        // location-based sun times, with these fields as JSON numbers.
        return o("coord", o("lat", String.valueOf(lat), "lon", String.valueOf(lon)),
                "weather", arr(List.of(o("id", "800", "main", str(best, "main"), "description", str(best, "main").toLowerCase(Locale.ROOT),
                        "icon", str(best, "icon")))), "base", "stations",
                "main", o("temp", String.format(Locale.ROOT, "%.1f", temp), "temp_min", String.format(Locale.ROOT, "%.1f", temp - 2),
                        "temp_max", String.format(Locale.ROOT, "%.1f", temp + 2), "pressure", "1008", "humidity", "62"),
                "visibility", 6000, "wind", o("speed", "3.1", "deg", "240"), "clouds", o("all", "40"), "dt", String.valueOf(dt),
                "sys", o("country", str(best, "country"), "sunrise", String.valueOf(dt - 10800), "sunset", String.valueOf(dt + 36000)),
                "id", String.valueOf(Math.abs(str(best, "name").hashCode() % 100000)), "name", str(best, "name"), "cod", 200);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // Config documents: read from disk on every request, so edits show up at once

    private JsonObject doc(String name) throws IOException {
        JsonObject d = st.read("config/" + name + ".json").getAsJsonObject();
        d.remove("_about_this_file");
        return d;
    }

    /** A config document as stored; updated_datetime is dropped where the app's value object has no such field. */
    private JsonObject config(String name) throws IOException {
        JsonObject d = doc(name);
        if (!name.startsWith("adconfig")) {
            d.remove("updated_datetime");
        }
        return d;
    }

    private JsonObject configUpdate() throws IOException {
        return o("status_code", "200", "status_message", "Success", "data", o("menu_update", o(
                "hamburger_updated_datetime", str(doc("hamburger_menu"), "updated_datetime"),
                "horizontal_updated_datetime", str(doc("horizontal_menu"), "updated_datetime"),
                "master_config_updated_datetime", str(doc("master_config"), "updated_datetime"),
                "server_error_master_updated_datetime", str(doc("server_error_master"), "updated_datetime"))));
    }
}
