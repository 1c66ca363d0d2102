// Backend stand-in, written for this project (the app's real server can't be had): the routes of the
// profile and settings screens (public profile, edit profile, e-mail, password, language, documents,
// reward-point history, FAQ), each computing its answer from the Store and the data in profile.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.Backend.Fail;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ProfileRoutes {
    private final Store s;
    private final Api api;

    private ProfileRoutes(Store s, Api api) { this.s = s; this.api = api; }

    static void register(Backend b, Store s, Api api) {
        ProfileRoutes p = new ProfileRoutes(s, api);
        b.on("PATCH", "member-management/profile/updateMyProfile", Api.AUTH, r -> p.updateProfile(r.member(), r.json()));
        b.on("PUT", "authentication/update-email", Api.AUTH, r -> p.updateEmail(r.member(), r.json()));
        b.on("PUT", "authentication/update-password", Api.AUTH, r -> p.updatePassword(r.member(), r.json()));
        b.on("PUT", "member-management/profile/update/default-language", Api.AUTH, r -> p.updateLanguage(r.member(), r.json()));
        b.on("PUT", "member-management/profile/updateDocs/{userId}", Api.AUTH, r -> p.linkDocument(r.member(), r.param("userId"), r.json()));
        b.on("GET", "member-management/profile/get-assets-and-bookings-info/{userId}", Api.PUBLIC, r -> p.publicProfile(r.param("userId")));
        b.on("GET", "/review-management/rating-reviews/get-reviews-summary-as-owner/{userId}", Api.PUBLIC, r -> p.reviewSummary(r.param("userId"), true));
        b.on("GET", "/review-management/rating-reviews/get-reviews-summary-as-renter/{userId}", Api.PUBLIC, r -> p.reviewSummary(r.param("userId"), false));
        b.on("GET", "member/{userId}/own-reviews", Api.PUBLIC, r -> p.reviewList(r.param("userId"), true, r.query("page", 1), r.query("page_size", 10)));
        b.on("GET", "member/{userId}/customer-reviews", Api.PUBLIC, r -> p.reviewList(r.param("userId"), false, r.query("page", 1), r.query("page_size", 10)));
        b.on("GET", "billing/reward-points/get/total-reward-points", Api.AUTH, r -> p.totalPoints(r.member()));
        b.on("GET", "billing/reward-points/get/all-history", Api.AUTH, r -> p.pointHistory(r.member(), 0));
        b.on("GET", "billing/reward-points/get/earned-history", Api.AUTH, r -> p.pointHistory(r.member(), 1));
        b.on("GET", "billing/reward-points/get/redeemed-history", Api.AUTH, r -> p.pointHistory(r.member(), -1));
        b.on("GET", "tenants/faq-active-categories/faqs", Api.PUBLIC, r -> p.faqs(r.query("languageCode") == null ? "en" : r.query("languageCode")));
    }

    /** profile.json, kept in the Store's configuration so that a reset brings it back to the file. */
    JsonObject data() {
        if (!s.config.has("profile")) s.config.add("profile", file("profile.json"));
        return s.config.getAsJsonObject("profile");
    }

    /** A data file of the stand-in, beside data.json (or on the class path). */
    static JsonObject file(String name) {
        try {
            File f = new File(new File(System.getProperty("standin.data", "stubs/server/standin/data.json")).getParentFile(), name);
            if (f.isFile()) return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            try (InputStream in = ProfileRoutes.class.getResourceAsStream(name)) {
                return JsonParser.parseString(new String(Backend.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) { throw new IllegalStateException("standin " + name, e); }
    }

    JsonObject member(String id) { return Api.found(s.members.get(id), "00090026_MEMBER_NOT_FOUND"); }

    static boolean blank(String v) { return v == null || v.trim().isEmpty(); }

    // ---- edit profile, e-mail, password, language ----

    /** Names, birthday, gender, about, work and home of the signed-in member; a new picture must be an uploaded blob. */
    JsonObject updateProfile(String memberId, JsonObject body) {
        JsonObject m = member(memberId);
        String gender = Api.str(body, "gender"), birthday = Api.str(body, "dateOfBirth"), picture = Api.str(body, "picture");
        if (blank(Api.str(body, "firstName")) || !("male".equals(gender) || "female".equals(gender)))
            throw new Fail(400, "00080014_INVALID_VALUE", "firstName and gender (male or female) are required");
        if (birthday != null) Store.millis(birthday);
        if (!blank(picture) && !picture.equals(lastSegment(Api.str(m, "profilePicture"))))
            m.addProperty("profilePicture", blobUrl(picture));
        m.addProperty("firstName", Api.str(body, "firstName").trim());
        m.addProperty("lastName", Api.str(body, "lastName"));
        m.addProperty("dateOfBirth", birthday);
        m.addProperty("gender", gender);
        for (String k : new String[]{"about", "work", "home"}) m.addProperty(k, Api.str(body, k));
        return m;
    }

    static String lastSegment(String path) { return path == null ? null : path.substring(path.lastIndexOf('/') + 1); }

    /** The storage URL of an uploaded blob with that name. */
    String blobUrl(String name) {
        for (String path : s.blobs.keySet())
            if (lastSegment(path).equals(name))
                return s.storage() + "/" + path;
        throw new Fail(404, "00140001_DOCUMENT_NOT_FOUND", "No uploaded file " + name);
    }

    /** A new address for the member: it must be well formed and free; it stays unverified until the link is followed. */
    JsonObject updateEmail(String memberId, JsonObject body) {
        JsonObject m = member(memberId);
        String email = Api.str(body, "email");
        if (!memberId.equals(Api.str(body, "userID"))) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Not your account");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "00080014_INVALID_VALUE", "Invalid email");
        JsonObject other = s.memberByEmail(email);
        if (other != null && other != m) throw new Fail(400, "00020006_EMAIL_ALREADY_EXIST", "Email already exists");
        m.addProperty("email", email);
        m.addProperty("emailVerificationStatus", "Unverified");
        JsonObject expiry = new JsonObject(), out = new JsonObject();
        expiry.addProperty("emailTokenExpiredInMinutes", data().get("emailTokenExpiredInMinutes").getAsString());
        out.add("emailVerify", expiry);
        return out;
    }

    /** The old password must match; the new one and its confirmation must be equal. Answers the member's login record. */
    JsonObject updatePassword(String memberId, JsonObject body) {
        JsonObject m = member(memberId);
        String old = Api.str(body, "oldPassword"), neu = Api.str(body, "newPassword");
        if (old == null || !s.passwordMatches(memberId, old)) throw new Fail(400, "00020003_PASSWORD_NOT_VALID", "Old password is not valid");
        if (blank(neu) || !neu.equals(Api.str(body, "confirmPassword")))
            throw new Fail(400, "00020001_PASSWORD_AND_CONFIRM_PASSWORD_NOT_MATCHED", "Password and confirm password do not match");
        s.addMember(m, neu);
        JsonObject out = new JsonObject(), provider = new JsonObject();
        provider.addProperty("provider", "local");
        out.addProperty("_id", memberId); out.addProperty("password", s.passwords.get(memberId)); out.add("email", m.get("email"));
        out.add("socialProvide", provider);
        String refresh = "";
        for (java.util.Map.Entry<String, String> e : s.refreshTokens.entrySet()) if (e.getValue().equals(memberId)) refresh = e.getKey();
        out.addProperty("refreshToken", refresh);
        out.addProperty("isLocked", m.has("isLocked") && m.get("isLocked").getAsBoolean());
        out.addProperty("__v", 0);
        return out;
    }

    JsonObject updateLanguage(String memberId, JsonObject body) {
        JsonObject m = member(memberId), lang = null;
        // The languages are the platform lookups of type Language (booking.json, served by BookingRoutes).
        for (JsonObject type : Api.jsonList(file("booking.json").getAsJsonArray("platformLookups")))
            if ("Language".equals(Api.str(type, "typeCode")))
                for (JsonObject l : Api.jsonList(type.getAsJsonArray("lookups"))) if (l.get("code").getAsString().equals(Api.str(body, "code"))) lang = l;
        if (lang == null) throw new Fail(400, "00160003_LANGUAGE_CODE_NOT_FOUND", "Language code not found");
        m.add("defaultLanguageCode", lang.get("code"));
        m.add("defaultLanguageDisplayName", lang.get("displayName"));
        return m;
    }

    // ---- documents ----

    /** Links an uploaded blob to the member as the document of that kind (replacing an older one); it waits for verification. */
    JsonObject linkDocument(String memberId, String userId, JsonObject body) {
        if (!memberId.equals(userId)) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Not your account");
        JsonObject m = member(userId), doc = new JsonObject();
        String code = Api.str(body, "code");
        if (blank(code) || blank(Api.str(body, "name"))) throw new Fail(400, "00080014_INVALID_VALUE", "code and name are required");
        doc.addProperty("_id", Store.id()); doc.addProperty("code", code); doc.add("displayName", body.get("displayName"));
        doc.add("name", body.get("name")); doc.addProperty("path", blobUrl(Api.str(body, "name"))); doc.addProperty("isVerified", false);
        JsonArray docs = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("docs")) if (!code.equals(Api.str(e.getAsJsonObject(), "code"))) docs.add(e);
        docs.add(doc);
        m.add("docs", docs);
        JsonObject out = new JsonObject();
        out.add("docs", docs);
        return out;
    }

    // ---- public profile and review summaries ----

    JsonObject publicProfile(String userId) {
        JsonObject m = member(userId), p = new JsonObject(), assets = new JsonObject(), out = new JsonObject();
        for (String k : new String[]{"firstName", "companyName", "lastName", "phoneNumber", "email", "profilePicture", "work", "home", "about",
                "gender", "dateOfBirth", "docs", "emailVerificationStatus", "phoneNumberVerificationStatus", "owner"}) p.add(k, m.get(k));
        p.addProperty("userId", userId);
        p.add("joiningDate", m.get("createdAt"));
        int trips = 0;
        for (JsonObject bk : s.bookings) if (userId.equals(Api.str(bk, "_renterId")) && "Completed".equals(Api.str(bk, "status"))) trips++;
        p.addProperty("trip_number", trips);
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject c : s.cars) if (userId.equals(Api.str(c, "_ownerId")) && c.get("isActive").getAsBoolean()) cars.add(c);
        assets.addProperty("assetsCount", cars.size());
        if (!cars.isEmpty()) {
            long now = System.currentTimeMillis();
            JsonObject a = api.asset(cars.get(cars.size() - 1), now, now + Api.DAY), last = new JsonObject();
            last.add("_assetId", a.get("_id"));
            for (String k : new String[]{"assetModelName", "registeredYear", "makeName", "modelYear", "ownerTypeCode", "ownerTypeDisplayName",
                    "rentalCategoryCode", "rentalCategoryDisplayName", "assetTypeCode", "avgStarRating", "pictures"}) last.add(k, a.get(k));
            last.addProperty("dailyPrice", a.get("dailyPrice").getAsInt());
            last.addProperty("monthlyPrice", a.get("monthlyPrice").getAsInt());
            last.add("totalCompletedTrips", a.get("numberOfTrips"));
            assets.add("lastRegisteredAsset", last);
        }
        out.add("profile", p);
        out.add("memberAssetsInfo", assets);
        out.add("renterReviewsSummary", summary(userId, false));
        return out;
    }

    JsonObject reviewSummary(String userId, boolean asOwner) {
        member(userId);
        return Api.found(summary(userId, asOwner), "00130004_REVIEW_ID_NOT_FOUND");
    }

    /**
     * The reviews about the member: as an owner, those renters wrote of the member's cars (starRating,
     * reviewComment, renterReviewDate); as a renter, those owners wrote of the member (ownerStarRating,
     * ownerReviewComment, ownerReviewDate). Null when there are none.
     */
    JsonObject summary(String userId, boolean asOwner) {
        String dateKey = asOwner ? "renterReviewDate" : "ownerReviewDate";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rv : s.reviews)
            if (userId.equals(Api.str(rv, asOwner ? "_ownerId" : "_renterId")) && Api.str(rv, dateKey) != null) list.add(rv);
        if (list.isEmpty()) return null;
        list.sort(Comparator.comparing((JsonObject o) -> Api.str(o, dateKey)));
        JsonObject last = list.get(list.size() - 1), out = new JsonObject(), by = new JsonObject();
        int stars = 0;
        for (JsonObject rv : list) stars += rv.get(asOwner ? "starRating" : "ownerStarRating").getAsInt();
        for (String k : new String[]{"_id", "_assetId", "_ownerId", "_renterId"}) out.add(k, last.get(k));
        out.add("lastReviewDate", last.get(dateKey));
        out.add("lastReviewReply", last.get(asOwner ? "ownerReply" : "renterReply"));
        out.add("lastReviewComment", last.get(asOwner ? "reviewComment" : "ownerReviewComment"));
        out.add("lastReviewStarRating", last.get(asOwner ? "starRating" : "ownerStarRating"));
        out.addProperty("lastReviewRatingFactorName", "Overall");
        out.addProperty("avgStarRating", Math.round((float) stars / list.size()));
        out.addProperty("totalReviews", list.size());
        JsonObject reviewer = member(Api.str(last, asOwner ? "_renterId" : "_ownerId"));
        for (String k : new String[]{"firstName", "lastName", "profilePicture"}) by.add(k, reviewer.get(k));
        out.add("reviewBy", by);
        return out;
    }

    /** The reviews about the member (as owner or as renter, as in summary), newest first, one page in the legacy status envelope. */
    JsonObject reviewList(String userId, boolean asOwner, int page, int size) {
        member(userId);
        String dateKey = asOwner ? "renterReviewDate" : "ownerReviewDate";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rv : s.reviews)
            if (userId.equals(Api.str(rv, asOwner ? "_ownerId" : "_renterId")) && Api.str(rv, dateKey) != null) list.add(rv);
        list.sort(Comparator.comparing((JsonObject o) -> Api.str(o, dateKey)).reversed());
        JsonArray reviews = new JsonArray();
        int from = Math.min(list.size(), (page - 1) * size), to = Math.min(list.size(), from + size);
        for (int i = from; i < to; i++) {
            JsonObject rv = list.get(i), o = new JsonObject();
            JsonObject by = member(Api.str(rv, asOwner ? "_renterId" : "_ownerId")), about = member(userId);
            o.addProperty("id", i + 1);
            o.addProperty("rating", Api.str(rv, asOwner ? "starRating" : "ownerStarRating"));
            o.addProperty("title", asOwner ? api.makeName(api.byId(s.cars, "_id", Api.str(rv, "_assetId"))) + " " + api.modelName(api.byId(s.cars, "_id", Api.str(rv, "_assetId"))) : Api.name(about));
            o.add("member", legacyUser(by)); o.add("to", legacyUser(about));
            o.add("message", rv.get(asOwner ? "reviewComment" : "ownerReviewComment")); o.add("reviewComment", o.get("message"));
            o.add("profilePicture", by.get("profilePicture")); o.addProperty("fullName", Api.name(by));
            o.add("dateOfReview", rv.get(dateKey)); o.add("created_at", rv.get(dateKey));
            reviews.add(o);
        }
        JsonObject results = new JsonObject(), data = new JsonObject(), out = new JsonObject();
        results.add("reviews", reviews);
        JsonObject sum = summary(userId, asOwner);
        results.add("average_rating", sum == null ? null : sum.get("avgStarRating"));
        data.addProperty("next", to < list.size() ? "member/" + userId + (asOwner ? "/own-reviews" : "/customer-reviews") + "?page=" + (page + 1) : null);
        data.add("results", results);
        out.addProperty("status", "success"); out.addProperty("status_code", 200); out.add("data", data);
        return out;
    }

    static JsonObject legacyUser(JsonObject m) {
        JsonObject u = new JsonObject();
        u.addProperty("id", Math.abs(Api.str(m, "userID").hashCode()));
        u.add("first_name", m.get("firstName")); u.add("last_name", m.get("lastName")); u.addProperty("name", Api.name(m));
        u.add("profile_pic", m.get("profilePicture"));
        return u;
    }

    // ---- reward points ----

    List<JsonObject> ledger(String memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : Api.jsonList(data().getAsJsonArray("rewardPoints"))) if (memberId.equals(Api.str(e, "_memberId"))) out.add(e);
        out.sort(Comparator.comparing((JsonObject o) -> Api.str(o, "createdAt")).reversed());
        return out;
    }

    /** The sum of the member's ledger. */
    JsonObject totalPoints(String memberId) {
        int total = 0;
        for (JsonObject e : ledger(memberId)) total += e.get("points").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("totalRewardPoints", total);
        return out;
    }

    /** The member's ledger, newest first: all (sign 0), earned (1) or redeemed (-1) entries. */
    JsonObject pointHistory(String memberId, int sign) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : ledger(memberId)) if (sign == 0 || Integer.signum(e.get("points").getAsInt()) == sign) out.add(e);
        JsonObject page = new JsonObject();
        page.add("pageData", Store.array(out));
        return page;
    }

    // ---- FAQ ----

    /** Active categories of the language with their active sub-categories, each holding a list with one page of its active questions. */
    List<JsonObject> faqs(String languageCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Api.jsonList(data().getAsJsonArray("faqCategories"))) {
            if (!languageCode.equals(Api.str(c, "languageCode")) || !c.get("isActive").getAsBoolean()) continue;
            JsonObject cat = c.deepCopy();
            JsonArray subs = new JsonArray();
            for (JsonObject sc : Api.jsonList(c.getAsJsonArray("subCategories"))) {
                if (!sc.get("isActive").getAsBoolean()) continue;
                JsonObject sub = sc.deepCopy();
                List<JsonObject> faqs = new ArrayList<>();
                for (JsonObject f : Api.jsonList(sc.getAsJsonArray("faqs"))) {
                    if (!f.get("isActive").getAsBoolean()) continue;
                    JsonObject q = f.deepCopy();
                    q.add("_faqCategoryId", c.get("_id")); q.add("_faqSubCategoryId", sc.get("_id"));
                    q.add("languageCode", c.get("languageCode")); q.add("languageDisplayName", c.get("languageDisplayName")); q.addProperty("__v", 0);
                    faqs.add(q);
                }
                sub.add("faqCategoryId", c.get("_id")); sub.add("faqCategoryName", c.get("name"));
                sub.add("languageCode", c.get("languageCode")); sub.add("languageDisplayName", c.get("languageDisplayName"));
                JsonArray pages = new JsonArray();
                pages.add(Api.page(faqs, 1, Math.max(1, faqs.size()), "pageData"));
                sub.add("faqs", pages);
                subs.add(sub);
            }
            cat.add("subCategories", subs);
            out.add(cat);
        }
        if (out.isEmpty()) throw new Fail(404, "00160006_FAQ_CATEGORY_NOT_FOUND", "No FAQ for " + languageCode);
        return out;
    }
}
