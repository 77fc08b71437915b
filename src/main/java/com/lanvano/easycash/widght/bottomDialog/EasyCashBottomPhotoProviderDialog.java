/*
 * A bottom dialog that lets the user take a photo or choose an image file. Take photo is handed
 * straight to the callback. Choose file starts the system image picker from the owning fragment
 * with request code 54. The fragment has to pass its activity result to handleActivityResult,
 * which hands a picked Uri to the callback. Every click on the three options dismisses the dialog.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.widght.FullScreenDialog;

/**
 * 列表选择photo来源弹窗（拍照或者相册）
 */
public class EasyCashBottomPhotoProviderDialog extends FullScreenDialog {

    /**
     * Implemented by the caller. onTakePhoto runs right away on click, and onPhotoPicked runs only
     * later, through handleActivityResult.
     */
    public interface CallBack {
        void onTakePhoto();

        void onPhotoPicked(Uri uri);
    }

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;

    @BindView(R.id.tv_choose_file)
    TextView tvChooseCamera;

    private CallBack callBack;

    /**
     * The picker is started from this fragment, so its result goes to the fragment, not to the
     * dialog.
     */
    private final EasyCashBaseFragment fragment;

    public EasyCashBottomPhotoProviderDialog(EasyCashBaseFragment fragment, CallBack callBack) {
        super(fragment.getActivity(), R.layout.easycash_dialog_bottom_photo_provider_selector);
        this.fragment = fragment;
        this.callBack = callBack;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_take_photo, R.id.tv_choose_file})
    public void onClickView(View view) {
        // Cancel has no case of its own, so it only reaches the dismiss below.
        switch (view.getId()) {
            case R.id.tv_take_photo:
                callBack.onTakePhoto();
                break;
            case R.id.tv_choose_file:
                pickImage();
                break;
        }

        dismiss();
    }

    /**
     * 从相册中选择图片
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The fragment's result handling must route request code 54 here; handleActivityResult
        // does not check the request code itself.
        fragment.startActivityForResult(intent, 54);
    }

    /**
     * 处理从相册中选择图片的结果
     *
     * @param resultCode 返回
     * @param data       返回的intent
     */
    public void handleActivityResult(int resultCode, Intent data) {
        // Results other than RESULT_OK, such as the user backing out of the picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {

            // A null intent or a null data Uri both end with no callback.
            Uri uri = data == null ? null : data.getData();

            if (callBack != null && uri != null)
                callBack.onPhotoPicked(uri);

        }
    }

    /**
     * The dialog is already dismissed when the picker result comes back, so this lets a caller
     * swap in the receiver for onPhotoPicked.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
