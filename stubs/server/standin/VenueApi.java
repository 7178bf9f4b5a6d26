package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Venue booking: venues filtered by location, event type, date free, price and guests, sorted; a venue's detail. */
final class VenueApi extends Area {
    private VenueApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        VenueApi a = new VenueApi(db);
        s.on("wedding-booking-list", a::venueList);
        s.on("wedding-booking-detail", a::venueDetail);
    }

    private JsonObject venueView(JsonObject v) {
        JsonObject o = v.deepCopy();
        JsonObject m = db.find("merchants", Store.str(v, "merchant_id"));
        o.add("m_users", obj("id", Store.str(m, "id"), "company_name", Store.str(m, "company_name"),
                "merchants_phone", Store.str(m, "merchants_phone")));
        return o;
    }

    private static boolean contains(JsonObject row, String arrayField, String value) {
        for (JsonElement e : row.getAsJsonArray(arrayField)) {
            if (value.equalsIgnoreCase(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** "MM/DD/YYYY" (or yyyy-MM-dd) as yyyy-MM-dd, or "" when it is not a date. */
    private static String day(String date) {
        for (String f : new String[]{"MM/dd/yyyy", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(f, Locale.US);
                in.setLenient(false);
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(date.trim()));
            } catch (ParseException ignored) {
            }
        }
        return "";
    }

    /** The smallest guest number of a label like "100-300", "300+" or "50". */
    private static int guests(String label) {
        if (label.trim().toLowerCase(Locale.ROOT).startsWith("under")) {
            return 0;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(label);
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    /**
     * Venues in location (a location title), holding event type type (a title), free on choose (MM/DD/YYYY), priced
     * per table within min_price..max_price, seating at least the lower bound of no_of_guest; sorted by the sort label
     * (price low/high, rating; else recommended: featured first); 10 a page. Plus the filter lists.
     */
    private JsonObject venueList(Req r) {
        String date = day(r.get("choose"));
        double min = Store.num(obj("v", r.get("min_price")), "v"), max = Store.num(obj("v", r.get("max_price")), "v");
        int guests = guests(r.get("no_of_guest"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : db.rows("venues")) {
            double price = Store.num(v, "money");
            if ((!r.has("location") || r.get("location").equalsIgnoreCase(Store.str(v, "location")))
                    && (!r.has("type") || contains(v, "event_types", r.get("type")))
                    && (date.isEmpty() || !contains(v, "booked_dates", date))
                    && (min <= 0 || price >= min) && (max <= 0 || price <= max)
                    && Store.num(v, "maximum_seation") >= guests) {
                rows.add(venueView(v));
            }
        }
        String sort = r.get("sort").toLowerCase(Locale.ROOT);
        if (sort.contains("low to high")) {
            Collections.sort(rows, Store.by("money"));
        } else if (sort.contains("high to low")) {
            Collections.sort(rows, Collections.reverseOrder(Store.by("money")));
        } else if (sort.contains("rating")) {
            Collections.sort(rows, Collections.reverseOrder(Store.by("rating_score")));
        } else {
            Collections.sort(rows, Collections.reverseOrder(Store.by("feature_state")));
        }
        JsonObject data = new JsonObject();
        data.add("list", Store.page(rows, r.getInt("page", 1), 10));
        data.add("location_list", db.table("venue_locations").deepCopy());
        data.add("type_list", db.table("venue_event_types").deepCopy());
        data.add("sort_list", db.value("venue_sorts").deepCopy());
        data.add("guest_list", db.value("venue_guests").deepCopy());
        return Reply.ok(data);
    }

    private JsonArray tags(String table, JsonObject venue, String field, boolean have) {
        JsonArray out = new JsonArray();
        for (JsonObject t : db.rows(table)) {
            if (contains(venue, field, Store.str(t, "title")) == have) {
                out.add(t.deepCopy());
            }
        }
        return out;
    }

    /** A venue with its pictures, accessibility, the amenities it has and lacks, its event types, and one more venue. */
    private JsonObject venueDetail(Req r) {
        JsonObject v = row("venues", r.get("id"));
        JsonObject data = new JsonObject();
        JsonArray banner = new JsonArray();
        for (JsonElement img : v.getAsJsonArray("images")) {
            banner.add(obj("image", img.getAsString(), "images", img.getAsString(), "img_url", img.getAsString()));
        }
        data.add("banner_list", banner);
        data.add("accessibility", tags("venue_accessibility", v, "accessibility", true));
        data.add("Amenities_ok", tags("venue_amenities", v, "amenities", true));
        data.add("Amenities_no", tags("venue_amenities", v, "amenities", false));
        data.add("Event_Type", tags("venue_event_types", v, "event_types", true));
        data.add("info", venueView(v));
        JsonObject more = new JsonObject();
        for (JsonObject other : db.rows("venues")) {
            boolean near = Store.str(other, "location").equals(Store.str(v, "location"));
            if (!Store.str(other, "id").equals(Store.str(v, "id")) && (more.size() == 0 || near)) {
                more = venueView(other);
                if (near) {
                    break;
                }
            }
        }
        data.add("sub_list", more);
        return Reply.ok(data);
    }
}
