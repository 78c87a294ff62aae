/*
 * The accounts part of the replacement server: the Sport-ID account API (/sportid/: register,
 * login, password reset and change, countries, account image) and the event API's calls that
 * need a logged-in user (/v1/profile and its changes, /v1/logout). Accounts, their tokens and the
 * requests made are kept in the server's state ("accounts", "tokens", "passwordResets"); a token
 * that login hands out is what the event API accepts as "Authorization: Bearer <token>".
 */
package stubs.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Builds answers without writing the response: StubServer turns each Answer into its reply, and a
 * null Answer means the call is not one of these (or, for a profile change, that it succeeded), so
 * StubServer's routing carries on.
 */
final class AccountApi {
    /** An answer: the HTTP status and the JSON body (null for none). */
    record Answer(int status, Object body) {
    }

    /**
     * Reads request bodies as string-keyed maps. With Moshi's defaults, JSON numbers arrive as
     * Double and booleans as Boolean, and the Boolean.TRUE checks below rely on that.
     */
    private static final JsonAdapter<Map<String, Object>> JSON = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * Exact upper-case values, so "male" is rejected.
     */
    private static final List<String> GENDERS = List.of("MALE", "FEMALE", "OTHER");
    private static final List<String> ROLES = List.of("PARTICIPANT", "SUPPORTER", "VOLUNTEER");

    /**
     * The server's own state map, shared with StubServer; its lists and maps are changed in place,
     * so both classes always see the same accounts and tokens.
     */
    private final Map<String, Object> state;

    AccountApi(Map<String, Object> state) {
        this.state = state;
        // putIfAbsent keeps what the seed already holds, such as its accounts, and only adds empty
        // holders for missing keys; "tokens" maps each token to an account's e-mail.
        state.putIfAbsent("accounts", new ArrayList<>());
        state.putIfAbsent("tokens", new LinkedHashMap<String, Object>());
        state.putIfAbsent("passwordResets", new ArrayList<>());
    }

    // ---- Sport-ID (/sportid/) ----

    Answer sportId(HttpExchange exchange, String method, String path) {
        // Dispatches on method and path together, e.g. "POST login"; the path is what follows
        // /sportid/, so a wrong method falls to default and ends as a 404.
        switch (method + " " + path) {
            case "POST login": {
                Map<String, Object> body = body(exchange);
                Map<String, Object> account = account(str(body.get("email")));
                // The e-mail is looked up trimmed and ignoring case, but the password must match
                // exactly; an unknown e-mail and a wrong password get the same 401.
                if (account == null || !account.get("password").equals(body.get("password"))) {
                    return new Answer(401, Map.of("message", "Wrong e-mail or password"));
                }
                // The token is stored against the account's stored spelling of the e-mail, not the
                // one typed.
                return new Answer(200, Map.of("accessToken", logIn(str(account.get("email")))));
            }
            case "POST register":
                return register(body(exchange));
            case "POST password/reset": {
                String email = str(body(exchange).get("email"));
                // A missing e-mail reads as "" and fails the pattern, giving 422; a well-formed
                // address without an account still gets 204, and only addresses of known accounts
                // are recorded.
                if (!EMAIL.matcher(email).matches()) return invalid(Map.of("email", "invalid"));
                if (account(email) != null) list("passwordResets").add(email);
                return new Answer(204, null);
            }
            case "POST password/change": {
                Map<String, Object> account = loggedIn(exchange);
                return account == null ? unauthorized() : changePassword(account, body(exchange));
            }
            case "GET countries": {
                List<Map<String, Object>> countries = new ArrayList<>();
                for (String code : Locale.getISOCountries()) countries.add(Map.of("code", code));
                return new Answer(200, countries);
            }
            case "POST account/image": {
                Map<String, Object> account = loggedIn(exchange);
                if (account == null) return unauthorized();
                byte[] image;
                try {
                    // The body is the raw image, not JSON; only its length is kept, under
                    // "imageSize", and the bytes themselves are dropped.
                    image = exchange.getRequestBody().readAllBytes();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                if (image.length == 0) return invalid(Map.of("image", "required"));
                account.put("imageSize", image.length);
                // The address carries the port the request came in on plus a random UUID, so every
                // upload gets a new URL.
                String url = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/sportid/account/image/" + UUID.randomUUID();
                account.put("imageUrl", url);
                return new Answer(200, Map.of("imageUrl", url));
            }
            default:
                return null;
        }
    }

    /** Registers an account; each field the form requires is checked, as the app's form does. */
    private Answer register(Map<String, Object> body) {
        // Every check runs before answering, so one 422 lists all wrong fields, in check order.
        Map<String, Object> errors = new LinkedHashMap<>();
        for (String field : List.of("firstName", "lastName")) if (str(body.get(field)).isBlank()) errors.put(field, "required");
        String email = str(body.get("email")).trim();
        if (!EMAIL.matcher(email).matches()) errors.put("email", "invalid");
        // Length is taken after trimming: "  abcde  " counts as 5 and fails, yet an accepted
        // password is kept as sent, spaces included.
        if (str(body.get("password")).trim().length() < 6) errors.put("password", "min_6_chars");
        // Only a JSON true passes; the string "true" or a missing field fails.
        if (!Boolean.TRUE.equals(body.get("termsAccepted"))) errors.put("termsAccepted", "required");
        if (!Boolean.TRUE.equals(body.get("ageConfirmed"))) errors.put("ageConfirmed", "required");
        // Date of birth is optional; when present it must parse as an ISO local date.
        if (body.get("dateOfBirth") != null && !date(body.get("dateOfBirth"))) errors.put("dateOfBirth", "invalid");
        if (!errors.isEmpty()) return invalid(errors);
        // The duplicate check comes after validation, so a malformed request gets 422 even when
        // its e-mail is taken; the check ignores case.
        if (account(email) != null) return new Answer(409, Map.of("message", "An account with this e-mail exists"));
        // The whole request body becomes the account, unknown fields included; only the e-mail is
        // replaced by its trimmed form.
        Map<String, Object> account = new LinkedHashMap<>(body);
        account.put("email", email);
        list("accounts").add(account);
        return new Answer(201, Map.of("email", email));
    }

    // ---- event API (/v1/) calls of the logged-in user ----

    /** The answer to a profile or logout call, or null for other calls and for a logged-in profile read. */
    Answer eventApi(HttpExchange exchange, String method, String path, Map<String, Object> profile) {
        // Only profile, profile/... and logout are handled here; any other path returns null at
        // once, before any login check.
        if (!path.equals("profile") && !path.startsWith("profile/") && !path.equals("logout")) return null;
        Map<String, Object> account = loggedIn(exchange);
        // So every /v1/profile call, including those StubServer itself serves, needs a valid
        // Bearer token; a missing or unknown one gives 401.
        if (account == null) return unauthorized();
        switch (method + " " + path) {
            case "PATCH profile":
                // Changes go to the server's single profile, not to the account; on success null
                // comes back and StubServer answers with the updated profile.
                return updateProfile(profile, body(exchange));
            case "PATCH profile/settings": {
                Map<String, Object> settings = eventSettings(profile);
                for (Map.Entry<String, Object> change : body(exchange).entrySet()) {
                    // Unknown keys are skipped. A known key with a non-boolean value stops with
                    // 422, and keys applied before it in the body stay changed.
                    if (!List.of("newsletter", "generalUpdates", "liveTrackingUpdates").contains(change.getKey())) continue;
                    if (!(change.getValue() instanceof Boolean)) return invalid(Map.of(change.getKey(), "not a boolean"));
                    settings.put(change.getKey(), change.getValue());
                }
                return null;
            }
            case "POST profile/password":
                return changePassword(account, body(exchange));
            case "POST logout":
                // Drops every token that points at this account, so all its sessions end, not only
                // the one this request used.
                tokens().values().removeIf(account.get("email")::equals);
                return new Answer(204, null);
            default:
                return null;
        }
    }

    /** Changes the given profile fields; each is checked first, and nothing changes when one is wrong. */
    private Answer updateProfile(Map<String, Object> profile, Map<String, Object> changes) {
        // The first pass only validates; a field the switch does not know counts as invalid, so
        // one unknown key makes the whole change fail with 422.
        Map<String, Object> errors = new LinkedHashMap<>();
        changes.forEach((field, value) -> {
            String text = str(value).trim();
            boolean ok = switch (field) {
                case "firstName", "lastName" -> !text.isEmpty();
                // A new e-mail must be well-formed and not belong to an account; resending the
                // profile's current e-mail is allowed.
                case "email" -> EMAIL.matcher(text).matches() && (account(text) == null || text.equals(profile.get("email")));
                case "gender" -> GENDERS.contains(text);
                case "role" -> ROLES.contains(text);
                // date(text) runs first, so LocalDate.parse never sees a malformed value; today
                // passes, while a future date fails.
                case "birthDate" -> date(text) && !LocalDate.parse(text).isAfter(LocalDate.now());
                // Exact match against Java's upper-case ISO codes: "NL" passes, "nl" does not.
                case "country" -> List.of(Locale.getISOCountries()).contains(text);
                case "isPrivate" -> value instanceof Boolean;
                default -> false;
            };
            if (!ok) errors.put(field, "invalid");
        });
        if (!errors.isEmpty()) return invalid(errors);
        // Read before the second pass overwrites it, so the account and tokens can be moved to the
        // new e-mail below.
        Object oldEmail = profile.get("email");
        changes.forEach((field, value) -> {
            // The role is kept in the profile's eventSettings, not at the top level; other values
            // are stored with strings trimmed.
            if (field.equals("role")) eventSettings(profile).put("role", value);
            else profile.put(field, value instanceof String ? ((String) value).trim() : value);
        });
        if (changes.containsKey("email") && account(str(oldEmail)) != null) {
            account(str(oldEmail)).put("email", profile.get("email"));
            // Tokens issued for the old e-mail now point at the new one, so existing sessions keep
            // working after the change.
            tokens().replaceAll((token, email) -> email.equals(oldEmail) ? profile.get("email") : email);
        }
        // A profile made private gets a four-digit registeredName once: a random draw of 0.0421
        // gives 421, written "0421". An existing name is kept.
        if (Boolean.TRUE.equals(changes.get("isPrivate")) && profile.get("registeredName") == null) {
            profile.put("registeredName", String.format("%04d", (long) (Math.random() * 10000)));
        }
        return null;
    }

    private Answer changePassword(Map<String, Object> account, Map<String, Object> body) {
        // The current password must match exactly. The new one is checked trimmed (at least 6
        // characters) but stored as sent.
        if (!account.get("password").equals(body.get("currentPassword"))) return invalid(Map.of("currentPassword", "wrong"));
        if (str(body.get("newPassword")).trim().length() < 6) return invalid(Map.of("newPassword", "min_6_chars"));
        account.put("password", body.get("newPassword"));
        return new Answer(204, null);
    }

    /** A new session token of the account with this e-mail, as login hands it out. */
    String logIn(String email) {
        // Each login adds a token; earlier tokens of the same account stay valid until logout.
        String token = UUID.randomUUID().toString();
        tokens().put(token, account(email).get("email"));
        return token;
    }

    /** The account whose token the request carries, or null. */
    Map<String, Object> loggedIn(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        // The header must start with exactly "Bearer ", with that case and a single space; the
        // rest is the token.
        if (header == null || !header.startsWith("Bearer ")) return null;
        Object email = tokens().get(header.substring("Bearer ".length()));
        // The token maps to an e-mail, and the account is looked up again by it, so a token whose
        // account is gone yields null.
        return email == null ? null : account(email.toString());
    }

    /** The account with this e-mail (case aside), or null. */
    @SuppressWarnings("unchecked")
    Map<String, Object> account(String email) {
        for (Object account : list("accounts")) {
            if (str(((Map<String, Object>) account).get("email")).equalsIgnoreCase(email.trim())) return (Map<String, Object>) account;
        }
        return null;
    }

    /** The list kept in the state under the given name ("accounts" or "passwordResets"). */
    @SuppressWarnings("unchecked")
    List<Object> list(String name) {
        return (List<Object>) state.get(name);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> tokens() {
        return (Map<String, Object>) state.get("tokens");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> eventSettings(Map<String, Object> profile) {
        // Creates an empty settings map on first use, so callers can put into it directly.
        return (Map<String, Object>) profile.computeIfAbsent("eventSettings", k -> new LinkedHashMap<String, Object>());
    }

    private static Map<String, Object> body(HttpExchange exchange) {
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A blank body or a JSON null both become an empty map, so field reads give null
            // instead of failing.
            Map<String, Object> body = text.isBlank() ? null : JSON.fromJson(text);
            return body == null ? new LinkedHashMap<>() : body;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean date(Object value) {
        try {
            LocalDate.parse(str(value));
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static Answer invalid(Map<String, Object> errors) {
        // Every validation failure here takes this form: 422 with {"errors": {field: reason}}.
        return new Answer(422, Map.of("errors", errors));
    }

    private static Answer unauthorized() {
        return new Answer(401, Map.of("message", "Not logged in"));
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString();
    }
}
