/*
 * Backs the personal-info settings screen: it loads the avatar URL, nickname and bound phone into
 * observable fields, limits and saves the nickname, and uploads a new avatar. The avatar path runs
 * from avatarClickListener, which opens the image selector with request code 1, to
 * handleImageResult, which scales, JPEG-encodes and Base64-encodes the picked image. From there
 * uploadAvatarBase64 uploads the image and uploadFace stores the returned path on the profile.
 * Successful saves update the cached user in MyApplication and post EventBus events so other
 * screens refresh, and requests are registered through addSubscription.
 */
package com.zenvidex.app.viewmodel.person;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.janmart.jianmate.viewmodel.base.BaseViewModel;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.OnChangeMyInfoEB;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.model.response.user.PersonalInfo;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.Base64Util;
import com.zenvidex.app.util.BitmapUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.imageselector.utils.ImageSelector;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInfoSettingViewModel extends BaseViewModel {

    private Bitmap avatarBitmap;
    private String tempImagePath;
    public ObservableField<String> nickname = new ObservableField<>("");
    public ObservableField<String> bindPhone = new ObservableField<>("");
    public ObservableField<String> faceUrl = new ObservableField<>("");
    /**
     * Becomes TRUE only once loaded info reports a name; nothing here sets it back to FALSE.
     */
    public MutableLiveData<Boolean> nameSet = new MutableLiveData<>(Boolean.FALSE);

    public int hintResId = R.mipmap.ic_avatar_hint;

    /**
     * Input filter that caps the nickname at 16 characters by measuring the text the edit would
     * produce.
     */
    public InputFilter[] nicknameFilters = new InputFilter[]{new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder result = new StringBuilder();
            // Only start to end of the source is counted, and the replaced range of dest is left out.
            if (CheckUtil.isSequenceNotEmpty(source))
                result.append(source, start, end);
            if (CheckUtil.isSequenceNotEmpty(dest)) {
                result.append(dest, 0, dstart);
                result.append(dest, dend, dest.length());
            }
            String contentValue = result.toString();
            // Example: with 15 characters present and "xy" typed at the end (dstart = dend = 15)
            // the length is 17, so a toast is posted and returning "" discards the insertion;
            // returning null accepts the edit as typed.
            if (contentValue.length() > 16) {
                getToastMessage().setValue("内容不要超过16个字");
                return "";
            }
            return null;
        }
    }};

    /**
     * Handles only the Done action, hiding the keyboard, dropping focus and returning true to
     * consume it; other actions return false so default handling runs.
     */
    public TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            CommonHelper.hideKeyboard(getActivity(), v);
            v.clearFocus();
            return true;
        }
        return false;
    };

    /**
     * Opens the selector for one image with the camera allowed; request code 1 is the value
     * handleImageResult checks before reading the result.
     */
    public View.OnClickListener avatarClickListener = v -> ImageSelector.builder()
            .setShowCamera(true)
            .setMultiSelect(true)
            .setMaxCount(1)
            .start(getActivity(), 1);

    public MyInfoSettingViewModel(Application application) {
        super(application);
    }

    private String selectedImagePath = "";

    /**
     * Saves a new avatar path on the profile under the "face" key. On success a non-empty path
     * becomes a full URL as host + "/" + path, which is shown through faceUrl and written to the
     * cached user; the two events and the toast are sent even when the path is empty.
     */
    private void uploadFace(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("face", url);
        ApiSubscriber<Result> c = new ApiSubscriber<Result>(getActivity()) {
            @Override
            public void onNext(Result result) {
                if (CheckUtil.isStringNotEmpty(url)) {
                    final String imageUrl = ApiClient.getInstance().getHost() + "/" + url;
                    faceUrl.set(imageUrl);
                    User currentUser = MyApplication.getCurrentUser();
                    currentUser.face = imageUrl;
                    MyApplication.saveUser(currentUser);
                }
                EventBus.getDefault().post(new RefreshMyNeedEB(true));
                EventBus.getDefault().post(new OnChangeMyInfoEB(true));
                ToastUtil.showAppToast("更新头像成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest subscriber = new ApiRequest<>(c);
        ApiClient.getInstance().updateMyInfo(subscriber, map, getActivity().getSourceCode());
        addSubscription(subscriber);
    }

    /**
     * Sends the Base64 JPEG to the upload endpoint; the returned ImageItem path is then saved by
     * uploadFace, and the temporary file and scaled bitmap are released only when an item comes
     * back.
     */
    private void uploadAvatarBase64(String value) {
        ApiSubscriber c = new ApiSubscriber<ImageItem>(getActivity()) {
            @Override
            public void onNext(ImageItem imageItem) {
                if (imageItem != null) {
                    ImagePicker.deleteFile(tempImagePath);
                    // The relative path is sent; the full URL is built only after the save succeeds.
                    uploadFace(imageItem.path);
                    BitmapUtil.recycleBitmap(avatarBitmap);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest subscriber = new ApiRequest<>(c);
        ApiClient.getInstance().uploadFileField(subscriber, value, getActivity().getSourceCode());
        addSubscription(subscriber);
    }

    /**
     * Validates before sending: an empty nickname, or one equal to the bound phone number, only
     * posts a toast. On success the cached user's name is updated, a refresh event is posted and
     * the activity finishes.
     */
    public void saveNickname() {
        if (!CheckUtil.isStringNotEmpty(nickname.get())) {
            getToastMessage().setValue("请输入昵称");
            return;
        }
        if (TextUtils.equals(nickname.get(), bindPhone.get())) {
            getToastMessage().setValue("不可与绑定手机号一致");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", nickname.get());
        ApiSubscriber<Result> c = new ApiSubscriber<Result>(getActivity()) {
            @Override
            public void onNext(Result result) {
                User currentUser = MyApplication.getCurrentUser();
                currentUser.setName(nickname.get());
                MyApplication.saveUser(currentUser);
                MyInfoSettingViewModel.this.getToastMessage().setValue("设置成功");
                EventBus.getDefault().post(new RefreshMyNeedEB(true));
                MyInfoSettingViewModel.this.getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest subscriber = new ApiRequest<>(c);
        addSubscription(ApiClient.getInstance().updateMyInfo(subscriber, map, getActivity().getSourceCode()));
    }

    public void loadPersonalInfo() {
        fetchPersonalInfo();
    }

    /**
     * Fills the fields from the server profile; nickname and nameSet change only when the profile
     * has a name, so otherwise the current nickname value stays as it is.
     */
    public void fetchPersonalInfo() {
        ApiSubscriber<PersonalInfo> c = new ApiSubscriber<PersonalInfo>(getActivity()) {
            @Override
            public void onNext(PersonalInfo personalInfo) {
                if (personalInfo != null) {
                    faceUrl.set(personalInfo.face);
                    if (personalInfo.hasName()) {
                        nickname.set(personalInfo.name);
                        nameSet.setValue(Boolean.TRUE);
                    }
                    bindPhone.set(personalInfo.phone);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest subscriber = new ApiRequest<>(c);
        ApiClient.getInstance().fetchPersonalInfo(subscriber, getActivity().getSourceCode());
        addSubscription(subscriber);
    }

    public void handleImageResult(int requestCode, int resultCode, Intent data) {
        // Code 1 pairs with avatarClickListener; cancelled or other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 是否返回原图
            data.getBooleanExtra("isOriginal", false);
            // 返回的图片路径List
            List<String> images = data.getStringArrayListExtra("select_result");
            if (images.size() > 0) {
                selectedImagePath = images.get(0);
                try {
                    // Passed as both the width and the height bound to loadScaledBitmap.
                    int maxLength = 1024;
                    Bitmap loadScaledBitmap = BitmapUtil.loadScaledBitmap(selectedImagePath, maxLength, maxLength);
                    avatarBitmap = loadScaledBitmap;
                    byte[] bytes = BitmapUtil.toJpegBytes(loadScaledBitmap);
                    uploadAvatarBase64(Base64Util.encodeBASE64(bytes));
                } catch (Exception e) {
                    ToastUtil.showAppToast("图片出错,请修改后重新提交");
                }
            }
        }
    }
}
