// Stand-in for the app's backend (see stubs/server): this class holds the server's own state — the
// catalogue loaded from catalog.json and the per-user data — from which every answer is computed.
package stubs.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    /** Catalogue file looked up first (relative to the working directory); then the class path resource. */
    public static String CATALOG_PATH = System.getProperty("stubs.server.catalog", "stubs/server/catalog.json");
    public static final String CATALOG_RESOURCE = "/stubs/server/catalog.json";
    /** Font file served for font entries without their own "file" (override with -Dstubs.server.font=...). */
    public static String FONT_FILE = System.getProperty("stubs.server.font",
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
    public static final int START_COUPONS = 5;

    // ---- catalogue (field names follow catalog.json in snake case) ----
    public static class Lang { int id; String code; String name; }
    public static class Category { long id; String name; int metaId; String metaName; String lang; }
    public static class Tag { int id; String name; }
    public static class Font { String id; String name; String file; }
    public static class Chapter {
        long id; String title; List<String> paragraphs = new ArrayList<>();
        transient String textJson; transient String md5; transient int updateAt;
    }
    public static class Book {
        String hashId; String name; String author; String brief; long categoryId; List<Integer> tags = new ArrayList<>();
        String lang; long hot; int ratings; int endStatus; long version = 1; String color;
        List<Chapter> chapters = new ArrayList<>();
        transient int wordCount;
        Chapter chapter(long id) { for (Chapter c : chapters) if (c.id == id) return c; return null; }
        int indexOf(long id) { for (int i = 0; i < chapters.size(); i++) if (chapters.get(i).id == id) return i; return -1; }
        public String hashId() { return hashId; }
        /** A chapter's title and paragraphs, one a line. */
        public String chapterText(int index) { Chapter c = chapters.get(index); return c.title + "\n" + String.join("\n", c.paragraphs); }
    }
    static class Catalog {
        List<Lang> languages = new ArrayList<>(); List<Category> categories = new ArrayList<>();
        List<Tag> tags = new ArrayList<>(); List<Font> fonts = new ArrayList<>(); List<Book> books = new ArrayList<>();
        Map<String, List<JsonObject>> ads = new HashMap<>();
    }

    // ---- per-user state ----
    public static class Record { String bookId; long chapterId; int chapterNum; long time; }
    public static class User {
        long id; String openUid; String device; String nickname; String email = ""; boolean anonymous;
        final List<Integer> hobbies = new ArrayList<>();
        final LinkedList<String> shelf = new LinkedList<>();          // newest first
        final Map<String, Long> shelfTime = new HashMap<>();
        final Map<String, Record> records = new HashMap<>();
        int coupons = START_COUPONS;
        final Set<Long> unlocked = new HashSet<>();
        final Set<String> finished = new HashSet<>();
        final Map<String, Long> secondsByDay = new LinkedHashMap<>();
        final Map<String, Long> secondsByBook = new HashMap<>();

        public long id() { return id; }
        public String nickname() { return nickname; }
        public int coupons() { return coupons; }
        public List<String> shelf() { return new ArrayList<>(shelf); }
        public List<Integer> hobbies() { return new ArrayList<>(hobbies); }
        public long secondsOn(LocalDate day) { return secondsByDay.getOrDefault(day.toString(), 0L); }
    }

    final Catalog catalog;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byOpenUid = new HashMap<>();
    private final Map<String, User> byDevice = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Set<String> adjustDevices = new HashSet<>();
    private final List<String> reports = new ArrayList<>();
    private final Map<String, Object[]> failures = new HashMap<>();
    private int fileCut = -1;
    private long nextUserId = 10001;
    private int latestVersionCode = 5270;
    private boolean forceUpgrade;
    private final Map<String, List<JsonObject>> adOverrides = new HashMap<>();

    public Store() { this(loadCatalogText()); }

    public Store(String catalogJson) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        catalog = gson.fromJson(catalogJson, Catalog.class);
        for (Book b : catalog.books) {
            int words = 0;
            for (Chapter c : b.chapters) {
                JsonArray arr = new JsonArray();
                for (int i = 0; i < c.paragraphs.size(); i++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("paragraph_id", c.id + "-" + (i + 1));
                    p.addProperty("content", c.paragraphs.get(i));
                    arr.add(p);
                    words += c.paragraphs.get(i).split("\\s+").length;
                }
                c.textJson = arr.toString();
                c.md5 = md5(c.title + "\n" + c.textJson);
                c.updateAt = Integer.parseInt(c.md5.substring(0, 7), 16); // changes with the text
            }
            b.wordCount = words;
            books.put(b.hashId, b);
        }
    }

    static String loadCatalogText() {
        try {
            Path p = Paths.get(CATALOG_PATH);
            if (Files.isRegularFile(p)) return Files.readString(p, StandardCharsets.UTF_8);
            try (InputStream in = Store.class.getResourceAsStream(CATALOG_RESOURCE)) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read catalog", e);
        }
        throw new IllegalStateException("catalog not found at " + CATALOG_PATH + " nor on the class path at " + CATALOG_RESOURCE);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- catalogue lookups ----
    public List<Book> books() { return new ArrayList<>(catalog.books); }
    public Book book(String hashId) { return hashId == null ? null : books.get(hashId); }
    Category category(long id) { for (Category c : catalog.categories) if (c.id == id) return c; return null; }
    Tag tag(int id) { for (Tag t : catalog.tags) if (t.id == id) return t; return null; }
    Font font(String id) { for (Font f : catalog.fonts) if (f.id.equals(id)) return f; return null; }
    boolean knownLang(String code) { for (Lang l : catalog.languages) if (l.code.equals(code)) return true; return false; }
    int booksIn(long categoryId) { int n = 0; for (Book b : catalog.books) if (b.categoryId == categoryId) n++; return n; }

    /** Resolves a font entry to its file: its own "file" (absolute, or a name next to FONT_FILE), else FONT_FILE. */
    Path fontPath(Font f) {
        if (f != null && f.file != null && !f.file.isEmpty()) {
            Path own = Paths.get(f.file);
            if (!own.isAbsolute()) {
                Path dir = Paths.get(FONT_FILE).getParent();
                own = dir == null ? own : dir.resolve(f.file);
            }
            if (Files.isRegularFile(own)) return own;
        }
        return Paths.get(FONT_FILE);
    }

    // ---- ad config ----
    /**
     * Replaces the ids /v1/adv/config answers for adCode with a JSON array of {"id","type","channel"}
     * entries (an empty array answers status "0"); null goes back to catalog.json's entry.
     */
    public synchronized void setAds(String adCode, String idsJson) {
        if (idsJson == null) { adOverrides.remove(adCode); return; }
        List<JsonObject> ids = new ArrayList<>();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(idsJson).getAsJsonArray()) ids.add(e.getAsJsonObject());
        adOverrides.put(adCode, ids);
    }
    synchronized List<JsonObject> ads(String adCode) {
        return adOverrides.containsKey(adCode) ? adOverrides.get(adCode) : catalog.ads.getOrDefault(adCode, Collections.emptyList());
    }

    // ---- app version (update check) ----
    /** Sets the latest app version the update check answers with (the app itself is version code 1). */
    public synchronized void setLatestVersion(int versionCode, boolean force) { latestVersionCode = versionCode; forceUpgrade = force; }
    private String coldStartTab = "store";
    /** The tab ("store", "shelf" or "mine") the cold-start config names. */
    public synchronized void setColdStartTab(String tab) { coldStartTab = tab; }
    synchronized String coldStartTab() { return coldStartTab; }
    synchronized int latestVersionCode() { return latestVersionCode; }
    synchronized boolean forceUpgrade() { return forceUpgrade; }

    // ---- identity ----
    /** The user for a non-empty token, or null when the token is unknown. */
    public synchronized User byToken(String token) { return byToken.get(token); }

    /** Anonymous account keyed by device id (created on first use). */
    public synchronized User anonymous(String device) {
        String key = device == null ? "" : device;
        return byDevice.computeIfAbsent(key, k -> {
            User u = newUser();
            u.anonymous = true; u.device = k; u.nickname = "Guest " + u.id;
            return u;
        });
    }

    /** Login: maps open_uid to a user, creating it on first login. Returns {user, token, registered}. */
    public synchronized Object[] login(String openUid, String nickname, String email) {
        User u = byOpenUid.get(openUid);
        boolean registered = false;
        if (u == null) {
            u = newUser();
            u.openUid = openUid;
            u.nickname = nickname == null || nickname.isEmpty() ? "Reader " + u.id : nickname;
            if (email != null) u.email = email;
            byOpenUid.put(openUid, u);
            registered = true;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        return new Object[]{u, token, registered};
    }

    private User newUser() { User u = new User(); u.id = nextUserId++; return u; }

    // ---- per-user mutations (all synchronized on the store) ----
    synchronized void setHobbies(User u, List<Integer> ids) {
        u.hobbies.clear();
        for (Integer id : ids) if (category(id) != null && !u.hobbies.contains(id)) u.hobbies.add(id);
    }

    synchronized void shelfAdd(User u, String hashId) {
        if (u.shelf.contains(hashId)) return;   // idempotent, keeps its place
        u.shelf.addFirst(hashId);
        u.shelfTime.put(hashId, System.currentTimeMillis());
    }

    synchronized void shelfRemove(User u, String csv) {
        for (String id : csv.split(",")) {
            String t = id.trim();
            if (!t.isEmpty()) { u.shelf.remove(t); u.shelfTime.remove(t); }
        }
    }

    synchronized List<String> shelf(User u) { return new ArrayList<>(u.shelf); }
    synchronized boolean onShelf(User u, String hashId) { return u.shelf.contains(hashId); }

    synchronized void saveRecord(User u, Book b, Chapter c, int index) {
        Record r = new Record();
        r.bookId = b.hashId; r.chapterId = c.id; r.chapterNum = index;
        long t = System.currentTimeMillis();
        for (Record o : u.records.values()) if (o.time >= t) t = o.time + 1; // strict newest-first order
        r.time = t;
        u.records.put(b.hashId, r);
    }

    synchronized Record record(User u, String hashId) { return u.records.get(hashId); }

    /** The chapter index of the newest reading record of the book, of any user; -1 when none. */
    public synchronized int lastChapterRead(String hashId) {
        Record newest = null;
        for (User u : byDevice.values()) { Record r = u.records.get(hashId); if (r != null && (newest == null || r.time > newest.time)) newest = r; }
        for (User u : byToken.values()) { Record r = u.records.get(hashId); if (r != null && (newest == null || r.time > newest.time)) newest = r; }
        return newest == null ? -1 : newest.chapterNum;
    }

    synchronized List<Record> history(User u) {
        List<Record> list = new ArrayList<>(u.records.values());
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** Deducts ids.size() coupons; returns false (nothing changed) when the user has too few. */
    synchronized boolean exchange(User u, List<Long> chapterIds) {
        if (u.coupons < chapterIds.size()) return false;
        u.coupons -= chapterIds.size();
        u.unlocked.addAll(chapterIds);
        return true;
    }

    /** Counts a finished chapter once; returns the user's count of distinct finished chapters, or -1 if repeated. */
    synchronized int finishChapter(User u, String bookId, String chapterId, int award, int every) {
        if (!u.finished.add(bookId + "/" + chapterId)) return -1;
        int n = u.finished.size();
        if (n % every == 0) u.coupons += award;
        return n;
    }

    /** Sets the user's coupon balance (a test hook). */
    public synchronized void setCoupons(User u, int amount) { u.coupons = amount; }

    synchronized void addSeconds(User u, String hashId, long seconds) {
        if (seconds <= 0) return;
        String day = LocalDate.now(ZoneOffset.UTC).toString();
        u.secondsByDay.merge(day, seconds, Long::sum);
        if (hashId != null && !hashId.isEmpty()) u.secondsByBook.merge(hashId, seconds, Long::sum);
    }

    synchronized void setPushToken(String device, String token) { pushTokens.put(device == null ? "" : device, token); }
    public synchronized String pushToken(String device) { return pushTokens.get(device); }
    synchronized boolean firstAdjust(String device) { return adjustDevices.add(device == null ? "" : device); }

    /** Makes the next file answer (font, image) stop after that many bytes of its body, as a cut connection does. */
    public synchronized void cutNextFile(int bytes) { fileCut = bytes; }
    /** The cut set by cutNextFile, once; -1 when none is set. */
    synchronized int takeFileCut() { int c = fileCut; fileCut = -1; return c; }

    /** Makes the next call to path answer code and message instead of its result (a refused call). */
    public synchronized void failNext(String path, int code, String message) { failures.put(path, new Object[]{code, message}); }
    /** Like failNext, for the next times calls to path; times 0 clears it. */
    public synchronized void failNext(String path, int code, String message, int times) {
        if (times <= 0) failures.remove(path); else failures.put(path, new Object[]{code, message, times});
    }
    /** The answer set by failNext for path, once (or as many times as set); null when none is set. */
    synchronized Object[] takeFailure(String path) {
        Object[] f = failures.get(path);
        if (f != null && (f.length < 3 || (Integer) f[2] <= 1)) failures.remove(path);
        else if (f != null) f[2] = (Integer) f[2] - 1;
        return f;
    }

    synchronized void addReport(String path, String body) {
        if (reports.size() >= 500) reports.remove(0);
        reports.add(path + " " + body);
    }
    /** Bodies received on report / unknown paths, oldest first ("path body"). */
    public synchronized List<String> reports() { return Collections.unmodifiableList(new ArrayList<>(reports)); }
}
