/*
 * Collects a written note and recorded voice clips as one page of a form hosted by
 * FillRequirementActivity. Holding the record button starts the shared recorder and a one-second
 * timer. On release, the vertical travel and the press length decide whether the clip is kept. The
 * recorder's result callback adds kept clips to videoFiles, which VideoListAdapter shows and whose
 * row listeners play or delete them through mediaPlayer and playingImage. The activity reads the
 * note and the clips through the two getters and handles upload and going back.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.VideoFile;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.help.FillRequirementActivity;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.dialog.MessageDialog;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Requirement5Fragment extends BaseLoadingFragment {
    @BindView(R.id.nextQuestion)
    TextView nextQuestion;

    @BindView(R.id.left_question)
    TextView left_question;

    @BindView(R.id.press_video)
    LinearLayout press_video;

    @BindView(R.id.video_list)
    TagFlowLayout video_list;

    @BindView(R.id.voiceShowTime)
    TextView voiceShowTime;

    @BindView(R.id.voiceShowImg)
    SmartImageView voiceShowImg;

    @BindView(R.id.voiceShowTip)
    TextView voiceShowTip;

    @BindView(R.id.voiceShowLayout)
    FrameLayout voiceShowLayout;

    @BindView(R.id.requirement_edit)
    EditText requirement_edit;

    private String requirementText = "";
    private RecordManager recorder;
    private RecordResultListener recordListener;

    /**
     * This is the live list shared with VideoListAdapter and returned by getVideoFiles; rows only
     * update after videoAdapter.notifyDataChanged() is called.
     */
    List<VideoFile> videoFiles = new ArrayList<>();
    TagAdapter videoAdapter;

    /**
     * One player serves the whole screen. It is created by a row tap and set to null on stop,
     * completion, delete or a load failure, so null means no player exists.
     */
    MediaPlayer mediaPlayer;
    /**
     * This is set when preparation finishes and is used to reset that row's icon when playback is
     * stopped.
     */
    ImageView playingImage;

    /**
     * pressStartTime and releaseTime bound a clip in milliseconds. releaseTime is set to 0 on a
     * cancelled or too-short press so the result callback discards that clip.
     */
    private long pressStartTime;
    private long releaseTime;
    private float pressY;
    /**
     * Zero means no permission toast has been shown yet.
     */
    private long lastPermissionToastTime;

    private Handler handler;
    private Runnable timerRunnable;
    private int recordSeconds;

    /**
     * If any permission is missing, all three are requested together and false is returned; the
     * touch listener calls this on every event.
     */
    public boolean hasRecordPermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
        };
        return checkAndRequestPermissions(permissions);
    }

    private boolean checkAndRequestPermissions(@NonNull String[] permissions) {
        // The loop stops at the first missing permission. The request is asynchronous, so a false
        // result here does not reflect the user's answer, and the next touch checks again.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                return false;
            }
        }
        return true;
    }

    public Requirement5Fragment() {
        this.recorder = RecordManager.getInstance();

        this.handler = new Handler();
        this.timerRunnable = new Runnable() {
            @Override
            public void run() {
                recordSeconds++;
                // Recording stops on its own after 120 seconds
                if(recordSeconds >= 120) {
                    recorder.stop();
                    // Setting the release time lets the result callback keep an auto-stopped clip:
                    // about 120000 ms since the press is well over the 2000 ms minimum.
                    releaseTime = System.currentTimeMillis();
                    handler.removeCallbacks(timerRunnable);
                } else {
                    // Seconds are zero-padded, so 75 ticks show 1:15 and 5 ticks show 0:05.
                    int min = recordSeconds / 60;
                    int sec = recordSeconds % 60;
                    String stringSec = sec > 9 ? ""+sec:"0"+sec;
                    voiceShowTime.setText(min+":"+stringSec);
                    handler.postDelayed(timerRunnable, 1000);
                }
            }
        };
    }

    /**
     * Shows the overlay with the timer at 0:00 and an animated GIF, and schedules the first tick
     * one second ahead before the recorder starts.
     */
    private void startRecording() {
        recordSeconds = 0;
        voiceShowTime.setVisibility(View.VISIBLE);
        voiceShowTime.setText("0:00");
        voiceShowTip.setText("松开发送，上滑取消");
        Glide.with(voiceShowImg).asGif().load(R.mipmap.ic_voice).into(voiceShowImg);
        voiceShowLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(timerRunnable, 1000);
        recorder.start();
    }

    private void stopRecording() {
        // This only acts on a recorder that is not idle, so it can be called when nothing is
        // recording.
        if(recorder.getState() != RecordHelper.RecordState.IDLE) {
            recorder.stop();
            handler.removeCallbacks(timerRunnable);
        }
    }

    public static Requirement5Fragment newInstance() {
        Bundle args = new Bundle();
        Requirement5Fragment fragment = new Requirement5Fragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View view) {
    }

    @Override
    protected void initViews(View view) {
        // Binding must happen before any bound view is used below, including by the adapter and
        // the touch listener.
        ButterKnife.bind(this, view);

        showContent();

        // The recorder is a process-wide singleton. Its setup is reapplied each time the views are
        // built, and MP3 files go under Record/com.zenvidex.app/ on external storage.
        recorder.init(MyApplication.getInstance(), false);
        // 初始化录音配置
        recorder.changeFormat(RecordConfig.RecordFormat.MP3);
        recorder.changeRecordDir(String.format(Locale.getDefault(), "%s/Record/com.zenvidex.app/", Environment.getExternalStorageDirectory().getAbsolutePath()));


        videoAdapter = new VideoListAdapter(this, videoFiles);
        video_list.setAdapter(videoAdapter);

        // Set on resume and cleared on pause, as other screens share the recorder.
        recordListener = new RecordResultListener() {
            @Override
            public void onResult(File audioFile) {
                // Only presses longer than 2000 ms are kept. Cancelled and too-short presses have
                // releaseTime zeroed, which makes the difference negative, so they are dropped
                // here. A 1500 ms press passes the 1000 ms check on release but is still dropped
                // here.
                if(releaseTime - pressStartTime > 2000) {
                    videoFiles.add(new VideoFile(releaseTime - pressStartTime, audioFile));
                    videoAdapter.notifyDataChanged();
                }
            }
        };

        press_video.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without permissions every event is consumed and nothing is recorded, and the
                // toast appears at most once every 2 seconds.
                if(!hasRecordPermission()) {
                    if(lastPermissionToastTime == 0 || System.currentTimeMillis() - lastPermissionToastTime > 2000 ) {
                        ToastUtil.showAppToast("请在APP设置页面打开相应权限");
                        lastPermissionToastTime = System.currentTimeMillis();
                    }
                    return true;
                }
                // Move events are ignored. A cancelled gesture, or the Y distance between down and
                // up, decides whether a clip is cancelled.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    pressY = event.getY();
                    pressStartTime = System.currentTimeMillis();
                    press_video.setBackgroundResource(R.drawable.shape_voice_press);
                    startRecording();
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    releaseTime = System.currentTimeMillis();
                    // For example, a press down at y = 300 and released at y = 180 travels 120 px
                    // and is cancelled; a release at y = 250 travels 50 px and is kept.
                    float diffY = event.getY() - pressY;
                    float absDiffY = Math.abs(diffY);
                    // More than 100 px of vertical travel, up or down, or a cancelled gesture, cancels the clip.
                    if(absDiffY > 100 || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        releaseTime = 0;
                        voiceShowTime.setVisibility(View.GONE);
                        voiceShowTip.setText("上滑取消");
                        voiceShowImg.setImageResource(R.mipmap.ic_voice_cancel);
                        //move to top
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                voiceShowLayout.setVisibility(View.GONE);
                            }
                        }, 1000);
                        stopRecording();
                    } else {
                        long voiceTime = releaseTime - pressStartTime;
                        // A press under one second shows a too-short message for one second, and
                        // its releaseTime is zeroed so the callback drops the clip.
                        if(voiceTime < 1000) {
                            releaseTime = 0;
                            voiceShowTime.setVisibility(View.GONE);
                            voiceShowTip.setText("说话时间太短");
                            voiceShowImg.setImageResource(R.mipmap.ic_voice_cancel);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    voiceShowLayout.setVisibility(View.GONE);
                                }
                            }, 1000);
                        } else {
                            // A kept clip hides the overlay at once; the list grows only when the
                            // recorder reports the file.
                            voiceShowLayout.setVisibility(View.GONE);
                        }
                        stopRecording();

                    }

                    press_video.setBackgroundResource(R.drawable.shape_voice_unpress);
                }
                // Consuming every event, including ignored moves, keeps this view the target of
                // the gesture, so it receives the final up or cancel.
                return true;
            }
        });

        nextQuestion.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // A non-empty note uploads at once. An empty note opens a dialog: its negative
                // button submits anyway and its positive button only closes it. The host must be a
                // FillRequirementActivity, or the cast throws.
                if (requirement_edit.getText().toString().length() > 0) {
                    ((FillRequirementActivity) getActivity()).uploadImages();
                } else {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getContext());
                    builder.setTitle("您还未留下期望和要求\n建议您返回留言");
                    builder.setImageResource(R.mipmap.ic_jiazhuang_back);
                    builder.setNegativeButton("直接提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((FillRequirementActivity) getActivity()).uploadImages();
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("返回留言", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

            }
        });

        // Going back is handled by the host activity.
        left_question.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                ((FillRequirementActivity) getActivity()).previousPage();
            }
        });

        nextQuestion.setEnabled(true);
        requirement_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The note is copied on every change, so getRequirementText returns the latest
                // text without reading the view.
                requirementText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public String getRequirementText() {
        return requirementText;
    }

    /**
     * This returns the fragment's own list, not a copy, so the caller sees the same entries the
     * adapter shows.
     */
    public List<VideoFile> getVideoFiles() {
        return videoFiles;
    }

    @Override
    public void onResume() {
        super.onResume();
        recorder.setRecordResultListener(recordListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        recorder.setRecordResultListener(null);
    }

    @Override
    public void onDestroyView() {
        // The timer is removed unconditionally first, because stopRecording cancels it only when
        // the recorder is not idle.
        handler.removeCallbacks(timerRunnable);
        stopRecording();
        super.onDestroyView();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void reload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_requirement5;
    }
}
