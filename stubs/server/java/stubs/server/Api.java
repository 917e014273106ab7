// Stand-in for the app's backend (see stubs/server): the enveloped endpoints. Every answer is computed
// from the server's own state (Store: catalog.json plus per-user data); nothing is fetched elsewhere.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import stubs.server.Store.Book;
import stubs.server.Store.Category;
import stubs.server.Store.Chapter;
import stubs.server.Store.Record;
import stubs.server.Store.User;

final class Api {
    static final int PAGE_SIZE = 10;
    static final int MIGHT_LIKE = 6;
    static final int ASSOCIATION_MAX = 10;
    static final int AWARD_CHAPTERS = 3, READ_CHAPTERS = 3, HINT_TIMEOUT = 5;
    static final int CODE_LOGIN = -126, CODE_NO_CHAPTER = 20001, CODE_NO_BOOK = 30006,
            CODE_NO_COUPONS = 30011, CODE_BAD_REQUEST = 10001;
    static final long CAT_TIME = 1700000000L;
    private static final DateTimeFormatter READ_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC);

    /** Calls that act on an account: an unknown non-empty token gets -126 here, nowhere else. */
    static final Set<String> NEEDS_USER = Set.of("/v1/user/info", "/v1/userhobby/info", "/v1/userhobby/setting",
            "/v1/bookshelf/add", "/v1/bookshelf/remove", "/v1/bookshelf/list", "/v1/reading_history/summary");

    /** One parsed request: params are the inner data (or the plain body / form / query). */
    static final class Call {
        String method = "POST", path = "/", token = "", device = "", bookLang = "", body = "";
        JsonObject params = new JsonObject();
        boolean envelope;
    }

    static final class Reply {
        final int code; final String message; final JsonElement data;
        Reply(int code, String message, JsonElement data) { this.code = code; this.message = message; this.data = data; }
        static Reply ok(JsonElement data) { return new Reply(0, "", data == null ? new JsonObject() : data); }
        static Reply err(int code, String message) { return new Reply(code, message, new JsonObject()); }
    }

    private final Store store;
    private final String base;
    private final Random random = new Random();

    Api(Store store, String baseUrl) { this.store = store; this.base = baseUrl; }

    Reply handle(Call c) {
        Object[] failure = store.takeFailure(c.path);
        if (failure != null) return Reply.err((Integer) failure[0], (String) failure[1]);
        if (c.path.equals("/v1/user/login")) return login(c.params);
        User user;
        if (!c.token.isEmpty()) {
            user = store.byToken(c.token);
            if (user == null) {
                if (NEEDS_USER.contains(c.path)) return Reply.err(CODE_LOGIN, "Please log in again");
                user = store.anonymous(c.device);
            }
        } else {
            user = store.anonymous(c.device);
        }
        JsonObject p = c.params;
        switch (c.path) {
            case "/v1/user/info":
            case "/v1/userhobby/info": return Reply.ok(user(user));
            case "/v1/userhobby/setting": store.setHobbies(user, longs(p.get("category_ids")).stream()
                    .map(Long::intValue).collect(java.util.stream.Collectors.toList())); return Reply.ok(null);
            case "/v1/category/listall": return categoriesAll();
            case "/v1/start/coldstart": return coldStart(c);
            case "/v1/adv/config": return adConfig(p);
            case "/v1/app/version": return appVersion();
            case "/v1/device/register": store.setPushToken(c.device, str(p, "firebase_token")); return Reply.ok(null);
            case "/v1/discover/index":
            case "/v1/discover/index/dummy": return discover(c, user);
            case "/v1/discover/bookfeed": return bookfeed(c, user, (int) Math.max(1, num(p, "page", 1)));
            case "/v1/discover/might_like/refresh": return Reply.ok(sbooks(sample(langBooks(c), MIGHT_LIKE)));
            case "/v1/discover/search": return Reply.ok(plainBooks(search(str(p, "keyword"), Integer.MAX_VALUE)));
            case "/v1/discover/search/association": return Reply.ok(plainBooks(search(str(p, "keyword"), ASSOCIATION_MAX)));
            case "/v1/retention/adjust_event": store.firstAdjust(c.device); return Reply.ok(obj("value", ""));
            case "/v2/user/undertake": return undertake(p);
            case "/v1/book/similar": return similar(p);
            case "/v1/book/detail":
            case "/v1/book/summary": return detail(user, str(p, "book_hash_id"));
            case "/v1/book/reading_record/info": return recordInfo(user, str(p, "book_hash_id"));
            case "/v1/book/reading_record/modify": return recordModify(user, p);
            case "/v1/bookshelf/add": return shelfAdd(user, str(p, "book_hash_id"));
            case "/v1/bookshelf/remove": store.shelfRemove(user, str(p, "book_hash_ids")); return Reply.ok(null);
            case "/v1/bookshelf/list": return shelfList(user);
            case "/v1/reading_history/summary": return history(user);
            case "/v1/font/list": return fonts();
            case "/v1/book/chapter/list": return chapterList(p);
            case "/v1/book/chapter/content": return chapterContent(p);
            case "/fiction/book/getChapters": return legacyChapters(str(p, "book_id"));
            case "/v1/interest/get": return Reply.ok(obj("amount", user.coupons));
            case "/v1/interest/exchange": return exchange(user, p);
            case "/v1/interest/report": return chapterEnd(user, p);
            case "/v1/reading_time/report_day":
                store.addSeconds(user, str(p, "hash_id"), num(p, "seconds", 0)); return Reply.ok(null);
            case "/report":   // ApiUrls.dddBaseUrl: event lists (EventReporter, ReportQueue) and DataTracker batches
                store.addReport(c.path, c.body); return Reply.ok(null);
            default:
                store.addReport(c.path, c.body);   // report uploads and anything unknown
                return Reply.ok(null);
        }
    }

    // ---------------------------------------------------------------- account
    private Reply login(JsonObject p) {
        String openUid = str(p, "open_uid");
        if (openUid.isEmpty()) return Reply.err(CODE_BAD_REQUEST, "open_uid is required");
        Object[] r = store.login(openUid, str(p, "nickname"), str(p, "email"));
        User u = (User) r[0];
        JsonObject d = new JsonObject();
        d.addProperty("user_id", u.id);
        d.addProperty("token", (String) r[1]);
        d.addProperty("is_register", (Boolean) r[2]);
        return Reply.ok(d);
    }

    private JsonObject user(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", base + "/img/avatar/" + u.id + ".png");
        o.addProperty("email", u.email);
        JsonArray h = new JsonArray();
        synchronized (store) { for (Integer id : u.hobbies) h.add(id); }
        o.add("hobby_category_ids", h);
        return o;
    }

    private Reply categoriesAll() {
        JsonArray a = new JsonArray();
        for (Category c : store.catalog.categories) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            a.add(o);
        }
        return Reply.ok(a);
    }

    private Reply coldStart(Call c) {
        JsonArray langs = new JsonArray();
        String selected = store.knownLang(c.bookLang) ? c.bookLang
                : store.catalog.languages.isEmpty() ? "" : store.catalog.languages.get(0).code;
        for (Store.Lang l : store.catalog.languages) {
            JsonObject o = new JsonObject();
            o.addProperty("name", l.name);
            o.addProperty("code", l.code);
            o.addProperty("isSelected", l.code.equals(selected));
            o.addProperty("id", l.id);
            langs.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("dummy_switch", false);
        d.add("book_lang_list", langs);
        d.addProperty("customer_service_switch", false);
        d.addProperty("tab_index", store.coldStartTab());
        return Reply.ok(d);
    }

    private Reply appVersion() {
        JsonObject v = new JsonObject();
        v.addProperty("version_code", store.latestVersionCode());
        v.addProperty("force_upgrade", store.forceUpgrade() ? 1 : 0);
        return Reply.ok(obj("app_version", v));
    }

    private Reply adConfig(JsonObject p) {
        String code = str(p, "ad_code");
        List<JsonObject> ids = store.ads(code);
        JsonObject d = new JsonObject();
        d.addProperty("ad_code", code);
        d.addProperty("step", "3");
        d.addProperty("group_id", "1");
        d.addProperty("status", ids.isEmpty() ? "0" : "1");
        d.add("extra", new JsonObject());
        JsonArray a = new JsonArray();
        for (JsonObject src : ids) {
            JsonObject o = src.deepCopy();
            if (!o.has("defaultChannel")) o.addProperty("defaultChannel", str(o, "channel"));
            if (!o.has("extra")) o.add("extra", new JsonObject());
            a.add(o);
        }
        d.add("ids", a);
        return Reply.ok(d);
    }

    // ---------------------------------------------------------------- store
    /** Books in the envelope's book_lang when it names a catalogue language, else all. */
    private List<Book> langBooks(Call c) {
        List<Book> all = store.books();
        if (!store.knownLang(c.bookLang)) return all;
        List<Book> out = new ArrayList<>();
        for (Book b : all) if (c.bookLang.equals(b.lang)) out.add(b);
        return out.isEmpty() ? all : out;
    }

    private List<Book> byHot(List<Book> in) {
        List<Book> l = new ArrayList<>(in);
        l.sort(Comparator.comparingLong((Book b) -> b.hot).reversed());
        return l;
    }

    /** Feed order: the user's hobby categories first, then by popularity. */
    private List<Book> feed(Call c, User u) {
        List<Integer> hobbies;
        synchronized (store) { hobbies = new ArrayList<>(u.hobbies); }
        List<Book> l = byHot(langBooks(c));
        l.sort(Comparator.comparingInt((Book b) -> hobbies.contains((int) b.categoryId) ? 0 : 1));
        return l;
    }

    private List<Book> sample(List<Book> in, int n) {
        List<Book> l = new ArrayList<>(in);
        synchronized (random) { Collections.shuffle(l, random); }
        return l.subList(0, Math.min(n, l.size()));
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private JsonObject feedObj(String name, List<Book> all, int page) {
        JsonObject f = new JsonObject();
        f.add("books", sbooks(page(all, page)));
        f.addProperty("name", name);
        f.addProperty("has_more", page * PAGE_SIZE < all.size());
        return f;
    }

    private Reply discover(Call c, User u) {
        List<Book> books = langBooks(c);
        JsonObject d = new JsonObject();
        JsonArray banners = new JsonArray();
        List<Book> hot = byHot(books);
        for (int i = 0; i < Math.min(3, hot.size()); i++) {
            Book b = hot.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("img_link", base + "/img/banner/" + b.hashId + ".png");
            o.addProperty("jump_link", "rhinoopen://home/detail?hashId=" + b.hashId);   // the app's own link: opens the book detail
            banners.add(o);
        }
        d.add("banner_list", banners);
        d.add("custom_book", feedObj("Picked for you", feed(c, u), 1));
        d.add("might_like", sbooks(sample(books, MIGHT_LIKE)));
        List<Book> ranked = new ArrayList<>(books);
        ranked.sort(Comparator.comparingInt((Book b) -> b.ratings).reversed());
        d.add("ranking_books", sbooks(ranked));
        List<Book> fresh = new ArrayList<>(books);
        Collections.reverse(fresh);   // later in the data file = newer
        d.add("new_arrival_list", sbooks(fresh));
        d.add("dummy_book_list", sbooks(fresh));
        JsonArray catHot = new JsonArray(), genres = new JsonArray();
        for (Category cat : store.catalog.categories) {
            List<Book> in = new ArrayList<>();
            for (Book b : hot) if (b.categoryId == cat.id) in.add(b);
            if (in.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("category_id", cat.id);
            o.addProperty("name", cat.name);
            o.addProperty("books", store.booksIn(cat.id));
            o.addProperty("meta_id", cat.metaId);
            o.addProperty("meta_name", cat.metaName);
            o.addProperty("lang", cat.lang);
            catHot.add(o);
            JsonObject g = new JsonObject();
            g.addProperty("id", cat.id);
            g.addProperty("title", cat.name);
            g.add("book_list", sbooks(in));
            genres.add(g);
        }
        d.add("category_hot", catHot);
        d.add("top_of_genre_list", genres);
        return Reply.ok(d);
    }

    private Reply bookfeed(Call c, User u, int page) {
        return Reply.ok(feedObj("Recommended for you", feed(c, u), page));
    }

    private List<Book> search(String keyword, int max) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<Book> out = new ArrayList<>();
        if (k.isEmpty()) return out;
        for (Book b : store.books()) {
            if (out.size() >= max) break;
            if (b.name.toLowerCase(Locale.ROOT).contains(k) || b.author.toLowerCase(Locale.ROOT).contains(k)) out.add(b);
        }
        return out;
    }

    private Reply undertake(JsonObject p) {
        Book pick = null;
        for (String key : p.keySet()) {
            String v = str(p, key);
            for (Book b : store.books()) if (!v.isEmpty() && v.contains(b.hashId)) pick = b;
        }
        if (pick == null) pick = byHot(store.books()).get(0);
        JsonObject b = book(pick);
        b.addProperty("views", pick.hot * 3);
        return Reply.ok(obj("book", b));
    }

    private Reply similar(JsonObject p) {
        String hash = str(p, "hash_id");
        Book self = store.book(hash);
        long cat = num(p, "category_id", self == null ? 0 : self.categoryId);
        String lang = self != null ? self.lang : null;
        List<Book> same = new ArrayList<>(), near = new ArrayList<>(), rest = new ArrayList<>();
        for (Book b : byHot(store.books())) {
            if (b.hashId.equals(hash)) continue;
            if (b.categoryId == cat) same.add(b);
            else if (lang == null || lang.equals(b.lang)) near.add(b);
            else rest.add(b);
        }
        same.addAll(near);
        same.addAll(rest);
        return Reply.ok(sbooks(page(same, (int) num(p, "page", 1))));
    }

    // ---------------------------------------------------------------- book
    private Reply detail(User u, String hash) {
        Book b = store.book(hash);
        if (b == null) return Reply.err(CODE_NO_BOOK, "This book is no longer available");
        Category cat = store.category(b.categoryId);
        String catName = cat == null ? "" : cat.name;
        String complete = b.endStatus == 1 ? "Y" : "N";
        JsonObject inner = new JsonObject();
        inner.addProperty("hash_id", b.hashId);
        inner.addProperty("category_id", b.categoryId);
        inner.addProperty("name", b.name);
        inner.addProperty("cover", cover(b));
        inner.addProperty("category_name", catName);
        inner.addProperty("brief", b.brief);
        inner.addProperty("author", b.author);
        inner.addProperty("lang", b.lang);
        inner.addProperty("hot", String.valueOf(b.hot));
        inner.addProperty("ratings", String.valueOf(b.ratings));
        inner.add("tags", tags(b));
        inner.addProperty("views", fmt(b.hot * 3));
        inner.addProperty("complete_status", complete);
        JsonObject d = new JsonObject();
        d.add("book", inner);
        JsonObject first = new JsonObject();
        if (!b.chapters.isEmpty()) {
            Chapter c = b.chapters.get(0);
            first.addProperty("title", c.title);
            first.addProperty("chapter_id", c.id);
            first.addProperty("partial_content", String.join("\n", c.paragraphs.subList(0, Math.min(2, c.paragraphs.size()))));
        }
        d.add("first_chapter", first);
        d.addProperty("book_id", b.hashId);
        d.addProperty("title", b.name);
        d.addProperty("cover", cover(b));
        d.addProperty("description", b.brief);
        d.addProperty("category", catName);
        d.addProperty("category_id", b.categoryId);
        d.addProperty("author", b.author);
        d.addProperty("complete_status", complete);
        d.addProperty("ban_status", 0);
        d.addProperty("copyright", "");
        d.addProperty("browser_copyright", "");
        d.add("coverImage", coverImage(b));
        d.addProperty("in_bookshelf", store.onShelf(u, b.hashId));
        return Reply.ok(d);
    }

    private Reply recordInfo(User u, String hash) {
        Book b = store.book(hash);
        if (b == null) return Reply.err(CODE_NO_BOOK, "This book is no longer available");
        Record r = store.record(u, hash);
        if (r == null) {   // no record yet: point at chapter 0 with time 0
            r = new Record();
            r.bookId = hash;
            r.chapterId = b.chapters.isEmpty() ? 0 : b.chapters.get(0).id;
        }
        return Reply.ok(record(u, b, r));
    }

    private JsonObject record(User u, Book b, Record r) {
        Category cat = store.category(b.categoryId);
        Chapter ch = b.chapter(r.chapterId);
        JsonObject o = new JsonObject();
        o.addProperty("bookId", b.hashId);
        o.addProperty("bookTitle", b.name);
        o.addProperty("bookCover", cover(b));
        o.addProperty("category", cat == null ? "" : cat.name);
        o.addProperty("origin", "");
        o.addProperty("bookAuthor", b.author);
        o.addProperty("bookEndStatus", b.endStatus);
        o.addProperty("bookBanStatus", 0);
        o.addProperty("time", r.time);
        o.addProperty("readTime", r.time);
        o.addProperty("chapter_title", ch == null ? "" : ch.title);
        o.addProperty("chapter_num", String.valueOf(r.chapterNum));
        o.addProperty("chapter_id", r.chapterId);
        o.addProperty("chapterUrl", ch == null ? "" : textUrl(b, ch));
        o.addProperty("fileExt", "");
        o.add("coverImage", coverImage(b));
        o.addProperty("isOnSelf", store.onShelf(u, b.hashId) ? 1 : 0);
        o.addProperty("source", "");
        return o;
    }

    private Reply recordModify(User u, JsonObject p) {
        Book b = store.book(str(p, "book_hash_id"));
        if (b == null) return Reply.err(CODE_NO_BOOK, "This book is no longer available");
        int idx = -1;
        if (p.has("chapter_id") && !str(p, "chapter_id").isEmpty()) idx = b.indexOf(num(p, "chapter_id", -1));
        if (idx < 0 && p.has("chapter_num")) idx = (int) num(p, "chapter_num", -1);
        if (idx < 0 || idx >= b.chapters.size()) return Reply.err(CODE_NO_CHAPTER, "Unknown chapter");
        store.saveRecord(u, b, b.chapters.get(idx), idx);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- shelf & history
    private Reply shelfAdd(User u, String hash) {
        if (store.book(hash) == null) return Reply.err(CODE_NO_BOOK, "This book is no longer available");
        store.shelfAdd(u, hash);
        return Reply.ok(null);
    }

    private Reply shelfList(User u) {
        JsonArray a = new JsonArray();
        for (String id : store.shelf(u)) {
            Book b = store.book(id);
            if (b == null) continue;
            JsonObject o = book(b);
            o.addProperty("icon", "");
            o.addProperty("target", "");
            JsonObject cash = new JsonObject();
            cash.addProperty("tips", "");
            cash.addProperty("link", "");
            o.add("cash_book", cash);
            o.addProperty("speed_rate", 0);
            o.addProperty("urge_more", 0);
            o.addProperty("update_speed", 0);
            o.addProperty("data_type", "1");
            o.addProperty("new_add", store.record(u, id) == null);   // not opened yet
            o.addProperty("type", 0);
            o.addProperty("label", "");
            o.addProperty("action", "");
            a.add(o);
        }
        return Reply.ok(a);
    }

    private Reply history(User u) {
        JsonArray a = new JsonArray();
        for (Record r : store.history(u)) {
            Book b = store.book(r.bookId);
            if (b == null) continue;
            JsonObject o = book(b);
            o.addProperty("chapter_no", r.chapterNum);
            o.addProperty("reading_time", READ_TIME.format(Instant.ofEpochMilli(r.time)));
            a.add(o);
        }
        return Reply.ok(obj("reading_history_list", a));
    }

    // ---------------------------------------------------------------- reader
    private Reply fonts() {
        JsonArray a = new JsonArray();
        for (Store.Font f : store.catalog.fonts) {
            long size = 0;
            try { size = java.nio.file.Files.size(store.fontPath(f)); } catch (Exception ignored) { }
            JsonObject o = new JsonObject();
            o.addProperty("name", f.name);
            o.addProperty("size", String.format(Locale.ROOT, "%.1fM", size / 1048576.0));
            o.addProperty("img", base + "/img/font/" + f.id + ".png");
            o.addProperty("url", base + "/font/" + f.id + ".ttf");
            a.add(o);
        }
        return Reply.ok(obj("font_list", a));
    }

    private Reply chapterList(JsonObject p) {
        Book b = store.book(str(p, "book_hash_id"));
        if (b == null) return Reply.err(CODE_NO_BOOK, "This book is no longer available");
        long sent = num(p, "version", 0);
        JsonObject d = new JsonObject();
        d.addProperty("has_changed", sent != b.version ? 1 : 0);
        d.addProperty("version", b.version);
        d.addProperty("url", base + "/cdn/list/" + b.hashId + "/" + b.version + ".json");
        d.addProperty("ban_status", 0);
        return Reply.ok(d);
    }

    /** The CDN chapter list: reading order, superset of the likely key names. */
    JsonArray chapterArray(Book b) {
        JsonArray a = new JsonArray();
        for (Chapter c : b.chapters) {
            JsonObject o = new JsonObject();
            o.addProperty("chapter_id", c.id);
            o.addProperty("chapterId", c.id);
            o.addProperty("id", c.id);
            o.addProperty("title", c.title);
            o.addProperty("content_md5", c.md5);
            o.addProperty("updateAt", c.updateAt);
            a.add(o);
        }
        return a;
    }

    private Reply legacyChapters(String hash) {
        Book b = store.book(hash);
        return b == null ? Reply.err(CODE_NO_BOOK, "This book is no longer available") : Reply.ok(chapterArray(b));
    }

    private Reply chapterContent(JsonObject p) {
        Book b = store.book(str(p, "book_hash_id"));
        Chapter c = b == null ? null : b.chapter(num(p, "chapter_id", -1));
        JsonObject d = new JsonObject();
        d.addProperty("status", c == null ? 0 : 1);
        d.addProperty("updatedAt", c == null ? 0 : c.updateAt);
        d.addProperty("url", c == null ? "" : textUrl(b, c));
        d.addProperty("ban_status", 0);
        return c == null ? new Reply(CODE_NO_CHAPTER, "Chapter not found", d) : Reply.ok(d);
    }

    private Reply exchange(User u, JsonObject p) {
        List<Long> ids = longs(p.get("chapter_id_list"));
        if (!store.exchange(u, ids)) {
            return new Reply(CODE_NO_COUPONS, "Not enough coupons", obj("amount", u.coupons));
        }
        return Reply.ok(obj("amount", u.coupons));
    }

    private Reply chapterEnd(User u, JsonObject p) {
        int n = store.finishChapter(u, str(p, "book_id"), str(p, "chapter_id"), AWARD_CHAPTERS, READ_CHAPTERS);
        int hint = n <= 0 ? 0 : n % READ_CHAPTERS == 0 ? 2 : n % READ_CHAPTERS == READ_CHAPTERS - 1 ? 1 : 0;
        JsonObject d = new JsonObject();
        d.addProperty("hint_type", hint);
        d.addProperty("hint_timeout", HINT_TIMEOUT);
        d.addProperty("award_chapters", AWARD_CHAPTERS);
        d.addProperty("read_chapters", READ_CHAPTERS);
        return Reply.ok(d);
    }

    // ---------------------------------------------------------------- shapes
    String cover(Book b) { return base + "/img/cover/" + b.hashId + ".png"; }

    String textUrl(Book b, Chapter c) { return base + "/cdn/text/" + b.hashId + "/" + c.id + "_" + c.updateAt + ".json"; }

    private JsonObject coverImage(Book b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"thumbnail", "thumbnail_webp", "thumbnail_2x", "thumbnail_2x_webp", "original"}) {
            o.addProperty(k, cover(b));
        }
        return o;
    }

    private JsonArray tags(Book b) {
        JsonArray a = new JsonArray();
        for (Integer id : b.tags) {
            Store.Tag t = store.tag(id);
            if (t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            a.add(o);
        }
        return a;
    }

    private JsonObject cat(long id) {
        Category c = store.category(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", c == null ? "" : c.name);
        o.addProperty("meta_id", c == null ? 0 : c.metaId);
        o.addProperty("meta_name", c == null ? "" : c.metaName);
        o.addProperty("lang", c == null ? "" : c.lang);
        o.addProperty("books", store.booksIn(id));
        o.addProperty("update_time", CAT_TIME);
        o.addProperty("create_time", CAT_TIME);
        return o;
    }

    JsonObject book(Book b) {
        JsonObject o = new JsonObject();
        o.addProperty("hash_id", b.hashId);
        o.addProperty("name", b.name);
        o.addProperty("cover", cover(b));
        o.add("coverImage", coverImage(b));
        o.addProperty("brief", b.brief);
        o.addProperty("descriptionHTML", "<p>" + b.brief + "</p>");
        o.addProperty("author", b.author);
        o.addProperty("hot", String.valueOf(b.hot));
        o.addProperty("ratings", b.ratings);
        o.addProperty("word_count", String.valueOf(b.wordCount));
        o.addProperty("categoryId", String.valueOf(b.categoryId));
        o.addProperty("first_category_id", b.categoryId);
        o.add("category", cat(b.categoryId));
        o.add("tag_list", tags(b));
        o.addProperty("lang", b.lang);
        o.addProperty("end_status", b.endStatus);
        o.addProperty("total_chapter", b.chapters.size());
        o.addProperty("ban_status", 0);
        o.addProperty("score", String.format(Locale.ROOT, "%.1f", b.ratings / 10.0));
        return o;
    }

    private JsonObject sbook(Book b) {
        JsonObject o = book(b);
        o.addProperty("brief_fmt", b.brief);
        o.addProperty("ratings_fmt", String.format(Locale.ROOT, "%.1f", b.ratings / 10.0));
        o.addProperty("hot_fmt", fmt(b.hot));
        o.addProperty("views_fmt", fmt(b.hot * 3));
        return o;
    }

    private JsonArray sbooks(List<Book> l) { JsonArray a = new JsonArray(); for (Book b : l) a.add(sbook(b)); return a; }

    private JsonArray plainBooks(List<Book> l) { JsonArray a = new JsonArray(); for (Book b : l) a.add(book(b)); return a; }

    static String fmt(long n) {
        if (n >= 1_000_000) return String.format(Locale.ROOT, "%.1fM", n / 1e6);
        if (n >= 1_000) return String.format(Locale.ROOT, "%.1fK", n / 1e3);
        return String.valueOf(n);
    }

    // ---------------------------------------------------------------- param helpers
    static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else o.addProperty(k, String.valueOf(v));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k, long def) {
        String s = str(o, k).trim();
        if (s.isEmpty()) return def;
        try { return Long.parseLong(s); } catch (NumberFormatException e) {
            try { return (long) Double.parseDouble(s); } catch (NumberFormatException e2) { return def; }
        }
    }

    /** Numbers from a JSON array (numbers or numeric strings) or a comma-separated string. */
    static List<Long> longs(JsonElement e) {
        List<Long> out = new ArrayList<>();
        List<String> parts = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) { if (x.isJsonPrimitive()) parts.add(x.getAsString()); }
        else if (e.isJsonPrimitive()) Collections.addAll(parts, e.getAsString().replace("[", "").replace("]", "").split(","));
        for (String s : parts) {
            try { out.add(Long.parseLong(s.trim())); } catch (NumberFormatException ignored) { }
        }
        return out;
    }
}
