// Backend stand-in, written for this project (the app's real server can't be had): the account routes
// (sign-up by email, Facebook, guest or company; Facebook sign-in; forgot password; phone number
// and its PIN; upload URLs for the blob store; incomplete activities; erasing a member), acting on
// the members the Store holds; and, standing in for Facebook's Graph server, the profile ("me") of
// the Facebook accounts in account.json. Lookup data: account.json beside this file.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.Backend.Fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountRoutes {
    /** Messages the backend sent (SMS and mail): {to, text}, newest last. */
    public static final List<String[]> outbox = new CopyOnWriteArrayList<>();

    private final Store s;
    private final Api api;
    private final JsonObject data;
    /** The pending PIN of a member (keyed by the member object, so a reset of the Store drops them). */
    private final Map<JsonObject, Pin> pins = new IdentityHashMap<>();

    private static final class Pin { String code; long expires, resendAt; int wrongLeft, resendsLeft; }

    private AccountRoutes(Store s, Api api) {
        this.s = s; this.api = api;
        try {
            data = JsonParser.parseString(new String(Backend.readAll(AccountRoutes.class.getResourceAsStream("account.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) { throw new IllegalStateException("account.json", e); }
    }

    static void register(Backend b, Store s, Api api) {
        AccountRoutes a = new AccountRoutes(s, api);
        b.on("POST", "authentication/sign-up", Api.PUBLIC, r -> a.signUp(r.json()));
        b.on("POST", "authentication/guest-user-sign-up", Api.PUBLIC, r -> a.guestSignUp(r.json()));
        b.on("GET", "authentication/auth/facebook/sign-in", Api.PUBLIC, r -> a.facebookSignIn(r.header("Authorization")));
        b.on("POST", "authentication/auth/facebook/sign-up", Api.PUBLIC, r -> a.facebookSignUp(r.json()));
        b.on("GET", "/{version}/me", Api.PUBLIC, r -> a.graphMe(r.query("access_token")));
        b.on("POST", "authentication/forgot-password", Api.PUBLIC, r -> a.forgotPassword(Api.str(r.json(), "email")));
        b.on("PUT", "member-management/profile/update/phone-number", Api.AUTH, r -> a.newPhone(r.member(), Api.str(r.json(), "phoneNumber")));
        b.on("POST", "member-management/profile/verify/phone", Api.AUTH, r -> a.verifyPin(r.member(), Api.str(r.json(), "pinCode")));
        b.on("PUT", "member-management/profile/verify/resend-phone-pin", Api.AUTH, r -> a.resendPin(r.member()));
        b.on("POST", "tenants/configs/getUploadUrls/{tenant}", Api.PUBLIC, r -> a.uploadUrls(r.param("tenant"), r.json()));
        b.on("GET", "bookings/get-user-incomplete-activities", Api.AUTH, r -> a.incomplete(r.member()));
        b.on("PUT", "authentication/erase-user-data", Api.AUTH, r -> a.erase(r.member()));
    }

    // ---- sign-up and sign-in ----

    /** A new member from the defaults, or 400 when the email is taken. */
    JsonObject newMember(JsonObject body, String type, String phone, String countryCode) {
        String email = Api.str(body, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "00080014_INVALID_VALUE", "Invalid email");
        if (s.memberByEmail(email) != null) throw new Fail(400, "00020006_EMAIL_ALREADY_EXIST", "Email already exists");
        JsonObject m = data.getAsJsonObject("newMember").deepCopy();
        m.addProperty("email", email); m.addProperty("type", type);
        if (countryCode == null) for (String cc : data.getAsJsonObject("countries").keySet())
            if (phone.startsWith(cc) && (countryCode == null || cc.length() > countryCode.length())) countryCode = cc;
        m.addProperty("phoneNumber", phone); m.addProperty("countryCode", countryCode);
        if (countryCode != null && data.getAsJsonObject("countries").has(countryCode)) m.add("countryDisplayName", data.getAsJsonObject("countries").get(countryCode));
        String photo = Api.str(body, "imagePath");
        if (photo != null && !photo.trim().isEmpty())
            m.addProperty("profilePicture", photo.startsWith("https://") ? photo : s.storage() + "/drivemate/profile/" + photo);
        m.addProperty("createdAt", Store.now());
        return m;
    }

    /** The log-in answer: tokens, the member's id and email, and the member (fields it has no value for left out). */
    JsonObject session(JsonObject m) {
        String id = Api.str(m, "userID");
        JsonObject t = s.tokens(id, null), user = m.deepCopy();
        for (String k : m.keySet()) if (m.get(k).isJsonNull()) user.remove(k);
        t.addProperty("userID", id);
        t.add("email", m.get("email"));
        t.add("userData", user);
        return t;
    }

    /** Individual ({firstName, lastName}) or company ({companyName}) sign-up with a password. */
    JsonObject signUp(JsonObject body) {
        String password = String.valueOf(Api.str(body, "password"));
        if (!password.equals(Api.str(body, "confirmPassword"))) throw new Fail(400, "00020001_PASSWORD_AND_CONFIRM_PASSWORD_NOT_MATCHED", "Passwords do not match");
        if (password.length() < 8) throw new Fail(400, "00020003_PASSWORD_NOT_VALID", "Password must have 8 or more characters");
        boolean corporate = body.has("isCorporateUser") && body.get("isCorporateUser").getAsBoolean();
        String cc = Api.str(body, "countryCode");
        JsonObject m = newMember(body, corporate ? "Corporate" : "Individual", Api.str(body, "phoneNumber"), cc == null || cc.isEmpty() ? null : cc.startsWith("+") ? cc : "+" + cc);
        for (String k : corporate ? new String[]{"companyName"} : new String[]{"firstName", "lastName"}) {
            String v = Api.str(body, k);
            if (v == null || v.isEmpty() || v.length() > 50) throw new Fail(400, "00080014_INVALID_VALUE", "Invalid " + k);
            m.addProperty(k, v);
        }
        return session(s.addMember(m, password));
    }

    /** Express checkout: a new guest (no password), or the same guest again. */
    JsonObject guestSignUp(JsonObject body) {
        JsonObject m = s.memberByEmail(String.valueOf(Api.str(body, "email")));
        boolean first = m == null;
        if (first) {
            m = newMember(body, "Individual", String.valueOf(Api.str(body, "phoneNumber")), null);
            for (String k : new String[]{"firstName", "lastName", "lineId"}) m.add(k, body.get(k));
            m.addProperty("isGuest", true);
            s.addMember(m, Store.hex(Store.randomBytes(16)));
        } else if (!m.has("isGuest") || !m.get("isGuest").getAsBoolean())
            throw new Fail(400, "00020006_EMAIL_ALREADY_EXIST", "This email has an account, please log in");
        JsonObject out = session(m);
        out.getAsJsonObject("userData").addProperty("firstTimeUser", first);
        return out;
    }

    /** The Facebook account of a token Facebook handed out (the Facebook stand-in's table). */
    JsonObject facebookUser(String token) {
        for (JsonElement e : data.getAsJsonArray("facebook"))
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) return e.getAsJsonObject();
        throw new Fail(401, "00020023_UNABLE_FETCH_FACEBOOK_PROFILE", "Invalid Facebook token");
    }

    JsonObject memberByFacebookId(String id) {
        for (JsonObject m : s.members.values()) if (id.equals(Api.str(m, "facebookId"))) return m;
        return null;
    }

    /** Sign-in with the Facebook token as Bearer: the member linked to that Facebook account. */
    JsonObject facebookSignIn(String authorization) {
        JsonObject fb = facebookUser(String.valueOf(authorization).replaceFirst("^Bearer ", ""));
        JsonObject m = Api.found(memberByFacebookId(fb.get("id").getAsString()), "00020008_NOT_REGISTER_USER");
        if (m.get("isLocked").getAsBoolean()) throw new Fail(403, "00020028_ERROR_WHILE_SIGNING_IN_LOCKED_ACCOUNT", "Account is locked");
        for (JsonObject c : api.consentsOf(Api.str(m, "userID")))
            if ("PrivacyPolicy".equals(Api.str(c, "disclaimerType")) && !c.get("hasUserAgreed").getAsBoolean())
                throw new Fail(403, "00020031_CONSENT_NOT_PROVIDED_ON_PRIVACY_POLICY", "Consent not provided on privacy policy");
        return session(m);
    }

    /** Sign-up of a Facebook account: {..., socialProvider: {id, token, provider}}. */
    JsonObject facebookSignUp(JsonObject body) {
        JsonObject p = body.getAsJsonObject("socialProvider"), fb = facebookUser(Api.str(p, "token"));
        if (!fb.get("id").getAsString().equals(Api.str(p, "id"))) throw new Fail(401, "00020023_UNABLE_FETCH_FACEBOOK_PROFILE", "Token of another Facebook account");
        if (memberByFacebookId(Api.str(p, "id")) != null) throw new Fail(400, "00020010_ALREADY_REGISTERED_FACEBOOK_ID", "Facebook account already registered");
        String cc = Api.str(body, "countryCode");
        JsonObject m = newMember(body, "Individual", Api.str(body, "phoneNumber"), cc == null || cc.isEmpty() ? null : cc.startsWith("+") ? cc : "+" + cc);
        for (String k : new String[]{"firstName", "lastName"}) m.add(k, body.get(k));
        m.addProperty("facebookId", Api.str(p, "id"));
        return session(s.addMember(m, Store.hex(Store.randomBytes(16))));
    }

    /** Facebook's Graph "me" for a token: {id, email, first_name, last_name, picture{data{url}}}. */
    JsonObject graphMe(String token) {
        JsonObject out = facebookUser(token).deepCopy(), pic = new JsonObject(), d = new JsonObject();
        out.remove("token");
        d.addProperty("url", s.storage() + "/facebook/" + out.get("id").getAsString() + ".jpg");
        pic.add("data", d);
        out.add("picture", pic);
        return out;
    }

    /** Mails a reset link to a known member; answers {email}. */
    JsonObject forgotPassword(String email) {
        JsonObject m = Api.found(s.memberByEmail(String.valueOf(email)), "00020008_NOT_REGISTER_USER");
        outbox.add(new String[]{Api.str(m, "email"), "Reset your Drivemate password: https://www.rental.example/reset-password?token=" + Store.b64(Store.randomBytes(24))});
        JsonObject out = new JsonObject();
        out.add("email", m.get("email"));
        return out;
    }

    // ---- phone number and PIN ----

    /** The PIN rules in the data file (tests may change them). */
    JsonObject pinRule() { return s.config.getAsJsonObject("phonePin"); }

    /** Generates a 4-digit PIN and texts it to the member's number. */
    void sendPin(JsonObject m, Pin p) {
        long now = System.currentTimeMillis();
        p.code = String.format("%04d", Store.RANDOM.nextInt(10000));
        p.expires = now + pinRule().get("pinSeconds").getAsLong() * 1000;
        p.resendAt = now + pinRule().get("resendSeconds").getAsLong() * 1000;
        p.wrongLeft = pinRule().get("incorrectAttempts").getAsInt();
        outbox.add(new String[]{Api.str(m, "phoneNumber"), "Your Drivemate PIN is " + p.code});
    }

    JsonObject phoneStatus(JsonObject m, Pin p) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.add("phoneNumberVerificationStatus", m.get("phoneNumberVerificationStatus"));
        o.addProperty("pinTimerInSeconds", p == null ? 0 : Math.max(0, (p.expires - now) / 1000));
        o.addProperty("resendTimerInSeconds", p == null ? 0 : Math.max(0, (p.resendAt - now + 999) / 1000));
        o.addProperty("incorrectPinAttemptsLeft", p == null ? 0 : p.wrongLeft);
        o.addProperty("resendPinAttemptsLeft", p == null ? 0 : p.resendsLeft);
        return o;
    }

    JsonObject newPhone(String memberId, String phone) {
        if (phone == null || !phone.replace("-", "").matches("\\+\\d{8,15}")) throw new Fail(400, "00080014_INVALID_VALUE", "Invalid phone number");
        JsonObject m = s.members.get(memberId);
        m.addProperty("phoneNumber", phone);
        m.addProperty("phoneNumberVerificationStatus", "Unverified");
        Pin p = new Pin();
        p.resendsLeft = pinRule().get("resends").getAsInt();
        sendPin(m, p);
        pins.put(m, p);
        return phoneStatus(m, p);
    }

    JsonObject verifyPin(String memberId, String code) {
        JsonObject m = s.members.get(memberId);
        Pin p = Api.found(pins.get(m), "00080014_INVALID_VALUE");
        // The app sends the PIN as a number, so leading zeros are gone.
        if (p.wrongLeft > 0 && System.currentTimeMillis() < p.expires && code != null && Integer.parseInt(p.code) == (int) Double.parseDouble(code)) {
            m.addProperty("phoneNumberVerificationStatus", "Verified");
            pins.remove(m);
        } else if (p.wrongLeft > 0) p.wrongLeft--;
        return phoneStatus(m, pins.get(m));
    }

    /** A new PIN once the resend wait is over and resends are left; else the state as it is. */
    JsonObject resendPin(String memberId) {
        JsonObject m = s.members.get(memberId);
        Pin p = pins.get(m);
        if (p != null && p.resendsLeft > 0 && System.currentTimeMillis() >= p.resendAt) {
            p.resendsLeft--;
            sendPin(m, p);
        }
        return phoneStatus(m, p);
    }

    // ---- blobs ----

    /** One write-only SAS URL per file name, under drivemate/<imageType>/ of the blob store. */
    JsonArray uploadUrls(String tenant, JsonObject body) {
        JsonArray out = new JsonArray();
        String type = String.valueOf(Api.str(body, "imageType")).replaceAll("[^A-Za-z0-9_-]", "");
        for (JsonElement f : body.getAsJsonArray("filenames")) {
            String name = f.getAsString(), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            String blob = Store.id() + ext.replaceAll("[^A-Za-z0-9.]", "");
            JsonObject o = new JsonObject();
            o.addProperty("blobPath", s.storage() + "/" + tenant + "/" + type + "/" + blob);
            o.addProperty("sasToken", "sv=2019-12-12&sr=b&sp=cw&se=" + Store.date(System.currentTimeMillis() + 3600_000).replace(".000", "") + "&sig=" + Store.hex(Store.randomBytes(32)));
            o.addProperty("blobName", blob);
            o.addProperty("storageBlobName", tenant + "/" + type + "/" + blob);
            out.add(o);
        }
        return out;
    }

    // ---- closing the account ----

    static final List<String> DONE = Arrays.asList("Completed", "Canceled", "Declined", "DeclinedBySystem", "PaymentFailed", "Incomplete");

    /** Why the member can't leave yet: open trips (as renter) and orders (as owner). */
    Set<String> reasons(String memberId) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject bk : s.bookings) {
            String st = Api.str(bk, "status");
            if (DONE.contains(st)) continue;
            boolean renter = memberId.equals(Api.str(bk, "_renterId"));
            if (!renter && !memberId.equals(Api.str(bk, "_ownerId"))) continue;
            codes.add("PendingConfirmation".equals(st) ? (renter ? "000800020_TRIP_APPROVAL_PENDING" : "000800023_ORDER_APPROVAL_PENDING")
                    : "CancellationRequired".equals(st) ? (renter ? "000800022_TRIP_CANCELLATION_REQUIRED" : "000800025_ORDER_CANCELLATION_REQUIRED")
                    : renter ? "000800021_TRIP_UPCOMING" : "000800024_ORDER_UPCOMING");
        }
        return codes;
    }

    JsonObject incomplete(String memberId) {
        JsonObject out = new JsonObject();
        out.add("codes", Backend.GSON.toJsonTree(reasons(memberId)));
        return out;
    }

    /** Erases the member's account, session and consents; refused while anything is open. */
    JsonObject erase(String memberId) {
        JsonObject out = new JsonObject();
        Set<String> open = reasons(memberId);
        if (!open.isEmpty()) {
            out.addProperty("eraseUserDataStarted", false);
            out.addProperty("errorCode", "00020033_ERROR_ERASING_USER_DATA");
            out.addProperty("errorMessage", "Incomplete activities: " + String.join(", ", open));
            return out;
        }
        pins.remove(s.members.remove(memberId));
        s.passwords.remove(memberId);
        s.refreshTokens.values().removeIf(memberId::equals);
        s.consents.removeIf(c -> memberId.equals(Api.str(c, "_userId")));
        out.addProperty("eraseUserDataStarted", true);
        out.add("errorCode", JsonNull.INSTANCE);
        out.add("errorMessage", JsonNull.INSTANCE);
        return out;
    }
}
