// Backend stand-in, written for this project (the app's real server can't be had): the routes of
// the car owner (my cars, a car's detail, availability calendar, list/unlist, confirming an order,
// the owner dashboards), each answer computed from the Store's cars and bookings, in the shapes the
// app parses. Orders' list, detail, decline and cancel are BookingRoutes'.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.Backend.Fail;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.Api.str;

final class HostRoutes {
    private final Store s;
    private final Api api;
    /** Dashboard page keys handed out in iframe URLs -> "owner|superhost:memberId". */
    private final Map<String, String> pages = new HashMap<>();

    private HostRoutes(Store s, Api api) { this.s = s; this.api = api; }

    static void register(Backend b, Store s, Api api) {
        HostRoutes h = new HostRoutes(s, api);
        boolean AUTH = Api.AUTH;
        b.on("GET", "assets/get-by-user-id", AUTH, r -> h.myCars(r.member(), r.query("_ownerId"), r.query("pageNo", 1), r.query("pageSize", 10)));
        b.on("GET", "assets/{carId}", AUTH, r -> h.view(h.car(r.member(), r.param("carId"))));
        b.on("PUT", "assets/{carId}", AUTH, r -> h.view(h.withDriver(h.car(r.member(), r.param("carId")), r.json())));
        b.on("GET", "place/get-places-by-distance", AUTH, r -> h.places(Double.parseDouble(r.query("assetLat")), Double.parseDouble(r.query("assetLong"))));
        b.on("PUT", "assets/update-asset-delivery-options/{carId}", AUTH, r -> h.delivery(h.car(r.member(), r.param("carId")), r.json()));
        b.on("PUT", "assets/update-asset-availability/{carId}", AUTH, r -> h.availability(h.car(r.member(), r.param("carId")), r.json()));
        b.on("PUT", "assets/set-list-unlist/{carId}", AUTH, r -> h.listUnlist(h.car(r.member(), r.param("carId")), r.json()));
        b.on("PATCH", "bookings/ConfirmBooking/{id}/{version}", AUTH, r -> h.confirm(r.member(), r.param("id"), r.param("version"), r.json()));
        b.on("GET", "reporting-management/get-ownerdashboard", AUTH, r -> h.dashboard(r.member(), "owner"));
        b.on("GET", "reporting-management/get-superhost-ownerdashboard", AUTH, r -> h.dashboard(r.member(), "superhost"));
        b.on("GET", "/dashboards/{key}", Api.PUBLIC, r -> h.page(r.param("key")));
    }

    /** One of the member's cars. */
    JsonObject car(String member, String carId) {
        JsonObject car = Api.found(api.byId(s.cars, "_id", carId), "00000002_NO_ASSET_FOUND");
        if (!member.equals(str(car, "_ownerId"))) throw new Fail(404, "00000002_NO_ASSET_FOUND", "Not your car");
        return car;
    }

    /** The car as the owner's screens read it (OwnerMyAsset, CarInfoResponse): the search shape plus listing state. */
    JsonObject view(JsonObject car) {
        long now = System.currentTimeMillis();
        JsonObject v = api.asset(car, now, now + Api.DAY);
        v.add("totalCompletedTrips", v.get("numberOfTrips"));
        for (String k : new String[]{"fuelTypes", "features", "deliveryLocations"}) if (!v.has(k)) v.add(k, new JsonArray());
        if (!v.has("registrationStatus")) v.addProperty("registrationStatus", "Published");
        if (!v.has("isUnlist")) v.addProperty("isUnlist", false);
        String status = car.get("isBan").getAsBoolean() ? "Blocked" : "Published".equals(str(v, "registrationStatus")) ? "Approved" : "Incomplete";
        v.addProperty("statusCode", status);
        return v;
    }

    JsonObject myCars(String member, String ownerId, int pageNo, int pageSize) {
        if (!member.equals(ownerId)) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Not your account");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject car : s.cars) if (ownerId.equals(str(car, "_ownerId"))) mine.add(view(car));
        return Api.page(mine, pageNo, pageSize, "assets");
    }

    /** The car-with-driver settings of the asset sent back whole: its rental category and the driver's languages. */
    JsonObject withDriver(JsonObject car, JsonObject body) {
        String category = str(body, "rentalCategoryCode");
        if (category == null || api.categoryName(category) == null) throw new Fail(400, "00080014_INVALID_VALUE", "Unknown rental category " + category);
        car.addProperty("rentalCategoryCode", category);
        if (body.has("driverSpokenLanguages")) car.add("driverSpokenLanguages", body.get("driverSpokenLanguages"));
        return car;
    }

    /** host.json beside the data file. */
    JsonObject cfg() {
        try {
            java.io.File f = new java.io.File(new java.io.File(System.getProperty("standin.data", "stubs/server/standin/data.json")).getParentFile(), "host.json");
            if (f.isFile()) return com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            try (java.io.InputStream in = HostRoutes.class.getResourceAsStream("host.json")) {
                return com.google.gson.JsonParser.parseString(new String(Backend.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) { throw new IllegalStateException("standin host.json", e); }
    }

    /** Active delivery places within the radius of the car, nearest first. */
    List<JsonObject> places(double lat, double lng) {
        JsonObject c = cfg();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Api.jsonList(c.getAsJsonArray("places"))) {
            JsonArray xy = p.getAsJsonObject("location").getAsJsonArray("coordinates");
            double km = Api.km(lat, lng, xy.get(1).getAsDouble(), xy.get(0).getAsDouble());
            if (p.get("isActive").getAsBoolean() && km <= c.get("deliveryRadiusKm").getAsDouble()) { p.addProperty("distance", km); out.add(p); }
        }
        out.sort(java.util.Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        return out;
    }

    /** Whether the car is delivered, when, and to which of the places near it. */
    JsonObject delivery(JsonObject car, JsonObject body) {
        JsonArray xy = car.getAsJsonObject("location").getAsJsonArray("coordinates"), chosen = new JsonArray();
        List<JsonObject> near = places(xy.get(1).getAsDouble(), xy.get(0).getAsDouble());
        for (JsonElement e : body.getAsJsonArray("deliveryLocations")) {
            JsonObject p = Api.found(api.byId(near, "_id", str(e.getAsJsonObject(), "_id")), "00080014_INVALID_VALUE");
            chosen.add(p);
        }
        for (String k : new String[]{"isDeliveryServiceAvailable", "canBeProvidedAnyTime", "canBeProvidedFrom", "canBeProvidedTo"}) car.add(k, body.get(k));
        car.add("deliveryLocations", chosen);
        return new JsonObject();
    }

    /** Stores the owner's blocked days; days the car is booked can't be blocked or freed here. */
    JsonObject availability(JsonObject car, JsonObject body) {
        List<String> booked = api.bookedDates(car);
        JsonArray days = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("unAvailableDates")) {
            String day = Store.date(Store.millis(e.getAsString()) / Api.DAY * Api.DAY);
            if (!booked.contains(day) && !days.contains(new com.google.gson.JsonPrimitive(day))) days.add(day);
        }
        car.add("unAvailableDates", days);
        JsonObject out = new JsonObject();
        out.add("unAvailableDates", days);
        JsonArray b = new JsonArray(); for (String d : booked) b.add(d);
        out.add("bookedDates", b);
        return out;
    }

    /** Unlisting takes the car out of search; listing again needs an approved, complete listing. */
    boolean listUnlist(JsonObject car, JsonObject body) {
        boolean unlist = body.get("isUnlist").getAsBoolean();
        if (!unlist && !"Approved".equals(str(view(car), "statusCode")))
            throw new Fail(400, "00000003_ASSET_NOT_APPROVED", "The car is not approved for listing");
        car.addProperty("isUnlist", unlist);
        car.addProperty("isActive", !unlist);
        return true;
    }

    /** The owner accepts a booking waiting for confirmation, at the version the app last saw. */
    JsonObject confirm(String member, String id, String version, JsonObject body) {
        JsonObject bk = Api.found(api.byId(s.bookings, "bookingId", id), "00070002_BOOKING_NOT_FOUND");
        if (!member.equals(str(bk, "_ownerId")) || !str(bk, "_assetId").equals(str(body, "_assetId")))
            throw new Fail(404, "00070002_BOOKING_NOT_FOUND", "Booking not found");
        int v = bk.has("version") ? bk.get("version").getAsInt() : 1;
        if (v != Integer.parseInt(version)) throw new Fail(409, "00080005_NOT_FOUND_OR_VERSION_MISMATCH", "Version mismatch");
        if (!"PendingConfirmation".equals(str(bk, "status"))) throw new Fail(400, "00080006_STATUS_NOT_ALLOWED", "Not allowed in status " + str(bk, "status"));
        bk.addProperty("status", "Confirmed");
        bk.addProperty("version", v + 1);
        bk.addProperty("updatedAt", Store.now());
        return new JsonObject();
    }

    /** The URL of a page of the owner's figures; the super-host one only for super hosts. */
    JsonObject dashboard(String member, String type) {
        JsonObject m = s.members.get(member), owner = m.has("owner") && m.get("owner").isJsonObject() ? m.getAsJsonObject("owner") : null;
        if (owner == null || ("superhost".equals(type) && !owner.get("isSuperHost").getAsBoolean()))
            throw new Fail(403, "00020004_UNAUTHORIZED_USER", "No " + type + " dashboard");
        String key = Store.id();
        pages.put(key, type + ":" + member);
        JsonObject out = new JsonObject();
        out.addProperty("iframeUrl", "https://uat.api.example/dashboards/" + key);
        return out;
    }

    /** The owner's cars, bookings by state, finished trips and earnings from the trips that went ahead. */
    Backend.Raw page(String key) {
        String who = Api.found(pages.get(key), "00080002_NOT_FOUND"), member = who.substring(who.indexOf(':') + 1);
        int cars = 0, pending = 0, upcoming = 0, completed = 0;
        double earned = 0;
        for (JsonObject car : s.cars) if (member.equals(str(car, "_ownerId"))) cars++;
        for (JsonObject bk : s.bookings) {
            if (!member.equals(str(bk, "_ownerId"))) continue;
            String st = str(bk, "status");
            if ("PendingConfirmation".equals(st)) pending++;
            else if ("Confirmed".equals(st)) upcoming++;
            else if ("Completed".equals(st)) completed++;
            if ("Confirmed".equals(st) || "Completed".equals(st)) {
                JsonObject car = api.byId(s.cars, "_id", str(bk, "_assetId"));
                earned += api.asset(car, Store.millis(str(bk, "pickupAt")), Store.millis(str(bk, "returnAt"))).get("calculateRentForPeriod").getAsDouble();
            }
        }
        String html = String.format("<html><body><h1>%s dashboard</h1><p>Cars: %d</p><p>Waiting for confirmation: %d</p>"
                + "<p>Upcoming trips: %d</p><p>Completed trips: %d</p><p>Earnings: %.2f THB</p></body></html>",
                who.startsWith("superhost") ? "Super host" : "Owner", cars, pending, upcoming, completed, earned);
        return new Backend.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
