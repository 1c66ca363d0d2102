// Backend stand-in, written for this project (the app's real server can't be had): the routes of
// the car owner (my cars, listing a new car step by step, a car's detail, editing its details,
// insurance and documents, availability calendar, list/unlist, confirming an order, the owner
// dashboards), each answer computed from the Store's cars and bookings, in the shapes the app parses.
// Orders' list, detail, decline and cancel are BookingRoutes'.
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
        b.on("PUT", "assets/update-asset-info/{carId}", AUTH, r -> h.view(h.info(h.car(r.member(), r.param("carId")), r.json())));
        b.on("PUT", "asset-management/assets/set-insurance-status/{carId}", AUTH, r -> h.insurance(h.car(r.member(), r.param("carId")), r.json()));
        b.on("PUT", "assets/update-asset-documents/{carId}", AUTH, r -> h.documents(h.car(r.member(), r.param("carId")), r.json()));
        b.on("GET", "place/get-places-by-distance", AUTH, r -> h.places(Double.parseDouble(r.query("assetLat")), Double.parseDouble(r.query("assetLong"))));
        b.on("PUT", "assets/update-asset-delivery-options/{carId}", AUTH, r -> h.delivery(h.car(r.member(), r.param("carId")), r.json()));
        b.on("PUT", "assets/update-asset-availability/{carId}", AUTH, r -> h.availability(h.car(r.member(), r.param("carId")), r.json()));
        b.on("PUT", "assets/set-list-unlist/{carId}", AUTH, r -> h.listUnlist(h.car(r.member(), r.param("carId")), r.json()));
        b.on("PATCH", "bookings/ConfirmBooking/{id}/{version}", AUTH, r -> h.confirm(r.member(), r.param("id"), r.param("version"), r.json()));
        b.on("GET", "reporting-management/get-ownerdashboard", AUTH, r -> h.dashboard(r.member(), "owner"));
        b.on("GET", "reporting-management/get-superhost-ownerdashboard", AUTH, r -> h.dashboard(r.member(), "superhost"));
        b.on("GET", "/dashboards/{key}", Api.PUBLIC, r -> h.page(r.param("key")));
        // Listing a new car, step by step
        b.on("GET", "submodels/get-active-submodels-by-make-model-id/{makeId}/{modelId}", AUTH, r -> h.subModels(r.param("makeId"), r.param("modelId")));
        b.on("GET", "asset-linkages/get-asset-linkage", AUTH, r -> h.linkage(r.query("_makeId"), r.query("_modelId"), r.query("_subModelId")));
        b.on("POST", "assets/add-asset-specs", AUTH, r -> h.view(h.addSpecs(r.member(), r.json())));
        b.on("PUT", "assets/add-asset-info/{carId}", AUTH, r -> h.view(h.step(h.car(r.member(), r.param("carId")), r.json(), "InformationAdded",
                "locationName", "location", "licensePlateNumber", "issuingCountryCode", "issuingCountryDisplayName", "registeredYear",
                "countryOfOriginCode", "countryOfOriginDisplayName", "dateOfProduction", "vinNumber")));
        b.on("PUT", "asset-management/assets/update-asset-pictures/{carId}", AUTH, r -> h.pictures(h.car(r.member(), r.param("carId")), r.json()));
        b.on("PUT", "assets/update-asset-pricing/{tenant}/{carId}", AUTH, r -> h.view(h.pricing(h.car(r.member(), r.param("carId")), r.json())));
        b.on("PUT", "assets/update-asset-location/{carId}", AUTH, r -> h.view(h.step(h.car(r.member(), r.param("carId")), h.location(r.json()), null,
                "locationName", "location", "licensePlateNumber", "issuingCountryCode", "issuingCountryDisplayName", "registeredYear")));
        b.on("PUT", "assets/add-asset-individual-owner-details/{carId}", AUTH, r -> h.view(h.step(h.car(r.member(), r.param("carId")), h.owner(r.json()), "OwnerInfoAdded", "individualOwner")));
        b.on("PUT", "assets/add-asset-corporate-owner-details/{carId}", AUTH, r -> h.view(h.step(h.car(r.member(), r.param("carId")), h.company(r.member(), r.json()), "OwnerInfoAdded", "corporateOwner")));
        b.on("PUT", "assets/add-asset-availability/{carId}", AUTH, r -> h.view(h.step(h.car(r.member(), r.param("carId")), r.json(), "CalenderAvailabilityAdded", "unAvailableDates")));
        b.on("PUT", "assets/publish-asset/{carId}", AUTH, r -> h.view(h.publish(h.car(r.member(), r.param("carId")), r.json())));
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
        JsonObject v = api.asset(car, now, now + Api.DAY), seeded = cfg("search.json").getAsJsonObject("assets").getAsJsonObject(str(car, "_id"));
        v.add("totalCompletedTrips", v.get("numberOfTrips"));
        // A seeded car's hand-over hours and delivery places (search.json, what renters see) until its owner saves his own.
        if (seeded != null && !car.has("deliveryLocations")) {
            for (String k : new String[]{"canBeProvidedAnyTime", "canBeProvidedFrom", "canBeProvidedTo"}) if (seeded.has(k)) v.add(k, seeded.get(k));
            JsonArray chosen = new JsonArray();
            List<JsonObject> near = near(car);
            for (JsonObject d : Api.jsonList(seeded.getAsJsonArray("deliveryLocations"))) {
                JsonObject p = api.byId(near, "_id", str(d, "place"));
                if (p != null) chosen.add(deliveryPlace(p, d.get("price").getAsBigDecimal(), flag(d, "isActive"), flag(d, "isInstantBookingAvailable")));
            }
            v.add("deliveryLocations", chosen);
        }
        for (String k : new String[]{"fuelTypes", "features", "deliveryLocations", "documents"}) if (!v.has(k)) v.add(k, new JsonArray());
        if (!v.has("registrationStatus")) v.addProperty("registrationStatus", "Published");
        if (!v.has("isUnlist")) v.addProperty("isUnlist", false);
        String status = car.get("isBan").getAsBoolean() ? "Blocked" : "Published".equals(str(v, "registrationStatus")) ? "Approved" : "Incomplete";
        v.addProperty("statusCode", status);
        return v;
    }

    /** All the member's own cars; of another member (the public profile's car list), the active ones without the owner's papers. */
    JsonObject myCars(String member, String ownerId, int pageNo, int pageSize) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject car : s.cars) if (ownerId.equals(str(car, "_ownerId")) && (member.equals(ownerId) || car.get("isActive").getAsBoolean())) {
            JsonObject v = view(car);
            if (!member.equals(ownerId)) for (String k : new String[]{"individualOwner", "corporateOwner", "documents"}) v.remove(k);
            mine.add(v);
        }
        return Api.page(mine, pageNo, pageSize, "assets");
    }

    /** The car-with-driver settings of the asset sent back whole: its rental category and the driver's languages. */
    JsonObject withDriver(JsonObject car, JsonObject body) {
        String category = str(body, "rentalCategoryCode");
        if (api.byId(Api.jsonList(s.config.getAsJsonArray("rentalCategories")), "code", category) == null) throw new Fail(400, "00080014_INVALID_VALUE", "Unknown rental category " + category);
        car.addProperty("rentalCategoryCode", category);
        if (body.has("driverSpokenLanguages")) car.add("driverSpokenLanguages", body.get("driverSpokenLanguages"));
        return car;
    }

    /** host.json or search.json beside the data file. */
    static JsonObject cfg(String name) {
        try {
            java.io.File f = new java.io.File(new java.io.File(System.getProperty("standin.data", "stubs/server/standin/data.json")).getParentFile(), name);
            if (f.isFile()) return com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            try (java.io.InputStream in = HostRoutes.class.getResourceAsStream(name)) {
                return com.google.gson.JsonParser.parseString(new String(Backend.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) { throw new IllegalStateException("standin " + name, e); }
    }

    /** The places near the car (see places). */
    List<JsonObject> near(JsonObject car) {
        JsonArray xy = car.getAsJsonObject("location").getAsJsonArray("coordinates");
        return places(xy.get(1).getAsDouble(), xy.get(0).getAsDouble());
    }

    /** Published places (search.json, the renter's places) within the delivery radius of the car, nearest first. */
    List<JsonObject> places(double lat, double lng) {
        double radius = cfg("host.json").get("deliveryRadiusKm").getAsDouble();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Api.jsonList(cfg("search.json").getAsJsonArray("cities")))
            for (JsonObject p : Api.jsonList(c.getAsJsonArray("places"))) {
                JsonArray xy = p.getAsJsonArray("coordinates");
                double km = Api.km(lat, lng, xy.get(1).getAsDouble(), xy.get(0).getAsDouble());
                if (!p.get("isPublished").getAsBoolean() || km > radius) continue;
                JsonObject o = new JsonObject(), loc = new JsonObject();
                for (String k : new String[]{"_id", "name", "address", "type"}) o.add(k, p.get(k));
                o.addProperty("isActive", true);
                loc.addProperty("type", "Point"); loc.add("coordinates", xy); o.add("location", loc);
                o.add("_cityId", c.get("_id")); o.add("cityCode", c.get("code")); o.add("cityName", c.get("name"));
                o.addProperty("price", p.get("deliveryPrice").getAsString()); o.addProperty("distance", km);
                out.add(o);
            }
        out.sort(java.util.Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        return out;
    }

    /** Whether the car is delivered, when, and to which of the places near it: each place sent, at the owner's price, on or off. */
    JsonObject delivery(JsonObject car, JsonObject body) {
        JsonArray chosen = new JsonArray();
        List<JsonObject> near = near(car);
        for (JsonElement e : body.getAsJsonArray("deliveryLocations")) {
            JsonObject sent = e.getAsJsonObject(), p = Api.found(api.byId(near, "_id", str(sent, "_id")), "00080014_INVALID_VALUE");
            java.math.BigDecimal price;
            try { price = new java.math.BigDecimal(String.valueOf(str(sent, "price")).trim()); } catch (NumberFormatException x) { price = null; }
            if (price == null || price.signum() < 0) throw new Fail(400, "00080014_INVALID_VALUE", "No price for " + str(p, "name"));
            chosen.add(deliveryPlace(p, price, flag(sent, "isActive"), flag(sent, "isInstantBookingAvailable")));
        }
        for (String k : new String[]{"isDeliveryServiceAvailable", "canBeProvidedAnyTime", "canBeProvidedFrom", "canBeProvidedTo"}) car.add(k, body.get(k));
        car.add("deliveryLocations", chosen);
        return new JsonObject();
    }

    /** A place near the car as the car keeps it: the owner's price, on or off, and instant booking when on. */
    static JsonObject deliveryPlace(JsonObject p, java.math.BigDecimal price, boolean on, boolean instant) {
        p.addProperty("price", price); p.addProperty("isActive", on); p.addProperty("isInstantBookingAvailable", on && instant);
        return p;
    }

    static boolean flag(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }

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

    // ---- listing a new car ----

    /** The model's sub-models (host.json), in the shape of the app's CarSubModelResponse. */
    List<JsonObject> subModels(String makeId, String modelId) {
        JsonObject make = Api.found(api.byId(Api.jsonList(s.config.getAsJsonArray("makes")), "_id", makeId), "00080002_NOT_FOUND");
        JsonObject model = Api.found(api.byId(Api.jsonList(make.getAsJsonArray("models")), "_id", modelId), "00080002_NOT_FOUND");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sm : Api.jsonList(cfg("host.json").getAsJsonArray("subModels"))) {
            if (!modelId.equals(str(sm, "_modelId"))) continue;
            JsonObject o = new JsonObject();
            o.add("_id", sm.get("_id")); o.addProperty("_makeId", makeId); o.addProperty("_modelId", modelId); o.add("makeName", make.get("name"));
            o.add("assetModelName", model.get("name")); o.add("subModelName", sm.get("subModelName")); o.addProperty("isActive", true); o.addProperty("modifiedOn", "2023-01-01T00:00:00.000Z");
            out.add(o);
        }
        return out;
    }

    /** A lookup of search.json's lists as {code, displayName, name, additionalInfo, isActive}. */
    JsonObject lookup(String type, String code) {
        JsonObject l = Api.found(api.byId(Api.jsonList(cfg("search.json").getAsJsonObject("lookups").getAsJsonArray(type)), "code", code), "00080014_INVALID_VALUE"), o = new JsonObject();
        for (String k : new String[]{"code", "name", "displayName"}) o.add(k, l.get(k));
        o.add("additionalInfo", new JsonObject()); o.addProperty("isActive", true);
        return o;
    }

    /** What is known of a sub-model (AssetDefaultSuggestions): gearbox, seats, doors, fuel, type, suggested prices. */
    JsonObject linkage(String makeId, String modelId, String subModelId) {
        JsonObject sm = Api.found(api.byId(subModels(makeId, modelId), "_id", subModelId), "00080002_NOT_FOUND");
        JsonObject l = Api.found(api.byId(Api.jsonList(cfg("host.json").getAsJsonArray("subModels")), "_id", subModelId), "00080002_NOT_FOUND").getAsJsonObject("linkage").deepCopy();
        for (String k : new String[]{"_makeId", "makeName", "_modelId", "assetModelName", "_subModelId", "subModelName"}) l.add(k, sm.get(k.equals("_subModelId") ? "_id" : k));
        l.addProperty("_id", "linkage-" + subModelId); l.addProperty("isActive", true);
        l.addProperty("vehicleCategoryCode", "Car"); l.addProperty("vehicleCategoryDisplayName", "Car");
        JsonArray fuels = new JsonArray();
        for (JsonElement f : l.getAsJsonArray("fuelTypes")) fuels.add(lookup("FuelType", f.getAsString()));
        l.add("fuelTypes", fuels);
        l.add("assetTypeDisplayName", lookup("CarType", str(l, "assetTypeCode")).get("displayName"));
        l.add("insurances", new JsonArray());
        return l;
    }

    /** A new car of the member from its specifications: not active, no photos, price or place yet. */
    JsonObject addSpecs(String member, JsonObject b) {
        linkage(str(b, "_makeId"), str(b, "_modelId"), str(b, "_subModelId"));          // a known make, model and sub-model
        if (api.byId(Api.jsonList(s.config.getAsJsonArray("rentalCategories")), "code", str(b, "rentalCategoryCode")) == null)
            throw new Fail(400, "00080014_INVALID_VALUE", "Unknown rental category " + str(b, "rentalCategoryCode"));
        JsonObject car = new JsonObject();
        car.addProperty("_id", Store.id()); car.addProperty("_ownerId", member); car.addProperty("assetType", "Car");
        for (String k : new String[]{"_makeId", "_modelId", "_subModelId", "subModelName", "modelYear", "numberOfSeats", "numberOfDoors", "isAutomaticTransmission",
                "mileage", "gpsTypeCode", "gpsTypeDisplayName", "colorCode", "colorDisplayName", "assetTypeCode", "assetTypeDisplayName", "description",
                "rentalCategoryCode", "isInsuranceRequired"}) car.add(k, b.get(k));
        for (String k : new String[]{"fuelTypes", "features", "driverSpokenLanguages"}) {
            JsonArray specs = new JsonArray();
            if (b.get(k) != null && b.get(k).isJsonArray()) for (JsonElement e : b.getAsJsonArray(k)) {
                JsonObject o = new JsonObject(); o.add("code", e.getAsJsonObject().get("code")); o.add("displayName", e.getAsJsonObject().get("displayName")); specs.add(o);
            }
            car.add(k, specs);
        }
        car.addProperty("licensePlateNumber", ""); car.addProperty("registeredYear", 0); car.addProperty("dailyPrice", 0.0); car.addProperty("monthlyPrice", 0.0);
        car.addProperty("discountPercentage", 0.0); car.addProperty("locationName", ""); car.add("location", com.google.gson.JsonNull.INSTANCE);
        for (String k : new String[]{"isInstantBookingAvailable", "isDeliveryServiceAvailable", "isAvailableForSelling", "isActive", "isBan", "isPaymentCreditCardOnly"}) car.addProperty(k, false);
        for (String k : new String[]{"pictures", "documents", "unAvailableDates", "deliveryLocations"}) car.add(k, new JsonArray());
        car.addProperty("registrationStatus", "SpecificationsAdded"); car.addProperty("createdOn", Store.now());
        s.cars.add(car);
        return car;
    }

    /** Takes the listed fields of one step of the listing from the body; the step reached is kept (null: no step) until the car is published. */
    JsonObject step(JsonObject car, JsonObject body, String reached, String... keys) {
        for (String k : keys) if (body.has(k)) car.add(k, body.get(k));
        if (reached != null && car.has("registrationStatus") && !"Published".equals(str(car, "registrationStatus"))) car.addProperty("registrationStatus", reached);  // a published car stays so
        car.addProperty("updatedOn", Store.now());
        return car;
    }

    /** The car's photos: each one a blob uploaded to the car photos' folder (getUploadUrls, imageType vehicle). */
    boolean pictures(JsonObject car, JsonObject body) {
        JsonArray pics = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            if (!s.blobs.containsKey("drivemate/vehicle/" + str(p, "name"))) throw new Fail(400, "00080014_INVALID_VALUE", "No uploaded photo " + str(p, "name"));
            o.addProperty("_id", Store.id()); o.add("_tagId", p.get("_tagId")); o.add("name", p.get("name")); o.add("order", p.get("order")); o.add("tagName", p.get("tagName"));
            pics.add(o);
        }
        car.add("pictures", pics);
        return true;
    }

    /** The daily and monthly price; both must be above zero, in the car's own rental category. */
    JsonObject pricing(JsonObject car, JsonObject body) {
        if (!str(car, "rentalCategoryCode").equals(str(body, "rentalCategoryCode")) || body.get("dailyPrice").getAsDouble() <= 0 || body.get("monthlyPrice").getAsDouble() <= 0)
            throw new Fail(400, "00080014_INVALID_VALUE", "Prices must be above zero for the car's category");
        return step(car, body, null, "dailyPrice", "monthlyPrice", "isInstantBookingAvailable");
    }

    /** The place the car is picked up at, kept as the seeded cars keep theirs. */
    JsonObject location(JsonObject body) {
        JsonArray xy = body.getAsJsonObject("location").getAsJsonArray("coordinates");
        if (xy.size() != 2) throw new Fail(400, "00080014_INVALID_VALUE", "A location needs longitude and latitude");
        JsonObject loc = new JsonObject();
        loc.addProperty("_id", Store.id()); loc.addProperty("typeId", "city"); loc.add("name", body.get("locationName")); loc.add("coordinates", xy);
        body.add("location", loc);
        return body;
    }

    /** The individual owner's identity; names, licence and ID or passport are required. */
    JsonObject owner(JsonObject body) {
        for (String k : new String[]{"firstName", "lastName", "drivingLicenseId", "nationalIdOrPassport"})
            if (ProfileRoutes.blank(str(body, k))) throw new Fail(400, "00080014_INVALID_VALUE", k + " is required");
        JsonObject out = new JsonObject();
        out.add("individualOwner", body);
        return out;
    }

    /** A company's identity as the car's owner, for a company member; name, tax number, address and contact person are required. */
    JsonObject company(String member, JsonObject body) {
        if (!"Corporate".equals(str(s.members.get(member), "type"))) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Not a company account");
        for (String k : new String[]{"name", "taxNumber", "address", "contactPersonName"})
            if (ProfileRoutes.blank(str(body, k))) throw new Fail(400, "00080014_INVALID_VALUE", k + " is required");
        if (str(body, "establishDate") != null) Store.millis(str(body, "establishDate"));
        JsonObject out = new JsonObject();
        out.add("corporateOwner", body);
        return out;
    }

    /** The details edited on the car's page; colour, GPS, fuels and features from the lookups, in the car's own category. */
    JsonObject info(JsonObject car, JsonObject b) {
        if (!str(car, "rentalCategoryCode").equals(str(b, "rentalCategoryCode")) || b.get("numberOfSeats").getAsInt() <= 0 || b.get("numberOfDoors").getAsInt() <= 0 || b.get("mileage").getAsInt() < 0)
            throw new Fail(400, "00080014_INVALID_VALUE", "Seats, doors and mileage are needed, in the car's own category");
        lookup("Color", str(b, "colorCode")); lookup("GpsType", str(b, "gpsTypeCode"));
        if (!String.valueOf(str(b, "dateOfProduction")).isEmpty()) Store.millis(str(b, "dateOfProduction"));
        for (String[] k : new String[][]{{"fuelTypes", "FuelType"}, {"features", "Feature"}}) {
            JsonArray specs = new JsonArray();
            for (JsonElement e : b.getAsJsonArray(k[0])) {
                JsonObject l = lookup(k[1], str(e.getAsJsonObject(), "code")), o = new JsonObject();
                o.add("code", l.get("code")); o.add("displayName", l.get("displayName")); specs.add(o);
            }
            car.add(k[0], specs);
        }
        // numberOfBaggages is left out: the page has no field for it and always sends 0.
        return step(car, b, null, "countryOfOriginCode", "countryOfOriginDisplayName", "dateOfProduction", "vinNumber", "numberOfSeats", "numberOfDoors",
                "isAutomaticTransmission", "mileage", "gpsTypeCode", "gpsTypeDisplayName", "colorCode", "colorDisplayName", "description");
    }

    /** Whether renters of the car must take insurance. */
    boolean insurance(JsonObject car, JsonObject body) {
        if (!body.has("isInsuranceRequired") || !body.get("isInsuranceRequired").isJsonPrimitive() || !body.getAsJsonPrimitive("isInsuranceRequired").isBoolean()) throw new Fail(400, "00080014_INVALID_VALUE", "isInsuranceRequired is required");
        step(car, body, null, "isInsuranceRequired");
        return true;
    }

    /** The car's whole set of documents: a new file is an uploaded blob of the car documents' folder and waits for verification. */
    JsonObject documents(JsonObject car, JsonObject body) {
        JsonArray old = car.has("documents") ? car.getAsJsonArray("documents") : new JsonArray(), docs = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject(), o = new JsonObject(), kept = null;
            String name = String.valueOf(str(d, "name"));
            for (JsonElement x : old) if (name.equals(str(x.getAsJsonObject(), "name"))) kept = x.getAsJsonObject();
            if (str(d, "code") == null || kept == null && !s.blobs.containsKey("drivemate/assetregistration/" + name))
                throw new Fail(400, "00140001_DOCUMENT_NOT_FOUND", "No uploaded document " + name);
            o.addProperty("_id", kept != null ? str(kept, "_id") : Store.id()); o.add("code", d.get("code")); o.add("displayName", d.get("displayName")); o.addProperty("name", name);
            o.addProperty("path", s.storage() + "/drivemate/assetregistration/" + name);
            o.addProperty("isVerified", kept != null && flag(kept, "isVerified"));
            docs.add(o);
        }
        car.add("documents", docs);
        JsonObject out = new JsonObject();
        out.add("documents", docs);
        return out;
    }

    /** Publishing ends the listing: the car with its calendar set is published and found by renters. */
    JsonObject publish(JsonObject car, JsonObject body) {
        if (!"CalenderAvailabilityAdded".equals(str(car, "registrationStatus"))) throw new Fail(400, "00000003_ASSET_NOT_APPROVED", "The listing is not complete");
        car.add("isAvailableForSelling", body.get("isAvailableForSelling"));
        car.addProperty("isActive", true); car.addProperty("isUnlist", false);
        return step(car, new JsonObject(), "Published");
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
