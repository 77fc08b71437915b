package com.lanvano.easycash.widght.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashCouponActivity;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomSurveyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen's satisfaction survey, answered and sent; and the rules for what is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ECSurveyUtilsTest {

    private EngageTestSupport app;
    private EasyCashCouponActivity screen;

    @Before
    public void setUp() {
        app = new EngageTestSupport();
        app.logIn();
        Map<String, Object> required = question("q1", false);
        Map<String, Object> optional = question("q2", true);
        optional.put("interactiveType", "RADIO");
        optional.put("answerOption", Collections.singletonMap("options", Arrays.asList(option("often", "Often"), option("rarely", "Rarely"))));
        Map<String, Object> page = Collections.singletonMap("questionList", Arrays.asList(required, optional));
        Map<String, Object> survey = new HashMap<>();
        survey.put("id", 7);
        survey.put("appSceneType", "SCENE_CARD_BINDING");
        survey.put("pageContents", Collections.singletonList(page));
        app.server.table("surveys").put("7", survey);
        screen = app.start(EasyCashCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashCouponActivity.class).putExtra("status_group", "ENABLED"));
    }

    @After
    public void tearDown() {
        app.finishAll();
        ShadowDialog.reset();
    }

    private static Map<String, Object> question(String id, boolean optional) {
        Map<String, Object> question = new HashMap<>();
        question.put("questionId", id);
        question.put("questionContent", "How was " + id + "?");
        question.put("interactiveType", "TEXT");
        question.put("optional", optional);
        return question;
    }

    private static Map<String, Object> option(String key, String content) {
        Map<String, Object> option = new HashMap<>();
        option.put("optionKey", key);
        option.put("optionContent", content);
        return option;
    }

    private EasyCashBottomSurveyDialog openSurvey() throws Exception {
        new ECSurveyUtils(screen, UserSatisfactionSurveyScene.SCENE_CARD_BINDING).loadSurvey();
        // The survey, showing: another of the screen's dialogs may have shown after it.
        EasyCashBottomSurveyDialog[] survey = new EasyCashBottomSurveyDialog[1];
        assertTrue(EngageTestSupport.await(() -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof EasyCashBottomSurveyDialog && dialog.isShowing()) {
                    survey[0] = (EasyCashBottomSurveyDialog) dialog;
                }
            }
            return survey[0] != null;
        }));
        return survey[0];
    }

    /** The survey's question at position, laid out. */
    private static View row(EasyCashBottomSurveyDialog survey, int position) {
        RecyclerView questions = survey.findViewById(R.id.rv_survey);
        questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        questions.layout(0, 0, 1080, 1920);
        return questions.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types an answer into the survey's question at position. */
    private static void answer(EasyCashBottomSurveyDialog survey, int position, String text) {
        EditText field = row(survey, position).findViewById(R.id.et_content);
        field.setText(text);
    }

    /** The optional question's choice at index, tapped; the list laid out again. */
    private static void choose(EasyCashBottomSurveyDialog survey, int index) {
        RecyclerView options = row(survey, 1).findViewById(R.id.rv_survey_checkbox_list);
        options.getChildAt(index).findViewById(R.id.iv_content).performClick();
    }

    /** The comment box under the optional question's choice at index. */
    private static EditText comment(EasyCashBottomSurveyDialog survey, int index) {
        RecyclerView options = row(survey, 1).findViewById(R.id.rv_survey_checkbox_list);
        return options.getChildAt(index).findViewById(R.id.et_content);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> submissions() {
        Object all = app.server.table("surveyAnswers").get("7");
        return all == null ? Collections.emptyList() : (List<Map<String, Object>>) all;
    }

    @Test
    public void answeredSurveyIsSentCompleteAndNotAskedAgain() throws Exception {
        EasyCashBottomSurveyDialog survey = openSurvey();

        answer(survey, 0, "Quick and clear");
        survey.findViewById(R.id.btn_next).performClick();

        assertTrue(EngageTestSupport.await(() -> submissions().size() == 1));
        assertEquals("TRUE", submissions().get(0).get("complete"));
        assertTrue(String.valueOf(submissions().get(0).get("answer")).contains("Quick and clear"));
        assertTrue(EngageTestSupport.await(() -> !survey.isShowing()));

        // Completed: the scene has no survey for this user any more.
        ShadowDialog.reset();
        new ECSurveyUtils(screen, UserSatisfactionSurveyScene.SCENE_CARD_BINDING).loadSurvey();
        assertTrue(EngageTestSupport.await(() -> app.requests().stream().filter(r -> r.startsWith("GET api/userSatisfactionSurvey/getSurvey")).count() >= 1));
        EngageTestSupport.settle(300);
        assertFalse(ShadowDialog.getLatestDialog() instanceof EasyCashBottomSurveyDialog);
    }

    @Test
    public void requiredAnswersGateTheSubmitAndClosingSendsWhatWasAnswered() throws Exception {
        EasyCashBottomSurveyDialog survey = openSurvey();

        // Only the optional question is answered (its second choice): nothing is sent and the survey stays.
        RecyclerView options = row(survey, 1).findViewById(R.id.rv_survey_checkbox_list);
        options.getChildAt(1).findViewById(R.id.iv_content).performClick();
        survey.findViewById(R.id.btn_next).performClick();
        // Past the buttons' double-tap guard.
        EngageTestSupport.settle(600);
        assertTrue(submissions().isEmpty());
        assertTrue(survey.isShowing());

        // Closing sends the answers so far, marked incomplete.
        survey.findViewById(R.id.iv_close).performClick();
        assertTrue(EngageTestSupport.await(() -> submissions().size() == 1));
        assertEquals("FALSE", submissions().get(0).get("complete"));
        assertTrue(String.valueOf(submissions().get(0).get("answer")).contains("rarely"));

        // A survey closed without any answer sends nothing.
        ShadowDialog.reset();
        EasyCashBottomSurveyDialog again = openSurvey();
        EngageTestSupport.settle(600);
        again.findViewById(R.id.iv_close).performClick();
        EngageTestSupport.settle(300);
        assertEquals(1, submissions().size());
        assertNotNull(again);
        assertFalse(again.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCommentShownAgainOnAChoicePickedAgainIsSent() throws Exception {
        // The optional question's first choice asks for a comment.
        Map<String, Object> survey7 = (Map<String, Object>) app.server.table("surveys").get("7");
        Map<String, Object> page = ((List<Map<String, Object>>) survey7.get("pageContents")).get(0);
        Map<String, Object> optional = ((List<Map<String, Object>>) page.get("questionList")).get(1);
        Map<String, Object> answerOption = (Map<String, Object>) optional.get("answerOption");
        ((List<Map<String, Object>>) answerOption.get("options")).get(0).put("needComment", true);
        EasyCashBottomSurveyDialog survey = openSurvey();
        answer(survey, 0, "Quick and clear");

        choose(survey, 0);
        comment(survey, 0).setText("Every payday");
        choose(survey, 1);
        choose(survey, 0);
        assertEquals("Every payday", comment(survey, 0).getText().toString());
        EngageTestSupport.settle(600);
        survey.findViewById(R.id.btn_next).performClick();

        assertTrue(EngageTestSupport.await(() -> submissions().size() == 1));
        assertTrue(String.valueOf(submissions().get(0).get("answer")).contains("Every payday"));
    }
}
