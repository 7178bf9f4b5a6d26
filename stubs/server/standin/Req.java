package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the API stand-in: the parameters of its query string, of a urlencoded or multipart/form-data body,
 * and the members of a JSON body, all read by name. "name[]" parameters and JSON arrays read as lists.
 */
public final class Req {
    public final String method;
    public final String path;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private JsonObject json = new JsonObject();

    Req(String method, String path, String query, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        parseUrlEncoded(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = new JsonParser().parse(text).getAsJsonObject();
            }
        }
        if (json.size() == 0 && get("json").trim().startsWith("{")) {
            json = new JsonParser().parse(get("json")).getAsJsonObject();
        }
    }

    /** The JSON body (an empty object when the request has none); a form field "json" holding an object counts as one. */
    public JsonObject json() {
        return json;
    }

    /** The parameter's first value, or "" when absent. */
    public String get(String name) {
        List<String> values = all(name);
        return values.isEmpty() || values.get(0) == null ? "" : values.get(0);
    }

    /** The bytes of the multipart file part with this name, or null when there is none. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public boolean has(String name) {
        return !get(name).isEmpty();
    }

    /** The parameter as a number, or dflt when it is absent or not a number. */
    public int getInt(String name, int dflt) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Every value of the parameter: form/query values of name and name[], or the JSON member (an array's items). */
    public List<String> all(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = json.get(name);
        if (e != null && !e.isJsonNull()) {
            if (e.isJsonArray()) {
                for (JsonElement item : (JsonArray) e) {
                    out.add(item.isJsonNull() ? "" : item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            } else {
                out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        }
        out.addAll(params.getOrDefault(name, Collections.<String>emptyList()));
        out.addAll(params.getOrDefault(name + "[]", Collections.<String>emptyList()));
        return out;
    }

    private void add(String name, String value) {
        List<String> list = params.get(name);
        if (list == null) {
            params.put(name, list = new ArrayList<>());
        }
        list.add(value);
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** multipart/form-data: each part's name (from Content-Disposition) and its text (a file part gives its file name, its bytes kept for file()). */
    private void parseMultipart(String contentType, byte[] body) {
        int at = contentType.toLowerCase().indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null && fileName != null) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            }
            if (name != null) {
                add(name, fileName != null ? fileName
                        : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
