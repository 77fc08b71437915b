/*
 * Shows the loan purpose screen: purpose text and tip, a purpose picker and one image slot per
 * image type, then submits the choice. The body comes in through arguments, is read in initParams
 * and written back in saveParams. initWebView creates the list and adapter that initData then
 * fills: a purpose already under review is locked and shows review results, otherwise the first
 * purpose is preselected. Tapping a slot opens a photo dialog that either picks a file or takes a
 * photo via ImageTakeHelper, and attachImage marks the slot as waiting for upload. Submit checks
 * the image count, uploads through ImageUploadHelper, then sends the purpose with the uploaded
 * keys and hands control back to ECProductiveLoanActivity.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.productiveloan.viewitem.ImageItem;
import com.lanvano.easycash.adapters.LoanPurposeImageAdapter;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.productiveloan.LoanPurposeInfoRequest;
import com.lanvano.easycash.models.productiveloan.LoanPurposeInfoResponse;
import com.lanvano.easycash.models.productiveloan.LoanPurposeTemplate;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.SinglePickViewHolder;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomPhotoProviderDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.autotrack.DataPrivate;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's delegate, so rows can open example pages and ask for an image to be
 * selected.
 */
public class ProductiveLoanContentFragment extends EasyCashBaseFragment implements LoanPurposeImageAdapter.Delegate {

    private LoanPurposeInfoResponse.Body body;
    /**
     * Its purpose value is what gets submitted and what prefixes every upload key.
     */
    private LoanPurposeTemplate selectedTemplate;
    /**
     * Kept as one list that is cleared and refilled in place, with an adapter notify after each
     * change.
     */
    private List<ImageItem> imageItems;
    private LoanPurposeImageAdapter imageAdapter;

    /**
     * Stores the body under "loan_purpose_info", the same key that initParams reads and saveParams
     * writes.
     */
    static ProductiveLoanContentFragment newInstance(LoanPurposeInfoResponse.Body body) {
        ProductiveLoanContentFragment fragment = new ProductiveLoanContentFragment();
        Bundle args = new Bundle(1);
        args.putSerializable("loan_purpose_info", body);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_loan_purpose_content)
    TextView tvLoanPurposeContent;
    @BindView(R.id.tv_loan_purpose_tip)
    TextView tvLoanPurposeTip;
    @BindView(R.id.agv_loan_purpose)
    AuthGeneralView agvLoanPurpose;
    @BindView(R.id.rv_loan_purpose)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private LoanPurposeInfoConverter converter;
    private EasyCashBottomPhotoProviderDialog photoDialog;
    private ImageTakeHelper imageTakeHelper;
    private ImageUploadHelper imageUploadHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_productive_loan_content;
    }

    /**
     * Uses imageItems and imageAdapter, which initWebView creates. The tip needs
     * LinkMovementMethod so that the clickable example span responds to taps.
     */
    @Override
    protected void initData() {
        tvLoanPurposeContent.setText(Html.fromHtml(body.content));
        tvLoanPurposeTip.setMovementMethod(new LinkMovementMethod());
        tvLoanPurposeTip.setText(buildTipText());
        converter = new LoanPurposeInfoConverter(body);
        // A non-null review status means the purpose was submitted before: its template is shown,
        // the picker is disabled and the slots carry the review results.
        if (body.uploadedPurposeInfo != null && body.uploadedPurposeInfo.reviewStatus != null) {
            selectedTemplate = converter.findTemplate(body.uploadedPurposeInfo.loanPurpose);
            agvLoanPurpose.setContentText(selectedTemplate.purposeLabel.label);
            agvLoanPurpose.setClickable(false);
            imageItems.clear();
            imageItems.addAll(converter.buildUploadedImageItems());

        } else {
            // With no earlier submission, the first purpose in the list is preselected, which
            // assumes the list is not empty.
            selectedTemplate = body.loanPurposeList.get(0);
            agvLoanPurpose.setContentText(selectedTemplate.purposeLabel.label);
            agvLoanPurpose.setClickable(true);
            imageItems.clear();
            imageItems.addAll(converter.buildImageItems(selectedTemplate.purposeLabel.value));
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initParams(@NonNull Bundle arguments) {
        body = (LoanPurposeInfoResponse.Body) arguments.getSerializable("loan_purpose_info");
    }

    @Override
    protected void initWebView() {
        imageItems = new ArrayList<>();
        imageAdapter = new LoanPurposeImageAdapter(activity, imageItems, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void showExample(String imageUrl) {
        activity.jumpToWebPage(imageUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // result of the photo provider dialog
            case 54:
                if (photoDialog != null) {
                    photoDialog.handleActivityResult(resultCode, data);
                }
                break;
            // result of the camera request made by ImageTakeHelper
            case 53:
                if (imageTakeHelper != null) {
                    imageTakeHelper.onCameraResult(requestCode, resultCode, data);
                }
                break;
            default:
                // Codes other than the two handled above go to the default handling.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.productiveLoanOnCreate);
    }

    private void openExample() {
        showExample(body.exampleUrl);
    }

    /**
     * Returns null when both tip and example URL are empty, which leaves the tip text blank. The
     * span start is tracked so only the appended example label is clickable. Example: tip "Note"
     * has length 4, a space is added and the span starts at 5 and runs to the end.
     */
    private SpannableStringBuilder buildTipText() {
        if (TextUtils.isEmpty(body.tip) && TextUtils.isEmpty(body.exampleUrl)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(body.tip)) {
            spannableStringBuilder.append(Html.fromHtml(body.tip));
        }
        int exampleSpanStart = spannableStringBuilder.length();
        if (!TextUtils.isEmpty(body.exampleUrl)) {
            if (exampleSpanStart > 0) {
                spannableStringBuilder.append(" ");
                exampleSpanStart++;
            }
            spannableStringBuilder.append(getString(R.string.easycash_view_example));
            spannableStringBuilder.setSpan(YqdUtils.generateClickSpan(this::openExample), exampleSpanStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @OnClick(R.id.btn_give_up)
    public void onGiveUpClicked() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ((ECProductiveLoanActivity) activity).onGiveUpOrSubmitFinish();
    }

    /**
     * Shows the chosen label first, then rebuilds the slots for the chosen value.
     */
    private void onPurposeSelected(View view, LabelBean labelBean) {
        agvLoanPurpose.setContentText(labelBean.label);
        selectPurpose(labelBean.value);
    }

    /**
     * Offers every template's purpose label in template order, anchored to the picker's content
     * field.
     */
    @OnClick(R.id.agv_loan_purpose)
    public void clickLoanPurpose(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        List<LabelBean> allPurposes = new ArrayList<LabelBean>();
        for (LoanPurposeTemplate loanPurpose : body.loanPurposeList) {
            allPurposes.add(loanPurpose.purposeLabel);
        }
        SinglePickViewHolder<LabelBean> selectPurposeViewHolder = new SinglePickViewHolder<>(activity, allPurposes, agvLoanPurpose.getEtContent(), DataPrivate.getViewId(agvLoanPurpose), 1.8f);
        selectPurposeViewHolder.setSelectListener(this::onPurposeSelected);
        selectPurposeViewHolder.show();
    }

    /**
     * Switching purpose replaces every slot, so images attached for the old purpose are discarded.
     */
    private void selectPurpose(String purpose) {
        String oldPurpose = selectedTemplate.purposeLabel.value;
        selectedTemplate = converter.findTemplate(purpose);
        List<ImageItem> purposeImages = converter.buildImageItems(purpose);
        if (purposeImages == null) {
            purposeImages = converter.buildImageItems(oldPurpose);
        }
        imageItems.clear();
        imageItems.addAll(purposeImages);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The checks run in order: repeat tap or open dialog, no template, then too few images.
     * Example: with minImageCnt 2, one PASSED slot and one SELECTED_NOT_UPLOADED slot make 2, so
     * submit proceeds. Loading stays shown until the upload fails or the submit succeeds.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {
        if (BaseUtils.isRapidClick500() || activity.isDialogShowing) {
            return;
        }

        if (selectedTemplate == null) {
            BaseUtils.showErrorToastText(activity, getString(R.string.please_select_loan_use));
            return;
        }
        if (countValidImages() < body.minImageCnt) {
            BaseUtils.showErrorToastText(activity, MessageFormat.format(getString(R.string.easycash_productive_loan_image_invalid), body.minImageCnt));
            return;
        }
        if (imageUploadHelper == null) {
            // Made once and reused, so each submit resets the same helper's state.
            imageUploadHelper = new ImageUploadHelper(activity);
        }
        showLoading();
        imageUploadHelper.startUploading(selectedTemplate.purposeLabel.value, imageItems, new ImageUploadHelper.Callback() {

            @Override
            public void onUploadSuccess() {
                submitLoanPurposeInfo();
            }

            @Override
            public void onUploadFailed() {
                BaseUtils.showErrorToastText(activity, getString(R.string.easycash_image_upload_failed));
                hideLoading();
            }
        });
    }

    /**
     * Only SELECTED_UPLOADED slots are sent, each as its type value plus the stored upload key.
     */
    private LoanPurposeInfoRequest buildSubmitRequest() {
        LoanPurposeInfoRequest request = new LoanPurposeInfoRequest();

        request.loanPurpose = selectedTemplate.purposeLabel.value;
        request.purposeInfo = new ArrayList<>();
        for (ImageItem imageItem : imageItems) {
            if (imageItem.status == ImageItem.Status.SELECTED_UPLOADED) {
                LoanPurposeInfoRequest.ImageInfo imageInfo = new LoanPurposeInfoRequest.ImageInfo();
                imageInfo.imageType = imageItem.label.value;
                imageInfo.imageKey = imageItem.uploadUrl;
                request.purposeInfo.add(imageInfo);
            }
        }
        return request;
    }

    /**
     * Runs only after all queued uploads matched their keys; on success it hides loading and tells
     * the activity to finish the flow.
     */
    private void submitLoanPurposeInfo() {
        LoanPurposeInfoRequest request = buildSubmitRequest();
        apiHelper.getApi().updateLoanPurposeInfo(request)
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        hideLoading();
                        ((ECProductiveLoanActivity) activity).onGiveUpOrSubmitFinish();
                    }
                });
    }

    /**
     * PASSED, SELECTED_NOT_UPLOADED and SELECTED_UPLOADED slots count; every other status,
     * REJECTED included, does not.
     */
    private int countValidImages() {
        if (imageItems == null) {
            return 0;
        }
        int count = 0;
        for (ImageItem imageItem : imageItems) {
            if (imageItem.status == ImageItem.Status.PASSED
                    || imageItem.status == ImageItem.Status.SELECTED_NOT_UPLOADED
                    || imageItem.status == ImageItem.Status.SELECTED_UPLOADED) {
                count++;
            }
        }
        return count;
    }

    /**
     * These lifecycle hooks forward to LifecycleUtils, and the Disposable they return lets the
     * caller cancel the pending action.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable doOnCreated) {
        return LifecycleUtils.runWhenCreated(this, doOnCreated);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable doOnDestroy) {
        return LifecycleUtils.runWhenDestroyed(this, doOnDestroy);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable run) {
        return LifecycleUtils.runWhenReached(this, event, run);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvent, @Nullable Runnable run) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvent, run);
    }

    /**
     * The helper is created on first use; its camera result comes back through onActivityResult
     * under code 53.
     */
    public void requestImage(ImageItem item) {
        if (imageTakeHelper == null) {
            imageTakeHelper = new ImageTakeHelper(activity, this);
        }
        imageTakeHelper.requestTakeImage((selectFile, imageUri) -> onCameraImageTaken(item, selectFile, imageUri));
    }

    private void onCameraImageTaken(ImageItem item, File file, Uri imageUri) {
        attachImage(item, imageUri, EasycashUmengEvent.uploadImageFromTakingPhoto);
    }

    /**
     * The dialog is built once; later taps swap its callback so the result goes to the most
     * recently tapped slot.
     */
    @Override
    public void onItemSelect(ImageItem item) {
        if (photoDialog == null) {
            photoDialog = new EasyCashBottomPhotoProviderDialog(ProductiveLoanContentFragment.this,
                    new EasyCashBottomPhotoProviderDialog.CallBack() {
                        @Override
                        public void onTakePhoto() {
                            requestImage(item);
                        }

                        @Override
                        public void onPhotoPicked(Uri uri) {
                            attachPickedImage(item, uri);
                        }
                    });
        } else {
            photoDialog.setCallBack(new EasyCashBottomPhotoProviderDialog.CallBack() {
                @Override
                public void onTakePhoto() {
                    requestImage(item);
                }

                @Override
                public void onPhotoPicked(Uri uri) {
                    attachPickedImage(item, uri);
                }
            });
        }

        photoDialog.show();
    }

    /**
     * Records the tracking event, stores the URI as both display path and source, marks the slot
     * for upload and refreshes only that row, found by its position in imageItems.
     */
    private void attachImage(ImageItem item, Uri imageUri, @NonNull String trackEventName) {
        ThirdPartEventUtils.trackFragmentEvent(activity, this, trackEventName);
        item.filePath = imageUri.toString();
        item.imageUri = imageUri;
        item.status = ImageItem.Status.SELECTED_NOT_UPLOADED;
        imageAdapter.notifyItemChanged(imageItems.indexOf(item));

    }

    private void attachPickedImage(ImageItem item, Uri uri) {
        attachImage(item, uri, EasycashUmengEvent.uploadImageFromGallery);
    }

    /**
     * Writes the body back under the key initParams reads, so it can be restored.
     */
    @Override
    protected void saveParams(Bundle outState) {
        super.saveParams(outState);
        outState.putSerializable("loan_purpose_info", body);
    }
}
