/*
 * Shows a bottom-anchored rating sheet for a finished order and posts the chosen score to the
 * server. createIntent packs the order id and type, and handleIntent reads them back under the
 * same keys. Each star change turns the rating into an integer score, redraws the score and hint
 * text, then calls submitAssess. A successful save schedules finishTask on the shared handler,
 * which shows a thank-you toast and closes the screen. The close button calls the same finish,
 * which swaps in the custom exit animation.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.NavigationBarUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.SpanTextView;

public class PayAssessDialog extends BaseActivity {
    private RatingBar ratingBar;
    /**
     * Created at the end of initView. Because it is one shared instance, removeCallbacks can
     * cancel a pending close.
     */
    private Runnable finishTask;
    /**
     * Made in initView on the thread that runs it, and used only to delay finishTask.
     */
    private Handler handler;
    private TextView ratingHint;
    private TextView closeView;
    private SpanTextView scoreText;

    String orderType;
    String orderId;
    /**
     * Holds the last score as text. It changes on every rating change, before the request is sent.
     */
    private String score;

    /**
     * Every call sends a new request, which is added to compositeDisposable. On success the screen
     * closes one second later through finishTask.
     */
    private void submitAssess(final String score){
                ApiSubscriber subscriber = new ApiSubscriber<Result>(this) {
                    @Override
                    public void onNext(Result result) {
                        // Cancels any close still pending, so quick re-ratings push the one-second
                        // countdown back instead of queueing several finish calls.
                        handler.removeCallbacks(finishTask);
                        handler.postDelayed(finishTask, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ApiSubscriber's own handling. No close is scheduled, so the
                        // sheet stays open for another try.
                        super.onError(e);
                    }
                };
                ApiRequest<Result> apiRequest = new ApiRequest(subscriber);
                ApiClient.getInstance().saveSurveyScore(apiRequest, score, orderId, orderType);
                // Added to compositeDisposable so the base activity can manage the request along
                // with its other work.
                compositeDisposable.add(apiRequest);
    }



    private void setupWindow() {
        Window window = getWindow();
        // Bottom padding equal to the navigation bar height keeps the sheet's content from sitting
        // under that bar.
        window.getDecorView().setPadding(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(this));
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, content height and bottom gravity make the window a sheet along the bottom
        // edge.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.finish_anim_enter, R.anim.finish_anim_exit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_assess;
    }

    /**
     * The keys used here must match the ones read in handleIntent.
     */
    public static Intent createIntent(Context context, String orderId, String orderType) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, PayAssessDialog.class);
        intentBuilder.putString("order_id", orderId);
        intentBuilder.putString("order_type", orderType);
        return intentBuilder.build();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        setupWindow();
        closeView = this.findViewById(R.id.tv_close);
        scoreText = this.findViewById(R.id.tv_score);
        ratingHint = this.findViewById(R.id.tv_rating_hint);
        ratingBar = this.findViewById(R.id.rating_bar);
        handler = new Handler();

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float stars, boolean fromUser) {
                // Each star is worth two points and the cast drops any fraction: 3.5 stars gives
                // 7, and 3.2 stars gives (int) 6.4 = 6.
                int rating = (int) (stars * 2);
                score = String.valueOf(rating);
                // Clears the old score before the number and unit spans are built again.
                scoreText.setText("");
                SpanTextView.SpanBuilder scoreBuilder = scoreText.newSpanBuilder("" + rating);
                scoreBuilder.setAbsoluteSizeFlagged(30, true);
                scoreBuilder.setBold(Typeface.BOLD);
                scoreBuilder.setColor(getResources().getColor(R.color.assess_score));
                scoreBuilder.build();
                SpanTextView.SpanBuilder unitBuilder = scoreText.newSpanBuilder(" 分");
                unitBuilder.setAbsoluteSizeFlagged(15, true);
                unitBuilder.setBold(Typeface.NORMAL);
                unitBuilder.setColor(getResources().getColor(R.color.assess_score));
                unitBuilder.build();
                  // Each hint covers a range of scores: up to 2, up to 4, up to 6, up to 8, and
                  // above 8 gets the last one.
                  if (rating <= 2) {
                    ratingHint.setText("不愿意");
                }else if(rating <= 4) {
                      ratingHint.setText("不太愿意");
                }else if(rating <= 6) {
                      ratingHint.setText("一般般");
                }else if(rating <= 8) {
                      ratingHint.setText("比较愿意");
                }else{
                    ratingHint.setText("非常愿意");
                }
                // A request goes out on every rating change, including changes not made by the
                // user, because fromUser is never checked.
                submitAssess(score);
            }
        });
        // Assigned after the listeners are set. It is only used once a network result arrives, by
        // which time it exists.
        finishTask = new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(PayAssessDialog.this, "感谢您的评分~");
                PayAssessDialog.this.finish();
            }
        };
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Reads from getIntent() under the same keys createIntent wrote.
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("order_type");
    }
}
