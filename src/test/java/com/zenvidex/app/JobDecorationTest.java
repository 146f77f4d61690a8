package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J34 article detail, J35 decoration knowledge and designer moments: reached through the content router. */
@RunWith(RobolectricTestRunner.class)
public class JobDecorationTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The main screen of a user who logged in before and chose the first mall. */
    private MainActivity main() {
        PrefsUtil.putBoolean("key_warm_prompt_permit", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        new AppCache().setAreaId("1");
        AppTestSupport.relaunch();
        app.logIn("13900000002");
        AppTestSupport.relaunch();
        return (MainActivity) AppTestSupport.next();
    }

    /** The window shown last over the activities (a popup), its root view. */
    private static View popup() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls a view into sight as a user does and returns the texts it shows. */
    private static List<String> seen(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return AppTestSupport.texts(view);
    }

    /** The view under root that shows the text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        AppTestSupport.idle();
    }

    /** Types into the comment popup and sends it. */
    private static void comment(String text) {
        View popup = popup();
        ((EditText) popup.findViewById(R.id.comment_text)).setText(text);
        click(popup.findViewById(R.id.comment_submit));
    }

    // J34 article detail

    @Test
    public void articleIsLikedFollowedAndCommented() throws Exception {
        CommonHelper.handleAppLink(main(), "cjw://R/3", "", "", false);
        Activity detail = AppTestSupport.next();
        assertTrue(detail instanceof DecorationDetailActivity);
        View screen = detail.getWindow().getDecorView();
        assertEquals("客厅整套家具，砍价省下 6000 元", text(detail, R.id.decorationDetailArticleTitle));
        assertTrue(seen(detail.findViewById(R.id.recommend_lin)).contains("全屋瓷砖团购，每片便宜 20 元"));

        click(detail.findViewById(R.id.decorationDetailLike));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.decorationDetailCollection));
        click(detail.findViewById(R.id.decoration_detail_focus));
        assertEquals("已关注", ((android.widget.TextView) detail.findViewById(R.id.decoration_detail_focus)).getText().toString());
        JsonObject article = AppTestSupport.ask("decoration_article.php?article_id=3");
        assertEquals(1, article.get("is_like").getAsInt());
        assertEquals(1, article.get("is_focus").getAsInt());
        assertEquals(1, article.getAsJsonObject("author").get("is_focus").getAsInt());

        click(detail.findViewById(R.id.detail_to_reply));
        comment("客厅的沙发是哪一款？");
        RecyclerView comments = detail.findViewById(R.id.decorationDetailMore);
        View row = comments.getLayoutManager().findViewByPosition(0);
        assertTrue(seen(row).contains("客厅的沙发是哪一款？"));
        click(row.findViewById(R.id.entry_reply));
        comment("北欧布艺三人沙发");
        click(comments.getLayoutManager().findViewByPosition(0).findViewById(R.id.zan_text));
        JsonObject first = AppTestSupport.ask("list_decoration_article_comment.php?article_id=3")
                .getAsJsonArray("comment").get(0).getAsJsonObject();
        assertEquals("客厅的沙发是哪一款？", first.get("content").getAsString());
        assertEquals("北欧布艺三人沙发", first.getAsJsonArray("reply").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(1, first.get("is_like").getAsInt());
        assertTrue(seen(comments).toString().contains("北欧布艺三人沙发"));
    }

    @Test
    public void allCommentsReportWithAReasonAndShare() throws Exception {
        CommonHelper.handleAppLink(main(), "cjw://R/1", "", "", false);
        Activity detail = AppTestSupport.next();
        click(detail.findViewById(R.id.decorationDetailAllReply));
        Activity list = AppTestSupport.next();
        assertTrue(AppTestSupport.texts(list.getWindow().getDecorView()).contains("暂无评论"));
        click(list.findViewById(R.id.detail_to_reply));
        comment("收纳柜做到顶了吗？");
        List<String> shown = AppTestSupport.texts(list.getWindow().getDecorView());
        assertTrue(shown.contains("收纳柜做到顶了吗？"));
        assertTrue(shown.contains("全部评论1"));
        list.onBackPressed();
        AppTestSupport.idle();

        click(detail.findViewById(R.id.toolbar_point));
        click(withText(popup(), "举报"));
        Activity report = AppTestSupport.next();
        RecyclerView reasons = report.findViewById(R.id.report_recycler);
        click((View) withText(reasons, "其他").getParent());
        click(report.findViewById(R.id.report_content_finish));
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        ((EditText) report.findViewById(R.id.report_content)).setText("图片与标题不符");
        click(report.findViewById(R.id.report_content_finish));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());

        click(detail.findViewById(R.id.toolbar_share));
        Fragment share = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("ShareFragment");
        assertEquals("90㎡北欧两居，收纳翻倍", ((Share) share.getArguments().getParcelable("share")).getTitle());
    }
}
