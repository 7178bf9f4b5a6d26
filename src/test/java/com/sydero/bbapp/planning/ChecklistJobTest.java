/*
 * Drives the wedding checklist: progress and days to go, marking tasks done, deleting them, adding
 * tasks from templates or as a custom task, and editing a title. openChecklist() waits until both
 * the task types held in MarryTaskActivity's companion and the task list have loaded. Later checks
 * then compare the screen with records read back from store(). Screens opened for a result are
 * captured with Screens.nextForResult and fed back with Screens.returnResult, after which the list
 * shows the change. User 1's seed has three tasks, one done; user 2 has none once task 4 is
 * deleted.
 */
package com.sydero.bbapp.planning;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.MyTime;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.task.AddTaskActivity;
import com.sydero.bbapp.activity.task.EditTaskActivity;
import com.sydero.bbapp.activity.task.MarryTaskActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;
import com.sydero.bbapp.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Wedding checklist: progress and days to go, done and delete, tasks from templates, a custom task, editing. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistJobTest {

    @Before
    public void signedIn() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    private static MarryTaskActivity openChecklist() {
        MarryTaskActivity list = Robolectric.buildActivity(MarryTaskActivity.class).setup().get();
        // Both must be loaded: the companion's task types and at least one task row.
        waitUntil("the checklist shows", () -> !MarryTaskActivity.Companion.getTask_type().isEmpty()
                && ((RecyclerView) list.findViewById(R.id.rvTask)).getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<Float> slices(MarryTaskActivity list) {
        List<Float> out = new java.util.ArrayList<>();
        // Reads the slice values in data-set order, first slice before second.
        for (com.github.mikephil.charting.data.PieEntry e : ((PieChart) list.findViewById(R.id.pieChart_task)).getData().getDataSet().getValues()) {
            out.add(e.getValue());
        }
        return out;
    }

    private static JsonObject task(String name) {
        // Returns null when no task has that name, which lets waitUntil poll for a deletion.
        List<JsonObject> found = store().where("tasks", "task_name", name);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void progressDoneAndDelete() throws Exception {
        MarryTaskActivity list = openChecklist();
        RecyclerView rv = list.findViewById(R.id.rvTask);
        // seed: 3 tasks of anna, 1 done
        assertEquals("2", Screens.text(list, R.id.tv_undone_num));
        assertEquals("Complete 1", Screens.text(list, R.id.tv_complete_hint));
        // Expected days come from the same MyTime helpers and the seeded wedding date, so the
        // check holds on any run day.
        assertEquals(String.valueOf(MyTime.daysBetween(MyTime.getTimeDate(), "2027-06-20")), Screens.text(list, R.id.tv_task_day));
        // Whole percentages rounded down: two of three undone gives 66 and one of three done gives
        // 33.
        assertEquals("[66.0, 33.0]", slices(list).toString());

        // "Choose the gown" is done
        Screens.rowWith(rv, "Choose the gown").findViewById(R.id.card_layout).performClick();
        Screens.rowWith(rv, "Choose the gown").findViewById(R.id.layout_Remider).performClick();
        waitUntil("the task is done", () -> "1".equals(task("Choose the gown").get("state").getAsString()));
        waitUntil("the progress follows", () -> "Complete 2".equals(Screens.text(list, R.id.tv_complete_hint)));
        // After the change one of three is undone and two are done, so the slices swap to [33.0,
        // 66.0].
        assertEquals("[33.0, 66.0]", slices(list).toString());
        // The result is unused; the call only looks up a row with this exact text, trailing space
        // included.
        Screens.rowWith(rv, "2 tasks completed ");

        // "Book the venue" is deleted
        Screens.rowWith(rv, "Book the venue").findViewById(R.id.card_layout).performClick();
        Screens.rowWith(rv, "Book the venue").findViewById(R.id.layout_delete).performClick();
        waitUntil("the task is deleted", () -> task("Book the venue") == null);
        // With the gown done and the venue deleted, no undone task is left.
        waitUntil("the list drops it", () -> "0".equals(Screens.text(list, R.id.tv_undone_num)));
    }

    /** Days to go come from the wedding date; with no tasks the pie gets two empty slices (no division by 0). */
    @Test
    public void noTasksGivesAnEmptyPie() throws Exception {
        // Deleting task 4 leaves user 2 with no tasks at all.
        store().delete("tasks", "4");
        BaseApplication.user_id = "2";
        MarryTaskActivity list = Robolectric.buildActivity(MarryTaskActivity.class).setup().get();
        // With no task rows to wait for, the test waits for the pie to get its data instead.
        waitUntil("the info shows", () -> ((PieChart) list.findViewById(R.id.pieChart_task)).getData() != null);
        assertEquals("[0.0, 0.0]", slices(list).toString());
        assertEquals(String.valueOf(MyTime.daysBetween(MyTime.getTimeDate(), "2027-11-08")), Screens.text(list, R.id.tv_task_day));
    }

    @Test
    public void tasksFromTemplatesEachInTheirCategory() {
        MarryTaskActivity list = openChecklist();
        list.findViewById(R.id.fb_add).performClick();
        // Captures AddTaskActivity as started for a result from the list.
        Screens.Started<AddTaskActivity> add = Screens.nextForResult(list, AddTaskActivity.class);
        RecyclerView cats = add.activity.findViewById(R.id.rv_list);
        // one task from each of two categories
        Screens.rowWith(cats, "12 Months Before").findViewById(R.id.layout_category).performClick();
        // Both categories are opened before picking, so their item rows can be found.
        Screens.rowWith(cats, "6 Months Before").findViewById(R.id.layout_category).performClick();
        pick(cats, "12 Months Before", "Draft the guest list");
        pick(cats, "6 Months Before", "Book the photographer");
        Screens.tapMenu(add.activity.getActivity_main_toolbar(), R.id.action_add);
        waitUntil("the tasks are added", () -> add.activity.isFinishing());
        // The add screen finishes with AppConfig.RequestCode_UpdataInfo as its result code.
        assertEquals(AppConfig.RequestCode_UpdataInfo, shadowOf(add.activity).getResultCode());
        assertEquals("1", task("Draft the guest list").get("sid").getAsString());
        // sid records the category: the first template category gives 1, the second gives 2.
        assertEquals("2", task("Book the photographer").get("sid").getAsString());
        // Handing the result back makes the list show the new tasks.
        Screens.returnResult(list, add);
        waitUntil("the list shows them", () -> Screens.allTexts(list.findViewById(R.id.rvTask)).toString().contains("Book the photographer"));
    }

    @Test
    public void customTaskAndEdit() {
        MarryTaskActivity list = openChecklist();
        list.findViewById(R.id.fb_add).performClick();
        Screens.Started<AddTaskActivity> add = Screens.nextForResult(list, AddTaskActivity.class);
        // button2 opens the custom-task popup; tv_category then opens a second popup holding the
        // category ListView.
        add.activity.findViewById(R.id.button2).performClick();
        PopupWindow custom = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        custom.getContentView().findViewById(R.id.tv_category).performClick();
        // the category list: "1 Month Before"
        View window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Measuring and laying out the popup's content gives the ListView its item views before
        // performItemClick(2) selects "1 Month Before".
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        shadowOf((ListView) window.findViewById(R.id.weindow_tuanlist)).performItemClick(2);
        custom.getContentView().findViewById(R.id.tv_finish_date).performClick();
        PopupWindow dates = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the date popup without changing it keeps today's date.
        dates.getContentView().findViewById(R.id.tv_confirm).performClick();
        custom.getContentView().findViewById(R.id.tv_add).performClick();
        waitUntil("the custom task is added", () -> add.activity.isFinishing());
        JsonObject t = task("1 Month Before");
        // The custom task is found by its category's name and stored with sid 3.
        assertEquals("3", t.get("sid").getAsString());
        // finish_time is stored without zero padding, so fmt() pads it before comparing with
        // MyTime.getTimeDate().
        assertEquals(MyTime.getTimeDate(), fmt(t.get("finish_time").getAsString()));
        Screens.returnResult(list, add);
        RecyclerView rv = list.findViewById(R.id.rvTask);
        waitUntil("the list shows it", () -> Screens.allTexts(rv).toString().contains("1 Month Before"));

        // edit "Choose the gown": a new title
        Screens.rowWith(rv, "Choose the gown").findViewById(R.id.card_layout).performClick();
        Screens.rowWith(rv, "Choose the gown").findViewById(R.id.layout_edit).performClick();
        Screens.Started<EditTaskActivity> edit = Screens.nextForResult(list, EditTaskActivity.class);
        // The edit screen opens with the task's stored date.
        assertEquals("2027-01-15", Screens.text(edit.activity, R.id.tv_time));
        ((EditText) edit.activity.findViewById(R.id.et_title)).setText("Choose the wedding gown");
        Screens.tapMenu(edit.activity.getActivity_main_toolbar(), R.id.action_add);
        waitUntil("the change is saved", () -> edit.activity.isFinishing());
        // Task id 3 is "Choose the gown".
        assertEquals("Choose the wedding gown", store().find("tasks", "3").get("task_name").getAsString());
        Screens.returnResult(list, edit);
        waitUntil("the list shows the new title", () -> Screens.allTexts(rv).toString().contains("Choose the wedding gown"));
    }

    /** A blank title is refused and the stored task stays as it was. */
    @Test
    public void aBlankTitleLeavesTheTaskUnchanged() {
        MarryTaskActivity list = openChecklist();
        RecyclerView rv = list.findViewById(R.id.rvTask);
        Screens.rowWith(rv, "Choose the gown").findViewById(R.id.card_layout).performClick();
        Screens.rowWith(rv, "Choose the gown").findViewById(R.id.layout_edit).performClick();
        Screens.Started<EditTaskActivity> edit = Screens.nextForResult(list, EditTaskActivity.class);
        ((EditText) edit.activity.findViewById(R.id.et_title)).setText(" ");
        Screens.tapMenu(edit.activity.getActivity_main_toolbar(), R.id.action_add);
        waitUntil("the refusal shows", () -> "Please enter the task name".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the stored title of task 3 is unchanged.
        assertEquals("Choose the gown", store().find("tasks", "3").get("task_name").getAsString());
    }

    /** "2026-3-5" (the date picker's form) as "2026-03-05". */
    private static String fmt(String d) {
        // "2026-3-5" splits to [2026, 3, 5] and formats as "2026-03-05"; already padded parts
        // parse the same, and fewer than three parts throws.
        String[] p = d.split("-");
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static void pick(RecyclerView cats, String category, String task) {
        RecyclerView items = Screens.rowWith(cats, category).findViewById(R.id.rv_tasks);
        // Picks a template by tapping its layout_task inside the named category's item list.
        Screens.rowWith(items, task).findViewById(R.id.layout_task).performClick();
    }
}
