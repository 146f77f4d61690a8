/*
 * Drives the app's chat screens end to end under Robolectric. Each test logs in with the fixed
 * phone and opens a chat, either through CommonHelper or through a goods page's service button. It
 * sends text, pictures or held-button voice clips, then reads the server's stored messages back
 * through AppTestSupport.ask and checks their order and types. nextSecond comes before each send
 * because the chat only appends messages stamped in a later second than its last one. Answers
 * entered with Held.reply reach the list later, so the tests poll for them with
 * AppTestSupport.until.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.stubserver.Held;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Chat with the service center, a shop or about a solution, reached as a user reaches each. */
@RunWith(RobolectricTestRunner.class)
public class JobChatTest {

    /**
     * The one phone every test logs in with; Held.reply takes the same number, so its answers go
     * to the user the test is logged in as.
     */
    private static final String PHONE = "13900000004";

    /**
     * Each test gets its own app environment from this rule, and its server field is the one Held
     * reads and writes.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The texts the chat's list shows. */
    private static List<String> shown(Activity chat) {
        // Returns whole texts, so callers' contains checks need an exact match, not a substring.
        return AppTestSupport.texts(chat.findViewById(R.id.list_message));
    }

    /**
     * Waits for the next second of the clock: the chat adds to its list only messages stamped
     * (in seconds) later than the last one it shows.
     */
    private static void nextSecond() throws InterruptedException {
        // Integer division truncates to whole seconds: at 12 345 678 ms this gives 12 345, and the
        // loop below polls every 20 ms until it reads 12 346, so the wait lasts at most about one
        // second.
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(20);
        }
    }

    private static void say(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_input)).setText(text);
        ShopFlow.press(chat.findViewById(R.id.text_send));
    }

    /** Holds the talk button for 1.1 s, as a user records a voice message. */
    private static void talk(Activity chat) throws InterruptedException {
        // The voice button is pressed before text_talk is looked up, so the talk view is reached
        // the way a user reaches it.
        ShopFlow.press(chat.findViewById(R.id.btn_voice));
        View talk = chat.findViewById(R.id.text_talk);
        long now = SystemClock.uptimeMillis();
        // Both events carry now as their downTime so they form one gesture; (10, 10) is a point
        // inside the view.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A real sleep rather than a looper advance, matched by the up event's eventTime of now +
        // 1100, so the hold lasts 1.1 s whichever clock the view reads.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs what the release posted, so the clip has been sent before the caller queries the
        // server.
        AppTestSupport.idle();
    }

    @Test
    public void serviceCenterTextPictureVoiceFaqAndPushedAnswer() throws Exception {
        // Granting recording, storage and camera up front keeps the voice and album steps from
        // halting at permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Content type "M" with empty ids opens the service-center chat, the screen the next call
        // returns.
        CommonHelper.openContentByType(main, "", "M", "");
        Activity chat = AppTestSupport.next();
        assertTrue(shown(chat).contains("您好，客服为您服务"));

        // The greeting took the current second, so the typed message waits for the next one or the
        // list would not add it.
        nextSecond();
        say(chat, "沙发什么时候到货？");
        assertTrue(shown(chat).contains("沙发什么时候到货？"));

        nextSecond();
        // The album button is pressed and a gallery pick is simulated, sending a picture that the
        // server later stores with message_type "0".
        ShopFlow.press(chat.findViewById(R.id.btn_album));
        ShopFlow.pickFromGallery(chat, "room.jpg");

        talk(chat);

        // The server lists newest first: index 0 is the voice clip sent last, 1 the picture, 2 the
        // text, and one earlier entry makes four.
        JsonArray held = AppTestSupport.ask("list_board_message.php").getAsJsonArray("msg");
        assertEquals(4, held.size());
        JsonObject voice = held.get(0).getAsJsonObject();
        assertEquals("5", voice.get("message_type").getAsString());
        String clip = voice.getAsJsonObject("voice").get("url").getAsString();
        // The URL is cut at "upload/" so the check matches the stored path whatever host precedes
        // it.
        assertTrue(Held.uploaded(app.server, clip.substring(clip.indexOf("upload/"))));
        // The shown duration is taken from the server's record followed by two apostrophes, so the
        // test does not fix the clip's length.
        assertTrue(shown(chat).contains(voice.getAsJsonObject("voice").get("duration").getAsString() + "''"));
        assertEquals("0", held.get(1).getAsJsonObject().get("message_type").getAsString());
        assertEquals("沙发什么时候到货？", held.get(2).getAsJsonObject().get("content").getAsString());

        nextSecond();
        // The questions stand above the messages sent since the chat opened: the user scrolls up.
        ((ListView) chat.findViewById(R.id.list_message)).setSelection(0);
        AppTestSupport.idle();
        ListView questions = chat.findViewById(R.id.faqList);
        assertTrue(AppTestSupport.texts(questions).contains("多久可以送货？"));
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        AppTestSupport.idle();
        // Tapping the first question adds its answer to the message list.
        assertTrue(shown(chat).contains("现货商品下单后 3 个工作日内送货上门，定制商品以商家约定时间为准。"));

        nextSecond();
        Held.reply(app.server, PHONE, "M", "沙发明天上午送到", "M");
        // The answer arrives through the chat's own refresh, so the test polls instead of
        // asserting once.
        AppTestSupport.until(() -> shown(chat).contains("沙发明天上午送到"));
    }

    @Test
    public void serviceCenterUnderAClosedShopChatSendsTextAndVoiceToTheServiceCenter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // The service chat is opened first and kept open while a shop chat is opened and closed
        // above it.
        CommonHelper.openContentByType(main, "", "M", "");
        Activity chat = AppTestSupport.next();
        CommonHelper.openContentByType(main, "10011", "P", "");
        Activity goods = AppTestSupport.next();
        ShopFlow.press(goods.findViewById(R.id.goods_detail_customer_service));
        // Closing the shop chat and the goods page returns to the service chat; the check below
        // shows its messages still go to list_board_message, not a shop board.
        AppTestSupport.next().finish();
        goods.finish();
        AppTestSupport.idle();

        nextSecond();
        say(chat, "沙发什么时候到货？");
        nextSecond();
        talk(chat);

        JsonArray held = AppTestSupport.ask("list_board_message.php").getAsJsonArray("msg");
        // Newest first again: the voice clip at 0, the text sent before it at 1.
        assertEquals("5", held.get(0).getAsJsonObject().get("message_type").getAsString());
        assertEquals("沙发什么时候到货？", held.get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void shopChatSendsTheGoodsCardAndSolutionChatHearsItsAdviser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        CommonHelper.openContentByType(main, "10011", "P", "");
        Activity goods = AppTestSupport.next();
        ShopFlow.press(goods.findViewById(R.id.goods_detail_customer_service));
        Activity shop = AppTestSupport.next();
        // The shop chat opened from the goods page shows that goods' name, so it knows which goods
        // it came from.
        assertTrue(shown(shop).contains("北欧布艺三人沙发"));
        nextSecond();
        // actionView sends the goods card; on the shop board it is the oldest of the three sends,
        // at index 2, carrying the product with sku_id 10011.
        ShopFlow.press(shop.findViewById(R.id.actionView));
        nextSecond();
        say(shop, "有现货吗？");
        nextSecond();
        talk(shop);
        // The shop chat stores its messages on a board per shop, queried here for shop 1.
        JsonArray held = AppTestSupport.ask("list_shop_board_message.php?shop_id=1").getAsJsonArray("msg");
        assertEquals("5", held.get(0).getAsJsonObject().get("message_type").getAsString());
        assertEquals("有现货吗？", held.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("10011", held.get(2).getAsJsonObject().getAsJsonObject("product").get("sku_id").getAsString());
        shop.finish();
        goods.finish();
        AppTestSupport.idle();

        // Creates a solution request on the server before the app looks for one; the remark is
        // URL-encoded as UTF-8 because it is Chinese.
        AppTestSupport.ask("save_sale_solution_request.php?budget=2000&remark=" + URLEncoder.encode("餐桌要实木的", StandardCharsets.UTF_8));
        // The solution screen is opened by app link, then its notice and its adviser button lead
        // to the adviser chat.
        CommonHelper.handleAppLink(main, "cjw://SALESOLUTION", "", "", false);
        ShopFlow.press(AppTestSupport.next().findViewById(R.id.new_notice_lin));
        ShopFlow.press(AppTestSupport.next().findViewById(R.id.solution_kefu));
        Activity adviser = AppTestSupport.next();
        // The adviser chat opens with the message announcing the generated plan.
        assertTrue(shown(adviser).contains("您的需求已收到，方案已生成，请查看。"));
        nextSecond();
        say(adviser, "能再便宜些吗？");
        assertTrue(shown(adviser).contains("能再便宜些吗？"));
        nextSecond();
        // The chat id "solution" and the last argument "S" address this answer to the adviser chat
        // rather than the service center.
        Held.reply(app.server, PHONE, "solution", "已为您再砍 200 元", "S");
        AppTestSupport.until(() -> shown(adviser).contains("已为您再砍 200 元"));
    }
}
