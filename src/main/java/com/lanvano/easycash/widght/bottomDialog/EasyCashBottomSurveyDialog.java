/*
 * Shows a multi-page satisfaction survey in a full-screen dialog and sends the answers to the
 * server. loadSurvey reads the pages, and showPage copies one page's questions into
 * displayedQuestions, the list the SurveyQuestionAdapter was built with. The adapter reports each
 * change through its listener, which stores it in answers and, when asked, swaps a question's
 * follow-ups in or out. Next checks that the visible questions are complete before moving on and
 * submits as complete on the last page; close submits what exists as incomplete. The answers map
 * is shared with the adapter through query and kept across pages.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AnswerOption;
import com.lanvano.easycash.models.PageContent;
import com.lanvano.easycash.models.Question;
import com.lanvano.easycash.models.response.SurveyResponse;
import com.lanvano.easycash.models.survey.Answer;
import com.lanvano.easycash.models.survey.InteractiveType;
import com.lanvano.easycash.models.survey.SingleOptionAnswer;
import com.lanvano.easycash.models.survey.SubmitAnswerRequest;
import com.lanvano.easycash.models.survey.SurveyAnswerCachedInterface;
import com.lanvano.easycash.models.survey.UserAnswer;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.survey.SurveyQuestionAdapter;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EasyCashBottomSurveyDialog extends FullScreenDialog implements SurveyAnswerCachedInterface {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.rv_survey)
    RecyclerView rvSurvey;

    private EasyCashCommonActivity activity;

    private SurveyQuestionAdapter surveyAdapter;
    // 最近一次触发加问刷新的问题
    private Question currentQuestion;

    private String surveyId;
    private UserSatisfactionSurveyScene scene;
    private List<PageContent> pageContents;
    /**
     * Zero-based index into pageContents of the page on screen; pageCount is the size of
     * pageContents.
     */
    private int currentPage = 0;
    private int pageCount = 0;
    /**
     * Questions of the current page plus any follow-ups now visible, in display order; this same
     * list object is given to the adapter, so it is only ever changed in place.
     */
    private List<Question> displayedQuestions = new ArrayList<>();
    /**
     * Answers keyed by question id; entries survive page changes and are only removed when a
     * follow-up disappears, so a submit carries answers from every page seen.
     */
    private HashMap<String, List<SingleOptionAnswer>> answers = new HashMap<>();

    /**
     * Run when the dialog is cancelled, or after a submit succeeds or finds no answers, before the
     * dialog dismisses.
     */
    @Nullable
    private Runnable suspendRunnable;

    private final String defaultEventName = "survey_questionnaire_default_click";

    /**
     * Views are bound first because setupList and loadSurvey use them, and setupList must run
     * before loadSurvey because showPage notifies the adapter that setupList creates. The touch
     * area is enlarged in a posted task so that it reads ivClose's bounds after layout, when they
     * are no longer empty.
     */
    public EasyCashBottomSurveyDialog(final EasyCashCommonActivity activity, SurveyResponse response, @Nullable Runnable suspendRunnable) {
        super(activity, R.layout.easycash_dlg_survey, R.style.easycash_full_screen_dialog_keyboard);
        this.activity = activity;
        this.suspendRunnable = suspendRunnable;
        ButterKnife.bind(this, contentView);
        setupList();
        loadSurvey(response);
        ivClose.post(() -> setCloseTouchArea(activity));
    }

    /**
     * Returns false for a null or empty list, and false when any chosen option needs a comment but
     * has none; otherwise true.
     */
    private boolean isCommentFilled(List<SingleOptionAnswer> userAnswers, AnswerOption answerOption) {
        if (CollectionUtils.isEmpty(userAnswers)) {
            return false;
        }

        for (SingleOptionAnswer answer : userAnswers) {
            if (answerOption.checkOptionNeedComment(answer.optionKey) && TextUtils.isEmpty(answer.extraComment)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only displayedQuestions, the current page and its visible follow-ups. For
     * comment-type questions, optional only allows no answer at all: once an option is chosen, a
     * comment it needs must be filled. Other optional questions are skipped outright; required
     * ones need at least one answer, and TEXT questions also need non-empty content in the first
     * answer. Example: an optional comment question whose chosen option needs a comment that is
     * blank makes the page incomplete.
     */
    private boolean isSurveyComplete() {
        // An empty page counts as complete.
        if (CollectionUtils.isEmpty(displayedQuestions)) {
            return true;
        }

        for (Question question : displayedQuestions) {
            if (question.interactiveType.isAttachCommentType()) {
                List<SingleOptionAnswer> questionAnswers = answers.get(question.questionId);

                if (CollectionUtils.isEmpty(questionAnswers)) {
                    if (question.optional) {
                        continue;
                    }
                    return false;
                }

                if (!isCommentFilled(questionAnswers, question.answerOption)) {
                    return false;
                }
            } else {
                if (question.optional) {
                    continue;
                }

                List<SingleOptionAnswer> questionAnswers = answers.get(question.questionId);
                if (CollectionUtils.isEmpty(questionAnswers)) {
                    return false;
                }

                if (question.interactiveType == InteractiveType.TEXT) {
                    SingleOptionAnswer singleOptionAnswer = questionAnswers.get(0);
                    if (TextUtils.isEmpty(singleOptionAnswer.content)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private String getClickEventName() {
        switch (scene) {
            case SCENE_ADDRESS_CONTACT:
                return "auth_contact_questionnaire_confirm_click";
            case SCENE_CARD_BINDING:
                return "auth_card_questionnaire_confirm_click";
            default:
                return defaultEventName;
        }
    }

    /**
     * isSubmit picks the confirm-result name over the dismiss name; any other scene gets the same
     * default name either way.
     */
    private String getResultEventName(boolean isSubmit) {
        switch (scene) {
            case SCENE_ADDRESS_CONTACT:
                if (isSubmit) {
                    return "auth_contact_questionnaire_confirm_click_result";
                } else {
                    return "auth_contact_questionnaire_dismiss_click";
                }
            case SCENE_CARD_BINDING:
                if (isSubmit) {
                    return "auth_card_questionnaire_confirm_click_result";
                } else {
                    return "auth_card_questionnaire_dismiss_click";
                }
            default:
                return defaultEventName;
        }
    }

    /**
     * 扩大关闭按钮的点击区域
     */
    private void setCloseTouchArea(EasyCashCommonActivity activity) {
        Rect bounds = new Rect();
        // getHitRect gives ivClose's rectangle in its parent's coordinates, while TouchDelegate
        // reads bounds in flTop's coordinates, so they match when flTop is that parent. Example:
        // if ds8 resolved to 16px, a 48x48 icon would get an 80x80 touch area.
        ivClose.getHitRect(bounds);

        int extraSize = activity.getResources().getDimensionPixelSize(R.dimen.ds8);
        bounds.left -= extraSize;
        bounds.top -= extraSize;
        bounds.right += extraSize;
        bounds.bottom += extraSize;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, ivClose);
        flTop.setTouchDelegate(touchDelegate);
    }

    public boolean isLastPage() {
        // With 3 pages, the last page is index 2.
        return currentPage == pageCount - 1;
    }

    @OnClick(R.id.btn_next)
    public void clickNextButton(View v) {
        // A second tap inside BaseUtils' rapid-click window is ignored.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        if (!isSurveyComplete()) {
            BaseUtils.showErrorToast(activity, R.string.easycash_survey_not_completed);
            return;
        }

        // On the last page the answers go out with complete true; otherwise the next page is shown
        // and nothing is sent.
        if (isLastPage()) {
            completeSurvey();

            String params = new JsonParamsBuilder().forKey("surveyId").value(surveyId)
                    .toJsonString();
            ThirdPartEventUtils.trackManualEvent(activity,
                    EasycashUmengEvent.surveySubmit, params);
        } else {
            showPage(currentPage + 1);
        }
    }

    @OnClick(R.id.iv_close)
    public void clickTopClose(View v) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Closing still submits the collected answers with complete false; with none, it dismisses
        // without a request.
        submitAnswers(false);

        String params = new JsonParamsBuilder().forKey("surveyId").value(surveyId)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(activity,
                EasycashUmengEvent.surveyClickClose, params);
    }

    private void showPage(int page) {
        // The button label is chosen from the new currentPage, so it has to be assigned first.
        currentPage = page;
        btnNext.setText(isLastPage() ? R.string.submit : R.string.next_step);
        // Cleared and refilled rather than reassigned, so the adapter keeps the same list;
        // follow-ups from the previous page leave the list here, but their answers stay in
        // answers.
        displayedQuestions.clear();
        displayedQuestions.addAll(pageContents.get(currentPage).questionList);
        surveyAdapter.notifyDataSetChanged();
    }

    private void loadSurvey(SurveyResponse response) {
        response.reprocessing();

        surveyId = String.valueOf(response.body.id);
        scene = UserSatisfactionSurveyScene.fromName(response.body.appSceneType);
        pageContents = response.body.pageContents;
        // pageCount is fixed here from the response and does not change later.
        pageCount = pageContents.size();

        btnNext.setVisibility(View.VISIBLE);

        showPage(0);
    }

    private void completeSurvey() {
        ThirdPartEventUtils.sendMonitorEvent(getClickEventName());
        submitAnswers(true);
    }

    /**
     * Each key in answers yields one UserAnswer holding that key's list, in HashMap iteration
     * order rather than question order.
     */
    private List<UserAnswer> buildUserAnswers() {
        List<UserAnswer> userAnswers = new ArrayList<>();
        Iterator<String> iterator = answers.keySet().iterator();

        while (iterator.hasNext()) {
            String questionId = iterator.next();
            UserAnswer answer = new UserAnswer(questionId);
            answer.addAnswers(answers.get(questionId));
            userAnswers.add(answer);
        }
        return userAnswers;
    }


    /**
     * 提交答案
     */
    private void submitAnswers(boolean isCompleted) {
        // Named after the scene's result event, so submits and dismissals are told apart; each
        // outcome below finishes it, OK for no answers or success and INTERNAL_ERROR on failure.
        final ITransaction transaction = Sentry.startTransaction(getResultEventName(isCompleted), "monitor");

        // 如果本地没有答案，直接跳出
        if (CollectionUtils.isEmpty(answers)) {
            if (suspendRunnable != null) {
                suspendRunnable.run();
            }
            transaction.finish(SpanStatus.OK);
            EasyCashBottomSurveyDialog.this.dismiss();
            return;
        }

        activity.showLoadingDialog();
        SubmitAnswerRequest submitAnswerRequest = new SubmitAnswerRequest();
        submitAnswerRequest.surveyId = surveyId;
        // Sent as the text TRUE or FALSE.
        submitAnswerRequest.complete = String.valueOf(isCompleted).toUpperCase();
        submitAnswerRequest.answer = new Answer();
        submitAnswerRequest.answer.userAnswers = buildUserAnswers();
        this.activity.apiHelper.getApi().submitAnswer(submitAnswerRequest).subscribe(new IdnObserver<IdnBaseResult>(activity) {
            // Only on success does the loading dialog close, suspendRunnable run and the survey
            // dialog dismiss; on error the survey dialog stays open.
            @Override
            public void onSuccess(IdnBaseResult result) {
                EasyCashBottomSurveyDialog.this.activity.dismissLoadingDialog();
                if (suspendRunnable != null) {
                    suspendRunnable.run();
                }
                transaction.finish(SpanStatus.OK);
                EasyCashBottomSurveyDialog.this.dismiss();
            }

            @Override
            protected void onError(Throwable throwable, IdnBaseResult result) {
                super.onError(throwable, result);
                // Tags the transaction with the error code 2000 and the server's formatted status
                // message.
                transaction.setTag("errorCode", "2000");
                transaction.setTag("errorMessage", result.status.formatErrorMessageString());
                transaction.finish(SpanStatus.INTERNAL_ERROR);
            }
        });
    }

    /**
     * 清空用户选择过的加问答案
     *
     * @param preAddQuestions 之前的加问
     * @param addQuestions    现在需要展示的加问
     */
    private void clearRemovedAnswers(List<Question> preAddQuestions, List<Question> addQuestions) {

        // With no previous follow-ups, nothing can have been removed.
        if (CollectionUtils.isEmpty(preAddQuestions)) {
            return;
        }

        // Collects ids that were shown before but are not in the new follow-up list; for each, the
        // stored answer is removed and all of that question's options are unchecked, so it starts
        // blank if shown again. Example: previous follow-ups A and B, new ones B and C; only A is
        // cleared.
        Set<String> removeQuestionIds = new HashSet<String>();
        HashMap<String, Question> preAddQuestionMap = new HashMap<>();

        for (Question question : preAddQuestions) {
            removeQuestionIds.add(question.questionId);
            preAddQuestionMap.put(question.questionId, question);
        }
        for (Question question : addQuestions) {
            removeQuestionIds.remove(question.questionId);
        }

        Iterator<String> iterator = removeQuestionIds.iterator();
        while (iterator.hasNext()) {
            String questionId = iterator.next();
            answers.remove(questionId);

            if (preAddQuestionMap.containsKey(questionId) && preAddQuestionMap.get(questionId).answerOption != null && !CollectionUtils.isEmpty(preAddQuestionMap.get(questionId).answerOption.options)) {
                for (AnswerOption.Option option : preAddQuestionMap.get(questionId).answerOption.options) {
                    option.isChecked = false;
                }
            }
        }
    }

    /**
     * Runs suspendRunnable before the dialog is cancelled, for example by the back key.
     */
    @Override
    public void cancel() {
        if (suspendRunnable != null) {
            suspendRunnable.run();
        }
        super.cancel();
    }

    @Override
    public void show() {
        // The display event is tracked after super.show, with the survey id as its parameter.
        super.show();
        String params = new JsonParamsBuilder().forKey("surveyId").value(surveyId)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(activity,
                EasycashUmengEvent.surveyDisplay, params);
    }

    protected void setupList() {
        surveyAdapter = new SurveyQuestionAdapter(activity, displayedQuestions, new SurveyQuestionAdapter.UserAnswerChangedListener() {
            @Override
            public void onAnswerChanged(int position, String questionId, List<SingleOptionAnswer> answers, boolean isNeedRefresh) {

                // The adapter's list replaces any earlier answer for the same question.
                EasyCashBottomSurveyDialog.this.answers.put(questionId, answers);

                if (isNeedRefresh) {
                    // 缓存当前问题
                    currentQuestion = displayedQuestions.get(position);

                    // 之前和当前展示的加问数量
                    int preAddQuestionCount = currentQuestion.getAllRelatedQuestions().size();
                    int addQuestionCount = currentQuestion.getDisplayQuestions().size();

                    // 删除之前加问,新增当前展示的加问
                    displayedQuestions.removeAll(currentQuestion.getAllRelatedQuestions());
                    // The old follow-ups are removed wherever they are, and the current ones are
                    // inserted directly after the question that triggered them.
                    displayedQuestions.addAll(position + 1, currentQuestion.getDisplayQuestions());

                    // 清空不需要的加问答案
                    clearRemovedAnswers(currentQuestion.getAllRelatedQuestions(), currentQuestion.getDisplayQuestions());

                    // The list is redrawn only if the question has or had follow-ups; otherwise
                    // only the answer map changed.
                    if (preAddQuestionCount > 0 || addQuestionCount > 0) {
                        surveyAdapter.notifyDataSetChanged();
                        // Example: position 3 had 2 follow-ups and now has 1, so it scrolls to 3 +
                        // 1 = 4.
                        rvSurvey.scrollToPosition(position + addQuestionCount);
                    }

                }
            }

            @Override
            public void onPositionChanged(int position) {
                // Lets the adapter scroll the list to one of its items.
                rvSurvey.scrollToPosition(position);
            }
        }, this);

        rvSurvey.setLayoutManager(new LinearLayoutManager(activity));
        rvSurvey.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                // The first item gets no top gap, and every later item is pushed down by 20dp
                // converted to this device's pixels.
                if (itemPosition == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = ScreenUtils.dpToPx(activity, 20);
                }
            }
        });
        rvSurvey.setAdapter(surveyAdapter);
    }

    @Override
    public List<SingleOptionAnswer> query(String questionId) {
        // Lets the adapter read back stored answers; returns null for a question with no entry.
        return answers.get(questionId);
    }
}
