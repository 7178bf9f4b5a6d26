package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The API stand-in's in-memory data: named tables of JSON rows, loaded from the seed file (stubs/server/seed.json,
 * or the file named by the system property bbapp.standin.seed) and reloaded by reset().
 */
public final class Store {
    private JsonObject root = new JsonObject();

    /** Reloads every table from the seed file, dropping all changes. */
    public synchronized void reset() {
        try {
            root = new JsonParser().parse(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stand-in's seed file", e);
        }
    }

    static File seedFile() {
        String named = System.getProperty("bbapp.standin.seed");
        if (named != null) {
            return new File(named);
        }
        File here = new File(System.getProperty("user.dir"), "stubs/server/seed.json");
        if (here.isFile()) {
            return here;
        }
        try { // target/test-classes -> project root
            File classes = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(classes.getParentFile().getParentFile(), "stubs/server/seed.json");
        } catch (Exception e) {
            return here;
        }
    }

    /** The table's rows themselves (changes stick); a missing table is created empty. */
    public synchronized JsonArray table(String name) {
        JsonElement t = root.get(name);
        if (t == null || !t.isJsonArray()) {
            root.add(name, t = new JsonArray());
        }
        return t.getAsJsonArray();
    }

    /** A non-table value of the seed (an object of settings, a list of names…). */
    public synchronized JsonElement value(String name) {
        JsonElement v = root.get(name);
        return v == null ? new JsonObject() : v;
    }

    /** The table's rows as a new list (the rows themselves, not copies). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The rows whose field equals value (compared as text). */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value.equals(str(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The row with this id, or null. */
    public synchronized JsonObject find(String table, String id) {
        List<JsonObject> found = where(table, "id", id == null ? "" : id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row under the next free id (one more than the largest) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(r, "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** Removes the rows with this id; true when one was there. */
    public synchronized boolean delete(String table, String id) {
        JsonArray t = table(table);
        boolean removed = false;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (id != null && id.equals(str(t.get(i).getAsJsonObject(), "id"))) {
                t.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** A field as text ("" when absent or null). */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number (0 when absent or not a number). */
    public static double num(JsonObject row, String field) {
        try {
            return Double.parseDouble(str(row, field).replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Orders by a field: numerically when both values are numbers, else as text. */
    public static Comparator<JsonObject> by(final String field) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = str(a, field), y = str(b, field);
                try {
                    return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                } catch (NumberFormatException e) {
                    return x.compareToIgnoreCase(y);
                }
            }
        };
    }

    /** One page of rows in the paginator shape the app reads: total, per_page, current_page, last_page, data. */
    public static JsonObject page(List<JsonObject> rows, int page, int perPage) {
        int p = Math.max(page, 1);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * perPage; i < Math.min(rows.size(), p * perPage); i++) {
            data.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("per_page", perPage);
        out.addProperty("current_page", p);
        out.addProperty("last_page", Math.max(1, (rows.size() + perPage - 1) / perPage));
        out.add("data", data);
        return out;
    }

    /** The rows as a JSON array. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            out.add(r);
        }
        return out;
    }
}
