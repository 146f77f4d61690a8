/*
 * Binds followed articles into grid cards that show a title, the author's avatar and name, a cover
 * image whose height follows the picture's aspect ratio, and a counter. Articles of type "S" show
 * a view count and the counter cannot be tapped. Other articles show a like count, and tapping it
 * goes through LikeClickListener and LikeCallback, which update the same article object and row. A
 * long press reveals an overlay with a delete action. Delete first tells the optional
 * OnDeleteListener, then calls the API, and takes the article out of the adapter's list only after
 * the call succeeds. Tapping a card opens the detail screen.
 */
package com.zenvidex.app.view.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;

import rx.Subscription;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class AttenCaseAdapter extends BaseQuickAdapter<FocusList.Article, BaseViewHolder> {
    /**
     * Host activity. It starts the detail screen, is passed to each ApiSubscriber, and receives
     * every subscription through addDisposable. LikeClickListener reads it directly from this
     * package.
     */
    BaseActivity activity;

    public AttenCaseAdapter(BaseActivity activity, int layoutResId, @Nullable List<FocusList.Article> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Drops every entry whose article_id equals articleId, so duplicates go too, then passes the
     * same list back through setNewData to redraw. Every entry's article_id must be non-null,
     * since equals is called on it.
     */
    private void removeArticle(String articleId) {
        List<FocusList.Article> list = getData();
        Iterator<FocusList.Article> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().article_id.equals(articleId)) {
                iterator.remove();
            }
        }
        setNewData(list);//更新adapter中的list
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusList.Article note) {
        final ShapeImageView iv_noteimg = helper.itemView.findViewById(R.id.iv_noteimg);
        final ImageView iv_video = (ShapeImageView) helper.itemView.findViewById(R.id.iv_video);
        final ShapeImageView iv_headimg = helper.itemView.findViewById(R.id.iv_headimg);
        final SmartImageView iv_islove = helper.itemView.findViewById(R.id.iv_islove);
        final TextView tv_desc = helper.itemView.findViewById(R.id.tv_desc);
        final TextView tv_nickname = helper.itemView.findViewById(R.id.tv_nickname);
        final LinearLayout ll_head = helper.itemView.findViewById(R.id.ll_head);
        final RelativeLayout ll_boder_more = helper.itemView.findViewById(R.id.rl_boder_more);
        final LinearLayout ll_loveimg = helper.itemView.findViewById(R.id.ll_loveimg);
        final TextView tv_delete = helper.itemView.findViewById(R.id.tv_delete);

        // Visibility is set on every bind so a recycled item view does not keep the state left by
        // an earlier article.
        iv_video.setVisibility(View.GONE);
        ll_head.setVisibility(View.VISIBLE);


        // An empty title clears the text rather than leaving it unchanged, again because item
        // views are recycled.
        if (CheckUtil.isStringNotEmpty(note.title)) {
            tv_desc.setText(note.title);
        } else {
            tv_desc.setText("");
        }

        // Type "S" shows a view count and disables the counter. The null check sends a missing
        // type down the like path.
        if (note.article_type != null && note.article_type.equals("S")) {
            iv_islove.setImgResource(R.drawable.spread_icon_watch);
            // Clearing the listener matters because a recycled row may still hold a
            // LikeClickListener bound to another article.
            ll_loveimg.setOnClickListener(null);
            ll_loveimg.setClickable(false);
            // Counts from 10000 up are shown in units of ten thousand with one decimal: 12345
            // gives 1.2345, which formats as "1.2" and shows as "1.2w".
            if (note.view_num >= 10000) {
                DecimalFormat df = new DecimalFormat("#.0");
                String view_number = df.format(note.view_num / (float) 10000);
                helper.setText(R.id.tv_love, view_number + "w");
            } else if (note.view_num == 0) {
                helper.setText(R.id.tv_love, "");
            } else {

                helper.setText(R.id.tv_love, "" + note.view_num);
            }
        } else {
            // An is_like of 1 shows the red icon, and any other value shows the normal one.
            if (note.is_like == 1) {
                iv_islove.setImgResource(R.drawable.comment_praise_red);
            } else {
                iv_islove.setImgResource(R.drawable.spread_icon_normal);
            }

            if (note.like_num >= 10000) {
                DecimalFormat df = new DecimalFormat("#.0");
                String like_number = df.format(note.like_num / (float) 10000);
                helper.setText(R.id.tv_love, like_number + "w");
            } else if (note.like_num == 0) {
                helper.setText(R.id.tv_love, "");
            } else {
                helper.setText(R.id.tv_love, "" + note.like_num);
            }
            // A new listener on each bind captures this article and holder. LikeCallback later
            // changes that article's is_like and like_num in place and rewrites this row's label.
            ll_loveimg.setOnClickListener(new LikeClickListener(this, note, iv_islove,  helper));
        }

        if (note.author != null) {
            iv_headimg.setImageUrl(note.author.face);
            tv_nickname.setText(note.author.name);
        }

        if (note.pic != null) {
            iv_noteimg.loadWithScaleTypeOnly(note.pic, ImageView.ScaleType.CENTER_CROP);
        }
        iv_noteimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //更多弹窗
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ll_boder_more.setVisibility(View.VISIBLE);
                return true;
            }
        });

        helper.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                activity.startActivity(DecorationDetailActivity.newIntent(activity, note.article_id));
            }
        });
        // Tapping anywhere on the overlay hides it again and does nothing else.
        ll_boder_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ll_boder_more.setVisibility(View.GONE);
            }
        });
        // The delete listener is told before the request is sent, whatever the outcome. The row
        // leaves the list only in onNext, and it is matched by id rather than by position.
        tv_delete.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                ll_boder_more.setVisibility(View.GONE);
                if (deleteListener != null) {
                    deleteListener.onDelete(note);
                }
                String articleId = note.article_id;
                ApiSubscriber callback = new ApiSubscriber<Boolean>(activity) {
                    @Override
                    public void onNext(Boolean result) {
                        ToastUtil.showAppToast("删除成功");
                        removeArticle(articleId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                };

                // With no logged-in user, an empty session is sent.
                String session = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
                Subscription subscription = ApiClient.getInstance()
                        .focusDecorationArticle(new ApiRequest<>(callback), session, note.article_id, 1);
                activity.addDisposable(subscription);
            }
        });

        helper.itemView.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Cards take half of the screen width minus 41dp. On a 1080px screen where 41dp is 123px,
        // this gives (1080 - 123) / 2 = 478px.
        int imgWidth = (DisplayUtil.getScreenWidth()- DisplayUtil.dpIntToPx(41))/2;
        // With a known width, the height is the card width times height/width, capped at 1.5:
        // 478px at ratio 2 becomes 717px. With zero width the image is square and dimmed to 0.6
        // alpha.
        if (note.getPic_width() != 0) {
            float ratio = note.getPic_height()/note.getPic_width();
            ratio = ratio > 1.5 ? (float) 1.5 : ratio;
            iv_noteimg.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, (int) (imgWidth * ratio)));
            iv_noteimg.setAlpha(1);
        } else {
            iv_noteimg.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, imgWidth));
            iv_noteimg.setAlpha((float) 0.6);
        }
    }

    /**
     * Optional. When it is unset, delete still calls the API and removes the row on success.
     */
    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(FocusList.Article article);
    }
}
