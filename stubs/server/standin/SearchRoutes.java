// Backend stand-in, written for this project (the app's real server can't be had): the routes of
// finding a car (places by city, search with filter and paging, car details and reviews, lookups,
// makes and models, the car's delivery settings, the pre-booking chat room) and the
// Google distance-matrix call, each computed from the Store and search.json beside data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.Backend.Fail;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class SearchRoutes {
    /** Cars (or their delivery places) this far from the searched place are found. */
    static final double SEARCH_KM = 50, MATCH_KM = 5;
    private final Store s;
    private final Api api;
    private final JsonObject data;

    static void register(Backend b, Store s, Api api) {
        SearchRoutes r = new SearchRoutes(s, api);
        b.on("GET", "place/get-places-grouped-by-city", Api.PUBLIC, q -> r.cities(!"false".equals(q.query("published")), q.query("language")));
        b.on("POST", "search", Api.PUBLIC, q -> r.search(q.json()));
        b.on("GET", "assets/get-asset-details/{id}", Api.PUBLIC, q -> r.details(q.param("id"), q.query("lat"), q.query("lng")));
        b.on("GET", "review-management/reviewsByAssetId/{id}", Api.PUBLIC, q -> r.reviews(q.param("id")));
        b.on("GET", "car/delivery/{id}", Api.PUBLIC, q -> r.delivery(q.param("id")));
        b.on("GET", "asset-management/reference-data/get-lookups", Api.PUBLIC, q -> r.lookups(q.query("types")));
        b.on("GET", "makes/get-active-makes", Api.PUBLIC, q -> r.makes());
        b.on("GET", "models/get-active-models-by-makeid/{id}", Api.PUBLIC, q -> r.models(q.param("id")));
        b.on("GET", "notification-management/messaging/getPreBookingChatRoomId/{ownerId}/{assetId}", Api.AUTH, q -> r.chatRoom(q.member(), q.param("ownerId"), q.param("assetId")));
        b.on("GET", "/maps/api/distancematrix/json", Api.PUBLIC, q -> r.distanceMatrix(q.query("origins"), q.query("destinations"), q.query("key")));
    }

    private SearchRoutes(Store s, Api api) {
        this.s = s;
        this.api = api;
        File f = new File(new File(System.getProperty("standin.data", "stubs/server/standin/data.json")).getParentFile(), "search.json");
        try {
            String text;
            if (f.isFile()) text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            else try (InputStream in = SearchRoutes.class.getResourceAsStream("search.json")) { text = new String(Backend.readAll(in), StandardCharsets.UTF_8); }
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) { throw new IllegalStateException("standin search.json not readable", e); }
    }

    // ---- places ----

    /** Published (or all) cities by sorting index, each with its places; names in the asked language. */
    List<JsonObject> cities(boolean published, String language) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Api.jsonList(data.getAsJsonArray("cities"))) {
            if (published && !c.get("isPublished").getAsBoolean()) continue;
            JsonObject city = new JsonObject();
            String name = Api.str(c, "name");
            for (JsonObject n : Api.jsonList(c.getAsJsonArray("cityNamesML"))) if (Api.str(n, "languageCode").equals(language)) name = Api.str(n, "name");
            for (String k : new String[]{"_id", "code", "sortingIndex", "isActive", "cityNamesML"}) city.add(k, c.get(k));
            city.addProperty("name", name);
            JsonArray places = new JsonArray();
            for (JsonObject p : Api.jsonList(c.getAsJsonArray("places")))
                if (!published || p.get("isPublished").getAsBoolean()) places.add(place(p, c, name));
            city.add("places", places);
            out.add(city);
        }
        out.sort(Comparator.comparingInt(o -> o.get("sortingIndex").getAsInt()));
        return out;
    }

    private JsonObject place(JsonObject p, JsonObject city, String cityName) {
        JsonObject o = new JsonObject(), loc = new JsonObject();
        for (String k : new String[]{"_id", "name", "address", "type"}) o.add(k, p.get(k));
        o.add("cityCode", city.get("code")); o.addProperty("cityName", cityName); o.addProperty("isActive", true);
        loc.add("_id", p.get("_id")); loc.addProperty("type", "Point"); loc.add("name", p.get("name")); loc.add("coordinates", p.get("coordinates"));
        o.add("location", loc);
        return o;
    }

    private JsonObject placeById(String id) {
        for (JsonObject c : Api.jsonList(data.getAsJsonArray("cities")))
            for (JsonObject p : Api.jsonList(c.getAsJsonArray("places"))) if (p.get("_id").getAsString().equals(id)) return place(p, c, Api.str(c, "name"));
        return null;
    }

    // ---- cars ----

    private JsonObject extras(JsonObject car) {
        JsonObject e = data.getAsJsonObject("assets").getAsJsonObject(Api.str(car, "_id"));
        return e != null ? e : JsonParser.parseString("{\"features\":[],\"fuelTypes\":[],\"deliveryArea\":null,\"deliveryLocations\":[]}").getAsJsonObject();
    }

    private JsonObject lookup(String type, String code) {
        return api.byId(Api.jsonList(data.getAsJsonObject("lookups").getAsJsonArray(type)), "code", code);
    }

    /** The car's lookups of one type: {code, displayName} or, full, as the lookup list gives them. */
    private JsonArray specs(JsonObject car, String key, String type, boolean full) {
        JsonArray out = new JsonArray();
        for (JsonElement e : extras(car).getAsJsonArray(key)) {
            JsonObject l = lookup(type, e.getAsString()), o = full ? lookupItem(l) : new JsonObject();
            if (!full) { o.add("code", l.get("code")); o.add("displayName", l.get("displayName")); }
            out.add(o);
        }
        return out;
    }

    /** The car's delivery places with their fee; with a point, only active ones within MATCH_KM of it. */
    private JsonArray deliveryLocations(JsonObject car, Double lat, Double lng) {
        JsonArray out = new JsonArray();
        // The places the owner chose (HostRoutes keeps them on the car, as place entries), else the seeded ones.
        JsonArray own = car.getAsJsonArray("deliveryLocations");
        for (JsonObject d : Api.jsonList(own != null ? own : extras(car).getAsJsonArray("deliveryLocations"))) {
            JsonObject p = own != null ? d : placeById(Api.str(d, "place")), o = new JsonObject();
            JsonArray c = p.getAsJsonObject("location").getAsJsonArray("coordinates");
            if (lat != null && (!d.get("isActive").getAsBoolean() || Api.km(lat, lng, c.get(1).getAsDouble(), c.get(0).getAsDouble()) > MATCH_KM)) continue;
            for (String k : new String[]{"name", "address", "type", "location"}) o.add(k, p.get(k));
            for (String k : new String[]{"_id", "price", "isActive", "isInstantBookingAvailable"}) o.add(k, d.get(k));
            out.add(o);
        }
        return out;
    }

    private static double[] lngLat(JsonObject car) {
        JsonArray c = car.getAsJsonObject("location").getAsJsonArray("coordinates");
        return new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()};
    }

    private static boolean has(JsonObject q, String k) { return q.has(k) && !q.get(k).isJsonNull() && !q.get(k).getAsString().isEmpty(); }

    private static List<String> csv(JsonObject q, String k) { return has(q, k) ? Arrays.asList(q.get(k).getAsString().split(",")) : null; }

    /**
     * POST search: active cars of the category, free from start to end (bookings and blocked days),
     * parked or delivering within SEARCH_KM of the place, matching every filter sent; nearest first
     * or by price; one page of pageSize.
     */
    JsonObject search(JsonObject q) {
        long start = Store.millis(Api.str(q, "start")), end = Store.millis(Api.str(q, "end"));
        if (end <= start) throw new Fail(400, "00000001_INVALID_DATES", "End must be after start");
        String category = Api.str(q, "bookingCategoryId");
        Double lat = has(q, "cityLat") ? q.get("cityLat").getAsDouble() : null, lng = has(q, "cityLng") ? q.get("cityLng").getAsDouble() : null;
        List<String> types = csv(q, "types"), colors = csv(q, "colors"), features = new ArrayList<>();
        if (q.has("features")) for (JsonElement e : q.getAsJsonArray("features")) features.add(Api.str(e.getAsJsonObject(), "_id"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject car : s.cars) {
            if (!car.get("isActive").getAsBoolean() || car.get("isBan").getAsBoolean()) continue;
            if (category != null && !category.isEmpty() && !category.equals(Api.str(car, "rentalCategoryCode"))) continue;
            int year = car.get("modelYear").getAsInt();
            double price = car.get("dailyPrice").getAsDouble();
            if (has(q, "yearMin") && year < q.get("yearMin").getAsInt() || has(q, "yearMax") && year > q.get("yearMax").getAsInt()) continue;
            if (has(q, "priceMin") && price < q.get("priceMin").getAsDouble() || has(q, "priceMax") && price > q.get("priceMax").getAsDouble()) continue;
            if (has(q, "make") && !Api.str(q, "make").equals(Api.str(car, "_makeId")) || has(q, "modelId") && !Api.str(q, "modelId").equals(Api.str(car, "_modelId"))) continue;
            if (types != null && !types.contains(Api.str(car, "assetTypeCode")) || colors != null && !colors.contains(Api.str(car, "colorCode"))) continue;
            if (has(q, "transmission") && car.get("isAutomaticTransmission").getAsBoolean() != "automatic".equals(Api.str(q, "transmission"))) continue;
            if (has(q, "payment") && !"ccard".equals(Api.str(q, "payment")) && car.get("isPaymentCreditCardOnly").getAsBoolean()) continue;
            List<String> carFeatures = new ArrayList<>();
            for (JsonElement e : extras(car).getAsJsonArray("features")) carFeatures.add(e.getAsString());
            if (!carFeatures.containsAll(features) || !api.available(car, start, end)) continue;
            double km = lat == null ? 0 : Api.km(lat, lng, lngLat(car)[1], lngLat(car)[0]);
            JsonArray matched = lat == null ? new JsonArray() : deliveryLocations(car, lat, lng);
            if (km > SEARCH_KM && matched.size() == 0) continue;
            JsonObject a = api.asset(car, start, end);
            a.add("features", specs(car, "features", "Feature", false));
            a.add("fuelTypes", specs(car, "fuelTypes", "FuelType", false));
            a.add("deliveryLocationsMatched", matched);
            a.addProperty("sortingIndexValue", km);
            hits.add(a);
        }
        String sort = Api.str(q, "sortType");
        Comparator<JsonObject> order = "PRICE_LOW".equals(sort) || "PRICE_HIGH".equals(sort)
                ? Comparator.comparingDouble(o -> o.get("dailyPrice").getAsDouble()) : Comparator.comparingDouble(o -> o.get("sortingIndexValue").getAsDouble());
        hits.sort("PRICE_HIGH".equals(sort) ? order.reversed() : order);
        return Api.page(hits, has(q, "pageNo") ? q.get("pageNo").getAsInt() : 1, has(q, "pageSize") ? q.get("pageSize").getAsInt() : 10, "assets");
    }

    /** GET assets/get-asset-details: the car with its owner, lookups, delivery places and booked days. */
    JsonObject details(String id, String lat, String lng) {
        JsonObject car = Api.found(api.byId(s.cars, "_id", id), "00000002_NO_ASSET_FOUND");
        long now = System.currentTimeMillis();
        JsonObject a = api.asset(car, now, now + Api.DAY), e = extras(car), m = s.members.get(Api.str(car, "_ownerId"));
        a.add("features", specs(car, "features", "Feature", true));
        a.add("fuelTypes", specs(car, "fuelTypes", "FuelType", false));
        a.add("deliveryLocations", deliveryLocations(car, null, null));
        double la = lat == null ? 0 : Double.parseDouble(lat), ln = lng == null ? 0 : Double.parseDouble(lng);
        a.add("deliveryLocationsMatched", la == 0 && ln == 0 ? new JsonArray() : deliveryLocations(car, la, ln));
        for (String k : new String[]{"advanceNoticeInHours", "canBeProvidedAnyTime", "canBeProvidedFrom", "canBeProvidedTo"}) if (car.has(k) || e.has(k)) a.add(k, car.has(k) ? car.get(k) : e.get(k));
        a.addProperty("statusCode", "Published"); a.addProperty("statusDisplayName", "Published");
        a.add("totalCompletedTrips", a.get("numberOfTrips"));
        a.addProperty("slug", (api.makeName(car) + "-" + api.modelName(car) + "-" + Api.str(car, "modelYear") + "-car" + id + "x").toLowerCase().replace(' ', '-'));
        JsonObject owner = new JsonObject(), who = new JsonObject(), named = new JsonObject();
        for (String k : new String[]{"userID", "firstName", "lastName", "profilePicture", "companyName"}) who.add(k, m.has(k) ? m.get(k) : JsonNull.INSTANCE);
        who.addProperty("joiningDate", m.has("createdAt") ? Api.str(m, "createdAt") : "2023-01-01T00:00:00.000Z");
        who.addProperty("isVerified", "Verified".equals(Api.str(m, "phoneNumberVerificationStatus")) && "Verified".equals(Api.str(m, "emailVerificationStatus")));
        JsonObject o = m.has("owner") && m.get("owner").isJsonObject() ? m.getAsJsonObject("owner") : new JsonObject();
        owner.add("ownerTypeCode", m.get("ownerTypeCode")); owner.add("ownerTypeDisplayName", m.get("ownerTypeDisplayName"));
        owner.addProperty("isSuperHost", o.has("isSuperHost") && o.get("isSuperHost").getAsBoolean());
        ownerRates(Api.str(m, "userID"), owner);
        who.add("owner", owner);
        a.add("ownerDetails", who);
        boolean corporate = "Corporate".equals(Api.str(m, "type"));
        if (corporate) named.add("name", m.get("companyName")); else { named.add("firstName", m.get("firstName")); named.add("lastName", m.get("lastName")); }
        a.add(corporate ? "corporateOwner" : "individualOwner", named);
        a.add(corporate ? "individualOwner" : "corporateOwner", JsonNull.INSTANCE);
        return a;
    }

    /** The owner's reviews (all cars) and the share of booking requests answered and accepted. */
    private void ownerRates(String ownerId, JsonObject owner) {
        int stars = 0, reviews = 0, requests = 0, answered = 0, accepted = 0;
        for (JsonObject rv : s.reviews) if (ownerId.equals(Api.str(rv, "_ownerId"))) { stars += rv.get("starRating").getAsInt(); reviews++; }
        for (JsonObject bk : s.bookings) {
            if (!ownerId.equals(Api.str(bk, "_ownerId"))) continue;
            String st = Api.str(bk, "status");
            requests++;
            if (!"Pending".equals(st)) answered++;
            if (!Arrays.asList("Pending", "Declined", "DeclinedBySystem").contains(st)) accepted++;
        }
        owner.addProperty("avgStarRating", reviews == 0 ? 0 : (double) stars / reviews);
        owner.addProperty("totalReviews", reviews);
        owner.addProperty("responseRate", requests == 0 ? 0 : 100.0 * answered / requests);
        owner.addProperty("acceptanceRate", answered == 0 ? 0 : 100.0 * accepted / answered);
        owner.addProperty("averageResponseTime", 0.0);
    }

    /** The renters' reviews of the car, as the car detail lists them. */
    List<JsonObject> reviews(String assetId) {
        Api.found(api.byId(s.cars, "_id", assetId), "00000002_NO_ASSET_FOUND");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rv : s.reviews) {
            if (!assetId.equals(Api.str(rv, "_assetId"))) continue;
            JsonObject renter = s.members.get(Api.str(rv, "_renterId")), o = new JsonObject();
            o.addProperty("id", out.size() + 1);
            o.addProperty("rating", Api.str(rv, "starRating"));
            o.addProperty("title", "");
            o.add("message", rv.get("reviewComment")); o.add("reviewComment", rv.get("reviewComment"));
            o.add("profilePicture", renter.get("profilePicture"));
            o.addProperty("fullName", Api.name(renter));
            o.add("dateOfReview", rv.get("renterReviewDate")); o.add("created_at", rv.get("renterReviewDate"));
            o.add("member", user(renter)); o.add("to", user(s.members.get(Api.str(rv, "_ownerId"))));
            out.add(o);
        }
        return out;
    }

    private static JsonObject user(JsonObject m) {
        JsonObject u = new JsonObject();
        u.add("first_name", m.get("firstName")); u.add("last_name", m.get("lastName")); u.addProperty("name", Api.name(m)); u.add("profile_pic", m.get("profilePicture"));
        return u;
    }

    /** GET car/delivery: where the car is, how far it delivers for what fee, and its delivery places. */
    JsonObject delivery(String id) {
        JsonObject car = Api.found(api.byId(s.cars, "_id", id), "00000002_NO_ASSET_FOUND"), d = new JsonObject(), loc = new JsonObject(), out = new JsonObject();
        loc.addProperty("latitude", lngLat(car)[1]); loc.addProperty("longitude", lngLat(car)[0]); loc.add("title", car.get("locationName"));
        d.add("car_location", loc);
        d.add("deliver_area", car.get("isDeliveryServiceAvailable").getAsBoolean() ? extras(car).get("deliveryArea") : JsonNull.INSTANCE);
        d.add("delivery_locations", deliveryLocations(car, null, null));
        out.addProperty("status", "success"); out.add("data", d); out.addProperty("status_code", "200"); out.add("message", JsonNull.INSTANCE);
        return out;
    }

    // ---- lookups, makes and models ----

    private JsonObject lookupItem(JsonObject l) {
        JsonObject o = new JsonObject(), info = new JsonObject();
        for (String k : new String[]{"code", "name", "displayName"}) o.add(k, l.get(k));
        o.addProperty("description", "");
        for (String k : new String[]{"iconPath", "hexCode"}) if (l.has(k)) info.add(k, l.get(k));
        o.add("additionalInfo", info);
        o.addProperty("isActive", true); o.addProperty("createdOn", "2023-01-01T00:00:00.000Z"); o.addProperty("updatedOn", "2023-01-01T00:00:00.000Z");
        return o;
    }

    /** One {typeCode, lookups} entry per asked type the stand-in knows. */
    List<JsonObject> lookups(String types) {
        List<JsonObject> out = new ArrayList<>();
        for (String t : (types == null ? "" : types).split(",")) {
            if (!data.getAsJsonObject("lookups").has(t)) continue;
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject l : Api.jsonList(data.getAsJsonObject("lookups").getAsJsonArray(t))) items.add(lookupItem(l));
            o.addProperty("typeCode", t); o.add("lookups", items);
            out.add(o);
        }
        return out;
    }

    List<JsonObject> makes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mk : Api.jsonList(s.config.getAsJsonArray("makes"))) {
            JsonObject o = new JsonObject();
            o.add("_id", mk.get("_id")); o.add("name", mk.get("name")); o.addProperty("isActive", true); o.addProperty("modifiedOn", "2023-01-01T00:00:00.000Z");
            out.add(o);
        }
        out.sort(Comparator.comparing(o -> Api.str(o, "name")));
        return out;
    }

    List<JsonObject> models(String makeId) {
        JsonObject mk = Api.found(api.byId(Api.jsonList(s.config.getAsJsonArray("makes")), "_id", makeId), "00000002_NO_ASSET_FOUND");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject md : Api.jsonList(mk.getAsJsonArray("models"))) {
            JsonObject o = new JsonObject();
            o.add("_id", md.get("_id")); o.add("_makeId", mk.get("_id")); o.add("makeName", mk.get("name")); o.add("assetModelName", md.get("name"));
            o.addProperty("isActive", true); o.addProperty("modifiedOn", "2023-01-01T00:00:00.000Z");
            out.add(o);
        }
        return out;
    }

    // ---- chat ----

    /** The renter's pre-booking room with the car's owner about this car (MessageRoutes' rooms); a new one the first time. */
    JsonObject chatRoom(String renterId, String ownerId, String assetId) {
        JsonObject car = Api.found(api.byId(s.cars, "_id", assetId), "00000002_NO_ASSET_FOUND"), out = new JsonObject();
        if (!ownerId.equals(Api.str(car, "_ownerId"))) throw new Fail(404, "00090026_MEMBER_NOT_FOUND", "Not the owner of this car");
        if (ownerId.equals(renterId)) throw new Fail(400, "00080014_INVALID_VALUE", "The owner can't chat with himself");
        int n = 0;
        for (JsonObject room : MessageRoutes.rooms) {
            String id = Api.str(room, "contextId");
            if (!id.startsWith("OPN_")) continue;
            if (assetId.equals(Api.str(room, "_assetId")) && "Renter".equals(MessageRoutes.memberType(room, renterId)) && ownerId.equals(MessageRoutes.memberOf(room, "Owner"))) {
                out.addProperty("chatRoomId", id);
                return out;
            }
            if (id.matches("OPN_\\d{8}")) n = Math.max(n, Integer.parseInt(id.substring(6)));
        }
        JsonObject room = new JsonObject(), renter = new JsonObject(), owner = new JsonObject();
        JsonArray members = new JsonArray();
        renter.addProperty("_memberId", renterId); renter.addProperty("memberType", "Renter");
        owner.addProperty("_memberId", ownerId); owner.addProperty("memberType", "Owner");
        members.add(renter); members.add(owner);
        room.addProperty("_id", Store.id()); room.addProperty("contextId", String.format("OPN_%s%06d", Store.now().substring(2, 4), n + 1));
        room.addProperty("initiator", renterId); room.addProperty("_assetId", assetId);
        room.add("memberParticipants", members); room.add("messages", new JsonArray());
        MessageRoutes.rooms.add(room);
        out.add("chatRoomId", room.get("contextId"));
        return out;
    }

    // ---- Google distance matrix (maps.googleapis.com) ----

    /** Straight-line distances from each origin to each destination ("lat,lng", "|"-separated). */
    JsonObject distanceMatrix(String origins, String destinations, String key) {
        JsonObject out = new JsonObject();
        JsonArray rows = new JsonArray(), originNames = new JsonArray(), destNames = new JsonArray();
        out.add("origin_addresses", originNames); out.add("destination_addresses", destNames); out.add("rows", rows);
        if (key == null || !key.equals(s.config.getAsJsonObject("secrets").get("GOOGLE_MAPS_ANDROID_API_KEY").getAsString())) {
            out.addProperty("status", "REQUEST_DENIED"); out.addProperty("error_message", "The provided API key is invalid.");
            return out;
        }
        List<double[]> from = points(origins), to = points(destinations);
        // One origin or destination that is not a "lat,lng" pair fails the whole request here;
        // Google geocodes addresses and place ids as well.
        if (from == null || to == null) { out.addProperty("status", "INVALID_REQUEST"); return out; }
        // The input strings are echoed back unchanged, where Google returns the addresses it
        // resolved them to.
        for (String o : origins.split("\\|")) originNames.add(o);
        for (String d : destinations.split("\\|")) destNames.add(d);
        for (double[] a : from) {
            JsonArray elements = new JsonArray();
            for (double[] b : to) {
                JsonObject el = new JsonObject(), dist = new JsonObject();
                // Each distance is the straight line between the two points, and the element has
                // no duration. Google gives road distance by travel mode, together with a
                // duration.
                int m = (int) Math.round(1000 * Api.km(a[0], a[1], b[0], b[1]));
                dist.addProperty("value", m); dist.addProperty("text", String.format("%.1f km", m / 1000.0));
                // Every element is OK here; Google can set NOT_FOUND or ZERO_RESULTS on a single
                // pair.
                el.add("distance", dist); el.addProperty("status", "OK");
                elements.add(el);
            }
            JsonObject row = new JsonObject();
            row.add("elements", elements);
            rows.add(row);
        }
        out.addProperty("status", "OK");
        return out;
    }

    /** "lat,lng|lat,lng..." as pairs; null when one is not a coordinate. */
    private static List<double[]> points(String text) {
        if (text == null) return null;
        List<double[]> out = new ArrayList<>();
        for (String p : text.split("\\|")) {
            String[] ll = p.split(",");
            try { out.add(new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])}); }
            catch (RuntimeException e) { return null; }
        }
        return out;
    }
}
