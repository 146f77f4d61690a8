/*
 * An update prompt that shows a version's remark with update and cancel buttons. The constructor
 * inflates the layout. The caller then calls showVersion to fill in the text and wire the buttons,
 * and a forced version hides cancel and blocks cancelling. An update tap first checks storage
 * write permission. Without it, the prompt closes and a dialog offers the app settings screen.
 * With it, the progress bar appears and an UpdateDownloader starts, while the downloading flag
 * blocks another start until the download reports success or failure.
 */
package com.zenvidex.app.view.component.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.user.Version;
import com.zenvidex.app.util.UpdateDownloader;

/**
 * Describe: 版本更新
 */
public class UpdateDialog extends AlertDialog {
    private TextView remarkText, cancelButton, updateButton;
    private ProgressBar progressBar; // 升级进度条
    /**
     * True from the start of a download until the listener reports STATUS_SUCCESSFUL or
     * STATUS_FAILED. Repeated update taps in between do nothing.
     */
    private boolean downloading;

    private Activity activity;

    public UpdateDialog(Activity context) {
        super(context);
        this.activity = context;
        // initViews runs here, so the views exist before showVersion. requestWindowFeature must be
        // called before content is set, and AlertDialog sets its content in onCreate, which comes
        // later.
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_version_update, null);
        setView(contentView);

        remarkText = (TextView) contentView.findViewById(R.id.remark_text);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_bt);
        updateButton = (TextView) contentView.findViewById(R.id.update_bt);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar); // 升级进度条
        // Stays hidden until a download starts.
        progressBar.setVisibility(View.GONE);
    }


    private void startDownload(Version version) {
        // Permission is checked on every update tap, and the update prompt is closed before the
        // settings prompt appears.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            dismiss(); // 先关闭弹框提示授权
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setMessage("请授予应用访问存储权限")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Opens the system app-details screen for the package named in the
                            // URI, where the user can grant storage access.
                            intent.setData(Uri.parse("package:com.zenvidex.app"));
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .create();
            alertDialog.show();
        } else {
            if (activity == null || downloading) {
                return;
            }
            downloading = true;
            progressBar.setVisibility(View.VISIBLE);
            // The downloader also receives this dialog.
            UpdateDownloader downloader = new UpdateDownloader(activity, UpdateDialog.this);
            downloader.setListener(new UpdateDownloader.DownloadListener() {
                @Override
                public void onStatus(int status) {
                    // 下载结束（成功或失败）后允许重新下载
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                }

                @Override
                public void onProgress(int progress) {
                    // Values of 0 or less are ignored. On API 24 and later the bar animates to the
                    // new value, and the two-argument setProgress was added in that release.
                    if (progress > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBar.setProgress(progress, true);
                        } else {
                            progressBar.setProgress(progress);
                        }
                    }
                }
            });
            downloader.startDownload(version);
        }
    }

    public void showVersion(final Version version) {
        // Outside taps never close the prompt. A forced version also disables the back button and
        // hides cancel, so update is the only action.
        setCanceledOnTouchOutside(false);
        if (version.isForce()) {
            setCancelable(false);

            cancelButton.setVisibility(View.GONE);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownload(version);
                }
            });
        } else {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消更新
                    dismiss();
                }
            });
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownload(version);
                }
            });
        }

        // The remark is shown exactly as the Version supplies it.
        remarkText.setText(version.remark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
