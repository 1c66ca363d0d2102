// Backend stand-in, written for this project (the app's real server can't be had): the route table
// of the stand-in server and the handlers, each computing its answer from the Store and the request,
// in the JSON shapes the app's Retrofit interfaces and response classes parse.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import standin.Backend.Fail;
import standin.Backend.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Api {
    static final boolean AUTH = true, PUBLIC = false;
    static final long DAY = 24L * 3600 * 1000;
    private final Store s;

    Api(Backend b, Store s) {
        this.s = s;
        // Start-up: bootstrap file, secrets, tenant configuration, version check
        // "bootstrapDown": true in the settings makes the file unreachable (a storage outage)
        b.on("GET", "/androidappdata/android-base-url.json", PUBLIC, r -> {
            if (s.config.has("bootstrapDown") && s.config.get("bootstrapDown").getAsBoolean()) throw new Fail(503, "SERVICE_UNAVAILABLE", "Storage unavailable");
            return s.config.get("bootstrap");
        });
        b.on("GET", "tenants/configs/getSecrets/{keys}", PUBLIC, r -> secrets(r.param("keys")));
        b.on("GET", "tenants/configs/getConfig/{tenant}/{key}", PUBLIC, r -> tenantConfig(r.param("key")));
        b.on("GET", "tenants/configs/check-android-app-version/{version}", PUBLIC, r -> versionStatus(r.param("version")));
        // Blob store at STORAGE_ACCOUNT_URL
        b.on("PUT", "/blobs/{**}", PUBLIC, r -> { s.blobs.put(r.param("**"), new Backend.Raw(r.raw, r.header("Content-Type"))); return new Backend.Raw(new byte[0], "application/json", 201); });
        b.on("GET", "/blobs/{**}", PUBLIC, r -> found(s.blobs.get(r.param("**")), "00080002_NOT_FOUND"));
        // Session
        b.on("POST", "authentication/passport-sign-in", PUBLIC, r -> signIn(r.json()));
        b.on("GET", "authentication/refresh-token/{token}", PUBLIC, r -> refresh(r.param("token")));
        // Consents and profile
        b.on("GET", "tenant-config/disclaimers", PUBLIC, r -> disclaimers(r.query("types")));
        b.on("GET", "tenant-config/user-consents/{memberId}", AUTH, r -> userConsents(r.param("memberId")));
        b.on("POST", "tenant-config/user-consents", PUBLIC, r -> postConsent(r.member(), r.json()));
        b.on("GET", "member-management/profile/{userId}", AUTH, r -> found(s.members.get(r.param("userId")), "00090026_MEMBER_NOT_FOUND"));
        b.on("GET", "bookings/getLatestBookingForReview", AUTH, r -> latestBookingForReview(r.member()));
        // Home tab
        b.on("GET", "tenants/configs/get-homepage-banner-image", PUBLIC, r -> banners());
        b.on("GET", "review-management/rating-reviews/get-top-renter-reviews", PUBLIC, r -> topReviews(r.query("limit", 12)));
        b.on("POST", "search/recommended-assets", PUBLIC, r -> recommended(r.json()));
        // Notifications tab
        b.on("GET", "notification-management/notifications/getMyNotifications", AUTH, r -> notifications(r.member(), r.query("pageNo", 1), r.query("pageSize", 10), r.query("distributionTypeCode")));
        b.on("POST", "notification-management/notifications/set-notification-read-status", AUTH, r -> markRead(r.member(), r.json()));
        MessageRoutes.register(b, s, this);
        AccountRoutes.register(b, s, this);
        AirportRoutes.register(b, s, this, BookingRoutes.register(b, s, this));  // BookingRoutes ahead of ProfileRoutes: on the lookups and associations both serve, it passes on what it lacks
        ProfileRoutes.register(b, s, this);
        HostRoutes.register(b, s, this);
        SearchRoutes.register(b, s, this);
    }

    static <T> T found(T o, String code) {
        if (o == null) throw new Fail(404, code, "Not found");
        return o;
    }

    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }

    JsonObject byId(List<JsonObject> list, String key, String id) {
        for (JsonObject o : list) if (id != null && id.equals(str(o, key))) return o;
        return null;
    }

    // ---- start-up ----

    JsonObject secrets(String keys) {
        JsonObject all = s.config.getAsJsonObject("secrets"), out = new JsonObject();
        for (String k : keys.split(",")) if (all.has(k)) out.add(k, all.get(k));
        out.add("is3dSecureEnabled", all.get("is3dSecureEnabled"));
        return out;
    }

    JsonObject tenantConfig(String key) {
        JsonObject out = new JsonObject();
        out.add(key, found(s.config.getAsJsonObject("tenantConfigs").get(key), "00080007_UNABLE_TO_GET_TENANT_CONFIGURATION"));
        return out;
    }

    /** "UnderMaintenance", "ForceFulUpdate" below the minimum version, "OptionalUpdate" below the latest, else "NoUpdate". */
    String versionStatus(String version) {
        JsonObject v = s.config.getAsJsonObject("androidAppVersion");
        if (v.get("underMaintenance").getAsBoolean()) return "UnderMaintenance";
        if (compareVersions(version, str(v, "minimum")) < 0) return "ForceFulUpdate";
        if (compareVersions(version, str(v, "latest")) < 0) return "OptionalUpdate";
        return "NoUpdate";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- session ----

    JsonObject signIn(JsonObject body) {
        JsonObject m = s.memberByEmail(str(body, "email") == null ? "" : str(body, "email"));
        if (m == null || !s.passwordMatches(str(m, "userID"), str(body, "password") == null ? "" : str(body, "password")))
            throw new Fail(400, "00020011_INCORRECT_USERNAME_PASSWORD", "Incorrect username or password");
        String id = str(m, "userID");
        if (m.has("isLocked") && m.get("isLocked").getAsBoolean())
            throw new Fail(403, "00020028_ERROR_WHILE_SIGNING_IN_LOCKED_ACCOUNT", "Account is locked");
        for (JsonObject c : consentsOf(id))
            if (c.get("disclaimerType").getAsString().equals("PrivacyPolicy") && !c.get("hasUserAgreed").getAsBoolean())
                throw new Fail(403, "00020031_CONSENT_NOT_PROVIDED_ON_PRIVACY_POLICY", "Consent not provided on privacy policy");
        JsonObject t = s.tokens(id, null);
        t.addProperty("userID", id);
        t.add("email", m.get("email"));
        t.add("userData", m);
        return t;
    }

    JsonObject refresh(String token) {
        String id = s.refreshTokens.get(token);
        if (id == null || !s.members.containsKey(id)) throw new Fail(401, "00020020_TOKEN_VALIDITY_FAILED", "Invalid refresh token");
        return s.tokens(id, token);
    }

    // ---- consents ----

    List<JsonObject> disclaimers(String types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.config.getAsJsonArray("disclaimers")) {
            JsonObject d = e.getAsJsonObject();
            if ("Active".equals(str(d, "status")) && (types == null || ("," + types + ",").contains("," + str(d, "type") + ","))) out.add(d);
        }
        return out;
    }

    /** The member's consent records; agreeing to an older version than the one in force counts as not agreed. */
    List<JsonObject> consentsOf(String memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.consents) {
            if (!memberId.equals(str(c, "_userId"))) continue;
            JsonObject copy = c.deepCopy();
            for (JsonObject d : disclaimers(str(c, "disclaimerType")))
                if (d.get("version").getAsInt() > c.get("disclaimerVersion").getAsInt()) copy.addProperty("hasUserAgreed", false);
            out.add(copy);
        }
        return out;
    }

    List<JsonObject> userConsents(String memberId) {
        found(s.members.get(memberId), "00090026_MEMBER_NOT_FOUND");
        return consentsOf(memberId);
    }

    /** Records the answer of the signed-in member, or of the member with the body's email (consent asked at sign-in). */
    JsonObject postConsent(String memberId, JsonObject body) {
        JsonObject m = memberId != null ? s.members.get(memberId) : s.memberByEmail(String.valueOf(str(body, "email")));
        found(m, "00090026_MEMBER_NOT_FOUND");
        JsonObject d = found(byId(disclaimers(null), "_id", str(body, "_disclaimerId")), "00080002_NOT_FOUND");
        boolean agreed = body.get("hasUserAgreed").getAsBoolean();
        JsonObject c = s.consent(str(m, "userID"), d, agreed);
        // Refusing the privacy policy locks the account; agreeing lifts that lock.
        if ("PrivacyPolicy".equals(str(d, "type"))) {
            if (!agreed) { m.addProperty("isLocked", true); m.addProperty("lockReason", "PrivacyPolicyNotAgreed"); }
            else if ("PrivacyPolicyNotAgreed".equals(str(m, "lockReason"))) { m.addProperty("isLocked", false); m.add("lockReason", JsonNull.INSTANCE); }
        }
        JsonObject info = new JsonObject(), out = new JsonObject();
        info.addProperty("isLocked", m.has("isLocked") && m.get("isLocked").getAsBoolean());
        info.add("lockReason", m.has("lockReason") ? m.get("lockReason") : JsonNull.INSTANCE);
        out.add("userDisclaimerConsent", c);
        out.add("userAccountInfo", info);
        return out;
    }

    // ---- home ----

    /** Active banners not yet expired, by priority. */
    List<JsonObject> banners() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : jsonList(s.config.getAsJsonArray("banners")))
            if ("Active".equals(str(o, "status")) && Store.millis(str(o, "expiry_date")) > System.currentTimeMillis()) out.add(o);
        out.sort(Comparator.comparingInt(o -> o.get("priority").getAsInt()));
        return out;
    }

    // ---- bookings and reviews ----

    /** The renter's most recently returned Completed booking that has no review from the renter yet. */
    JsonObject latestBookingForReview(String memberId) {
        JsonObject best = null;
        for (JsonObject bk : s.bookings)
            if (memberId.equals(str(bk, "_renterId")) && "Completed".equals(str(bk, "status"))
                    && byId(s.reviews, "bookingId", str(bk, "bookingId")) == null
                    && (best == null || Store.millis(str(bk, "returnAt")) > Store.millis(str(best, "returnAt")))) best = bk;
        JsonObject out = new JsonObject();
        if (best == null) { out.add("booking", JsonNull.INSTANCE); return out; }
        JsonObject car = byId(s.cars, "_id", str(best, "_assetId")), b = new JsonObject(), a = new JsonObject();
        b.add("bookingId", best.get("bookingId")); b.add("_assetId", best.get("_assetId")); b.add("_reviewId", JsonNull.INSTANCE);
        b.addProperty("_memberId", memberId); b.add("pickupAt", best.get("pickupAt")); b.add("returnAt", best.get("returnAt"));
        b.addProperty("ownerName", name(s.members.get(str(best, "_ownerId")))); b.addProperty("renterName", name(s.members.get(memberId)));
        for (String k : new String[]{"_makeId", "_modelId", "_subModelId", "_ownerId", "subModelName", "modelYear"}) a.add(k, car.get(k));
        a.add("_assetId", car.get("_id")); a.addProperty("makeName", makeName(car)); a.addProperty("assetModelName", modelName(car));
        a.add("pictures", pictures(car));
        b.add("asset", a);
        out.add("booking", b);
        return out;
    }

    static String name(JsonObject m) {
        if (m == null) return null;
        return m.has("companyName") && !m.get("companyName").isJsonNull() ? str(m, "companyName") : str(m, "firstName") + " " + str(m, "lastName");
    }

    List<JsonObject> topReviews(int limit) {
        List<JsonObject> list = new ArrayList<>(s.reviews);
        list.sort(Comparator.comparing((JsonObject o) -> -o.get("starRating").getAsInt()).thenComparing(o -> str(o, "renterReviewDate"), Comparator.reverseOrder()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rv : list.subList(0, Math.min(limit, list.size()))) {
            JsonObject car = byId(s.cars, "_id", str(rv, "_assetId")), renter = s.members.get(str(rv, "_renterId"));
            JsonObject o = new JsonObject(), rr = new JsonObject(), who = new JsonObject();
            for (String k : new String[]{"_id", "renterReviewDate", "ownerReviewDate", "bookingId", "_assetId", "_renterId", "_ownerId"}) o.add(k, rv.get(k));
            rr.addProperty("_id", str(rv, "_id") + "-main"); rr.addProperty("isMainFactor", true); rr.add("_ratingFactorId", JsonNull.INSTANCE);
            rr.addProperty("ratingFactorName", "Overall"); rr.add("reviewComment", rv.get("reviewComment")); rr.add("starRating", rv.get("starRating"));
            o.add("renterReviews", rr);
            o.addProperty("assetMakeName", makeName(car)); o.addProperty("assetModelName", modelName(car));
            o.add("assetTypeCode", car.get("assetTypeCode")); o.add("rentalCategoryCode", car.get("rentalCategoryCode"));
            o.addProperty("rentalCategoryDisplayName", categoryName(str(car, "rentalCategoryCode")));
            for (String k : new String[]{"firstName", "lastName", "type", "profilePicture"}) who.add(k, renter.get(k));
            o.add("renter", who);
            out.add(o);
        }
        return out;
    }

    // ---- cars ----

    JsonObject make(JsonObject car) {
        return found(byId(jsonList(s.config.getAsJsonArray("makes")), "_id", str(car, "_makeId")), "00000002_NO_ASSET_FOUND");
    }

    String makeName(JsonObject car) { return str(make(car), "name"); }

    String modelName(JsonObject car) {
        return str(found(byId(jsonList(make(car).getAsJsonArray("models")), "_id", str(car, "_modelId")), "00000002_NO_ASSET_FOUND"), "name");
    }

    String categoryName(String code) { return str(byId(jsonList(s.config.getAsJsonArray("rentalCategories")), "code", code), "displayName"); }

    static List<JsonObject> jsonList(JsonArray a) { List<JsonObject> l = new ArrayList<>(); for (JsonElement e : a) l.add(e.getAsJsonObject()); return l; }

    /** The car's pictures with their URLs in the blob store. */
    JsonArray pictures(JsonObject car) {
        JsonArray out = new JsonArray();
        String base = s.storage() + "/drivemate/assets/" + str(car, "_id") + "/";
        for (JsonElement e : car.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject().deepCopy(), paths = new JsonObject();
            for (String size : new String[]{"thumbnail", "medium", "large", "detail"}) paths.addProperty(size, base + size + "/" + str(p, "name"));
            p.add("imagePaths", paths);
            out.add(p);
        }
        return out;
    }

    static boolean blocks(JsonObject booking) {
        return !java.util.Arrays.asList("Canceled", "Declined", "DeclinedBySystem", "PaymentFailed", "Incomplete").contains(str(booking, "status"));
    }

    /** Days (midnight UTC, app date format) the car is booked. */
    List<String> bookedDates(JsonObject car) {
        List<String> days = new ArrayList<>();
        for (JsonObject bk : s.bookings)
            if (str(car, "_id").equals(str(bk, "_assetId")) && blocks(bk))
                for (long d = Store.millis(str(bk, "pickupAt")) / DAY * DAY; d < Store.millis(str(bk, "returnAt")); d += DAY) days.add(Store.date(d));
        return days;
    }

    boolean available(JsonObject car, long start, long end) {
        List<String> taken = bookedDates(car);
        for (JsonElement e : car.getAsJsonArray("unAvailableDates")) taken.add(e.getAsString());
        for (String day : taken) { long d = Store.millis(day); if (d + DAY > start && d < end) return false; }
        return true;
    }

    /** A car in the search answer shape (CarAssets), priced for the trip from start to end. */
    JsonObject asset(JsonObject car, long start, long end) {
        JsonObject a = car.deepCopy(), owner = s.members.get(str(car, "_ownerId"));
        a.addProperty("makeName", makeName(car)); a.addProperty("assetModelName", modelName(car));
        a.addProperty("rentalCategoryDisplayName", categoryName(str(car, "rentalCategoryCode")));
        a.add("pictures", pictures(car));
        JsonArray booked = new JsonArray(); for (String d : bookedDates(car)) booked.add(d);
        a.add("bookedDates", booked);
        double daily = car.get("dailyPrice").getAsDouble(), discount = car.has("discountPercentage") ? car.get("discountPercentage").getAsDouble() : 0;
        long days = Math.max(1, (end - start + DAY - 1) / DAY);
        a.addProperty("tripDays", (double) days);
        a.addProperty("originalPerDayPrice", daily);
        a.addProperty("discountPercentage", discount);
        a.addProperty("calculateRentForPeriod", daily * days * (100 - discount) / 100);
        a.addProperty("ownerName", name(owner));
        a.add("ownerTypeCode", owner.get("ownerTypeCode")); a.add("ownerTypeDisplayName", owner.get("ownerTypeDisplayName"));
        a.addProperty("isCorporateOwner", "Corporate".equals(str(owner, "type")));
        a.addProperty("ownerIsSuperHost", owner.has("owner") && owner.get("owner").isJsonObject() && owner.getAsJsonObject("owner").get("isSuperHost").getAsBoolean());
        int stars = 0, count = 0, trips = 0;
        for (JsonObject rv : s.reviews) if (str(car, "_id").equals(str(rv, "_assetId"))) { stars += rv.get("starRating").getAsInt(); count++; }
        for (JsonObject bk : s.bookings) if (str(car, "_id").equals(str(bk, "_assetId")) && "Completed".equals(str(bk, "status"))) trips++;
        a.addProperty("avgStarRating", count == 0 ? 0 : (float) stars / count);
        a.addProperty("totalReviews", count);
        a.addProperty("numberOfTrips", trips);
        a.addProperty("rentalCount", trips);
        return a;
    }

    /** Active cars of the category, free for the dates, within 100 km of the city, nearest first. */
    JsonObject recommended(JsonObject q) {
        long start = Store.millis(str(q, "start")), end = Store.millis(str(q, "end"));
        if (end <= start) throw new Fail(400, "00010001_INVALID_DATES", "End must be after start");
        double lat = q.get("cityLat").getAsDouble(), lng = q.get("cityLng").getAsDouble();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject car : s.cars) {
            JsonArray c = car.getAsJsonObject("location").getAsJsonArray("coordinates");
            double km = km(lat, lng, c.get(1).getAsDouble(), c.get(0).getAsDouble());
            if (car.get("isActive").getAsBoolean() && str(car, "rentalCategoryCode").equals(str(q, "rentalCategoryCode"))
                    && km <= 100 && available(car, start, end)) {
                JsonObject a = asset(car, start, end);
                a.addProperty("sortingIndexValue", km);
                hits.add(a);
            }
        }
        hits.sort(Comparator.comparingDouble(o -> o.get("sortingIndexValue").getAsDouble()));
        return page(hits.subList(0, Math.min(10, hits.size())), 1, 10, "assets");
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** {page, limit, pages, total, <key>: items on that page}, the app's paged wrapper. */
    static JsonObject page(List<JsonObject> all, int page, int limit, String key) {
        JsonObject o = new JsonObject();
        int from = Math.min(all.size(), (page - 1) * limit);
        o.addProperty("page", page); o.addProperty("limit", limit);
        o.addProperty("pages", (all.size() + limit - 1) / limit); o.addProperty("total", all.size());
        o.add(key, Store.array(all.subList(from, Math.min(all.size(), from + limit))));
        return o;
    }

    // ---- notifications ----

    /** A list holding one page of the member's notifications, newest first, each with only the member's recipient entry. */
    List<JsonObject> notifications(String memberId, int pageNo, int pageSize, String type) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : s.notifications) {
            if (type != null && !type.equals(str(n, "distributionTypeCode"))) continue;
            for (JsonElement e : n.getAsJsonArray("recipients"))
                if (memberId.equals(str(e.getAsJsonObject(), "_memberId"))) {
                    JsonObject copy = n.deepCopy(); JsonArray one = new JsonArray(); one.add(e.deepCopy());
                    copy.add("recipients", one);
                    mine.add(copy);
                }
        }
        mine.sort(Comparator.comparing((JsonObject o) -> str(o, "createdAt")).reversed());
        List<JsonObject> out = new ArrayList<>();
        JsonObject p = page(mine, pageNo, pageSize, "pageData");
        out.add(p);
        return out;
    }

    JsonObject markRead(String memberId, JsonObject body) {
        JsonObject n = found(byId(s.notifications, "_id", str(body, "_id")), "00080002_NOT_FOUND");
        for (JsonElement e : n.getAsJsonArray("recipients"))
            if (memberId.equals(str(e.getAsJsonObject(), "_memberId"))) e.getAsJsonObject().add("isRead", body.get("isRead"));
        return new JsonObject();
    }
}
