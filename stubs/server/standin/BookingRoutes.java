// Backend stand-in, written for this project (the app's real server can't be had): the routes of
// booking and paying (quotations, bookings and their states, cards, invoices, promo codes, reward
// points, cancellation, pickup and return documents, signatures, smart matches), each answer
// computed from the Store and the settings in booking.json beside this file, in the shapes the app parses.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.Backend.Fail;
import standin.Backend.Req;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class BookingRoutes {
    static final long HOUR = 3600L * 1000, DAY = 24 * HOUR;
    private final Store s;
    private final Api api;
    /** booking.json, and the state kept here; both start again when the Store reloads its seed. */
    private JsonObject cfg;
    private Object seenConfig;
    final List<JsonObject> quotations = new ArrayList<>(), cards = new ArrayList<>(), ownerReviews = new ArrayList<>();

    private BookingRoutes(Store s, Api api) { this.s = s; this.api = api; }

    static BookingRoutes register(Backend b, Store s, Api api) {
        BookingRoutes k = new BookingRoutes(s, api);
        boolean AUTH = Api.AUTH;
        // Booking form
        on(b, k, "GET", "booking-management/reference-data/get-lookups", AUTH, r -> k.lookups("bookingLookups", r.query("types")));
        on(b, k, "GET", "platform-management/reference-data/get-lookups", Api.PUBLIC, r -> k.lookups("platformLookups", r.query("types")));
        on(b, k, "GET", "asset-linkages/get-insurances/{assetId}", AUTH, r -> k.insurances(r.param("assetId")));
        on(b, k, "POST", "billing/tripquotation", Api.PUBLIC, r -> k.quotation(r.member(), r.json(), false));
        on(b, k, "POST", "billing/quotation/save", AUTH, r -> k.quotation(r.member(), r.json(), true));
        on(b, k, "POST", "bookings/CreateBooking", AUTH, r -> k.create(r.member(), r.json()));
        on(b, k, "PUT", "bookings/UpdateBooking/{id}/{version}", AUTH, r -> k.update(r.member(), r.param("id"), r.param("version"), r.json()));
        // My bookings and trip summary
        on(b, k, "GET", "bookings/get-all-bookings", AUTH, r -> k.list(r.member(), r.query("memberType"), r.query("status"), r.query("pageNo", 1), r.query("pageSize", 10)));
        on(b, k, "GET", "bookings/get-booking-details/{id}", AUTH, r -> k.view(k.booking(r.member(), r.param("id"))));
        on(b, k, "GET", "bookings/GetBookingStatus/{id}", AUTH, r -> k.status(k.booking(r.member(), r.param("id"))));
        on(b, k, "GET", "billing/cancellation-charges/calculate/{id}", AUTH, r -> k.cancellationFee(k.booking(r.member(), r.param("id"))));
        on(b, k, "PATCH", "bookings/CancelBooking/{id}/{version}", AUTH, r -> k.cancel(r.member(), r.param("id"), r.param("version"), r.json()));
        on(b, k, "PATCH", "bookings/DeclineBooking/{id}/{version}", AUTH, r -> k.decline(r.member(), r.param("id"), r.param("version"), r.json()));
        on(b, k, "GET", "bookings/get-pickup-options", AUTH, r -> k.options("pickupOptions", r.query("ownerTypeCode"), r.query("rentalCategoryCode")));
        on(b, k, "GET", "bookings/get-dropoff-options", AUTH, r -> k.options("dropoffOptions", r.query("ownerTypeCode"), r.query("rentalCategoryCode")));
        on(b, k, "PATCH", "bookings/updatePayslipDocs/{id}/{version}", AUTH, r -> k.payslip(r.member(), r.param("id"), r.param("version"), r.json()));
        on(b, k, "GET", "platform-management/association/getbyconfig", Api.PUBLIC, r -> k.association(r));
        // Paying and cards
        on(b, k, "GET", "payment-management/cards/get-by-user/{userId}", AUTH, r -> k.cardsOf(k.self(r.member(), r.param("userId"))));
        on(b, k, "DELETE", "payment-management/cards/delete-card-by-id/{id}", AUTH, r -> k.removeCard(r.member(), r.param("id")));
        on(b, k, "POST", "payment-management/cards/create", AUTH, r -> k.addCard(r.member(), r.json()));
        on(b, k, "POST", "payment-management/cards/save/3d-secure", AUTH, r -> k.authorize(r.member(), r.json()));
        on(b, k, "GET", "payment-management/transactions/get-status/{id}", AUTH, r -> k.transaction(r.member(), r.param("id")));
        on(b, k, "GET", "/payments/authorize/{tx}", Api.PUBLIC, r -> k.authorized(r.param("tx"), r.query("return_uri")));
        on(b, k, "POST", "payment-management/perform-test-transaction", AUTH, r -> k.payByCard(r.member(), r.json()));
        on(b, k, "PATCH", "bookings/CreateInvoice/{id}/{version}", AUTH, r -> k.payInCash(r.member(), r.param("id"), r.param("version"), r.json()));
        on(b, k, "PUT", "billing/tripquotation/applypromo/{quotationId}/{bookingId}", AUTH, r -> k.promo(r.member(), r.param("quotationId"), r.json()));
        on(b, k, "PUT", "billing/tripquotation/applyreward/{quotationId}", AUTH, r -> k.reward(r.member(), r.param("quotationId"), r.json()));
        on(b, k, "GET", "tenants/configs/getConfig/{tenant}", AUTH, r -> k.pointsConfig());
        // Car check-point and e-contract
        on(b, k, "PUT", "bookings/updateCarPickupDocs/{id}/{version}", AUTH, r -> k.inspection(r.member(), r.param("id"), r.param("version"), r.json(), true));
        on(b, k, "PUT", "bookings/updateCarReturnDocs/{id}/{version}", AUTH, r -> k.inspection(r.member(), r.param("id"), r.param("version"), r.json(), false));
        on(b, k, "PUT", "bookings/CompleteBooking/{id}/{version}", AUTH, r -> k.complete(r.member(), r.param("id"), r.param("version")));
        on(b, k, "GET", "bookings/contract/{id}", AUTH, r -> k.contract(k.booking(r.member(), r.param("id"))));
        on(b, k, "PUT", "bookings/sign-contract/{id}/{version}", AUTH, r -> k.sign(r.member(), r.param("id"), r.param("version"), r.json()));
        // Smart match
        on(b, k, "GET", "order/smartmatch/{id}/detail", AUTH, r -> legacy(k.smartMatchView(k.smartMatch(r.member(), r.param("id")))));
        on(b, k, "POST", "order/smartmatch/{id}/accept", AUTH, r -> k.answerMatch(r.member(), r.param("id"), "accept"));
        on(b, k, "POST", "order/smartmatch/{id}/reject", AUTH, r -> k.answerMatch(r.member(), r.param("id"), "reject"));
        // Reviews
        on(b, k, "GET", "review-management/rating-review-factor/get-by-business-party/{party}", AUTH, r -> k.factors(r.param("party")));
        on(b, k, "POST", "review-management/rating-reviews/create", AUTH, r -> k.review(r.member(), r.json()));
        on(b, k, "GET", "review-management/rating-reviews/get-reviews-about-me", AUTH, r -> k.reviews(r.member(), r.query("reviewerType"), true, r.query("pageNo", 1), r.query("pageSize", 10)));
        on(b, k, "GET", "review-management/rating-reviews/get-reviews-by-me", AUTH, r -> k.reviews(r.member(), r.query("reviewerType"), false, r.query("pageNo", 1), r.query("pageSize", 10)));
        on(b, k, "PUT", "review-management/updateOwnerReply/{reviewId}", AUTH, r -> k.reply(r.member(), r.param("reviewId"), r.json()));
        return k;
    }

    /** A route whose state and settings are those of the Store's current seed (see cfg). */
    static void on(Backend b, BookingRoutes k, String method, String path, boolean auth, Backend.Handler h) {
        b.on(method, path, auth, r -> { k.cfg(); return h.handle(r); });
    }

    // ---- settings and state ----

    JsonObject cfg() {
        if (seenConfig != s.config) {
            seenConfig = s.config;
            quotations.clear(); cards.clear(); ownerReviews.clear();
            try {
                File f = new File(new File(System.getProperty("standin.data", "stubs/server/standin/data.json")).getParentFile(), "booking.json");
                String text;
                if (f.isFile()) text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                else try (InputStream in = BookingRoutes.class.getResourceAsStream("booking.json")) { text = new String(Backend.readAll(in), StandardCharsets.UTF_8); }
                cfg = JsonParser.parseString(text).getAsJsonObject();
            } catch (Exception e) { throw new IllegalStateException("standin booking.json", e); }
        }
        return cfg;
    }

    static String str(JsonObject o, String k) { return Api.str(o, k); }
    static double num(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); }
    static double money(double v) { return Math.round(v * 100) / 100.0; }

    /** The app sends dates as yyyy-MM-dd'T'HH:mm with or without seconds, fraction and Z. */
    static long time(String s) { return Store.millis(s != null && s.length() == 16 ? s + ":00" : String.valueOf(s)); }

    JsonObject car(String id) { return Api.found(api.byId(s.cars, "_id", id), "00000002_NO_ASSET_FOUND"); }

    String self(String member, String userId) {
        if (!member.equals(userId)) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Not your account");
        return member;
    }

    /** A booking the member rents or owns. */
    JsonObject booking(String member, String bookingId) {
        JsonObject bk = Api.found(api.byId(s.bookings, "bookingId", bookingId), "00070002_BOOKING_NOT_FOUND");
        if (!member.equals(str(bk, "_renterId")) && !member.equals(str(bk, "_ownerId")))
            throw new Fail(404, "00070002_BOOKING_NOT_FOUND", "Booking not found");
        return bk;
    }

    static int version(JsonObject bk) { return bk.has("version") ? bk.get("version").getAsInt() : 1; }

    /** A booking of the member at the version the app last saw; any change bumps the version. */
    JsonObject change(String member, String bookingId, String version, String... allowed) {
        JsonObject bk = booking(member, bookingId);
        if (version(bk) != Integer.parseInt(version)) throw new Fail(409, "00080005_NOT_FOUND_OR_VERSION_MISMATCH", "Version mismatch");
        if (allowed.length > 0 && !Arrays.asList(allowed).contains(str(bk, "status")))
            throw new Fail(400, "00080006_STATUS_NOT_ALLOWED", "Not allowed in status " + str(bk, "status"));
        bk.addProperty("version", version(bk) + 1);
        bk.addProperty("updatedAt", Store.now());
        return bk;
    }

    // ---- lookups ----

    List<JsonObject> lookups(String key, String types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Api.jsonList(cfg().getAsJsonArray(key))) {
            if (types != null && !("," + types + ",").contains("," + str(t, "typeCode") + ",")) continue;
            JsonObject o = new JsonObject(); JsonArray l = new JsonArray();
            o.addProperty("_id", str(t, "typeCode")); o.add("typeCode", t.get("typeCode"));
            for (String k : new String[]{"typeDescription", "typeDisplayName", "typeName"}) o.add(k, t.get("typeCode"));
            o.addProperty("isActive", true);
            for (JsonObject v : Api.jsonList(t.getAsJsonArray("lookups"))) {
                JsonObject x = v.deepCopy(); x.add("name", v.get("code")); x.add("description", v.get("displayName")); x.addProperty("isActive", true);
                l.add(x);
            }
            o.add("lookups", l);
            out.add(o);
        }
        if (out.isEmpty()) throw new Backend.Pass();
        return out;
    }

    JsonArray insurances(String assetId) {
        car(assetId);
        JsonElement l = cfg().getAsJsonObject("insurances").get(assetId);
        return l == null ? new JsonArray() : l.getAsJsonArray();
    }

    JsonObject insurance(String assetId, String code) {
        if (code == null || code.isEmpty()) return null;
        return Api.found(api.byId(Api.jsonList(insurances(assetId)), "insuranceTypeCode", code), "00000005_LINKAGE_NOT_FOUND");
    }

    // ---- quotations ----

    /** Prices a trip: daily price x days, the car's discount, insurance per day, VAT, less promo and points. */
    JsonObject price(JsonObject q) {
        JsonObject car = car(str(q, "_assetId")), p = cfg().getAsJsonObject("pricing");
        long start = time(str(q, "startDate")), end = time(str(q, "endDate"));
        if (end <= start) throw new Fail(400, "00000001_INVALID_DATES", "End must be after start");
        long days = Math.max(1, (end - start + DAY - 1) / DAY);
        double daily = num(car, "dailyPrice"), pct = num(car, "discountPercentage"), trip = daily * days;
        double discount = money(trip * pct / 100);
        JsonObject ins = insurance(str(car, "_id"), str(q, "selectedInsuranceTypeCode"));
        double insPerDay = ins == null ? 0 : num(ins, "amount"), insTotal = insPerDay * days, fee = num(p, "serviceFee");
        double base = trip - discount + insTotal + fee, vatPct = num(p, "vatPercentage");
        double vat = money(base * vatPct / 100), promo = num(q, "promoDiscount"), reward = num(q, "rewardDisc");
        double rent = trip - discount, commission = money(rent * num(p, "platformCommissionPercentage") / 100);
        JsonObject taxes = new JsonObject();
        taxes.addProperty("taxId", "VAT"); taxes.addProperty("taxName", "VAT"); taxes.addProperty("taxPercentage", (int) vatPct); taxes.addProperty("taxValue", vat);
        JsonArray taxInfo = new JsonArray(); taxInfo.add(taxes);
        q.addProperty("originalPerDayPrice", daily); q.addProperty("pricePerDay", daily); q.addProperty("tripDays", (double) days);
        q.addProperty("tripAmount", trip); q.addProperty("discountPercentage", pct); q.addProperty("discount", discount);
        q.add("selectedInsurance", ins == null ? JsonNull.INSTANCE : ins);
        q.addProperty("insurancePerDay", insPerDay); q.addProperty("totalInsurance", insTotal); q.addProperty("isInsuranceIncluded", ins != null && ins.get("isIncluded").getAsBoolean());
        q.addProperty("serviceFee", fee); q.add("taxInfo", taxInfo);
        q.addProperty("deposit", num(p.getAsJsonObject("deposit"), str(car, "rentalCategoryCode")));
        q.addProperty("platformComissionPct", num(p, "platformCommissionPercentage")); q.addProperty("platformComission", commission);
        q.addProperty("ownerEarning", rent - commission);
        q.addProperty("taxOnOwnerEarningPct", num(p, "taxOnOwnerEarningPercentage"));
        q.addProperty("taxOnOwnerEarning", money((rent - commission) * num(p, "taxOnOwnerEarningPercentage") / 100));
        q.addProperty("promoDiscount", promo); q.addProperty("rewardDisc", reward); q.addProperty("platformDiscount", 0.0);
        q.addProperty("totalPrice", money(base + vat - promo - reward));
        q.add("_ownerId", car.get("_ownerId")); q.add("rentalCategoryCode", car.get("rentalCategoryCode"));
        q.addProperty("numberOfAssets", 1.0); q.addProperty("pickNDropsCount", 1.0);
        return q;
    }

    /** Prices the trip of the request; saving keeps it for a booking (only if the car is free then). */
    JsonObject quotation(String member, JsonObject body, boolean save) {
        if (body.has("pickNDropsCount")) throw new Backend.Pass();  // an airport transfer's, priced by AirportRoutes
        JsonObject q = new JsonObject(), car = car(str(body, "_assetId"));
        for (String k : new String[]{"_assetId", "startDate", "endDate", "selectedInsuranceTypeCode"}) q.add(k, body.get(k));
        q.addProperty("_renterId", member); q.add("ownerTypeCode", s.members.get(str(car, "_ownerId")).get("ownerTypeCode"));
        q.add("renterTypeCode", member == null ? JsonNull.INSTANCE : s.members.get(member).get("type"));
        price(q);
        if (!api.available(car, time(str(q, "startDate")), time(str(q, "endDate"))))
            throw new Fail(400, "00070044_DUPLICATE_BOOKING", "The car is booked on these dates");
        if (!save) { q.add("_id", JsonNull.INSTANCE); return q; }
        q.addProperty("_id", Store.id()); q.addProperty("createdAt", Store.now());
        quotations.add(q);
        JsonObject out = new JsonObject();
        out.add("quotationId", q.get("_id"));
        return out;
    }

    JsonObject quotationOf(String member, String id) {
        JsonObject q = Api.found(api.byId(quotations, "_id", id), "00070025_QUOTATION_NOT_FOUND_FOR_ID");
        if (!member.equals(str(q, "_renterId"))) throw new Fail(404, "00070025_QUOTATION_NOT_FOUND_FOR_ID", "Quotation not found");
        return q;
    }

    /** The booking's saved quotation, or (seeded bookings) the price of its trip. */
    JsonObject quotationFor(JsonObject bk) {
        JsonObject q = api.byId(quotations, "_id", str(bk, "_quotationId"));
        if (q != null) return q;
        q = new JsonObject();
        q.add("_id", JsonNull.INSTANCE); q.add("_assetId", bk.get("_assetId")); q.add("startDate", bk.get("pickupAt")); q.add("endDate", bk.get("returnAt"));
        q.add("selectedInsuranceTypeCode", bk.get("insuranceTypeCode"));
        return price(q);
    }

    // ---- bookings ----

    String nextBookingId() {
        int n = 0;
        for (JsonObject bk : s.bookings) { String id = str(bk, "bookingId"); if (id.matches("bk\\d{8}")) n = Math.max(n, Integer.parseInt(id.substring(4))); }
        return String.format("bk%s%06d", Store.now().substring(2, 4), n + 1);
    }

    static final String[] FORM = {"driver", "flightNumber", "insuranceTypeCode", "insuranceTypeDisplayName", "isBookingForSomeoneElse", "message",
            "pickupAddress", "latitude", "longitude", "isTaxInvoiceRequired", "taxInvoiceRecipient"};

    /** A new booking from a saved quotation, Incomplete until it is paid. */
    JsonObject create(String member, JsonObject body) {
        if (!member.equals(str(body, "_memberId"))) throw new Fail(403, "00080004_UNABLE_TO_CREATE_BOOKING", "Booking for another member");
        JsonObject q = quotationOf(member, str(body, "_quotationId")), car = car(str(q, "_assetId"));
        if (!str(car, "_id").equals(str(body, "_primaryAssetId"))) throw new Fail(400, "00080004_UNABLE_TO_CREATE_BOOKING", "Quotation of another car");
        if (!api.available(car, time(str(q, "startDate")), time(str(q, "endDate"))))
            throw new Fail(400, "00070044_DUPLICATE_BOOKING", "The car is booked on these dates");
        JsonObject bk = new JsonObject();
        bk.addProperty("_id", Store.id()); bk.addProperty("bookingId", nextBookingId());
        bk.add("_assetId", car.get("_id")); bk.addProperty("_renterId", member); bk.add("_ownerId", car.get("_ownerId"));
        bk.add("rentalCategoryCode", car.get("rentalCategoryCode")); bk.addProperty("status", "Incomplete");
        bk.addProperty("pickupAt", Store.date(time(str(q, "startDate")))); bk.addProperty("returnAt", Store.date(time(str(q, "endDate"))));
        bk.addProperty("version", 1); bk.add("_quotationId", q.get("_id"));
        for (String k : FORM) if (body.has(k)) bk.add(k, body.get(k));
        for (String k : new String[]{"rent", "useSmartMatch"}) if (body.has(k) && !body.get(k).isJsonNull()) bk.add(k, body.get(k));
        bk.addProperty("createdAt", Store.now()); bk.addProperty("updatedAt", Store.now());
        s.bookings.add(bk);
        JsonObject out = new JsonObject();
        out.add("bookingId", bk.get("bookingId"));
        return out;
    }

    /** Changes the form of a booking not yet paid (resumed from My bookings). */
    JsonObject update(String member, String id, String version, JsonObject body) {
        JsonObject bk = change(member, id, version, "Incomplete");
        if (!member.equals(str(bk, "_renterId"))) throw new Fail(403, "00080006_STATUS_NOT_ALLOWED", "Only the renter changes a booking");
        for (String k : FORM) if (body.has(k)) bk.add(k, body.get(k));
        JsonObject out = new JsonObject();
        out.add("bookingId", bk.get("bookingId"));
        return out;
    }

    /** The booking as get-booking-details answers it (asset, quotation, invoice, owner, renter). */
    JsonObject view(JsonObject bk) {
        JsonObject car = car(str(bk, "_assetId")), owner = s.members.get(str(bk, "_ownerId")), renter = s.members.get(str(bk, "_renterId"));
        JsonObject v = bk.deepCopy();
        v.add("_memberId", bk.get("_renterId")); v.add("_assetOwnerId", bk.get("_ownerId")); v.add("_primaryAssetId", bk.get("_assetId"));
        v.add("startDate", bk.get("pickupAt")); v.add("endDate", bk.get("returnAt"));
        v.addProperty("version", version(bk));
        if (!bk.has("_quotationId")) v.add("_quotationId", JsonNull.INSTANCE);
        JsonObject quotation = quotationFor(bk);
        v.add("quotation", quotation);
        if (!bk.has("rent")) {
            JsonObject rent = new JsonObject();
            rent.add("rentalCategoryCode", car.get("rentalCategoryCode")); rent.addProperty("rentalCategoryDisplayName", api.categoryName(str(car, "rentalCategoryCode")));
            rent.addProperty("rentalTypeCode", "Day"); rent.addProperty("rentalTypeDisplayName", "Day");
            rent.addProperty("rentChannelCode", "Android"); rent.addProperty("rentChannelDisplayName", "Android");
            rent.addProperty("rentChannelRefCode", "Client"); rent.addProperty("rentChannelRefDisplayName", "Client");
            v.add("rent", rent);
        }
        if (!bk.has("driver")) {
            JsonObject d = new JsonObject();
            d.add("firstName", renter.get("firstName")); d.add("lastName", renter.get("lastName")); d.add("telephone", renter.get("phoneNumber"));
            v.add("driver", d);
        }
        JsonArray coords = car.getAsJsonObject("location").getAsJsonArray("coordinates");
        if (!bk.has("pickupAddress")) v.add("pickupAddress", car.get("locationName"));
        if (!bk.has("latitude")) { v.add("latitude", coords.get(1)); v.add("longitude", coords.get(0)); }
        if (!bk.has("message")) v.addProperty("message", "");
        if (!bk.has("isBookingForSomeoneElse")) v.addProperty("isBookingForSomeoneElse", false);
        v.addProperty("totalPeriod", quotation.get("tripDays").getAsInt());
        v.addProperty("currency", "thb");
        for (String k : new String[]{"pickNDropsCount", "numberOfAssets"}) if (!bk.has(k)) v.addProperty(k, 1);
        for (String k : new String[]{"payslipDocs", "carPickupDocs", "carReturnDocs"}) if (!bk.has(k)) v.add(k, new JsonArray());
        if (bk.has("invoice")) v.add("_invoiceId", bk.getAsJsonObject("invoice").get("_id"));
        if (needsContract(bk) && Arrays.asList("Confirmed", "PickedUp", "DroppedOff", "Completed").contains(str(bk, "status")))
            v.addProperty("contractURL", "https://uat.api.example/api/bookings/contract/" + str(bk, "bookingId"));
        JsonObject a = new JsonObject();
        for (String k : new String[]{"_makeId", "_modelId", "_subModelId", "subModelName", "modelYear", "isInsuranceRequired"}) a.add(k, car.get(k));
        a.add("_assetId", car.get("_id")); a.addProperty("makeName", api.makeName(car)); a.addProperty("assetModelName", api.modelName(car));
        a.add("pictures", api.pictures(car)); a.addProperty("isApproved", true);
        int trips = 0;
        for (JsonObject o : s.bookings) if (str(car, "_id").equals(str(o, "_assetId")) && "Completed".equals(str(o, "status"))) trips++;
        a.addProperty("numberOfTrips", trips);
        v.add("asset", a);
        JsonObject o = new JsonObject();
        o.add("_id", owner.get("userID"));
        for (String k : new String[]{"firstName", "lastName", "companyName", "phoneNumber", "profilePicture", "ownerTypeCode", "ownerTypeDisplayName"}) o.add(k, owner.get(k));
        v.add("owner", o);
        JsonObject rn = new JsonObject();
        rn.add("_id", renter.get("userID"));
        for (String k : new String[]{"firstName", "lastName", "companyName", "profilePicture", "phoneNumber", "docs"}) rn.add(k, renter.get(k));
        v.add("renter", rn);
        return v;
    }

    JsonObject list(String member, String memberType, String statuses, int pageNo, int pageSize) {
        String key = "Owner".equals(memberType) ? "_ownerId" : "_renterId";
        List<String> wanted = statuses == null || statuses.isEmpty() ? null : Arrays.asList(statuses.split(","));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject bk : s.bookings)
            if (member.equals(str(bk, key)) && (wanted == null || wanted.contains(str(bk, "status")))) mine.add(bk);
        mine.sort(Comparator.comparing((JsonObject o) -> Store.millis(str(o, "pickupAt"))).reversed());
        JsonObject p = Api.page(mine, pageNo, pageSize, "bookings");
        JsonArray views = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("bookings")) views.add(view(e.getAsJsonObject()));
        p.add("bookings", views);
        return p;
    }

    JsonObject status(JsonObject bk) {
        JsonObject o = new JsonObject();
        o.add("bookingId", bk.get("bookingId")); o.add("status", bk.get("status"));
        return o;
    }

    // ---- cancel ----

    static final String[] CANCELLABLE = {"Incomplete", "PendingConfirmation", "SwitchRequired", "ConfirmedByOwner", "PendingPayment",
            "PaymentVerificationPending", "PaymentPerformed", "Confirmed"};

    /** Cancellation policy: free within an hour of paying or a week before pickup, a share of the rent from then to 48 hours before, all after. */
    double fee(JsonObject bk) {
        JsonObject c = cfg().getAsJsonObject("cancellation");
        if (!bk.has("invoice")) return 0;
        JsonObject inv = bk.getAsJsonObject("invoice");
        long now = System.currentTimeMillis(), left = Store.millis(str(bk, "pickupAt")) - now;
        if (now - Store.millis(str(inv, "createdAt")) <= num(c, "freeHoursAfterPayment") * HOUR) return 0;
        if (left > num(c, "freeDaysBeforePickup") * DAY) return 0;
        if (left >= num(c, "partialHoursBeforePickup") * HOUR) return money(num(inv, "tripAmount") * num(c, "partialPercentage") / 100);
        return num(inv, "totalPrice");
    }

    /** What cancelling would cost now (what it cost, once cancelled; nothing when the booking can't be cancelled). */
    JsonObject cancellationFee(JsonObject bk) {
        JsonObject o = new JsonObject();
        o.add("bookingId", bk.get("bookingId"));
        o.addProperty("deductionAmount", bk.has("cancellationFee") ? num(bk, "cancellationFee") : Arrays.asList(CANCELLABLE).contains(str(bk, "status")) ? fee(bk) : 0);
        return o;
    }

    JsonObject cancel(String member, String id, String version, JsonObject body) {
        JsonObject bk = booking(member, id);
        if (!Arrays.asList(CANCELLABLE).contains(str(bk, "status"))) throw new Fail(400, "00110016_BOOKING_STATUS_STATE_NOT_CANCELED", "Booking can't be canceled");
        double fee = fee(bk);
        change(member, id, version);
        bk.addProperty("status", "Canceled"); bk.addProperty("canceledAt", Store.now());
        bk.add("cancelReason", body.get("reason")); bk.addProperty("canceledBy", member.equals(str(bk, "_renterId")) ? "Renter" : "Owner");
        bk.addProperty("cancellationFee", fee);
        JsonObject o = new JsonObject();
        o.add("status", bk.get("status")); o.add("version", bk.get("version"));
        return o;
    }

    /** A booking not yet confirmed is declined: by the owner, or withdrawn by the renter. */
    JsonObject decline(String member, String id, String version, JsonObject body) {
        JsonObject bk = change(member, id, version, "PendingConfirmation", "SwitchRequired", "PendingPayment", "PaymentFailed", "PaymentVerificationPending");
        bk.addProperty("status", "Declined"); bk.add("cancelReason", body.get("reason"));
        bk.addProperty("canceledBy", member.equals(str(bk, "_renterId")) ? "Renter" : "Owner");
        JsonObject o = new JsonObject();
        o.add("status", bk.get("status")); o.add("version", bk.get("version"));
        return o;
    }

    // ---- pickup, return and payslip ----

    JsonArray options(String key, String ownerType, String category) {
        for (JsonObject o : Api.jsonList(cfg().getAsJsonArray(key)))
            if (str(o, "ownerTypeCode").equals(ownerType) && str(o, "rentalCategoryCode").equals(category)) return o.getAsJsonArray("options");
        return new JsonArray();
    }

    /** The association whose set conditions all match the query (eventCode and the party, customer, category and owner codes). */
    JsonObject association(Req r) {
        for (JsonObject a : Api.jsonList(cfg().getAsJsonArray("associations"))) {
            boolean match = true;
            for (String k : new String[]{"eventCode", "providerBusinessPartyCode", "providerCustomerTypeCode", "rentalCategoryCode", "ownerTypeCode"})
                if (a.has(k) && !str(a, k).equals(r.query(k))) match = false;
            if (match) return a;
        }
        throw new Backend.Pass();
    }

    String blobUrl(String name) {
        return s.storage() + "/drivemate/" + name;
    }

    /** Keeps the uploaded payslip (blob name) of a bank-transfer booking; paid bookings then wait for verification. */
    JsonObject payslip(String member, String id, String version, JsonObject body) {
        JsonObject bk = change(member, id, version, "PendingPayment", "PaymentVerificationPending");
        JsonArray docs = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("payslipDocs")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("_id", Store.id()); d.addProperty("uploadedAt", Store.now()); d.addProperty("path", blobUrl("payslip/" + str(d, "name")));
            docs.add(d);
        }
        bk.add("payslipDocs", docs);
        bk.addProperty("status", "PaymentVerificationPending");
        return view(bk);
    }

    /** Pickup photos move a confirmed booking to PickedUp, return photos a picked-up one to DroppedOff; each photo lies in the blob store. */
    JsonObject inspection(String member, String id, String version, JsonObject body, boolean pickup) {
        String key = pickup ? "carPickupDocs" : "carReturnDocs", folder = pickup ? "assetpickup" : "assetreturn";
        JsonObject bk = booking(member, id);
        JsonArray docs = new JsonArray();
        if (body.has(key) && !body.get(key).isJsonNull())
            for (JsonElement e : body.getAsJsonArray(key)) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                if (!s.blobs.containsKey("drivemate/" + folder + "/" + str(d, "name"))) throw new Fail(400, "00140001_DOCUMENT_NOT_FOUND", "No photo " + str(d, "name"));
                if (str(d, "_id") == null || str(d, "_id").isEmpty()) d.addProperty("_id", Store.id());
                d.addProperty("path", blobUrl(folder + "/" + str(d, "name")));
                docs.add(d);
            }
        JsonObject view = view(bk);
        String event = pickup ? "AssetPickedUp" : "AssetReturned";
        boolean photos = options(pickup ? "pickupOptions" : "dropoffOptions", str(view.getAsJsonObject("owner"), "ownerTypeCode"), str(bk, "rentalCategoryCode")).toString().contains("InspectionImages");
        if (photos) for (JsonObject a : Api.jsonList(cfg().getAsJsonArray("associations")))
            if (event.equals(str(a, "eventCode"))) for (JsonObject slot : Api.jsonList(a.getAsJsonArray("docs")))
                if (slot.get("isRequired").getAsBoolean() && !docs.toString().contains("\"code\":\"" + str(slot, "code") + "\""))
                    throw new Fail(400, "00140001_DOCUMENT_NOT_FOUND", "Photo " + str(slot, "code") + " is required");
        if (pickup && needsContract(bk) && (!bk.has("ownerSign") || !bk.has("renterSign")))
            throw new Fail(400, "00080006_STATUS_NOT_ALLOWED", "The contract is not signed by both");
        change(member, id, version, pickup ? "Confirmed" : "PickedUp");
        bk.add(key, docs);
        bk.addProperty("status", pickup ? "PickedUp" : "DroppedOff");
        bk.addProperty(pickup ? "pickedUpAt" : "droppedOffAt", Store.now());
        return status(bk);
    }

    JsonObject complete(String member, String id, String version) {
        JsonObject bk = change(member, id, version, "DroppedOff");
        bk.addProperty("status", "Completed"); bk.addProperty("completedAt", Store.now());
        return status(bk);
    }

    /** The rental contract of a confirmed booking whose pickup options ask for one, written from the booking. */
    Backend.Raw contract(JsonObject bk) {
        JsonObject v = view(bk), q = v.getAsJsonObject("quotation"), a = v.getAsJsonObject("asset");
        String html = "<html><body><h1>Rental contract " + str(bk, "bookingId") + "</h1><p>Owner: " + Api.name(s.members.get(str(bk, "_ownerId")))
                + "<br>Renter: " + Api.name(s.members.get(str(bk, "_renterId"))) + "<br>Car: " + str(a, "makeName") + " " + str(a, "assetModelName") + " " + str(a, "modelYear")
                + "<br>From " + str(bk, "pickupAt") + " to " + str(bk, "returnAt") + "<br>Total " + q.get("totalPrice").getAsDouble() + " THB, deposit " + q.get("deposit").getAsDouble() + " THB</p>"
                + "<p>Owner signed: " + bk.has("ownerSign") + ", renter signed: " + bk.has("renterSign") + "</p></body></html>";
        return new Backend.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    boolean needsContract(JsonObject bk) {
        JsonObject owner = s.members.get(str(bk, "_ownerId"));
        return options("pickupOptions", str(owner, "ownerTypeCode"), str(bk, "rentalCategoryCode")).toString().contains("EContract");
    }

    /** A party's signature (an image in the blob store) on the contract of a confirmed booking. */
    JsonObject sign(String member, String id, String version, JsonObject body) {
        JsonObject bk = booking(member, id);
        String who = str(body, "userType"), image = str(body, "imageName");
        if (!"Owner".equals(who) && !"Renter".equals(who)) throw new Fail(400, "00080014_INVALID_VALUE", "userType is Owner or Renter");
        if (image == null || !s.blobs.containsKey("drivemate/e-signatures/" + image)) throw new Fail(400, "00140001_DOCUMENT_NOT_FOUND", "No signature image");
        if (!needsContract(bk)) throw new Fail(400, "00080006_STATUS_NOT_ALLOWED", "No contract for this booking");
        change(member, id, version, "Confirmed");
        bk.addProperty("Owner".equals(who) ? "ownerSign" : "renterSign", blobUrl("e-signatures/" + image));
        return new JsonObject();
    }

    // ---- cards ----

    List<JsonObject> cardsOf(String member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cards) if (member.equals(str(c, "_userId"))) out.add(c);
        return out;
    }

    JsonObject removeCard(String member, String id) {
        JsonObject c = api.byId(cardsOf(member), "_id", id);
        if (c == null) throw new Fail(404, "00110001_NO_CARD_FOUND", "No card found");
        cards.remove(c);
        return new JsonObject();
    }

    /** Saves the card of an Omise token (the token holds no card details the stand-in could read). */
    JsonObject addCard(String member, JsonObject body) {
        if (!member.equals(str(body, "_userId"))) throw new Fail(403, "00110018_CREATE_CARD_WITH_CUSTOMER_ERROR", "Card for another member");
        String token = str(body, "tokenId");
        if (token == null || !token.startsWith("tokn_")) throw new Fail(400, "00110018_CREATE_CARD_WITH_CUSTOMER_ERROR", "Not an Omise token");
        for (JsonObject c : cards) if (token.equals(str(c, "tokenId"))) throw new Fail(400, "00110022_PROVIDER_CARD_IS_ALREADY_ADDED", "Card already added");
        JsonObject c = new JsonObject();
        c.addProperty("_id", Store.id()); c.addProperty("_userId", member); c.addProperty("tokenId", token);
        c.addProperty("cardHolderName", ""); c.addProperty("brandName", ""); c.addProperty("lastFourDigits", "");
        c.addProperty("expirationMonth", 0); c.addProperty("expirationYear", 0); c.addProperty("createdAt", Store.now());
        cards.add(c);
        return c;
    }

    /** 3-D Secure: the card is kept pending until the authorisation at the returned URL is checked. */
    JsonObject authorize(String member, JsonObject body) {
        booking(member, str(body, "bookingId"));
        JsonObject c = addCard(member, addCardBody(member, str(body, "tokenId")));
        String tx = Store.id();
        c.addProperty("_transactionId", tx); c.addProperty("transactionStatus", "Pending");
        JsonObject o = new JsonObject();
        o.addProperty("authorizeUri", "https://uat.api.example/payments/authorize/" + tx + "?return_uri=" + java.net.URLEncoder.encode(str(body, "returnUri"), StandardCharsets.UTF_8));
        o.addProperty("_transactionId", tx);
        return o;
    }

    /** The bank's 3-D Secure page: visiting it authorises the card's transaction and sends the browser back to the return URI. */
    Backend.Raw authorized(String tx, String returnUri) {
        JsonObject c = Api.found(api.byId(cards, "_transactionId", tx), "00080002_NOT_FOUND");
        c.addProperty("transactionStatus", "Success");
        String html = "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + returnUri + "\"></head><body>Card authorised.</body></html>";
        return new Backend.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    static JsonObject addCardBody(String member, String token) {
        JsonObject b = new JsonObject(); b.addProperty("_userId", member); b.addProperty("tokenId", token); return b;
    }

    JsonObject transaction(String member, String tx) {
        JsonObject c = Api.found(api.byId(cardsOf(member), "_transactionId", tx), "00080002_NOT_FOUND");
        JsonObject o = new JsonObject();
        o.add("_cardId", c.get("_id")); o.add("transactionStatus", c.get("transactionStatus"));
        return o;
    }

    // ---- paying ----

    /** Invoices the booking from its quotation with the payment mode, then moves it on (instant cars are confirmed). */
    void invoice(JsonObject bk, JsonObject paymentMode, String cardId) {
        JsonObject q = quotationFor(bk), inv = q.deepCopy();
        inv.addProperty("_id", Store.id()); inv.add("_quotationId", q.get("_id")); inv.addProperty("invoiceStatus", 1);
        inv.addProperty("vatOnOwnerEarningPct", 0.0); inv.addProperty("vatOnOwnerEarning", 0.0);
        inv.addProperty("rewardPointsApplied", num(q, "rewardPointsApplied")); inv.addProperty("rewardPointRate", num(q, "rewardPointRate"));
        inv.addProperty("__v", 0); inv.addProperty("createdAt", Store.now());
        bk.add("invoice", inv); bk.add("paymentMode", paymentMode);
        if (cardId != null) bk.addProperty("_cardId", cardId);
        if (num(q, "rewardPointsApplied") > 0) {
            JsonObject e = new JsonObject();
            e.addProperty("_id", Store.id()); e.add("_memberId", bk.get("_renterId")); e.addProperty("businessEventCode", "PointsRedeemed");
            e.addProperty("businessEventDisplayName", "Points used on booking " + str(bk, "bookingId")); e.addProperty("belongsToPersonTypeDisplayName", "Renter");
            e.addProperty("points", -(int) num(q, "rewardPointsApplied")); e.addProperty("createdAt", Store.now());
            ledger().add(e);
        }
        boolean instant = car(str(bk, "_assetId")).get("isInstantBookingAvailable").getAsBoolean();
        bk.addProperty("status", instant && cardId != null ? "Confirmed" : "PendingConfirmation");
    }

    Boolean payByCard(String member, JsonObject body) {
        JsonObject bk = booking(member, str(body, "bookingId")), card = api.byId(cardsOf(member), "_id", str(body, "_cardId"));
        if (card == null || "Pending".equals(str(card, "transactionStatus"))) throw new Fail(400, "00110001_NO_CARD_FOUND", "No card found");
        if (!str(body, "_quotationId").equals(str(bk, "_quotationId"))) throw new Fail(400, "00070025_QUOTATION_NOT_FOUND_FOR_ID", "Quotation of another booking");
        change(member, str(bk, "bookingId"), String.valueOf(body.get("bookingVersion").getAsInt()), "Incomplete", "PaymentFailed");
        JsonObject mode = new JsonObject(); mode.addProperty("code", "CreditCard"); mode.addProperty("displayName", "Credit card");
        invoice(bk, mode, str(card, "_id"));
        return true;
    }

    /** Cash or bank transfer, if the owner takes it. */
    JsonObject payInCash(String member, String id, String version, JsonObject body) {
        JsonObject bk = booking(member, id), mode = body.getAsJsonObject("paymentMode");
        boolean taken = false;
        JsonObject owner = s.members.get(str(bk, "_ownerId")).getAsJsonObject("owner");
        for (JsonElement e : owner.getAsJsonArray("paymentModes")) if (str(e.getAsJsonObject(), "code").equals(str(mode, "code"))) taken = true;
        if (!taken) throw new Fail(400, "00110021_INVALID_INVOICE_STATUS_TO_PERFORM_PAYMENT", "The owner takes no " + str(mode, "code"));
        change(member, id, version, "Incomplete", "PaymentFailed");
        invoice(bk, mode, null);
        return new JsonObject();
    }

    /** A valid promo code takes its percentage off the rent, up to its maximum; not together with points. */
    JsonObject promo(String member, String quotationId, JsonObject body) {
        JsonObject q = quotationOf(member, quotationId);
        JsonObject p = Api.found(api.byId(Api.jsonList(cfg().getAsJsonArray("promoCodes")), "code", str(body, "promoCode")), "00070028_INVALID_PROMO_CODE");
        if (Store.millis(str(p, "validUntil")) < System.currentTimeMillis()) throw new Fail(400, "00070029_EXPIRED_PROMO_CODE", "Expired promo code");
        if (num(q, "rewardDisc") > 0) throw new Fail(400, "00070030_PROMO_CODE_NOT_SUPPORTED_WITH_REWARDPOINTS", "Not with reward points");
        double discount = money(Math.min(num(p, "maxDiscount"), (num(q, "tripAmount") - num(q, "discount")) * num(p, "percentage") / 100));
        q.add("promoCode", p.get("code")); q.addProperty("promoDiscount", discount);
        price(q);
        JsonObject o = new JsonObject();
        o.add("promoCode", p.get("code")); o.addProperty("promoDiscount", discount); o.add("description", p.get("description"));
        return o;
    }

    /** Whole batches of the member's points, each division_factor points taking 1 THB off. */
    JsonObject reward(String member, String quotationId, JsonObject body) {
        JsonObject q = quotationOf(member, quotationId), rp = cfg().getAsJsonObject("rewardPoints");
        int want = body.get("rewardPoints").getAsInt(), batch = rp.get("batch_size").getAsInt();
        if (want <= 0 || want % batch != 0 || want > balance(member) || num(q, "promoDiscount") > 0)
            throw new Fail(400, "00070027_REWARD_POINTS_NOT_APPLIED", "Reward points not applied");
        int disc = want / rp.get("division_factor").getAsInt();
        q.addProperty("rewardPointsApplied", (double) want); q.addProperty("rewardPointRate", rp.get("division_factor").getAsDouble());
        q.addProperty("rewardDisc", (double) disc);
        price(q);
        JsonObject o = new JsonObject();
        o.addProperty("rewardDisc", disc); o.addProperty("rewardPointsApplied", want);
        return o;
    }

    /** The reward-point ledger the profile area keeps in the Store's configuration (profile.json). */
    JsonArray ledger() {
        JsonObject profile = s.config.getAsJsonObject("profile");
        return profile == null ? new JsonArray() : profile.getAsJsonArray("rewardPoints");
    }

    int balance(String member) {
        int n = 0;
        for (JsonObject e : Api.jsonList(ledger())) if (member.equals(str(e, "_memberId"))) n += e.get("points").getAsInt();
        return n;
    }

    JsonObject pointsConfig() {
        JsonObject rp = cfg().getAsJsonObject("rewardPoints"), pc = new JsonObject(), c = new JsonObject(), o = new JsonObject();
        pc.add("batch_size", rp.get("batch_size")); pc.add("division_factor", rp.get("division_factor"));
        c.add("points_calculation", pc); o.add("configuration", c);
        return o;
    }

    // ---- smart match: a renter's request offered to another owner's car; a booking keeps its matches (smartMatches: [{id, _assetId, status}]) ----

    /** The match and its booking; only the owner of the matched car sees it. */
    JsonObject[] smartMatch(String member, String id) {
        for (JsonObject bk : s.bookings) if (bk.has("smartMatches"))
            for (JsonObject m : Api.jsonList(bk.getAsJsonArray("smartMatches")))
                if (id.equals(str(m, "id")) && member.equals(str(car(str(m, "_assetId")), "_ownerId"))) return new JsonObject[]{m, bk};
        throw new Fail(404, "00080002_NOT_FOUND", "Smart match not found");
    }

    /** The legacy status envelope of the order/* calls. */
    static JsonObject legacy(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success"); o.addProperty("status_code", 200); o.add("data", data);
        return o;
    }

    /** The request as the matched car's owner sees it: the renter's trip and what the car would earn (rent less the platform's commission). */
    JsonObject smartMatchView(JsonObject[] mb) {
        JsonObject m = mb[0], v = view(mb[1]), car = car(str(m, "_assetId")), renter = v.getAsJsonObject("renter"), owner = s.members.get(str(car, "_ownerId"));
        JsonObject o = new JsonObject(), order = new JsonObject(), who = new JsonObject(), c = new JsonObject(), ow = new JsonObject(), brand = new JsonObject(), model = new JsonObject();
        long days = (long) Math.ceil((Store.millis(str(v, "returnAt")) - Store.millis(str(v, "pickupAt"))) / (double) DAY);
        order.addProperty("id", Math.abs(str(v, "_id").hashCode())); order.add("order_id", v.get("bookingId"));
        order.add("pickup_at", v.get("pickupAt")); order.add("return_at", v.get("returnAt"));
        order.addProperty("total_amount", money(days * num(car, "dailyPrice") * (100 - num(cfg().getAsJsonObject("pricing"), "platformCommissionPercentage")) / 100));
        for (String k : new String[]{"firstName", "lastName", "profilePicture"}) who.add(k, renter.get(k));
        order.add("member", who); order.add("pickup_address", v.get("pickupAddress")); order.add("latitude", v.get("latitude")); order.add("longitude", v.get("longitude"));
        ow.add("_memberId", owner.get("userID")); ow.add("firstName", owner.get("firstName")); ow.add("lastName", owner.get("lastName"));
        brand.addProperty("name", api.makeName(car)); model.addProperty("name", api.modelName(car));
        c.add("id", car.get("_id")); c.add("owner", ow); c.add("brand", brand); c.add("model", model); c.addProperty("release_year", str(car, "modelYear"));
        JsonArray pics = api.pictures(car);
        if (pics.size() > 0) c.add("thumbnail", pics.get(0).getAsJsonObject().getAsJsonObject("imagePaths").get("thumbnail"));
        o.add("id", m.get("id")); o.add("order", order); o.add("car", c); o.add("status", m.get("status"));
        return o;
    }

    /** The owner accepts or rejects a match still pending. */
    JsonObject answerMatch(String member, String id, String answer) {
        JsonObject m = smartMatch(member, id)[0];
        if (!"pending".equals(str(m, "status"))) throw new Fail(400, "00080006_STATUS_NOT_ALLOWED", "The match is " + str(m, "status"));
        m.addProperty("status", answer);
        return legacy(new JsonObject());
    }

    // ---- reviews: the renter's of a booking in the Store (starRating, reviewComment, renterReviews), the owner's kept here (ownerReviews) ----

    List<JsonObject> factors(String party) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : Api.jsonList(cfg().getAsJsonArray("ratingFactors")))
            if (party.equals(str(f, "businessPartyCode")) && f.get("isActive").getAsBoolean()) { JsonObject c = f.deepCopy(); c.addProperty("starRating", 0f); out.add(c); }
        return out;
    }

    /** A review of a completed booking by its renter or owner (reviwerType), once per side; the main factor carries the stars and comment. */
    JsonObject review(String member, JsonObject body) {
        String side = str(body, "reviwerType"), list = "Renter".equals(side) ? "renterReviews" : "ownerReviews";
        JsonObject bk = booking(member, str(body, "bookingId"));
        if (!member.equals(str(bk, "Renter".equals(side) ? "_renterId" : "_ownerId")) || !"Completed".equals(str(bk, "status")))
            throw new Fail(400, "00080006_STATUS_NOT_ALLOWED", "Only the renter or owner of a completed booking reviews it");
        List<JsonObject> records = "Renter".equals(side) ? s.reviews : ownerReviews;
        if (api.byId(records, "bookingId", str(bk, "bookingId")) != null) throw new Fail(400, "00080006_STATUS_NOT_ALLOWED", "Already reviewed");
        JsonObject main = null;
        JsonArray factors = new JsonArray();
        for (JsonElement e : body.getAsJsonArray(list)) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            Api.found(api.byId(Api.jsonList(cfg().getAsJsonArray("ratingFactors")), "_id", str(f, "_ratingFactorId")), "00130002_REVIEW_FACTOR_NOT_FOUND");
            // The main factor takes 1 to 5 stars; another may be left at 0 (the Home prompt rates only the main one).
            if (num(f, "starRating") < (f.get("isMainFactor").getAsBoolean() ? 1 : 0) || num(f, "starRating") > 5) throw new Fail(400, "00080014_INVALID_VALUE", "Stars from 0 to 5, the main factor from 1");
            f.addProperty("_id", Store.id());
            if (f.get("isMainFactor").getAsBoolean()) main = f;
            factors.add(f);
        }
        if (main == null) throw new Fail(400, "00130002_REVIEW_FACTOR_NOT_FOUND", "The main factor is required");
        JsonObject rv = new JsonObject();
        rv.addProperty("_id", Store.id());
        for (String k : new String[]{"bookingId", "_assetId", "_renterId", "_ownerId"}) rv.add(k, bk.get(k));
        rv.add(list, factors);
        if ("Renter".equals(side)) {
            rv.addProperty("starRating", main.get("starRating").getAsInt()); rv.add("reviewComment", main.get("reviewComment"));
            rv.addProperty("renterReviewDate", Store.now()); rv.add("ownerReviewDate", JsonNull.INSTANCE);
        } else rv.addProperty("ownerReviewDate", Store.now());
        records.add(rv);
        return new JsonObject();
    }

    /** The renter's side of a review record (seeded records keep only the overall stars and comment). */
    static JsonArray renterSide(JsonObject rv) {
        if (rv.has("renterReviews")) return rv.getAsJsonArray("renterReviews");
        JsonArray a = new JsonArray();
        JsonObject f = new JsonObject();
        f.addProperty("_id", str(rv, "_id") + "-main"); f.addProperty("_ratingFactorId", "overall"); f.addProperty("isMainFactor", true);
        f.addProperty("ratingFactorName", "Overall"); f.add("reviewComment", rv.get("reviewComment")); f.add("starRating", rv.get("starRating"));
        a.add(f);
        return a;
    }

    /** Reviews about the member or written by the member, in the role reviewerType (Renter or Owner), newest first. */
    JsonObject reviews(String member, String role, boolean aboutMe, int pageNo, int pageSize) {
        boolean renter = "Renter".equals(role);
        boolean renterWrote = renter != aboutMe;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rv : renterWrote ? s.reviews : ownerReviews) {
            JsonArray side = renterWrote ? renterSide(rv) : rv.getAsJsonArray("ownerReviews");
            if (!member.equals(str(rv, renter ? "_renterId" : "_ownerId"))) continue;
            JsonObject bk = api.byId(s.bookings, "bookingId", str(rv, "bookingId")), car = car(str(rv, "_assetId"));
            JsonObject o = new JsonObject(), a = new JsonObject(), rn = new JsonObject(), renterM = s.members.get(str(rv, "_renterId"));
            o.add("bookingId", rv.get("bookingId")); o.add("_assetId", rv.get("_assetId")); o.add("_reviewId", rv.get("_id"));
            o.add("_memberId", rv.get(renterWrote ? "_renterId" : "_ownerId"));
            o.addProperty("ownerName", Api.name(s.members.get(str(rv, "_ownerId")))); o.addProperty("renterName", Api.name(renterM));
            for (String k : new String[]{"_makeId", "_modelId", "_subModelId", "_ownerId", "subModelName", "modelYear"}) a.add(k, car.get(k));
            a.add("_assetId", car.get("_id")); a.addProperty("makeName", api.makeName(car)); a.addProperty("assetModelName", api.modelName(car)); a.add("pictures", api.pictures(car));
            o.add("asset", a);
            for (String k : new String[]{"firstName", "lastName", "companyName", "profilePicture", "phoneNumber", "docs"}) rn.add(k, renterM.get(k));
            o.add("renter", rn);
            o.add("ratingReviews", side);
            o.add("ownerReply", rv.get("ownerReply"));
            o.add("reviewDate", rv.get(renterWrote ? "renterReviewDate" : "ownerReviewDate"));
            o.add("pickupAt", bk == null ? JsonNull.INSTANCE : bk.get("pickupAt")); o.add("returnAt", bk == null ? JsonNull.INSTANCE : bk.get("returnAt"));
            o.addProperty("isReviewExists", true);
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "reviewDate"))).reversed());
        return Api.page(out, pageNo, pageSize, "bookings");
    }

    /** The owner answers the renter's review of a car once. */
    JsonObject reply(String member, String reviewId, JsonObject body) {
        JsonObject rv = Api.found(api.byId(s.reviews, "_id", reviewId), "00130004_REVIEW_ID_NOT_FOUND");
        if (!member.equals(str(rv, "_ownerId"))) throw new Fail(404, "00130004_REVIEW_ID_NOT_FOUND", "Review not found");
        String text = str(body, "ownerReply");
        if (text == null || text.trim().isEmpty()) throw new Fail(400, "00080014_INVALID_VALUE", "Reply is empty");
        if (rv.has("ownerReply") && !rv.get("ownerReply").isJsonNull()) throw new Fail(400, "00080006_STATUS_NOT_ALLOWED", "Already replied");
        rv.addProperty("ownerReply", text.trim());
        return new JsonObject();
    }
}
