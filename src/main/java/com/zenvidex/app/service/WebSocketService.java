/*
 * Android service that owns every WebSocket connection, keyed by name, and drives them through
 * EventBus events. The @Subscribe methods handle open, close and send events, and a
 * network-connected event restarts reconnection for every connection. The main connection opens as
 * soon as the service is created. Each WebSocketConnection wraps a Java-WebSocket client and its
 * own HandlerThread. That thread's handler runs two repeating jobs: message 1 retries the
 * connection every 5 seconds while the network is up, and message 2 pings every 500 seconds. The
 * client callbacks start and stop these jobs and report state changes back over EventBus.
 */
package com.zenvidex.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.network.OnNetWorkConnectedEB;
import com.zenvidex.app.model.eventbus.websocket.base.OnWebSocketClosedEB;
import com.zenvidex.app.model.eventbus.websocket.base.OnWebSocketErrorEB;
import com.zenvidex.app.model.eventbus.websocket.base.OnWebSocketOpenedEB;
import com.zenvidex.app.model.eventbus.websocket.base.OnWebSocketServiceCreateEB;
import com.zenvidex.app.model.eventbus.websocket.base.WebSocketCloseEB;
import com.zenvidex.app.model.eventbus.websocket.base.WebSocketOpenEB;
import com.zenvidex.app.model.eventbus.websocket.base.WebSocketSendMessageEB;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.WebSocketDispatcher;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 用于初始化，管理所有websocket的生命周期以及消息收发
 */
public class WebSocketService extends Service {

    /**
     * Maps a connection key such as "websocket_main" to its live connection. One connection per
     * key; opening an existing key replaces and closes the old one.
     */
    private Map<String, WebSocketConnection> webSockets = new HashMap<>();

    /**
     * Starts the service by its action string. The package is set so only this app can resolve it.
     * The intent is returned so the caller can use it later, for example to stop the service.
     */
    public static Intent launch(Context context) {
        final Intent intent = new Intent("servce_websocket");
        intent.setPackage(context.getPackageName()); //避免隐式调用打印警告
        context.startService(intent);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is only started, and it talks to the rest of the
        // app through EventBus.
        return null;
    }

    /**
     * 第一次创建服务时，执行的生命周期方法
     */
    @Override
    public void onCreate() {
        Logger.logDebug("WebSocketService onCreate");
        super.onCreate();
        // Registers before the main socket opens, so the subscribe event it posts on open reaches
        // sendWebSocketMessage here.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new OnWebSocketServiceCreateEB(true));
        // An empty url makes the connection fall back to the default URL, the websocket_url setting.
        openWebSocket(new WebSocketOpenEB(true, "websocket_main", ""));
    }

    /**
     * 每次执行startService()后会触发该方法
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug("WebSocketService onStartCommand");
        // If the system kills the service it is recreated, and onCreate opens the main socket
        // again.
        return Service.START_STICKY;
    }

    /**
     * 在销毁service之前需要确保将所有websocket连接都关闭
     */
    @Override
    public void onDestroy() {
        Logger.logDebug("WebSocketService onDestroy");
        // Connections close while the service is still registered. Exceptions are caught so that
        // unregistering and super.onDestroy still run.
        closeAllWebSockets();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void closeAllWebSockets() {
        Logger.logInfo("socket service onDestroy()");
        try {
            for (WebSocketConnection socketConnection : webSockets.values()) {
                socketConnection.close();
            }
            Logger.logInfo("all websocket is closed");
        } catch (Exception e) {
            Logger.logInfo("close all websocket with exception " + e.getMessage());
        }
    }

    /**
     * 接收新建WebSocket的通知消息，收到消息打开对应的WebSocket
     *
     * @param event
     */
    @Subscribe
    public void openWebSocket(WebSocketOpenEB event) {
        // The connection is stored before it starts, so the subscribe sent when it opens finds it.
        WebSocketConnection socketConnection = new WebSocketConnection(event.getKey(), event.getWebsocketUrl());
        // A duplicate key replaces the old entry. The previous connection is then closed, which
        // stops its reconnect thread.
        WebSocketConnection previous = webSockets.put(event.getKey(), socketConnection);
        if (null != previous) {
            previous.close();
        }
        socketConnection.connect();
    }

    @Subscribe
    public void closeWebSocket(WebSocketCloseEB event) {
        // Unknown keys are ignored. The connection is closed first, so its closed flag stops any
        // reconnect before it leaves the map.
        WebSocketConnection socketConnection = webSockets.get(event.getKey());
        if (null != socketConnection) {
            socketConnection.close();
            webSockets.remove(event.getKey());
        }
    }

    @Subscribe
    public void sendWebSocketMessage(WebSocketSendMessageEB event) {
        // Routes by websocketKey. Messages for a key with no connection are dropped.
        WebSocketConnection socketConnection = webSockets.get(event.getWebsocketKey());
        if (null != socketConnection) {
            socketConnection.sendWebSocketMessage(event);
        }
    }

    @Subscribe
    public void onNetWorkConnected(OnNetWorkConnectedEB event) {
        // Restarts the retry loop for every connection. For a connection that is already open,
        // each tick does nothing because reconnect checks isOpen.
        for (WebSocketConnection socketConnection : webSockets.values()) {
            socketConnection.scheduleReconnect();
        }
    }

    /**
     * One named socket: its URL, the current client, and the reconnect thread and handler that
     * belong only to it.
     */
    public static class WebSocketConnection {
        String key;
        //测试环境
        String devUrl = "wss://socket-dev.shop.example:8086";
        //生产环境
        String prodUrl = "wss://socket.shop.example:8086";
        WebSocketClient client;
        /**
         * Set while an attempt is in progress and cleared by the open, close and error callbacks.
         * It keeps the retry loop from starting overlapping attempts.
         */
        boolean connecting = false;
        /**
         * Set only by close() and never reset. The object is not reused after closing;
         * openWebSocket makes a new one.
         */
        boolean closed = false;
        private String url;
        HandlerThread reconnectThread;
        ReconnectHandler reconnectHandler;

        public WebSocketConnection(String key, String url) {
            this.key = key;
            this.url = url;
            if (CheckUtil.isEmpty(url)) {
                this.url = getDefaultUrl();
            }
            // Each connection gets its own thread named after its key. Reconnect and ping messages
            // run there, not on the main thread or the socket thread.
            reconnectThread = new HandlerThread("WebSocketReconnectThread" + key);
            reconnectThread.start();
            reconnectHandler = new ReconnectHandler(this, reconnectThread.getLooper());
        }

        private String getDefaultUrl() {
            return MyApplication.getInstance().getString(R.string.websocket_url);
        }

        public void connect() {
            try {
                // Java-WebSocket client with no extra HTTP headers and a 30,000 ms connect
                // timeout. Its callbacks run on the library's own threads.
                client = new WebSocketClient(new URI(url), new Draft_6455(), null, 30 * 1000) {

                    @Override
                    public void onOpen(ServerHandshake handshakedata) {
                        Logger.logInfo("socket " + key + " service   onOpen");
                        connecting = false;
                        // Opening ends the retry loop (message 1) and restarts the ping timer
                        // (message 2) at 500 seconds.
                        reconnectHandler.removeMessages(1);
                        reconnectHandler.removeMessages(2);
                        reconnectHandler.sendEmptyMessageDelayed(2, 500000L);
                        EventBus.getDefault().post(new OnWebSocketOpenedEB(true, key));
                        // Runs after the opened event is posted. For the main socket it queues the
                        // user's subscribe message.
                        subscribeIfMain(key);
                    }

                    /**
                     * 接收到服务器发来的信息
                     *
                     * @param message
                     */
                    @Override
                    public void onMessage(String message) {
                        Logger.logInfo("socket " + key + " service   onMessage" + message);
                        // Text frames go to WebSocketDispatcher. Binary frames are only logged
                        // below.
                        WebSocketDispatcher.dispatchMessage(message);
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        Logger.logInfo("socket " + key + " service   onClose remote:" + remote + " reason:" + reason + " code is " + code);
                        connecting = false;
                        EventBus.getDefault().post(new OnWebSocketClosedEB(true, remote, key));
                        // Stops pings. Retrying starts only if close() was not called and no retry
                        // is already queued; the hasMessages check avoids running two loops.
                        reconnectHandler.removeMessages(2);
                        if (!closed && !reconnectHandler.hasMessages(1)) {
                            reconnectHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        Logger.logInfo("socket " + key + " service   onError: " + ex.getMessage() + " client is closed " + client.isClosed());
                        CrashReport.postCatchedException(ex);
                        connecting = false;
                        EventBus.getDefault().post(new OnWebSocketErrorEB(true, key));
                        // Here the retry condition is the client's own closed state, not the
                        // closed flag. Retrying starts only if the client has not reached the
                        // closed state.
                        reconnectHandler.removeMessages(2);
                        if (!reconnectHandler.hasMessages(1) && !client.isClosed()) {
                            reconnectHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onMessage(ByteBuffer bytes) {
                        Logger.logInfo("socket " + key + " service bytebuffer bytes");
                    }

                    @Override
                    public void onWebsocketPong(WebSocket conn, Framedata frame) {
                        super.onWebsocketPong(conn, frame);
                        Logger.logInfo("socket service " + frame.getOpcode());
                    }
                };
                // The library's lost-connection check, in seconds. It works alongside the
                // handler's 500-second ping.
                client.setConnectionLostTimeout(30);
                client.connect();
            } catch (Exception e) {
                // 创建连接失败时不做处理
            }

        }

        private void reconnect() {
            // connecting blocks a second attempt while one is outstanding. The open, close and
            // error callbacks clear it, so it is set before the attempt starts. Each attempt is a
            // new client: reconnecting the closed one races with its reading thread's end.
            if (null != client && !client.isOpen() && !connecting) {
                connecting = true;
                connect();
            }
        }

        /**
         * 若该WebSocket为主WebSocket（即websocket_main），则连接成功后需自动订阅相关消息
         *
         * @param key
         */
        public static void subscribeIfMain(String key) {
            // Only the main socket subscribes. With no current user, nothing is sent.
            if ("websocket_main".equals(key)) {
                //订阅消息
                User user = MyApplication.getCurrentUser();
                if (null != user) {
                    // Goes out through EventBus to the service's sendWebSocketMessage, which finds
                    // this connection in the map by key.
                    EventBus.getDefault().post(WebSocketSendMessageEB.createWebSocketMessageEB(key, "subscribe", user.user_id, ""));
                }
            }
        }

        /**
         * Removing message 1 first means at most one retry loop is queued. The new one starts at
         * once instead of waiting 5 seconds.
         */
        private void scheduleReconnect() {
            reconnectHandler.removeMessages(1);
            reconnectHandler.sendEmptyMessage(1);
        }

        private void close() {
            // Set before the client closes, so onClose sees it whenever that callback runs and
            // does not schedule a retry.
            closed = true;
            client.close();
            reconnectHandler.removeMessages(1);
            reconnectHandler.removeMessages(2);
            // After quit, messages posted to this handler are not delivered, so neither loop can
            // restart.
            reconnectThread.quit();
            Logger.logInfo("websocket " + key + " is closed");
        }

        @Subscribe
        public void sendWebSocketMessage(WebSocketSendMessageEB event) {
            // The message is sent only when the client is open, the event is marked changed, it
            // carries a bean and the network is available. Otherwise it is dropped without
            // queueing.
            if (null != client && client.isOpen()
                    && null != event
                    && event.isChange() && null != event.getMessageBean()
                    && CommonHelper.isNetworkAvailable(MyApplication.getInstance())) {
                String jsonMsg = DataUtil.toJson(event.getMessageBean());
                Logger.logInfo("socket " + key + " service 给服务器发送消息：" + jsonMsg);
                client.send(jsonMsg);
                // Each send pushes the next ping back to 500 seconds, so pings go out only after
                // 500 seconds with nothing sent.
                reconnectHandler.removeMessages(2);
                reconnectHandler.sendEmptyMessageDelayed(2, 500000L);
            }
        }

        /**
         * Runs the two repeating jobs on the connection's reconnect thread: message 1 is retry and
         * message 2 is ping.
         */
        static class ReconnectHandler extends Handler {
            /**
             * A soft reference, so the handler alone does not keep the connection alive. If it is
             * cleared, the message is ignored.
             */
            private SoftReference<WebSocketConnection> connectionRef;

            ReconnectHandler(WebSocketConnection connection, Looper looper) {
                super(looper);
                connectionRef = new SoftReference<>(connection);
            }

            @Override
            public void handleMessage(Message msg) {
                WebSocketConnection connection = connectionRef.get();
                switch (msg.what) {
                    case 1:
                        if (null != connection && CommonHelper.isNetworkAvailable(MyApplication.getInstance())) {
                            connection.reconnect();
                            // Reschedules itself every 5000 ms for as long as the network is up.
                            // It ends when onOpen removes message 1 or the network is lost. A
                            // later network-connected event starts it again through
                            // scheduleReconnect.
                            sendEmptyMessageDelayed(1, 5000);
                        }
                        break;
                    case 2:
                        if (null != connection) {
                            // The ping is skipped while the client is not open, but the timer
                            // still reschedules until onClose, onError or close removes message 2.
                            if (connection.client.isOpen()) {
                                connection.client.sendPing();
                            }
                            sendEmptyMessageDelayed(2, 500000L);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
