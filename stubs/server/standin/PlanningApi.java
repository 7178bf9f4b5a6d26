package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Planning tools: the wedding checklist (tasks), the itinerary (process) and the budget. */
final class PlanningApi extends Area {
    private PlanningApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        PlanningApi a = new PlanningApi(db);
        s.on("task", a::tasks);
        s.on("task-add", a::taskAdd);
        s.on("task-edit", a::taskEdit);
        s.on("task-del", r -> a.deleteOwn("tasks", r, "Task deleted"));
        s.on("process", a::process);
        s.on("process-save", a::processSave);
        s.on("process-del", r -> a.deleteOwn("process", r, "Deleted successfully"));
        s.on("budget", a::budget);
        s.on("budget-save", a::budgetSave);
        s.on("budget-sub-save", a::budgetSubSave);
        s.on("budget-reset", a::budgetReset);
    }

    private String uid(Req r) {
        return Store.str(user(r), "id");
    }

    /** Deletes the user's own row named by the request's id. */
    JsonObject deleteOwn(String table, Req r, String message) {
        JsonObject row = row(table, r.get("id"));
        if (!uid(r).equals(Store.str(row, "user_id"))) {
            throw new Reply.Fail("Not found");
        }
        db.delete(table, r.get("id"));
        return Reply.done(message);
    }

    // ---- tasks -------------------------------------------------------------------------------------------------

    /** Task categories holding the user's open tasks, the completed tasks, the progress and the templates. */
    private JsonObject tasks(Req r) {
        JsonObject u = user(r);
        String uid = Store.str(u, "id");
        List<JsonObject> mine = db.where("tasks", "user_id", uid);
        Collections.sort(mine, Store.by("finish_time"));
        JsonArray categories = new JsonArray();
        JsonArray completed = new JsonArray();
        int done = 0;
        for (JsonObject type : db.rows("task_types")) {
            JsonArray child = new JsonArray();
            for (JsonObject t : mine) {
                if (!Store.str(t, "sid").equals(Store.str(type, "id"))) {
                    continue;
                }
                JsonObject o = t.deepCopy();
                o.addProperty("category_name", Store.str(type, "category_name"));
                if ("1".equals(Store.str(t, "state"))) {
                    completed.add(o);
                    done++;
                } else {
                    child.add(o);
                }
            }
            if (child.size() > 0) {
                categories.add(obj("id", Store.str(type, "id"), "category_name", Store.str(type, "category_name"), "child", child));
            }
        }
        JsonObject data = new JsonObject();
        data.add("task_list", categories);
        data.add("completed_task", completed);
        data.add("info", obj("wedding_date", Store.str(u, "wedding_date"), "total", mine.size(), "completed", done,
                "undone", mine.size() - done));
        data.add("task_type", db.table("task_types").deepCopy());
        return Reply.ok(data);
    }

    /** Adds tasks: task_name[i] in category task_type[i] (the last category for names beyond it), with its dates. */
    private JsonObject taskAdd(Req r) {
        String uid = uid(r);
        List<String> names = r.all("task_name"), types = r.all("task_type");
        List<String> finish = r.all("finish_time"), remind = r.all("remind_time");
        if (names.isEmpty() || types.isEmpty()) {
            throw new Reply.Fail("Please choose a task");
        }
        for (int i = 0; i < names.size(); i++) {
            String type = types.get(Math.min(i, types.size() - 1));
            if (db.find("task_types", type) == null) {
                throw new Reply.Fail("Unknown task category");
            }
            db.insert("tasks", obj("user_id", uid, "sid", type, "task_name", names.get(i), "task_describe", "",
                    "finish_time", i < finish.size() ? finish.get(i) : "", "remind_time", i < remind.size() ? remind.get(i) : "",
                    "state", "0", "created_at", now()));
        }
        return Reply.done("Added successfully");
    }

    /** Changes the fields sent of one of the user's tasks; state 1 marks it done, 0 open. */
    private JsonObject taskEdit(Req r) {
        String uid = uid(r);
        JsonObject t = row("tasks", r.get("id"));
        if (!uid.equals(Store.str(t, "user_id"))) {
            throw new Reply.Fail("Not found");
        }
        if ((r.all("task_name").isEmpty() ? Store.str(t, "task_name") : r.get("task_name")).trim().isEmpty()) {
            throw new Reply.Fail("Please enter the task name");
        }
        for (String f : new String[]{"task_name", "task_describe", "finish_time", "remind_time", "state"}) {
            if (!r.all(f).isEmpty()) {
                t.addProperty(f, r.get(f));
            }
        }
        if (r.has("task_type")) {
            if (db.find("task_types", r.get("task_type")) == null) {
                throw new Reply.Fail("Unknown task category");
            }
            t.addProperty("sid", r.get("task_type"));
        }
        return Reply.done("Saved successfully");
    }

    // ---- itinerary ---------------------------------------------------------------------------------------------

    private JsonObject process(Req r) {
        List<JsonObject> mine = db.where("process", "user_id", uid(r));
        Collections.sort(mine, Store.by("time"));
        return Reply.ok(obj("user_process", copies(mine)));
    }

    /** Adds (id 0 or none) or changes an itinerary item; time, title, matters and participants are required. */
    private JsonObject processSave(Req r) {
        String uid = uid(r);
        for (String f : new String[]{"time", "process_title", "matters", "participant"}) {
            if (r.get(f).trim().isEmpty()) {
                throw new Reply.Fail("Please fill in " + f.replace('_', ' '));
            }
        }
        JsonObject p;
        if (r.get("id").isEmpty() || "0".equals(r.get("id"))) {
            p = db.insert("process", obj("user_id", uid, "sort", db.where("process", "user_id", uid).size() + 1));
        } else {
            p = row("process", r.get("id"));
            if (!uid.equals(Store.str(p, "user_id"))) {
                throw new Reply.Fail("Not found");
            }
        }
        for (String f : new String[]{"time", "process_title", "matters", "participant"}) {
            p.addProperty(f, r.get(f).trim());
        }
        return Reply.done("Saved successfully");
    }

    // ---- budget ------------------------------------------------------------------------------------------------

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }

    private JsonObject item(String uid, String budgetId) {
        for (JsonObject i : db.where("budget_items", "user_id", uid)) {
            if (budgetId.equals(Store.str(i, "budget_id"))) {
                return i;
            }
        }
        return null;
    }

    /**
     * budget_all: the budget categories (open = holding chosen items) with their items (check = chosen by the user);
     * budget_top: the categories holding chosen items with their share of the budget (percentage), allocated and spent
     * sums, and the items; user_budget: the budget, what was spent and what is left.
     */
    private JsonObject budget(Req r) {
        String uid = uid(r);
        JsonObject mine = db.where("budgets", "user_id", uid).isEmpty() ? null : db.where("budgets", "user_id", uid).get(0);
        double total = Store.num(mine, "my_budget");
        JsonArray all = new JsonArray();
        JsonArray top = new JsonArray();
        double spentAll = 0;
        for (JsonObject cat : db.rows("budget_types")) {
            JsonObject allCat = cat.deepCopy();
            JsonArray chosen = new JsonArray();
            double allocated = 0, spent = 0;
            for (JsonElement e : allCat.getAsJsonArray("child")) {
                JsonObject child = e.getAsJsonObject();
                JsonObject it = item(uid, Store.str(child, "id"));
                child.addProperty("check", it != null);
                if (it == null) {
                    continue;
                }
                double price = Store.num(it, "budget_price"), spend = Store.num(it, "spending");
                allocated += price;
                spent += spend;
                JsonObject o = child.deepCopy();
                o.remove("check");
                o.addProperty("budget_price", money(price));
                o.addProperty("spending", money(spend));
                o.addProperty("percentage", total > 0 ? String.format(Locale.US, "%.1f", price * 100 / total) : "0");
                o.addProperty("compare", spend < price ? "less" : spend > price ? "many" : "equal");
                chosen.add(o);
            }
            allCat.addProperty("open", chosen.size() > 0);
            all.add(allCat);
            spentAll += spent;
            if (chosen.size() > 0) {
                top.add(obj("id", Store.str(cat, "id"), "budget_title", Store.str(cat, "budget_title"),
                        "budget_price", money(allocated), "spending", money(spent),
                        "percentage", total > 0 ? String.format(Locale.US, "%.1f", allocated * 100 / total) : "0", "child", chosen));
            }
        }
        JsonObject data = new JsonObject();
        data.add("budget_all", all);
        data.add("budget_top", top);
        data.add("user_budget", obj("my_budget", money(total), "real_spending", money(spentAll), "wedding_surplus", money(total - spentAll)));
        return Reply.ok(data);
    }

    /**
     * Sets the budget (user_price) and the chosen items (budget_id[], with spending[] when sent): the budget is shared
     * out among the chosen items by their weights; items chosen before keep what was spent on them.
     */
    private JsonObject budgetSave(Req r) {
        String uid = uid(r);
        double total = Store.num(obj("v", r.get("user_price")), "v");
        List<String> ids = r.all("budget_id"), spending = r.all("spending");
        if (total <= 0) {
            throw new Reply.Fail("Please enter your budget");
        }
        if (ids.isEmpty()) {
            throw new Reply.Fail("Please choose at least one item");
        }
        List<JsonObject> templates = new ArrayList<>();
        double weights = 0;
        for (String id : ids) {
            JsonObject t = template(id);
            if (t == null) {
                throw new Reply.Fail("Unknown budget item");
            }
            templates.add(t);
            weights += Math.max(Store.num(t, "weight"), 1);
        }
        List<JsonObject> old = db.where("budget_items", "user_id", uid);
        for (JsonObject o : old) {
            db.delete("budget_items", Store.str(o, "id"));
        }
        for (int i = 0; i < ids.size(); i++) {
            String spent = i < spending.size() && !spending.get(i).isEmpty() ? spending.get(i) : null;
            for (JsonObject o : old) {
                if (spent == null && ids.get(i).equals(Store.str(o, "budget_id"))) {
                    spent = Store.str(o, "spending");
                }
            }
            double share = total * Math.max(Store.num(templates.get(i), "weight"), 1) / weights;
            db.insert("budget_items", obj("user_id", uid, "budget_id", ids.get(i), "budget_price", money(Math.round(share * 100) / 100.0),
                    "spending", spent == null ? "0" : spent));
        }
        List<JsonObject> b = db.where("budgets", "user_id", uid);
        JsonObject mine = b.isEmpty() ? db.insert("budgets", obj("user_id", uid)) : b.get(0);
        mine.addProperty("my_budget", money(total));
        return Reply.done("Saved successfully");
    }

    private JsonObject template(String id) {
        for (JsonObject cat : db.rows("budget_types")) {
            for (JsonElement e : cat.getAsJsonArray("child")) {
                if (id.equals(Store.str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Sets what was spent on (and, when sent, allocated to) one chosen item. */
    private JsonObject budgetSubSave(Req r) {
        JsonObject it = item(uid(r), r.get("budget_id"));
        if (it == null) {
            throw new Reply.Fail("Not found");
        }
        String spending = r.get("spending").replace("$", "").trim();
        try {
            Double.parseDouble(spending);
        } catch (NumberFormatException e) {
            throw new Reply.Fail("Please enter an amount");
        }
        it.addProperty("spending", spending);
        if (r.has("budget_price")) {
            it.addProperty("budget_price", r.get("budget_price").replace("$", "").trim());
        }
        return Reply.done("Saved successfully");
    }

    private JsonObject budgetReset(Req r) {
        String uid = uid(r);
        for (JsonObject o : db.where("budget_items", "user_id", uid)) {
            db.delete("budget_items", Store.str(o, "id"));
        }
        for (JsonObject o : db.where("budgets", "user_id", uid)) {
            db.delete("budgets", Store.str(o, "id"));
        }
        return Reply.done("Budget reset");
    }
}
