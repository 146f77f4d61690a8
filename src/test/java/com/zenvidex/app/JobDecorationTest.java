/*
 * Tests decoration articles under Robolectric. Each test opens an article by app link or through
 * the content router, acts on it as a user would (like, collect, follow, comment, reply, report,
 * share), then asks the server for the article or its comments to confirm the action was stored.
 * main() logs in with the fixed phone. click and comment let the main looper run after each
 * action, so requests started by a tap have answered before the next assertion reads the screen or
 * the server. Changes to app.data() or through Held are made before the screen that reads them
 * opens.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.stubserver.Held;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Article detail, decoration knowledge and designer moments: reached through the content router. */
@RunWith(RobolectricTestRunner.class)
public class JobDecorationTest {

    private static final String PHONE = "13900000002";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /**
     * Logs in afresh on each call, so each test calls it once and keeps the result.
     */
    private MainActivity main() {
        return ShopFlow.loggedIn(app, PHONE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // Idling after the click lets the requests and screen updates it started finish before the
        // caller looks.
        view.performClick();
        AppTestSupport.idle();
    }

    /** Types into the comment popup and sends it. */
    private static void comment(String text) {
        // The popup is the one the preceding click opened, so comment only works right after a tap
        // on a reply control.
        View popup = ShopFlow.popup();
        ((EditText) popup.findViewById(R.id.comment_text)).setText(text);
        click(popup.findViewById(R.id.comment_submit));
    }

    // article detail

    @Test
    public void anArticleWithoutAnAuthorStillOpens() throws Exception {
        MainActivity main = main();
        // Blanks author_id only on the entry whose article_id is "3", after login and before the
        // article opens, so the detail screen loads an article with an empty author.
        for (JsonElement article : app.data().getAsJsonArray("articles")) {
            if (article.getAsJsonObject().get("article_id").getAsString().equals("3")) {
                article.getAsJsonObject().addProperty("author_id", "");
            }
        }
        CommonHelper.handleAppLink(main, "cjw://R/3", "", "", false);
        Activity detail = AppTestSupport.next();
        // Passing means the screen still laid out the title despite the empty author.
        assertEquals("客厅整套家具，砍价省下 6000 元", text(detail, R.id.decorationDetailArticleTitle));
    }

    @Test
    public void articleIsLikedFollowedAndCommented() throws Exception {
        CommonHelper.handleAppLink(main(), "cjw://R/3", "", "", false);
        Activity detail = AppTestSupport.next();
        // The app link opens DecorationDetailActivity itself, not a screen in between.
        assertTrue(detail instanceof DecorationDetailActivity);
        View screen = detail.getWindow().getDecorView();
        assertEquals("客厅整套家具，砍价省下 6000 元", text(detail, R.id.decorationDetailArticleTitle));
        // seen scrolls the recommendation block into view, since its texts are read only once
        // visible.
        assertTrue(ShopFlow.seen(detail.findViewById(R.id.recommend_lin)).contains("全屋瓷砖团购，每片便宜 20 元"));

        click(detail.findViewById(R.id.decorationDetailLike));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.decorationDetailCollection));
        click(detail.findViewById(R.id.decoration_detail_focus));
        assertEquals("已关注", text(detail, R.id.decoration_detail_focus));
        // One server read after the three taps confirms the like and follow flags were stored, not
        // only drawn.
        JsonObject article = AppTestSupport.ask("decoration_article.php?article_id=3");
        assertEquals(1, article.get("is_like").getAsInt());
        assertEquals(1, article.get("is_focus").getAsInt());
        // Following on the article page also sets the author's is_focus, read from the nested
        // author object.
        assertEquals(1, article.getAsJsonObject("author").get("is_focus").getAsInt());

        click(detail.findViewById(R.id.detail_to_reply));
        comment("客厅的沙发是哪一款？");
        RecyclerView comments = detail.findViewById(R.id.decorationDetailMore);
        // Row 0 holds the comment just sent, the only one this test has added.
        View row = comments.getLayoutManager().findViewByPosition(0);
        assertTrue(ShopFlow.seen(row).contains("客厅的沙发是哪一款？"));
        click(row.findViewById(R.id.entry_reply));
        comment("北欧布艺三人沙发");
        // The row is looked up again because the reply may have rebound the list's views; zan_text
        // likes the comment.
        click(comments.getLayoutManager().findViewByPosition(0).findViewById(R.id.zan_text));
        JsonObject first = AppTestSupport.ask("list_decoration_article_comment.php?article_id=3")
                .getAsJsonArray("comment").get(0).getAsJsonObject();
        assertEquals("客厅的沙发是哪一款？", first.get("content").getAsString());
        // The reply is stored nested under its comment's reply array rather than as a new
        // top-level comment.
        assertEquals("北欧布艺三人沙发", first.getAsJsonArray("reply").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(1, first.get("is_like").getAsInt());
        assertTrue(ShopFlow.seen(comments).toString().contains("北欧布艺三人沙发"));
    }

    @Test
    public void allCommentsReportWithAReasonAndShare() throws Exception {
        // Article 1 starts with no comments, so the full list first shows its empty text.
        CommonHelper.handleAppLink(main(), "cjw://R/1", "", "", false);
        Activity detail = AppTestSupport.next();
        click(detail.findViewById(R.id.decorationDetailAllReply));
        Activity list = AppTestSupport.next();
        assertTrue(AppTestSupport.texts(list.getWindow().getDecorView()).contains("暂无评论"));
        click(list.findViewById(R.id.detail_to_reply));
        comment("收纳柜做到顶了吗？");
        List<String> shown = AppTestSupport.texts(list.getWindow().getDecorView());
        assertTrue(shown.contains("收纳柜做到顶了吗？"));
        // The list's header joins the label and the count, here one comment.
        assertTrue(shown.contains("全部评论1"));
        list.onBackPressed();
        AppTestSupport.idle();

        click(detail.findViewById(R.id.toolbar_point));
        click(ShopFlow.find(ShopFlow.popup(), "举报"));
        Activity report = AppTestSupport.next();
        RecyclerView reasons = report.findViewById(R.id.report_recycler);
        // Choosing the reason "其他" makes a typed reason required: the first submit with an empty
        // box only shows a toast and leaves the screen open.
        ShopFlow.press(ShopFlow.find(reasons, "其他"));
        click(report.findViewById(R.id.report_content_finish));
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        ((EditText) report.findViewById(R.id.report_content)).setText("图片与标题不符");
        click(report.findViewById(R.id.report_content_finish));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // The stored feedback is the reason's label followed directly by the typed text: "其他" +
        // "图片与标题不符".
        assertEquals("其他图片与标题不符", Held.feedback(app.server, PHONE).get(0).get("content").getAsString());

        click(detail.findViewById(R.id.toolbar_share));
        // The share sheet is a fragment found by its tag; its "share" argument carries article 1's
        // title.
        Fragment share = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("ShareFragment");
        assertEquals("90㎡北欧两居，收纳翻倍", ((Share) share.getArguments().getParcelable("share")).getTitle());
    }

    // decoration knowledge and designer moments

    @Test
    public void knowledgeAndMomentsOpenTheirArticles() {
        MainActivity main = main();
        CommonHelper.handleAppLink(main, "cjw://KNOWLEDGE", "", "", false);
        Activity knowledge = AppTestSupport.next();
        // The knowledge screen lists its stage tabs by name.
        assertTrue(AppTestSupport.texts(knowledge.getWindow().getDecorView()).containsAll(List.of("装修前", "装修中")));
        View item = ShopFlow.find(knowledge.getWindow().getDecorView(), "瓷砖怎么选");
        // The tile is scrolled into view before the press so it is laid out and can take the tap.
        ShopFlow.seen(item);
        ShopFlow.press(item);
        assertEquals("全屋瓷砖团购，每片便宜 20 元", text(AppTestSupport.next(), R.id.decorationDetailArticleTitle));

        // Content type "D" with empty ids opens the designer moments screen.
        CommonHelper.openContentByType(main, "", "D", "");
        Activity moments = AppTestSupport.next();
        assertTrue(AppTestSupport.texts(moments.getWindow().getDecorView()).contains("设计师动态"));
        // item_1_1_image is the first tile of the first row.
        ShopFlow.press(moments.findViewById(R.id.item_1_1_image));
        assertEquals("90㎡北欧两居，收纳翻倍", text(AppTestSupport.next(), R.id.decorationDetailArticleTitle));
    }

    @Test
    public void momentsThreeToARowShowAndOpenTheirArticles() {
        // Set before login, so the moments screen reads the value "3" when it loads, and the tile
        // id item_1_3_image below exists.
        Held.momentTiles(app.server, "3");
        MainActivity main = main();
        CommonHelper.openContentByType(main, "", "D", "");
        Activity moments = AppTestSupport.next();
        ShopFlow.press(moments.findViewById(R.id.item_1_3_image));
        assertEquals("客厅整套家具，砍价省下 6000 元", text(AppTestSupport.next(), R.id.decorationDetailArticleTitle));
    }
}
