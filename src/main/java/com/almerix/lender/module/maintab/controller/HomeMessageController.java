/*
 * Picks one home message from a server list and shows it as an image or text notification dialog,
 * recording when each message was shown. showHomeMessage first checks a stored on/off flag and
 * skips a null or empty list. pickMessageToShow then walks the list in order and returns the first
 * message whose display strategy and last shown time allow it. Shown times are kept in preferences
 * as a JSON map from message id to milliseconds; loadShownMessageMap reads it and markMessageShown
 * rewrites it, also turning the flag off. Image messages are fetched before the dialog is built,
 * and text messages need both a title and content. One dialog is kept in notificationDialog: a
 * showing dialog of the same kind is reused and one of the other kind is dismissed. Dialogs are
 * queued through the activity's dialog manager when there is one. Showing, closing and content
 * clicks are reported as tracking events.
 */
package com.almerix.lender.module.maintab.controller;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.maintab.model.HomeMessage;
import com.almerix.lender.module.utils.AppResourceReportUtils;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.route.RouteCenter;
import com.almerix.lender.widget.notificationDialog.NotificationDialog;
import com.almerix.lender.widget.notificationDialog.NotificationImageDialog;
import com.almerix.lender.widget.notificationDialog.NotificationTextDialog;
import com.google.gson.reflect.TypeToken;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeMessageController {

    @NonNull
    private LenderCommonActivity hostActivity;
    /**
     * The last dialog this controller opened, or null before the first. It lets a still-showing
     * dialog of the same kind be reused instead of opening a second one.
     */
    @Nullable
    private NotificationDialog notificationDialog;

    public HomeMessageController(@NonNull LenderCommonActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * 处理首页消息显示
     *
     * @param messages 消息列表
     */
    public void showHomeMessage(List<HomeMessage> messages) {
        // Stops when the flag is off or the list is null or empty.
        if (!shouldShowMessages(messages)) {
            return;
        }

        HomeMessage messageToShow = pickMessageToShow(messages);
        // Null means every message is held back by its strategy or interval.
        if (messageToShow == null) {
            return;
        }

        HomeMessage.MessageType displayMethod = HomeMessage.MessageType.fromName(messageToShow.type);

        // Kinds other than IMAGE and TEXT are only logged, and nothing is shown.
        switch (displayMethod) {
            case IMAGE:
                preDisplayImageMessageDialog(messageToShow);
                break;
            case TEXT:
                displayTextMessageDialog(messageToShow);
                break;
            default:
                Logger.getInstance().log("not support message method " + messageToShow.type);
                break;
        }
    }



    /**
     * 预先显示图片消息弹窗
     *
     * @param message 消息对象
     */
    private void preDisplayImageMessageDialog(@NonNull HomeMessage message) {
        // An empty image url shows nothing. Otherwise the image is cached on disk first, and the
        // dialog is built only once it is ready; a failed load shows and records nothing.
        if (!TextUtils.isEmpty(message.imageUrl)) {
            Glide.with(hostActivity)
                    .load(message.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            displayImageMessageDialog(message);
                        }
                    });
        }
    }

    /**
     * 显示图片消息弹窗
     *
     * @param message 消息对象
     */
    private void displayImageMessageDialog(@NonNull HomeMessage message) {
        if (!TextUtils.isEmpty(message.imageUrl)) {
            NotificationImageDialog imageDialog = null;
            // A showing image dialog is refilled with this message. A showing text dialog is
            // dismissed, and a new image dialog is made below.
            if ((notificationDialog != null) && notificationDialog.isShowing()) {
                if (notificationDialog instanceof NotificationImageDialog) {
                    imageDialog = (NotificationImageDialog) notificationDialog;
                } else {
                    notificationDialog.dismiss();
                    imageDialog = null;
                }
            }

            if (imageDialog == null) {
                imageDialog = new NotificationImageDialog(hostActivity);
            }

            // An effectively final copy, so the lambdas below can capture it.
            NotificationImageDialog finalImageDialog = imageDialog;
            imageDialog.showImage(message.imageUrl, new NotificationDialog.NotificationDialogListener() {
                @Override
                public void onClose() {
                    trackMessageEvent(SensorTrackEvent.LENDER_HOME_MESSAGE_CANCEL_CLICK,
                            message.id);
                }

                @Override
                public void onContentClick() {
                    // Without a redirect url a content click does nothing, not even tracking.
                    if (!TextUtils.isEmpty(message.redirectUrl)) {
                        RouteCenter.handleUrl(hostActivity, message.redirectUrl);
                        ThirdPartEventUtils.logLabeledEvent(hostActivity, "lender_home_message_image_jump", message.id);
                        trackMessageEvent(SensorTrackEvent.LENDER_HOME_MESSAGE_CONTENT_CLICK,
                                message.id);
                    }
                }
            });

            // A reused dialog already on screen will not fire its show listener again, so the
            // message is marked shown here. That path skips the resource report and show event. A
            // new or hidden dialog is marked, reported and tracked from the show listener instead.
            if (finalImageDialog.isShowing()) {
                markMessageShown(message.id, System.currentTimeMillis());
            } else {
                finalImageDialog.setOnShowListener(dialog -> onImageDialogShown(message, dialog));
            }

            DialogManager dialogManager = hostActivity.getDialogManager();
            if (dialogManager != null) {
                // Every image message uses this same task name.
                DialogTask dialogTask = new DialogTask("notification_image_dialog");
                // The dismiss listener removes the task once the dialog closes, so the manager
                // does not keep the closed dialog's entry.
                finalImageDialog.setOnDismissListener(dialog -> dialogManager.removeDialogTask(dialogTask));
                dialogManager.addDialogTask(dialogTask, () -> finalImageDialog.show());
            } else {
                finalImageDialog.show();
            }

            // Kept so the next message can reuse or dismiss this dialog.
            notificationDialog = imageDialog;
        }
    }

    /**
     * 显示文本消息弹窗
     *
     * @param message 消息对象
     */
    private void displayTextMessageDialog(@NonNull HomeMessage message) {
        // Both title and content must be non-empty, or nothing is shown.
        if (!TextUtils.isEmpty(message.title) && !TextUtils.isEmpty(message.content)) {
            NotificationTextDialog textDialog = null;
            // Same reuse rule as for images, with the two kinds swapped.
            if ((notificationDialog != null) && notificationDialog.isShowing()) {
                if (notificationDialog instanceof NotificationTextDialog) {
                    textDialog = (NotificationTextDialog) notificationDialog;
                } else {
                    notificationDialog.dismiss();
                    textDialog = null;
                }
            }

            if (textDialog == null) {
                textDialog = new NotificationTextDialog(hostActivity);
            }

            NotificationTextDialog finalTextDialog = textDialog;
            textDialog.showText(message.title, message.content, new NotificationDialog.NotificationDialogListener() {
                @Override
                public void onClose() {
                    trackMessageEvent(SensorTrackEvent.LENDER_HOME_MESSAGE_CANCEL_CLICK,
                            message.id);
                }

                @Override
                public void onContentClick() {
                    // Unlike image messages, a content click here only tracks and opens no link.
                    trackMessageEvent(SensorTrackEvent.LENDER_HOME_MESSAGE_CONTENT_CLICK,
                            message.id);
                }
            });

            // A dialog already on screen gives no new show event, so the message is marked now.
            if (finalTextDialog.isShowing()) {
                markMessageShown(message.id, System.currentTimeMillis());
            } else {
                finalTextDialog.setOnShowListener(dialog -> onTextDialogShown(message, dialog));
            }

            DialogManager dialogManager = hostActivity.getDialogManager();
            if (dialogManager != null) {
                DialogTask dialogTask = new DialogTask("notification_text_dialog");
                finalTextDialog.setOnDismissListener(dialog -> dialogManager.removeDialogTask(dialogTask));
                dialogManager.addDialogTask(dialogTask, () -> finalTextDialog.show());
            } else {
                finalTextDialog.show();
            }

            notificationDialog = textDialog;
        }
    }

    /**
     * 加载已显示消息的 Map
     *
     * @return 已显示消息 Map
     */
    private HashMap<String, Long> loadShownMessageMap() {
        // A missing preference falls back to an empty JSON object, which parses to an empty map.
        String messageListString = SharedPreferenceUtils.getString2(hostActivity, "shownHomeMessageMap", "{}");
        return hostActivity.gson.fromJson(messageListString, new TypeToken<HashMap<String, Long>>() {
        }.getType());
    }

    /**
     * 从消息列表中选择要显示的消息
     *
     * @param messages 消息列表
     * @return 要显示的消息，如果没有则返回 null
     */
    private HomeMessage pickMessageToShow(List<HomeMessage> messages) {
        HashMap<String, Long> shownMap = loadShownMessageMap();

        // If the stored JSON parses to null, there is no history, so the first message is taken
        // without any check.
        if (shownMap == null) {
            return messages.get(0);
        }

        for (HomeMessage message : messages) {
            boolean needShow = true;

            // Messages without a recorded time always pass; only ones with a recorded time go
            // through the strategy check.
            if (shownMap.get(message.id) != null) {
                switch (message.displayStrategy) {
                    // ONCE_EVERY_START leaves needShow true, so such a message passes every time
                    // it is checked.
                    case "ONCE_EVERY_START":
                        break;
                    // ONLY_ONCE and NONE both block a message once it has a recorded time.
                    case "ONLY_ONCE":
                        needShow = false;
                        break;
                    case "NONE":
                        needShow = false;
                        break;
                    default:
                        // Any other strategy compares displayInterval, in milliseconds, with the
                        // time since the recorded show. With an interval of 60000, a message shown
                        // 30000 ms ago is skipped and one shown 90000 ms ago passes. An interval
                        // of 0 or less never blocks.
                        long showTime = shownMap.get(message.id);
                        if ((message.displayInterval > 0) && (System.currentTimeMillis() - showTime <= message.displayInterval)) {
                            needShow = false;
                        }
                        break;
                }
            }

            if (needShow) {
                // The first passing message in list order wins; later ones wait for a later call.
                return message;
            }
        }

        return null;
    }

    /**
     * 是否应该显示首页消息
     *
     * @param messages 消息列表
     * @return 是否显示
     */
    private boolean shouldShowMessages(List<HomeMessage> messages) {
        // The flag defaults to true and markMessageShown sets it to false. While it stays false,
        // this controller shows no further messages.
        return SharedPreferenceUtils.getBoolean2(hostActivity, "showHomeMessageForLender", true) &&
                !CollectionUtils.isEmpty(messages);
    }

    /**
     * 图片弹窗显示时的处理
     *
     * @param message 消息对象
     * @param dialog  对话框
     */
    private void onImageDialogShown(HomeMessage message, DialogInterface dialog) {
        // Records the time first, then reports the message as a home-page resource for the current
        // user and sends the show event.
        markMessageShown(message.id, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(AppResourceReportPageType.HOME.name(),
                        hostActivity.userSession.getUserInfo().getUserId(),
                        message.id)
        ));
        trackMessageEvent(SensorTrackEvent.LENDER_HOME_MESSAGE_SHOW, message.id);
    }

    /**
     * 文本弹窗显示时的处理
     *
     * @param message 消息对象
     * @param dialog  对话框
     */
    private void onTextDialogShown(HomeMessage message, DialogInterface dialog) {
        // Same steps as onImageDialogShown, run when a text dialog appears.
        markMessageShown(message.id, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(AppResourceReportPageType.HOME.name(),
                        hostActivity.userSession.getUserInfo().getUserId(),
                        message.id)
        ));
        trackMessageEvent(SensorTrackEvent.LENDER_HOME_MESSAGE_SHOW, message.id);
    }

    /**
     * 标记消息已显示
     *
     * @param id   消息 ID
     * @param time 显示时间
     */
    private void markMessageShown(String id, Long time) {
        // Reads the whole map again and writes it back with this id's time, replacing any earlier
        // time for the same id.
        HashMap<String, Long> map = loadShownMessageMap();
        map.put(id, time);
        SharedPreferenceUtils.saveString(hostActivity, "shownHomeMessageMap", hostActivity.gson.toJson(map));
        // Turns off further home messages, because shouldShowMessages reads this flag.
        SharedPreferenceUtils.saveBoolean(hostActivity, "showHomeMessageForLender", false);
    }

    /**
     * Adds the message id under mkt_place_id to the event's parameter object and logs the event.
     * Any exception while building or logging it is caught and handed to DevUtil.throwIfDebug.
     */
    protected void trackMessageEvent(SensorTrackEvent sensorTrackEvent, String id) {
        try {
            JSONObject event = sensorTrackEvent.getTrackEventObj();
            event.put("mkt_place_id", id);
            ThirdPartEventUtils.logAlmerixEventWithParams(hostActivity, null, sensorTrackEvent.getEventName(), null, event);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

}
