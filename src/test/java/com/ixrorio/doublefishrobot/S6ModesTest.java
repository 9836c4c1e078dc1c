/*
 * Runs the S8 scenarios against an S6 through S8ModesTest's static helpers: open(2, ...) takes the
 * second in-range robot, saves it as device type 2 and opens a mode screen, and the tests then
 * press buttons, read rows and the table preview, and check the scripts the robot holds and runs.
 * S8ModesTest.robot is the shared handle every wait reads.
 */
package com.ixrorio.doublefishrobot;

import static com.ixrorio.doublefishrobot.S8ModesTest.ball;
import static com.ixrorio.doublefishrobot.S8ModesTest.dialog;
import static com.ixrorio.doublefishrobot.S8ModesTest.open;
import static com.ixrorio.doublefishrobot.S8ModesTest.press;
import static com.ixrorio.doublefishrobot.S8ModesTest.preview;
import static com.ixrorio.doublefishrobot.S8ModesTest.row;
import static com.ixrorio.doublefishrobot.S8ModesTest.setRow;
import static com.ixrorio.doublefishrobot.S8ModesTest.tapRow;
import static com.ixrorio.doublefishrobot.S8ModesTest.text;
import static com.ixrorio.doublefishrobot.S8ModesTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.widget.SafeDialog;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J11-J14 and J21 on an S6 (speed warning above 15), through S8ModesTest's helpers. */
@RunWith(RobolectricTestRunner.class)
public class S6ModesTest {

    @After
    public void closeBalls() {
        // ball() keeps its run screens in S8ModesTest's static list, so without this they would
        // keep polling the robot into the next test.
        new S8ModesTest().closeBalls();
    }

    /** J11 + J21 + J14: above speed 15 the test ball asks first; train runs the step and the run screen counts it. */
    @Test
    public void basicModeWarnsAbove15AndTrains() throws Exception {
        Activity normal = open(2, R.id.tv_mode_normal);
        // 16 is one above the S6's warning limit of 15.
        setRow(normal, R.id.item_speed, R.id.itemvalue0, 16, true);
        assertEquals("16", row(normal, R.id.item_speed));
        press(normal, R.id.tv_testball);
        assertTrue(dialog() instanceof SafeDialog);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> S8ModesTest.robot.testBalls == 1, 3000);
        // At 15 the train button is pressed without a warning.
        setRow(normal, R.id.item_speed, R.id.itemvalue0, 15, true);
        press(normal, R.id.tv_train);
        Activity ball = ball(normal);
        Flow.waitFor(() -> "1/dftmp".equals(S8ModesTest.robot.lastRun), 3000);
        // The third field holds the speed, as 61 does in the S8 basic-mode script.
        assertTrue(S8ModesTest.robot.file(1, "dftmp").startsWith("0,1,#0,40,#0,15,#"));
        Flow.waitFor(() -> text(ball, R.id.tv_device_state).equals(ball.getString(R.string.trainning_end)), 4000);
        assertEquals("0", text(ball, R.id.tv_count));
    }

    /** J12 + J14: the S6 list → loop screen; test runs the robot's stored script by its code; train → run screen: pause, resume, stop, replay, a dropped link that comes back. */
    @Test
    public void trainingModeRunsStoredScript() throws Exception {
        Activity list = open(2, R.id.tv_mode_train);
        type(list.getWindow().getDecorView(), R.id.et_search, "Backhand");
        Flow.click(list, R.id.tv_search);
        RecyclerView modes = list.findViewById(R.id.recycler_mode);
        assertEquals(2, modes.getAdapter().getItemCount());
        // Row 1 is the second of the two "Backhand" results.
        tapRow(modes, 1);
        Activity loop = Flow.next(list);
        assertEquals("Backhand topspin", text(loop, R.id.tv_title));
        press(loop, R.id.tv_test);
        Flow.waitFor(() -> "4/04R02".equals(S8ModesTest.robot.lastRun), 3000);
        // Cleared so the wait below proves that train sends the script again.
        S8ModesTest.robot.lastRun = null;
        press(loop, R.id.tv_train);
        Activity ball = ball(loop);
        Flow.waitFor(() -> "4/04R02".equals(S8ModesTest.robot.lastRun), 3000);
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("11"), 4000);
        press(ball, R.id.tv_pause);
        assertEquals(ball.getString(R.string.resume_ball), text(ball, R.id.tv_pause));
        press(ball, R.id.tv_pause);
        // After resume the count goes on from 11 to 10.
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("10"), 4000);
        press(ball, R.id.tv_stop);
        assertEquals(ball.getString(R.string.trainning_end), text(ball, R.id.tv_device_state));
        S8ModesTest.robot.lastRun = null;
        // Once the run has ended the stop button replays it from the start.
        press(ball, R.id.tv_stop);
        Flow.waitFor(() -> "4/04R02".equals(S8ModesTest.robot.lastRun), 3000);
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("11"), 4000);
        // The link drops and comes back: the run shows as serving again and its count goes on.
        S8ModesTest.robot.dropLink();
        Flow.idle(100);
        assertEquals(ball.getString(R.string.unknown), text(ball, R.id.tv_device_state));
        // Reconnects to the same address and name as device type 2.
        DFBleManager.getInstance().connectBt(0, S8ModesTest.robot.mac, S8ModesTest.robot.name, 2);
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("10"), 4000);
        assertTrue(ball.findViewById(R.id.tv_pause).isEnabled());
    }

    /**
     * J13: the S6 editor's new step, its frequency switched to a range (it starts 20 ~ 85, which OK takes),
     * and the table preview following the chosen step on insert, switch and delete; saved for model 2.
     */
    @Test
    public void customEditorNewStepRangeAndPreview() throws Exception {
        Activity list = open(2, R.id.tv_mode_custom);
        // Waiting for slot s2 shows both slots are written; s1 must equal the cached S6 bean's
        // script.
        Flow.waitFor(() -> S8ModesTest.robot.file(9, "s2") != null, 3000);
        assertEquals(AppCacheUtil.getInstance().getS6Bean0().getScript(), S8ModesTest.robot.file(9, "s1"));
        Flow.click(list, R.id.tv_right);
        Activity editor = Flow.next(list);
        setRow(editor, R.id.item_speed, R.id.itemvalue0, 5, true);
        String first = preview(editor);
        Flow.click(editor, R.id.iv_add);
        tapRow(dialog().findViewById(R.id.recycler), 0);
        String added = preview(editor);
        assertNotEquals(first, added);
        editor.findViewById(R.id.item_frequency).performClick();
        // The segment's right side switches the row from one value to a range.
        dialog().findViewById(R.id.segment).findViewById(R.id.tv_right).performClick();
        Flow.clickDialog(R.id.tv_ok);
        assertEquals("20 ~ 85", row(editor, R.id.item_frequency));
        RecyclerView steps = editor.findViewById(R.id.view_index).findViewById(R.id.recycler);
        tapRow(steps, 0);
        assertEquals(first, preview(editor));
        tapRow(steps, 1);
        assertEquals(added, preview(editor));
        // Tapping the step already chosen asks to delete it; submit removes it and the preview
        // goes back to the first step.
        tapRow(steps, 1);
        Flow.clickDialog(R.id.submit);
        assertEquals(1, steps.getAdapter().getItemCount());
        assertEquals(first, preview(editor));
        // Saved under a name for model 2.
        Flow.click(editor, R.id.iv_add);
        tapRow(dialog().findViewById(R.id.recycler), 0);
        editor.findViewById(R.id.item_frequency).performClick();
        dialog().findViewById(R.id.segment).findViewById(R.id.tv_right).performClick();
        Flow.clickDialog(R.id.tv_ok);
        press(editor, R.id.tv_save);
        type(dialog().getWindow().getDecorView(), R.id.edittext, "Drill S6");
        Flow.clickDialog(R.id.submit);
        List<ModeSettingBean> saved = new ArrayList<>();
        // The assertions read saved straight after the call, so they rely on the callback having
        // run by then.
        DataBaseApi.queryCustomModelList(2, null, (ok, beans) -> saved.addAll(beans));
        assertEquals("Drill S6", saved.get(0).getName());
        assertTrue(saved.get(0).getScript(), saved.get(0).getScript().split("\n")[1].startsWith("0,1,#1,20-85,#"));
        Flow.click(editor, R.id.ll_back);
        // Back closes the editor without a question once its steps are saved.
        assertTrue(editor.isFinishing());
    }
}
