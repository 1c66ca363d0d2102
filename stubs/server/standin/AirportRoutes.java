// Backend stand-in, written for this project (the app's real server can't be had): the routes of an
// airport transfer (the quotation priced per transfer, saving the booking, its invoice and bank-transfer
// receipt, the owner's confirm or decline, pickup and drop-off of each leg, completion, cancelling),
// each computed from the Store, with the bookings, quotations, cards and booking.json's settings of
// BookingRoutes, in the shapes the app's airport-transfer calls parse.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import standin.Backend.Fail;

import static standin.Api.str;
import static standin.BookingRoutes.money;
import static standin.BookingRoutes.num;

final class AirportRoutes {
    private final Store s;
    private final Api api;
    private final BookingRoutes k;

    private AirportRoutes(Store s, Api api, BookingRoutes k) { this.s = s; this.api = api; this.k = k; }

    static void register(Backend b, Store s, Api api, BookingRoutes k) {
        AirportRoutes a = new AirportRoutes(s, api, k);
        boolean AUTH = Api.AUTH;
        // BookingRoutes passes on the airport body (pickNDropsCount, no dates) of the shared quotation path.
        BookingRoutes.on(b, k, "POST", "billing/tripquotation", Api.PUBLIC, r -> a.quotation(r.member(), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/save-booking", AUTH, r -> a.save(r.member(), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/generate-invoice", AUTH, r -> a.invoice(r.member(), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/upload-payment-receipt", AUTH, r -> a.receipt(r.member(), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/confirm-booking", AUTH, r -> a.confirm(r.member(), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/decline-booking", AUTH, r -> k.decline(r.member(), a.transfer(r.member(), r.json()), version(r.json()), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/cancel-booking", AUTH, r -> k.cancel(r.member(), a.transfer(r.member(), r.json()), version(r.json()), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/pickup", AUTH, r -> a.pickup(r.member(), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/dropoff", AUTH, r -> a.dropoff(r.member(), r.json()));
        BookingRoutes.on(b, k, "POST", "airport-transfer/complete-booking", AUTH, r -> k.complete(r.member(), a.owned(r.member(), r.json()), version(r.json())));
    }

    static String version(JsonObject body) { return String.valueOf(body.get("bookingVersion").getAsInt()); }

    /** Cars (numberOfAssets) or legs (pickNDropsCount, 1 one way, 2 there and back) of a transfer. */
    static int count(JsonObject body, String key, int max) {
        int n = body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : 0;
        if (n < 1 || n > max) throw new Fail(400, "00080014_INVALID_VALUE", key + " from 1 to " + max);
        return n;
    }

    /**
     * The price of an airport transfer, which has no dates: the car's price of one transfer (its
     * dailyPrice) x cars x legs less the car's discount, the insurance per transfer, the service fee
     * and VAT; the platform's commission and the owner's earning as for a rental.
     */
    JsonObject quotation(String member, JsonObject body) {
        JsonObject car = k.car(str(body, "_assetId")), p = k.cfg().getAsJsonObject("pricing"), q = new JsonObject();
        if (!"AirportTransfer".equals(str(car, "rentalCategoryCode"))) throw new Fail(400, "00080014_INVALID_VALUE", "Not an airport-transfer car");
        int cars = count(body, "numberOfAssets", 5), legs = count(body, "pickNDropsCount", 2);
        double each = num(car, "dailyPrice"), pct = num(car, "discountPercentage"), trip = each * cars * legs, discount = money(trip * pct / 100);
        JsonObject ins = k.insurance(str(car, "_id"), str(body, "selectedInsuranceTypeCode"));
        double insEach = ins == null ? 0 : num(ins, "amount"), insTotal = insEach * cars * legs, fee = num(p, "serviceFee");
        double rent = trip - discount, base = rent + insTotal + fee, vatPct = num(p, "vatPercentage"), vat = money(base * vatPct / 100);
        double commission = money(rent * num(p, "platformCommissionPercentage") / 100);
        JsonObject tax = new JsonObject();
        tax.addProperty("taxId", "VAT"); tax.addProperty("taxName", "VAT"); tax.addProperty("taxPercentage", (int) vatPct); tax.addProperty("taxValue", vat);
        JsonArray taxInfo = new JsonArray(); taxInfo.add(tax);
        q.add("_id", JsonNull.INSTANCE); q.add("_assetId", car.get("_id")); q.add("selectedInsuranceTypeCode", body.get("selectedInsuranceTypeCode"));
        q.addProperty("_renterId", member); q.add("ownerTypeCode", s.members.get(str(car, "_ownerId")).get("ownerTypeCode"));
        q.add("renterTypeCode", member == null ? JsonNull.INSTANCE : s.members.get(member).get("type"));
        q.addProperty("numberOfAssets", (double) cars); q.addProperty("pickNDropsCount", (double) legs);
        q.addProperty("originalPerDayPrice", each); q.addProperty("pricePerDay", each); q.addProperty("tripDays", (double) legs);
        q.addProperty("tripAmount", trip); q.addProperty("discountPercentage", pct); q.addProperty("discount", discount);
        q.add("selectedInsurance", ins == null ? JsonNull.INSTANCE : ins);
        q.addProperty("insurancePerDay", insEach); q.addProperty("totalInsurance", insTotal); q.addProperty("isInsuranceIncluded", ins != null && ins.get("isIncluded").getAsBoolean());
        q.addProperty("serviceFee", fee); q.add("taxInfo", taxInfo);
        q.addProperty("deposit", num(p.getAsJsonObject("deposit"), "AirportTransfer"));
        q.addProperty("platformComissionPct", num(p, "platformCommissionPercentage")); q.addProperty("platformComission", commission);
        q.addProperty("ownerEarning", rent - commission);
        q.addProperty("taxOnOwnerEarningPct", num(p, "taxOnOwnerEarningPercentage"));
        q.addProperty("taxOnOwnerEarning", money((rent - commission) * num(p, "taxOnOwnerEarningPercentage") / 100));
        q.addProperty("promoDiscount", 0.0); q.addProperty("rewardDisc", 0.0); q.addProperty("platformDiscount", 0.0);
        q.addProperty("totalPrice", money(base + vat));
        q.add("_ownerId", car.get("_ownerId")); q.add("rentalCategoryCode", car.get("rentalCategoryCode"));
        return q;
    }

    /**
     * A new airport transfer of the renter, Incomplete until paid, priced by a quotation kept for it.
     * A one-way transfer has no return leg: it ends when it starts; a round trip ends with the return
     * leg's pickup (endDate) and needs that leg's places.
     */
    JsonObject save(String member, JsonObject body) {
        JsonObject car = k.car(str(body, "_primaryAssetId"));
        if (!str(car, "_id").equals(str(body, "_assetId")) || !str(car, "_ownerId").equals(str(body, "_primaryAssetOwnerId")))
            throw new Fail(400, "00080004_UNABLE_TO_CREATE_BOOKING", "Another car or owner");
        if (member.equals(str(car, "_ownerId"))) throw new Fail(400, "00080004_UNABLE_TO_CREATE_BOOKING", "The owner can't book his own car");
        JsonObject q = quotation(member, body);
        boolean round = q.get("pickNDropsCount").getAsInt() == 2;
        long start = BookingRoutes.time(str(body, "startDate")), end = round ? BookingRoutes.time(str(body, "endDate")) : start;
        if (start <= System.currentTimeMillis() || round && end <= start) throw new Fail(400, "00000001_INVALID_DATES", "Invalid dates");
        if (round && (ProfileRoutes.blank(str(body, "returnPickupAddress")) || ProfileRoutes.blank(str(body, "returnDropOffAddress"))))
            throw new Fail(400, "00080014_INVALID_VALUE", "The return leg's places are required");
        if (!api.available(car, start, Math.max(end, start + 1))) throw new Fail(400, "00070044_DUPLICATE_BOOKING", "The car is booked on these dates");
        q.addProperty("_id", Store.id()); q.addProperty("createdAt", Store.now());
        k.quotations.add(q);
        JsonObject bk = new JsonObject();
        bk.addProperty("_id", Store.id()); bk.addProperty("bookingId", k.nextBookingId());
        bk.add("_assetId", car.get("_id")); bk.addProperty("_renterId", member); bk.add("_ownerId", car.get("_ownerId"));
        bk.add("rentalCategoryCode", car.get("rentalCategoryCode")); bk.addProperty("status", "Incomplete");
        bk.addProperty("pickupAt", Store.date(start)); bk.addProperty("returnAt", Store.date(end));
        bk.addProperty("version", 1); bk.add("_quotationId", q.get("_id"));
        for (String key : new String[]{"driver", "flightNumber", "isBookingForSomeoneElse", "message", "pickupAddress", "dropOffAddress", "rent",
                "isTaxInvoiceRequired", "taxInvoiceRecipient", "documentsUploaded"}) if (body.has(key)) bk.add(key, body.get(key));
        if (round) for (String key : new String[]{"returnPickupAddress", "returnDropOffAddress"}) bk.add(key, body.get(key));
        bk.add("numberOfAssets", body.get("numberOfAssets")); bk.add("pickNDropsCount", body.get("pickNDropsCount")); bk.addProperty("completedPickNDropsCount", 0);
        bk.addProperty("createdAt", Store.now()); bk.addProperty("updatedAt", Store.now());
        s.bookings.add(bk);
        JsonObject out = new JsonObject();
        out.add("booking", reply(bk));
        return out;
    }


    /** The saved booking as the app's OrderATDetailResponse reads it; its payment mode is the owner's first until the renter pays. */
    JsonObject reply(JsonObject bk) {
        JsonObject o = bk.deepCopy(), owner = s.members.get(str(bk, "_ownerId")), renter = s.members.get(str(bk, "_renterId"));
        o.add("_primaryAssetId", bk.get("_assetId")); o.add("_primaryAssetOwnerId", bk.get("_ownerId")); o.add("_assetOwnerId", bk.get("_ownerId"));
        o.add("startDate", bk.get("pickupAt")); o.add("endDate", bk.get("returnAt"));
        o.add("ownerTypeCode", owner.get("ownerTypeCode")); o.add("ownerTypeDisplayName", owner.get("ownerTypeDisplayName"));
        o.addProperty("ownerName", Api.name(owner)); o.addProperty("renterName", Api.name(renter));
        o.add("renterTypeCode", renter.get("type")); o.add("renterTypeDisplayName", renter.get("type"));
        if (!bk.has("paymentMode")) o.add("paymentMode", owner.getAsJsonObject("owner").getAsJsonArray("paymentModes").get(0));
        for (String key : new String[]{"flightNumber", "message"}) if (str(bk, key) == null) o.addProperty(key, "");
        return o;
    }

    /** An airport transfer the member rents or owns, by the body's bookingId. */
    String transfer(String member, JsonObject body) {
        JsonObject bk = k.booking(member, str(body, "bookingId"));
        if (!"AirportTransfer".equals(str(bk, "rentalCategoryCode"))) throw new Fail(404, "00070002_BOOKING_NOT_FOUND", "Not an airport transfer");
        return str(bk, "bookingId");
    }

    /** An airport transfer of the member's car: the owner (its driver) confirms, picks up, drops off and completes it. */
    String owned(String member, JsonObject body) {
        String id = transfer(member, body);
        if (!member.equals(str(k.booking(member, id), "_ownerId"))) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Only the car's owner");
        return id;
    }

    /** The renter pays with a mode the owner takes (a card of the renter's for CreditCard); the transfer then waits for the owner. */
    JsonObject invoice(String member, JsonObject body) {
        JsonObject bk = k.booking(member, transfer(member, body)), mode = body.getAsJsonObject("paymentMode");
        if (!member.equals(str(bk, "_renterId"))) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Only the renter pays");
        if (!str(bk, "_quotationId").equals(str(body, "_quotationId"))) throw new Fail(400, "00070025_QUOTATION_NOT_FOUND_FOR_ID", "Quotation of another booking");
        boolean taken = false;
        for (JsonElement e : s.members.get(str(bk, "_ownerId")).getAsJsonObject("owner").getAsJsonArray("paymentModes"))
            if (str(e.getAsJsonObject(), "code").equals(str(mode, "code"))) taken = true;
        if (!taken) throw new Fail(400, "00110021_INVALID_INVOICE_STATUS_TO_PERFORM_PAYMENT", "The owner takes no " + str(mode, "code"));
        String cardId = "CreditCard".equals(str(mode, "code")) ? str(body, "_cardId") : null;
        JsonObject card = cardId == null ? null : api.byId(k.cardsOf(member), "_id", cardId);
        if ("CreditCard".equals(str(mode, "code")) && (card == null || "Pending".equals(str(card, "transactionStatus"))))
            throw new Fail(400, "00110001_NO_CARD_FOUND", "No card found");
        k.change(member, str(bk, "bookingId"), version(body), "Incomplete", "PaymentFailed");
        k.invoice(bk, mode, cardId);
        return new JsonObject();
    }

    /** The renter's bank-transfer receipt, a blob in the payslip folder, kept on the accepted transfer, which then waits for its verification. */
    JsonObject receipt(String member, JsonObject body) {
        JsonObject bk = k.booking(member, transfer(member, body)), r = body.getAsJsonObject("paymentReceipt").deepCopy();
        if (!member.equals(str(bk, "_renterId"))) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Only the renter pays");
        if (!s.blobs.containsKey("drivemate/payslip/" + str(r, "name"))) throw new Fail(400, "00140001_DOCUMENT_NOT_FOUND", "No receipt " + str(r, "name"));
        k.change(member, str(bk, "bookingId"), version(body), "PendingPayment", "PaymentVerificationPending");
        r.addProperty("_uploadedBy", member); r.addProperty("uploadedByName", Api.name(s.members.get(member)));
        r.addProperty("uploadedAt", Store.now()); r.addProperty("isVerified", false); r.addProperty("path", k.blobUrl("payslip/" + str(r, "name")));
        bk.add("paymentReceipt", r);
        bk.addProperty("status", "PaymentVerificationPending");
        return new JsonObject();
    }

    /** The owner accepts a waiting transfer: paid by card it is confirmed, by bank transfer it waits for the renter's receipt. */
    JsonObject confirm(String member, JsonObject body) {
        JsonObject bk = k.change(member, owned(member, body), version(body), "PendingConfirmation");
        bk.addProperty("status", "Cash".equals(str(bk.getAsJsonObject("paymentMode"), "code")) ? "PendingPayment" : "Confirmed");
        return new JsonObject();
    }

    /** The owner picks the passengers up: the first leg (of a round trip: IntermediatePickedUp), or the last. */
    JsonObject pickup(String member, JsonObject body) {
        JsonObject bk = k.booking(member, owned(member, body));
        boolean first = "Confirmed".equals(str(bk, "status"));
        k.change(member, str(bk, "bookingId"), version(body), "Confirmed", "IntermediateDroppedOff");
        bk.addProperty("status", first && bk.get("pickNDropsCount").getAsInt() > 1 ? "IntermediatePickedUp" : "PickedUp");
        bk.addProperty(first ? "pickedUpAt" : "returnPickedUpAt", Store.now());
        return new JsonObject();
    }

    /** The owner drops the passengers off: a leg done; after the last one the transfer is DroppedOff. */
    JsonObject dropoff(String member, JsonObject body) {
        JsonObject bk = k.change(member, owned(member, body), version(body), "IntermediatePickedUp", "PickedUp");
        int done = bk.get("completedPickNDropsCount").getAsInt() + 1;
        boolean last = done >= bk.get("pickNDropsCount").getAsInt();
        bk.addProperty("completedPickNDropsCount", done);
        bk.addProperty("status", last ? "DroppedOff" : "IntermediateDroppedOff");
        bk.addProperty(last ? "droppedOffAt" : "intermediateDroppedOffAt", Store.now());
        return new JsonObject();
    }
}
