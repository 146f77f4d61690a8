/*
 * Runs a chat screen in one of three modes, chosen from intent extras: a solution message board, a
 * shop or push conversation, or the general service center board. loadChat fetches the newest page
 * and merges it into the shared messages list by add_time, and pull-to-refresh calls loadMessages
 * to prepend older pages using lastMessageId as the cursor. Text, album or camera images (scaled,
 * Base64-encoded and uploaded) and hold-to-talk voice clips all end in sendMessage, which posts
 * the message and then reloads through loadChat. Two reused synthetic rows, one for the FAQ and
 * one for a product, are placed ahead of the messages sent in this session, using the offset
 * counter. The static isShop flag, lastMessageId, offset and messages are shared by the loading,
 * sending and header code, and every branch tests the modes in the same order: solution first,
 * then shop or positive push id, then service center.
 */
package com.zenvidex.app.view.activity.personal;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.enums.MessageEnum;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.eventbus.websocket.RefreshMessageEB;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.user.Chat;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.util.Base64Util;
import com.zenvidex.app.util.BitmapUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.ChatAdapter;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.dialog.WechatFragment;
import com.zenvidex.app.view.component.titlebar.TitleBar;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Request codes pair each call with its result handler. Activity results use 0 for the album pick
 * and 1 for the camera capture. Permission requests use 1 for calling, 2 for the photo permissions
 * and 1000 for the recording permissions, which fall through to the default branch.
 */
public class ServiceCenterActivity extends BaseActivity {
    /**
     * This is static, so it is shared by every instance. The factory methods set it, and
     * handleIntent and onResume overwrite it from the "sIsShop" extra, defaulting to false.
     */
    private static boolean isShop;
    private ChatAdapter adapter;
    private CallbackObserver<Chat> chatCallback;
    private ApiRequest<Chat> chatRequest;
    /**
     * Holds "album" or "picture". It is stored before the permission check so choosePhotoSource
     * still knows the source after the permission dialog returns.
     */
    private String sendType;
    /**
     * Read from AppConstants.peekHomeMallId in handleIntent, and passed only by the service-center
     * branches of fetchChat and postBoardMessage.
     */
    private String clientId;
    private FrameLayout sendLayout;
    /**
     * A timestamped name set by takePhoto. onActivityResult case 1 joins it to photoDir to reload
     * the captured file, so it must not change between capture and result.
     */
    public String photoFileName;
    private String shopName;
    private String shopId;
    private String hotline;
    /**
     * The paging cursor; 0 asks for the newest page. loadChat sets it to the oldest shown message
     * id and loadMessages to the last row of each older page. Every send and every push reload
     * resets it to 0, and pull-to-refresh does nothing while it is 0.
     */
    private int lastMessageId = 0;
    private TextView mallNameView;
    /**
     * The last scaled and rotated picture; sendImage recycles it after a successful upload.
     */
    private Bitmap bitmap;
    private String pushId;
    private String solutionId;
    private String adminId;
    /**
     * A chronological list handed to the adapter as it is. It holds server rows plus the reused
     * goodMsg and faqMsg objects.
     */
    private List<Chat.Msg> messages = new ArrayList();
    private Chat chat;
    private Chat.Product goodProduct;
    /**
     * One object reused for the product row. insertGoodMessage removes and re-adds it on each
     * reload, so the row moves instead of being duplicated.
     */
    private Chat.Msg goodMsg = new Chat.Msg();
    private List<Chat.FAQ> faqs;
    /**
     * One object reused for the FAQ row. loadChat recognises it by reference when it skips it or
     * removes it.
     */
    private Chat.Msg faqMsg = new Chat.Msg();
    /**
     * Set by a successful sendQuestion and cleared by the next insertFaqMessage, so only one
     * placement uses the doubled offset.
     */
    private boolean answered;
    private String tempImagePath;
    /**
     * Counts successful sends from this screen; it is only ever increased. It decides how many
     * rows at the end of the list the synthetic rows are placed before.
     */
    private int offset = 0;
    /**
     * Created while the activity is constructed, so timerTask runs on the main thread's looper and
     * can update timerText directly.
     */
    private Handler handler = new Handler();
    private int recordSeconds = 0;
    /**
     * Set on release or at the 120-second cap. Cancelled and too-short clips set it to 0, so
     * recordListener computes a negative duration and deletes the file.
     */
    private long recordEndTime;
    private long recordStartTime;
    private ListView messageList;
    private ImageView wechatButton;
    private ImageView phoneButton;
    private TextView hintText;
    private FrameLayout recordLayout;
    private TextView timerText;
    private SmartImageView recordIcon;
    // Ticks once a second while recording; recording stops automatically after 120 seconds.
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Example: at 65 seconds minute is 1 and second is 5, giving "1:05"; at 9 seconds the
            // padding gives "0:09". The first tick comes one second after startRecording shows
            // "0:00", so it reads "0:01".
            ServiceCenterActivity.this.recordSeconds++;
            if (ServiceCenterActivity.this.recordSeconds >= 120) {
                // At the cap the recorder is stopped here instead of through stopRecording.
                // recordEndTime is stored so recordListener sees a duration near 120000 ms and
                // uploads the clip.
                ServiceCenterActivity.this.recorder.stop();
                ServiceCenterActivity.this.recordEndTime = System.currentTimeMillis();
                ServiceCenterActivity.this.handler.removeCallbacks(ServiceCenterActivity.this.timerTask);
                return;
            }
            int minute = ServiceCenterActivity.this.recordSeconds / 60;
            int second = ServiceCenterActivity.this.recordSeconds % 60;
            String recordTime = minute + ":";
            if (second > 9) {
                recordTime = recordTime + second;
            } else {
                recordTime = recordTime + "0" + second;
            }
            ServiceCenterActivity.this.timerText.setText(recordTime);
            ServiceCenterActivity.this.handler.postDelayed(ServiceCenterActivity.this.timerTask, 1000L);
        }
    };
    /**
     * When true, the talk button replaces the text input and updateSendButton always shows the
     * more button.
     */
    private boolean voiceMode = false;
    private boolean isSolution;
    private EditText inputEdit;
    private ImageView sendButton;
    private TextView topMessageView;
    private TextView sendTextView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The Y position of ACTION_DOWN on the talk button, compared on release to detect a cancelling
     * slide.
     */
    private float touchDownY;
    private TextView talkButton;
    private ImageView albumButton;
    private ImageView pictureButton;
    private View morePanel;
    private RecordManager recorder;
    /**
     * Attached to the shared recorder in onResume and detached in onPause, so a clip that finishes
     * while the screen is paused is not uploaded.
     */
    private com.zlw.main.recorderlib.recorder.listener.RecordResultListener recordListener;
    /**
     * Read from the intent and passed unchanged to every ApiClient call and to the ChatAdapter.
     */
    private String extraSc;
    private ImageView voiceToggle;
    /**
     * Filled from each loadChat response. showCallDialog lists these numbers, and while this is
     * null bindTopBar hides the phone button.
     */
    private String[] servicePhones;
    /**
     * Ends with a separator so that photoDir + photoFileName forms the full capture path.
     */
    private String photoDir;

    public ServiceCenterActivity() {
        // RecordManager is a singleton; its format, directory and listener are configured in
        // initView and onResume.
        this.recorder = RecordManager.getInstance();
    }

    /**
     * At the first missing permission, the whole array is requested under code 1000 and false is
     * returned right away. The answer reaches the default branch of onRequestPermissionsResult. An
     * empty array, or one that is all granted, returns true.
     */
    private boolean checkPermissions(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1000);
                return false;
            }
        }
        return true;
    }

    // Places the FAQ entry before the messages sent in this session (offset counts them).
    private void insertFaqMessage() {
        // Example: 12 rows and offset 3 give index 9, so the FAQ row sits before the last three
        // rows. If offset exceeds the size, the index is clamped to 0.
        if (this.faqs != null && this.faqs.size() > 0) {
            this.faqMsg.message_type = MessageEnum.FAQ.getType();
            this.faqMsg.faqs = this.faqs;
            // The FAQ entry copies the newest message's time; with no message it keeps its own.
            // loadChat removes it before reading the last add_time, so it never becomes the
            // comparison base.
            this.faqMsg.add_time = this.messages.isEmpty() ? this.faqMsg.add_time : this.messages.get(this.messages.size() - 1).add_time;
            if (this.answered) {
                this.answered = false;
                // After a FAQ question, twice offset rows are skipped. With 12 rows and offset 3
                // the index is 6. With 4 rows and offset 3 it is -2, which is clamped to 0.
                int index = this.messages.size() - 2 * this.offset;
                if (index < 0) {
                    index = 0;
                }
                this.messages.add(index, this.faqMsg);
            } else {
                int index = this.messages.size() - this.offset;
                if (index < 0) {
                    index = 0;
                }
                this.messages.add(index, this.faqMsg);
            }
        }

    }

    private void insertGoodMessage() {
        // The earlier placement is removed first so each reload leaves the row in exactly one
        // position.
        this.messages.remove(this.goodMsg);
        // Only in shop mode, and only when handleIntent parsed a product from the "detail" extra,
        // which createShopDetailIntent alone supplies.
        if (isShop && this.goodProduct != null) {
            this.goodMsg.message_type = MessageEnum.GOOD.getType();
            this.goodMsg.isSendGood = true;
            // pos is the last index, clamped to 0; with an empty list the ternary keeps goodMsg's
            // own time, so pos is not read then.
            int pos = this.messages.size() - 1 < 0 ? 0 : this.messages.size() - 1;
            this.goodMsg.add_time = this.messages.isEmpty() ? this.goodMsg.add_time : this.messages.get(pos).add_time;
            this.goodMsg.product = this.goodProduct;
            // Same placement rule as the FAQ row. loadChat calls this before insertFaqMessage, so
            // the FAQ index is computed on a list that already holds the product row.
            int index = this.messages.size() - this.offset;
            if (index < 0) {
                index = 0;
            }
            this.messages.add(index, this.goodMsg);
        }

    }

    private void refreshMessages() {
        this.adapter.setMessages(this.messages);
        // Scrolls to the last row so the newest message stays in view after each reload.
        this.messageList.setSelection(this.adapter.getCount() - 1);
    }

    private boolean hasCamera() {
        // Requires both the camera feature flag and at least one camera reported by the Camera
        // API.
        return this.getPackageManager().hasSystemFeature("android.hardware.camera") && Camera.getNumberOfCameras() > 0;
    }

    private void callService() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            // Request code 1: onRequestPermissionsResult opens the call dialog on grant, or sends
            // the user to app settings on denial.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 1);
        } else {
            this.showCallDialog();
        }

    }

    private void checkPhotoPermissions() {
        int externalPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        // Both storage and camera must be granted, even for an album pick. Otherwise code 2
        // requests both, and the result handler calls choosePhotoSource only if both are granted.
        if (externalPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            this.choosePhotoSource();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 2);
        }

    }

    private void startRecording() {
        // The counter is reset so the timer and the 120-second cap count from this press.
        this.recordSeconds = 0;
        this.timerText.setVisibility(View.VISIBLE);
        this.timerText.setText("0:00");
        this.hintText.setText("松开发送，上滑取消");
        // An animated GIF is shown while recording; the cancel and too-short paths replace it with
        // a static image.
        Glide.with(this.recordIcon).asGif().load(R.mipmap.ic_recording_oval_white).into(this.recordIcon);
        this.recordLayout.setVisibility(View.VISIBLE);
        // The first tick is scheduled before the recorder starts and runs one second later.
        this.handler.postDelayed(this.timerTask, 1000L);
        this.recorder.start();
    }

    private void stopRecording() {
        this.talkButton.setBackgroundResource(R.drawable.shape_oval_gray_dark);
        this.talkButton.setText("按住 说话");
        // The state check lets onDestroy call this when nothing is recording.
        if (this.recorder.getState() != RecordHelper.RecordState.IDLE) {
            this.recorder.stop();
        }

        // Removing pending ticks stops the timer; without it the display would keep counting and
        // the cap would stop the recorder again later.
        this.handler.removeCallbacks(this.timerTask);
    }

    private void sendImage(String image64) {
        // Uploads the Base64 image through uploadFileField. On success, the returned path and
        // thumbnail are sent as an image message and the temporary file and bitmap are released. A
        // null item leaves both in place.
        ApiSubscriber<ImageItem> subscriber = new ApiSubscriber<ImageItem>(this) {
            @Override
            public void onNext(ImageItem imageItem) {
                if (imageItem != null) {
                    ImagePicker.deleteFile(ServiceCenterActivity.this.tempImagePath);
                    ServiceCenterActivity.this.sendMessage("", imageItem.path, imageItem.thumbnail, "", "");
                    BitmapUtil.recycleBitmap(ServiceCenterActivity.this.bitmap);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        ApiRequest<ImageItem> request = new ApiRequest(subscriber);
        ApiClient.getInstance().uploadFileField(request, image64, this.extraSc);
        // Like every request here, it is added to compositeDisposable, which BaseActivity owns.
        this.compositeDisposable.add(request);
    }

    private void refreshBottomBar() {
        // Chooses between the plain title bar and the shop top panel. Solution mode wins over shop
        // mode, which wins over a positive push id; the service center is the fallback.
        FrameLayout plainTitleBar = (FrameLayout) this.findViewById(R.id.services_center_top_bar);
        RelativeLayout topPanel = (RelativeLayout) this.findViewById(R.id.top_panel);
        if (this.isSolution) {
            topPanel.setVisibility(View.GONE);
            plainTitleBar.setVisibility(View.VISIBLE);
            // In solution mode the board has a fixed title and no phone menu.
            this.getTitleBar().setTitle("留言板");
        } else if (isShop) {
            topPanel.setVisibility(View.VISIBLE);
            plainTitleBar.setVisibility(View.GONE);
            this.bindTopBar(this.shopName, topPanel);
        } else if (DataUtil.parseIntSafe(this.pushId) > 0) {
            topPanel.setVisibility(View.VISIBLE);
            plainTitleBar.setVisibility(View.GONE);
            this.bindTopBar(this.shopName, topPanel);
        } else {
            topPanel.setVisibility(View.GONE);
            plainTitleBar.setVisibility(View.VISIBLE);
            // The phone menu icon goes through callService, so the call permission is checked
            // before the dialog opens.
            this.getTitleBar().setTitleAndMenuIcon("服务中心", R.mipmap.icon_48_phone, new TitleBar.MenuClickListener() {
                @Override
                public void onMenuClick() {
                    ServiceCenterActivity.this.callService();
                }
            });
        }

    }

    public static Intent createPushIntent(Context context, String pushId, String extraSc) {
        // The static flag is set here before launch, but handleIntent and onResume overwrite it
        // from the "sIsShop" extra anyway.
        isShop = false;
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ServiceCenterActivity.class);
        builder.putString("push_id", pushId);
        builder.putString("extra_sc", extraSc);
        builder.putSerializable("sIsShop", isShop);
        return builder.build();
    }

    public static Intent createShopIntent(Context context, String shopId, String adminId, String extraSc) {
        isShop = true;
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ServiceCenterActivity.class);
        builder.putString("shop_id", shopId);
        builder.putString("admin_id", adminId);
        builder.putString("extra_sc", extraSc);
        builder.putSerializable("sIsShop", isShop);
        return builder.build();
    }

    /**
     * The only factory that adds "detail", a JSON product that handleIntent parses into
     * goodProduct for the product row.
     */
    public static Intent createShopDetailIntent(Context context, String shopId, String shopName, String extraSc, String detail) {
        isShop = true;
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ServiceCenterActivity.class);
        builder.putString("shop_id", shopId);
        builder.putString("shop_name", shopName);
        builder.putString("extra_sc", extraSc);
        builder.putString("detail", detail);
        builder.putSerializable("sIsShop", isShop);
        return builder.build();
    }

    public static Intent createSolutionIntent(Context context, String solutionId, String extraSc) {
        // Puts no "sIsShop" extra, so handleIntent and onResume read false, and the "isSolution"
        // extra selects solution mode.
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ServiceCenterActivity.class);
        builder.putString("solution_id", solutionId);
        builder.putString("extra_sc", extraSc);
        builder.putSerializable("isSolution", true);
        return builder.build();
    }

    // Loads older messages (pull to refresh) and prepends them to the list.
    private void loadMessages() {
        // The subscriber is kept in chatCallback, the same field loadChat uses, so it holds
        // whichever page request was created last.
        ApiSubscriber<Chat> chatSub = (ApiSubscriber<Chat>) (this.chatCallback = new ApiSubscriber<Chat>(this) {
            @Override
            public void onNext(Chat chat) {
                refreshLayout.setRefreshing(false);
                if (chat.msg != null && chat.msg.size() > 0) {
                    // The last row of the response becomes the next cursor. Reversing then moves
                    // that row to the front, so it ends up at the top of the list.
                    lastMessageId = chat.msg.get(chat.msg.size() - 1).message_id;
                    Collections.reverse(chat.msg);
                    messages.addAll(0, chat.msg);
                    adapter.setMessages(messages);
                    // Keeps the view near where the user was. After 20 older rows are prepended,
                    // selection 19 is the row just above the previously first row.
                    messageList.setSelection(chat.msg.size() - 1);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                refreshLayout.setRefreshing(false);
                super.onError(throwable);
            }
        });
        this.chatRequest = new ApiRequest(chatSub);
        // Same mode routing as loadChat and sendMessage: solution board by area id, shop or push
        // by shopId and adminId, otherwise the service center by clientId.
        if (this.isSolution) {
            ApiClient.getInstance().fetchChatByType(this.chatRequest, MyApplication.areaId, this.lastMessageId, this.extraSc);
        } else if (isShop || DataUtil.parseIntSafe(this.pushId) > 0) {
            ApiClient.getInstance().fetchChatByKey(this.chatRequest, this.shopId, this.lastMessageId, this.adminId, this.extraSc);
        } else {
            ApiClient.getInstance().fetchChat(this.chatRequest, this.lastMessageId, this.clientId, this.extraSc);
        }

        this.compositeDisposable.add(this.chatRequest);
    }

    private void openAlbum() {
        Intent intent;
        // API 19 and above pick from the MediaStore images table; older versions use GET_CONTENT
        // filtered to images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
        }

        // Request code 0 matches the album branch of onActivityResult.
        this.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_center;
    }

    @Override
    protected void loadData() {
    }

    // Loads the latest messages and appends the ones newer than what is already shown.
    private void loadChat() {
        // The spinner is shown here and cleared by both onNext and onError.
        this.refreshLayout.setRefreshing(true);
        ApiSubscriber<Chat> chatSub = (ApiSubscriber<Chat>) (this.chatCallback = new ApiSubscriber<Chat>(this) {
            @Override
            public void onNext(Chat chat) {
                ServiceCenterActivity.this.refreshLayout.setRefreshing(false);
                // The phones and hotline are stored for showCallDialog; they are replaced on every
                // reload, including with null.
                ServiceCenterActivity.this.servicePhones = chat.service_phone;
                ServiceCenterActivity.this.hotline = chat.hotline;
                if (chat.msg != null && chat.msg.size() > 0) {
                    // The id of the last row is taken before the list is reversed, unless rows are
                    // already shown; then the oldest shown row keeps the cursor.
                    int oldestId = chat.msg.get(chat.msg.size() - 1).message_id;
                    // Example: shown rows [faqMsg, 41, 42] give a cursor of 41, because the loop
                    // skips the synthetic rows by reference and stops at the first real one.
                    for (Chat.Msg shown : ServiceCenterActivity.this.messages) {
                        if (shown != ServiceCenterActivity.this.faqMsg && shown != ServiceCenterActivity.this.goodMsg) {
                            oldestId = shown.message_id;
                            break;
                        }
                    }
                    ServiceCenterActivity.this.lastMessageId = oldestId;
                    Collections.reverse(chat.msg);
                }

                ServiceCenterActivity.this.chat = chat;
                if (chat.faq != null && chat.faq.size() > 0) {
                    ServiceCenterActivity.this.faqs = chat.faq;
                }

                if (chat.msg != null && chat.msg.size() > 0) {
                    if (ServiceCenterActivity.this.messages.size() > 0) {
                        ServiceCenterActivity.this.messages.remove(ServiceCenterActivity.this.faqMsg);
                        long lastShownTime = ServiceCenterActivity.this.messages.get(ServiceCenterActivity.this.messages.size() - 1).add_time;
                        // Example: the last shown time is 1000 and incoming times are 990, 1005
                        // and 1010. Only the two later rows are appended, because the comparison
                        // is strict, so a row with an equal time is skipped.
                        int appended = 0;
                        Iterator<Chat.Msg> iterator = chat.msg.iterator();

                        while (iterator.hasNext()) {
                            Chat.Msg incoming = iterator.next();
                            if (incoming.add_time > lastShownTime) {
                                ServiceCenterActivity.this.messages.add(incoming);
                                ++appended;
                            }
                        }

                        // Only in service-center mode. When exactly two rows are appended and the
                        // newer one has reply 1, that row is flagged as an answer.
                        if (appended == 2 && !ServiceCenterActivity.isShop && DataUtil.parseIntSafe(ServiceCenterActivity.this.pushId) <= 0) {
                            Chat.Msg lastRow = ServiceCenterActivity.this.messages.get(ServiceCenterActivity.this.messages.size() - 1);
                            if (lastRow.reply == 1) {
                                lastRow.isAnswer = true;
                            }
                        }
                    } else {
                        // On the first load the whole reversed page becomes the list.
                        ServiceCenterActivity.this.messages.addAll(chat.msg);
                    }
                }

                // Only the shop and push headers have these buttons, which bindTopBar assigns. The
                // check here needs both a WeChat code and a QR code, but refreshBottomBar runs
                // bindTopBar afterwards and reapplies its own rule.
                if (ServiceCenterActivity.isShop || DataUtil.parseIntSafe(ServiceCenterActivity.this.pushId) > 0) {
                    if (ServiceCenterActivity.this.chat.wechat != null && !CheckUtil.isEmpty(ServiceCenterActivity.this.chat.wechat.code) && !CheckUtil.isEmpty(ServiceCenterActivity.this.chat.wechat.qrcode)) {
                        ServiceCenterActivity.this.wechatButton.setVisibility(View.VISIBLE);
                    } else {
                        ServiceCenterActivity.this.wechatButton.setVisibility(View.GONE);
                    }

                    if (ServiceCenterActivity.this.servicePhones != null) {
                        ServiceCenterActivity.this.phoneButton.setVisibility(View.VISIBLE);
                    } else {
                        ServiceCenterActivity.this.phoneButton.setVisibility(View.GONE);
                    }
                }

                // The banner is hidden when the response has no top message.
                if (CheckUtil.isEmpty(chat.top_message)) {
                    ServiceCenterActivity.this.topMessageView.setVisibility(View.GONE);
                } else {
                    ServiceCenterActivity.this.topMessageView.setVisibility(View.VISIBLE);
                    ServiceCenterActivity.this.topMessageView.setText(chat.top_message);
                }

                // Order matters: the product row goes in before the FAQ row so the FAQ index
                // counts it. The list is redrawn before the header, and refreshBottomBar comes
                // after this.chat is set so bindTopBar can read it.
                ServiceCenterActivity.this.shopName = chat.shop_name;
                ServiceCenterActivity.this.insertGoodMessage();
                ServiceCenterActivity.this.insertFaqMessage();
                ServiceCenterActivity.this.refreshMessages();
                ServiceCenterActivity.this.refreshBottomBar();
            }

            @Override
            public void onError(Throwable throwable) {
                ServiceCenterActivity.this.refreshLayout.setRefreshing(false);
                super.onError(throwable);
            }
        });
        this.chatRequest = new ApiRequest(chatSub);
        if (this.isSolution) {
            ApiClient.getInstance().fetchChatByType(this.chatRequest, MyApplication.areaId, this.lastMessageId, this.extraSc);
        } else if (isShop || DataUtil.parseIntSafe(this.pushId) > 0) {
            ApiClient.getInstance().fetchChatByKey(this.chatRequest, this.shopId, this.lastMessageId, this.adminId, this.extraSc);
        } else {
            ApiClient.getInstance().fetchChat(this.chatRequest, this.lastMessageId, this.clientId, this.extraSc);
        }

        this.compositeDisposable.add(this.chatRequest);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Recording is configured once per screen: MP3 format in an app-named Record folder under
        // external storage.
        this.recorder.init(MyApplication.getInstance(), false);
        this.recorder.changeFormat(RecordConfig.RecordFormat.MP3);
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // This gives "<external storage root>/Record/com.zenvidex.app/".
        String rootPath = String.format(Locale.getDefault(), "%s/Record/%s/", new Object[]{filePath, "com.zenvidex.app"});
        this.recorder.changeRecordDir(rootPath);
        // Called here so the permission request appears on entry; the returned value is ignored.
        this.checkRecordPermissions();
        this.recordListener = new com.zlw.main.recorderlib.recorder.listener.RecordResultListener() {
            @Override
            public void onResult(File file) {
                // Only clips longer than 1000 ms are uploaded. Cancelled and too-short clips have
                // recordEndTime 0, which makes the difference negative, so the file is deleted
                // instead.
                if (ServiceCenterActivity.this.recordEndTime - ServiceCenterActivity.this.recordStartTime > 1000L) {
                    ServiceCenterActivity.this.uploadVoice(file, ServiceCenterActivity.this.recordEndTime - ServiceCenterActivity.this.recordStartTime);
                } else if (file != null && file.exists()) {
                    file.delete();
                }

            }
        };
        this.refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_view);
        this.messageList = (ListView) this.findViewById(R.id.list_message);
        this.inputEdit = (EditText) this.findViewById(R.id.edit_input);
        this.sendButton = (ImageView) this.findViewById(R.id.btn_more);
        this.topMessageView = (TextView) this.findViewById(R.id.text_top_message);
        this.albumButton = (ImageView) this.findViewById(R.id.btn_album);
        this.pictureButton = (ImageView) this.findViewById(R.id.btn_picture);
        this.morePanel = this.findViewById(R.id.layout_more);
        this.talkButton = (TextView) this.findViewById(R.id.text_talk);
        this.voiceToggle = (ImageView) this.findViewById(R.id.btn_voice);
        this.recordLayout = (FrameLayout) this.findViewById(R.id.layout_recording);
        this.timerText = (TextView) this.findViewById(R.id.text_timer);
        this.hintText = (TextView) this.findViewById(R.id.text_hint);
        this.recordIcon = (SmartImageView) this.findViewById(R.id.image_recording);
        this.sendTextView = (TextView) this.findViewById(R.id.text_send);
        this.sendLayout = (FrameLayout) this.findViewById(R.id.layout_send);
        this.voiceToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // While a permission is missing, the toggle shows a toast and stays as it is;
                // checkRecordPermissions has already re-requested the permissions.
                if (!ServiceCenterActivity.this.checkRecordPermissions()) {
                    ToastUtil.showAppToast("请在APP设置页面打开相应权限");
                } else {
                    ServiceCenterActivity.this.voiceMode = !ServiceCenterActivity.this.voiceMode;
                    ServiceCenterActivity.this.voiceToggle.setImageResource(ServiceCenterActivity.this.voiceMode ? R.mipmap.icon_38_keyboard_black : R.mipmap.icon_38_voice_black);
                    ServiceCenterActivity.this.inputEdit.setVisibility(ServiceCenterActivity.this.voiceMode ? View.GONE : View.VISIBLE);
                    ServiceCenterActivity.this.talkButton.setVisibility(ServiceCenterActivity.this.voiceMode ? View.VISIBLE : View.GONE);
                    ServiceCenterActivity.this.updateSendButton();
                }
            }
        });
        // Press to record, release to send, slide more than 100px to cancel.
        this.talkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_CANCEL cancels the clip.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ServiceCenterActivity.this.touchDownY = event.getY();
                    // The start time is taken before recording starts so the duration test
                    // includes the whole press.
                    ServiceCenterActivity.this.recordStartTime = System.currentTimeMillis();
                    ServiceCenterActivity.this.talkButton.setBackgroundResource(R.drawable.shape_oval_blue_light);
                    ServiceCenterActivity.this.talkButton.setText("松开 发送");
                    ServiceCenterActivity.this.startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ServiceCenterActivity.this.talkButton.setBackgroundResource(R.drawable.shape_oval_gray_dark);
                    ServiceCenterActivity.this.talkButton.setText("按住 说话");
                    ServiceCenterActivity.this.recordEndTime = System.currentTimeMillis();
                    float gap = event.getY() - ServiceCenterActivity.this.touchDownY;
                    // Math.abs means a move of more than 100 px in either direction cancels the
                    // clip.
                    if (Math.abs(gap) > 100.0F || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Zeroing the end time makes the later listener result delete the file;
                        // the overlay stays one second so the feedback can be read.
                        ServiceCenterActivity.this.recordEndTime = 0L;
                        ServiceCenterActivity.this.timerText.setVisibility(View.GONE);
                        ServiceCenterActivity.this.hintText.setText("上滑取消");
                        ServiceCenterActivity.this.recordIcon.setImageResource(R.mipmap.ic_waves_gray);
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ServiceCenterActivity.this.recordLayout.setVisibility(View.GONE);
                            }
                        }, 1000L);
                        ServiceCenterActivity.this.stopRecording();
                    } else if (ServiceCenterActivity.this.recordEndTime - ServiceCenterActivity.this.recordStartTime < 1000L) {
                        ServiceCenterActivity.this.recordEndTime = 0L;
                        ServiceCenterActivity.this.timerText.setVisibility(View.GONE);
                        ServiceCenterActivity.this.hintText.setText("说话时间太短");
                        ServiceCenterActivity.this.recordIcon.setImageResource(R.mipmap.ic_waves_gray);
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ServiceCenterActivity.this.recordLayout.setVisibility(View.GONE);
                            }
                        }, 1000L);
                        ServiceCenterActivity.this.stopRecording();
                    } else {
                        // A normal release hides the overlay at once; stopping the recorder
                        // delivers the file to recordListener, which uploads it.
                        ServiceCenterActivity.this.recordLayout.setVisibility(View.GONE);
                        ServiceCenterActivity.this.stopRecording();
                    }
                }

                // Consuming every event keeps the button receiving the MOVE, UP and CANCEL events
                // of the gesture.
                return true;
            }
        });
        this.refreshBottomBar();
    }

    @Override
    protected void initData() {
        this.inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input while the more panel is open closes the panel. Returning
                // false lets the EditText still take focus and place the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN && ServiceCenterActivity.this.morePanel.getVisibility() == View.VISIBLE) {
                    ServiceCenterActivity.this.morePanel.setVisibility(View.GONE);
                    CommonHelper.hideKeyboardIfFocused(ServiceCenterActivity.this);
                }

                return false;
            }
        });
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the more panel. Opening it hides the keyboard, and closing it
                // brings the keyboard back only in text mode.
                if (ServiceCenterActivity.this.morePanel.getVisibility() == View.GONE) {
                    ServiceCenterActivity.this.morePanel.setVisibility(View.VISIBLE);
                    CommonHelper.hideKeyboard(ServiceCenterActivity.this, v);
                } else {
                    ServiceCenterActivity.this.morePanel.setVisibility(View.GONE);
                    if (!ServiceCenterActivity.this.voiceMode) {
                        CommonHelper.toggleKeyboard(ServiceCenterActivity.this);
                    }
                }

            }
        });
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A cursor of 0 means nothing is loaded to page from, so the spinner is just
                // cleared.
                if (ServiceCenterActivity.this.lastMessageId != 0) {
                    ServiceCenterActivity.this.loadMessages();
                } else {
                    ServiceCenterActivity.this.refreshLayout.setRefreshing(false);
                }

            }
        });
        this.loadChat();
        this.adapter = new ChatAdapter(this, this.extraSc);
        this.messageList.setAdapter(this.adapter);
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit so the send button appears only while there is non-blank
                // text.
                ServiceCenterActivity.this.updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.sendTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The trimmed text is only checked for blankness; the untrimmed text is what gets
                // sent.
                if (!TextUtils.isEmpty(ServiceCenterActivity.this.inputEdit.getText().toString().trim())) {
                    ServiceCenterActivity.this.sendMessage(ServiceCenterActivity.this.inputEdit.getText().toString(), "", "", "", "");
                } else {
                    ToastUtil.showAppToast("请输入内容");
                }

            }
        });
        this.albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is stored first, because choosePhotoSource may run later from the
                // permission result.
                ServiceCenterActivity.this.sendType = "album";
                ServiceCenterActivity.this.checkPhotoPermissions();
            }
        });
        this.pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceCenterActivity.this.sendType = "picture";
                ServiceCenterActivity.this.checkPhotoPermissions();
            }
        });
        this.photoDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
        // Tells other subscribers to refresh each time this screen's data is initialised.
        EventBus.getDefault().post(new RefreshMyNeedEB(true));
    }

    private void updateSendButton() {
        if (!this.voiceMode) {
            // Blank or whitespace-only input counts as empty, so the more button stays visible.
            String content = this.inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                this.sendLayout.setVisibility(View.VISIBLE);
                this.sendButton.setVisibility(View.GONE);
            } else {
                this.sendLayout.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.sendLayout.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.VISIBLE);
        }

    }

    private void uploadVoice(final File file, final long duration) {
        // The progress dialog is closed on both success and error.
        this.getProgressDialog().show();
        final ApiSubscriber<ImageItem> subscriber = new ApiSubscriber<ImageItem>(this) {
            @Override
            public void onNext(ImageItem imageItem) {
                ServiceCenterActivity.this.getProgressDialog().dismiss();
                // Duration is sent in whole seconds, truncated: 2700 ms becomes "2".
                ServiceCenterActivity.this.sendMessage("", "", "", imageItem.path, "" + (int) (duration / 1000L));
                if (file != null && file.exists()) {
                    file.delete();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ServiceCenterActivity.this.getProgressDialog().dismiss();
            }
        };
        // This request is tracked through addDisposable rather than by adding to
        // compositeDisposable directly.
        this.addDisposable(ApiClient.getInstance().uploadFile(new ApiRequest<ImageItem>(subscriber), file));
    }

    private void showCallDialog() {
        List<String> phoneList = new ArrayList();
        List<String> showList = new ArrayList();
        // phoneList and showList are filled in step, so the index of a tapped label selects its
        // number. The label prefix depends on shop mode.
        if (this.servicePhones != null && this.servicePhones.length > 0) {
            for (String phone : this.servicePhones) {
                phoneList.add(phone);
                if (isShop) {
                    showList.add("联系店铺:  " + phone);
                } else {
                    showList.add("联系商场:  " + phone);
                }
            }
        }

        if (CheckUtil.isStringNotEmpty(this.hotline)) {
            phoneList.add(this.hotline);
            showList.add("投诉热线:  " + this.hotline);
        }

        // Example: two service phones and a hotline give three entries, and tapping index 2 dials
        // the hotline. With neither, the dialog offers only the cancel button.
        final String[] numbers = phoneList.toArray(new String[0]);
        final String[] values = showList.toArray(new String[0]);
        (new AlertDialog.Builder(this.hostContext)).setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CheckUtil.dialPhone(ServiceCenterActivity.this, numbers[which]);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press outside the focused view, as isTouchOutsideView reports, the keyboard is
        // hidden before normal dispatch continues.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (this.isTouchOutsideView(v, event)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
                if (imm != null) {
                    // With no focused view, a null token is passed.
                    imm.hideSoftInputFromWindow(v != null ? v.getWindowToken() : null, 0);
                }
            }

            return super.dispatchTouchEvent(event);
        } else {
            // Other events go straight to the window and then to onTouchEvent, the same chain the
            // framework's dispatch uses, without the keyboard check.
            return this.getWindow().superDispatchTouchEvent(event) || this.onTouchEvent(event);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Every value is read from getIntent(); the intent parameter is not used.
        this.solutionId = this.getIntent().getStringExtra("solution_id");
        this.isSolution = this.getIntent().getBooleanExtra("isSolution", false);
        isShop = this.getIntent().getBooleanExtra("sIsShop", false);
        this.shopId = this.getIntent().getStringExtra("shop_id");
        this.shopName = this.getIntent().getStringExtra("shop_name");
        this.pushId = this.getIntent().getStringExtra("push_id");
        this.adminId = this.getIntent().getStringExtra("admin_id");
        this.clientId = AppConstants.peekHomeMallId();
        this.extraSc = this.getIntent().getStringExtra("extra_sc");
        String detail = this.getIntent().getStringExtra("detail");
        // Only createShopDetailIntent supplies "detail"; without it no product is parsed and
        // insertGoodMessage adds no product row.
        this.goodProduct = (Chat.Product) DataUtil.fromJsonType(detail, new TypeToken<Chat.Product>() {
        }.getType());
        // A push with an id that parseIntSafe reads as positive is routed as a shop chat. Example:
        // push id "15" makes shopId "15" for fetchChatByKey and saveShopBoardReply.
        if (CheckUtil.isStringNotEmpty(this.pushId) && DataUtil.parseIntSafe(this.pushId) > 0) {
            this.shopId = this.pushId;
        }

    }

    public boolean checkRecordPermissions() {
        // These three match the permissions recording and the clip directory use; voiceToggle
        // refuses voice mode until all are granted.
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
        return this.checkPermissions(permissions);
    }

    protected void bindTopBar(String shopName, RelativeLayout topPanel) {
        // The panel's views are looked up on every call; this is where phoneButton, wechatButton
        // and mallNameView are first assigned.
        ImageView backButton = (ImageView) topPanel.findViewById(R.id.btn_back);
        this.phoneButton = (ImageView) topPanel.findViewById(R.id.btn_phone);
        this.wechatButton = (ImageView) topPanel.findViewById(R.id.btn_wechat);
        this.mallNameView = (TextView) topPanel.findViewById(R.id.text_mall_name);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceCenterActivity.this.finish();
                ServiceCenterActivity.this.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
            }
        });
        if (this.chat != null && CheckUtil.isStringNotEmpty(this.chat.mall_name)) {
            // When the chat has a mall name, setPriceWithUnit receives both names; otherwise the
            // shop name alone is shown.
            CommonHelper.setPriceWithUnit(this.mallNameView, this.chat.mall_name, shopName);
        } else {
            this.mallNameView.setText(shopName);
        }

        // Only a WeChat code is required here. The first call, made before any response, has no
        // chat and hides the button.
        if (this.chat != null && this.chat.wechat != null && CheckUtil.isStringNotEmpty(this.chat.wechat.code)) {
            this.wechatButton.setVisibility(View.VISIBLE);
        } else {
            this.wechatButton.setVisibility(View.GONE);
        }

        this.wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatFragment.newInstance(ServiceCenterActivity.this.chat).show(ServiceCenterActivity.this.getSupportFragmentManager(), "WechatFragment");
            }
        });
        if (this.chat != null && this.servicePhones != null) {
            this.phoneButton.setVisibility(View.VISIBLE);
        } else {
            this.phoneButton.setVisibility(View.GONE);
        }

        this.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceCenterActivity.this.callService();
            }
        });
        // A non-empty adminId other than "0" hides both contact buttons, overriding the checks
        // above.
        if (CheckUtil.isStringNotEmpty(this.adminId) && !"0".equals(this.adminId)) {
            this.phoneButton.setVisibility(View.GONE);
            this.wechatButton.setVisibility(View.GONE);
        }

    }

    private void choosePhotoSource() {
        // Any other value of sendType does nothing.
        if ("album".equals(this.sendType)) {
            this.openAlbum();
        } else if ("picture".equals(this.sendType)) {
            this.takePhoto();
        }

    }

    private void takePhoto() {
        if (this.hasCamera()) {
            try {
                // The current time in milliseconds prefixes the name so each capture gets a new
                // file.
                this.photoFileName = System.currentTimeMillis() + "image_camera.jpg";
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // Below Android N the camera app gets a file Uri for the target path.
                    cameraIntent.putExtra("output", Uri.fromFile(new File(this.photoDir, this.photoFileName)));
                    this.startActivityForResult(cameraIntent, 1);
                } else {
                    // From Android N, file Uris cannot be handed to other apps, so a MediaStore
                    // row whose _data column is the target path is inserted and its content Uri is
                    // passed instead.
                    String filePath = (new File(this.photoDir, this.photoFileName)).getAbsolutePath();
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put("_data", filePath);
                    Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    cameraIntent.putExtra("output", uri);
                    this.startActivityForResult(cameraIntent, 1);
                }
            } catch (Exception e) {
                // Failures are only printed; the user sees no message.
                e.printStackTrace();
            }
        } else {
            ToastUtil.showAppToast("相机不可用");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    try {
                        Uri uri = data.getData();
                        String[] filePathColumn = new String[]{"_data"};
                        // The picked Uri is resolved to a file path through its _data column; a
                        // null cursor skips sending.
                        Cursor cursor = this.getContentResolver().query(uri, filePathColumn, (String) null, (String[]) null, (String) null);
                        if (cursor != null) {
                            String picturePath;
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                // The cursor is closed in finally, before the bitmap work, so
                                // decoding errors do not leak it.
                                cursor.close();
                            }
                            // The picture is scaled to fit 1024 by 1024, rotated by the file's
                            // orientation, JPEG-compressed and Base64-encoded for upload.
                            this.bitmap = BitmapUtil.loadScaledBitmap(picturePath, 1024, 1024);
                            this.bitmap = CheckUtil.rotateBitmap(this.bitmap, picturePath);
                            this.sendImage(Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(this.bitmap)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showAppToast("图片发送失败");
                    }
                    break;
                case 1:
                    // The capture path is rebuilt from the stored photoDir and photoFileName.
                    this.bitmap = BitmapUtil.loadScaledBitmap(this.photoDir + this.photoFileName, 1024, 1024);
                    this.bitmap = CheckUtil.rotateBitmap(this.bitmap, this.photoDir + this.photoFileName);
                    this.sendImage(Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(this.bitmap)));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is restored from this instance's extra, since another instance or a
        // factory call may have changed it.
        isShop = this.getIntent().getBooleanExtra("sIsShop", false);
        this.recorder.setRecordResultListener(this.recordListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listener means a clip finished while paused is neither uploaded nor
        // deleted by this screen.
        this.recorder.setRecordResultListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's player is stopped and released so playback does not continue after the
        // screen closes.
        if (this.adapter != null && this.adapter.getMediaPlayer() != null) {
            this.adapter.getMediaPlayer().stop();
            this.adapter.getMediaPlayer().release();
        }
        this.stopRecording();

        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.showCallDialog();
                } else {
                    ToastUtil.showAppToast("请在APP设置页面打开相应权限");
                    CommonHelper.openAppSettings(this, this.getPackageName());
                }
                break;
            case 2:
                // Both the storage and camera results must be granted, in the order
                // checkPhotoPermissions requested them.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    this.choosePhotoSource();
                } else {
                    ToastUtil.showAppToast("请在APP设置页面打开相应权限");
                    CommonHelper.openAppSettings(this, this.getPackageName());
                }
                break;
            default:
                // Code 1000 from checkPermissions ends up here.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Unlike insertFaqMessage, this appends the FAQ entry at the end and redraws at once. It
     * needs at least one message.
     */
    public void appendFaqMessage() {
        if (this.faqs != null && this.faqs.size() > 0) {
            this.faqMsg.message_type = MessageEnum.FAQ.getType();
            this.faqMsg.faqs = this.faqs;
            // The newest message's time is read without a size check, so the list must not be
            // empty.
            this.faqMsg.add_time = this.messages.get(this.messages.size() - 1).add_time;
            int index = this.messages.size() < 0 ? 0 : this.messages.size();
            this.messages.add(index, this.faqMsg);
            this.refreshMessages();
        }

    }

    // Mode 0: solution board, 1: shop chat, 2: service center; only modes 0 and 2 reload on push.
    @Subscribe
    public void refreshMy(RefreshMessageEB event) {
        // Pushes are ignored while no user is signed in.
        if (event.isChange() && MyApplication.getCurrentUser() != null) {
            int mode = 0;
            if (this.isSolution) {
                mode = 0;
            } else if (isShop || DataUtil.parseIntSafe(this.pushId) > 0) {
                mode = 1;
            } else {
                mode = 2;
            }

            // A shop or push chat (mode 1) is never reloaded by these events.
            if (mode == 0 && event.getType().equals("S")) {
                this.lastMessageId = 0;
                // loadChat touches views, so it is posted to the UI thread in case the event is
                // delivered on another thread.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ServiceCenterActivity.this.loadChat();
                    }
                });
            } else if (mode == 2 && event.getType().equals("M")) {
                this.lastMessageId = 0;
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ServiceCenterActivity.this.loadChat();
                    }
                });
            }
        }

    }

    public void sendMessage(String content, String imagePath, String imageThumb, String voicePath, String voiceTime) {
        // The cursor is reset so the reload after success fetches the newest page.
        this.lastMessageId = 0;
        ApiSubscriber<Result> subscriber = new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result result) {
                // Only rescode 200 counts as sent. The input is cleared, offset grows so the
                // synthetic rows stay ahead of this message, the list reloads and the temporary
                // image is deleted.
                if (result.rescode == 200) {
                    ServiceCenterActivity.this.inputEdit.setText("");
                    ++ServiceCenterActivity.this.offset;
                    ServiceCenterActivity.this.loadChat();
                    ImagePicker.deleteFile(ServiceCenterActivity.this.tempImagePath);
                    ServiceCenterActivity.this.tempImagePath = null;
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        ApiRequest<Result> request = new ApiRequest(subscriber);
        // Same mode routing as loadChat; the solution board posts with solutionId, the shop and
        // push chats with shopId and adminId.
        if (this.isSolution) {
            ApiClient.getInstance().saveSaleSolutionMessage(request, content, imagePath, imageThumb, this.solutionId, voicePath, voiceTime, this.extraSc);
        } else if (isShop || DataUtil.parseIntSafe(this.pushId) > 0) {
            ApiClient.getInstance().saveShopBoardReply(request, this.shopId, content, imagePath, imageThumb, this.adminId, voicePath, voiceTime, this.extraSc);
        } else {
            ApiClient.getInstance().postBoardMessage(request, content, imagePath, imageThumb, this.clientId, voicePath, voiceTime, this.extraSc);
        }

        this.compositeDisposable.add(request);
    }

    public void sendQuestion(String question) {
        this.lastMessageId = 0;
        ApiSubscriber<Result> subscriber = new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result result) {
                if (result.rescode == 200) {
                    // answered makes the next insertFaqMessage skip twice offset rows; offset is
                    // raised only after loadChat has been called.
                    ServiceCenterActivity.this.answered = true;
                    ServiceCenterActivity.this.loadChat();
                    ++ServiceCenterActivity.this.offset;
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        ApiRequest<Result> request = new ApiRequest(subscriber);
        ApiClient.getInstance().saveFaqMessage(request, question, this.extraSc);
        this.compositeDisposable.add(request);
    }

    public void sendShopMessage(String content, String imagePath, String imageThumb) {
        // Posts a product message to the shop board for shopId; on success it raises offset and
        // reloads.
        this.lastMessageId = 0;
        ApiSubscriber<Result> subscriber = new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result result) {
                if (result.rescode == 200) {
                    ++ServiceCenterActivity.this.offset;
                    ServiceCenterActivity.this.loadChat();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        ApiRequest<Result> request = new ApiRequest(subscriber);
        ApiClient.getInstance().saveShopBoardProductMessage(request, this.shopId, content, imagePath, imageThumb, this.extraSc);
        this.compositeDisposable.add(request);
    }
}
