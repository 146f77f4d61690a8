/*
 * Collects static device and UI helpers: checks for the Alipay and WeChat apps, samples a pixel
 * colour from a bitmap or drawable, tests whether this app's task is in front, reads the wlan0 MAC
 * address, pins font scale to 1.0 and sizes a view from a reference length. The methods share no
 * state. setViewHeightByScreenWidth works through setScaledLayoutSize, and the drawable samplers
 * convert through DataUtil before reading the pixel.
 */
package com.zenvidex.app.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class SystemUtil {

   //判断是否安装支付宝
   public static boolean isAlipayInstalled(Context context) {
      // Checks only whether some installed activity resolves this Alipay URI scheme; nothing is
      // launched.
      Uri uri = Uri.parse("alipays://platformapi/startApp");
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      ComponentName componentName = intent.resolveActivity(context.getPackageManager());
      return componentName != null;
   }

   public static int getSamplePixelColor(Bitmap bitmap){
      return getPixelColor(bitmap, 5, 5);
   }

   /**
    * Color.rgb rebuilds the pixel as fully opaque, dropping its alpha, while a null bitmap gives
    * 0xFFFFFF, whose alpha is zero. x and y must lie inside the bitmap, so the samplers at (5, 5)
    * need at least 6 by 6 pixels.
    */
   public static int getPixelColor(Bitmap bitmap, int x, int y) {
      int color = 0xFFFFFF;
      if(bitmap != null) {
         int pixel = bitmap.getPixel(x, y);
         color = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
      }
      return color;
   }

   public static int getDrawableSampleColor(Drawable drawable){
      return getDrawablePixelColor(drawable, 5, 5);
   }

   public static int getDrawablePixelColor(Drawable drawable, int x, int y) {
      return getPixelColor(DataUtil.drawableToBitmap(drawable), x, y);
   }

   public static boolean isAppInForeground(Context context) {
      boolean alive = false;
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      // Checks at most 100 tasks and needs both the top and base activity in com.zenvidex.app. On
      // newer Android versions, getRunningTasks returns only this app's own tasks.
      List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
      for (ActivityManager.RunningTaskInfo info : list) {
         if (info.topActivity.getPackageName().equals("com.zenvidex.app")
                 && info.baseActivity.getPackageName().equals("com.zenvidex.app")) {
            alive = true;
            break;
         }
      }
      return alive;
   }

   public static boolean isWeChatInstalled(Context context) {
      // The app id is registered before the WeChat API is asked whether the client is installed.
      final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
      api.registerApp("YOUR_WECHAT_APP_ID");

      return api.isWXAppInstalled();
   }

   public static String getWlanMacAddress() {
      String mac = "";

      try {
         Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
         String wlanMac = "";
         // Every interface with a hardware address is formatted and logged, but only the one named
         // wlan0 is kept; with none, or on SocketException, the result is an empty string.
         while(interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if(hardwareAddress != null && hardwareAddress.length != 0) {
               StringBuilder macBuilder = new StringBuilder();
               for(int i = 0; i < hardwareAddress.length; ++i) {
                  // Each byte becomes two uppercase hex digits and a colon, and the last colon is
                  // then removed, so bytes 0x0A and 0x1B give 0A:1B.
                  macBuilder.append(String.format("%02X:", new Object[]{Byte.valueOf(hardwareAddress[i])}));
               }

               if(macBuilder.length() > 0) {
                  macBuilder.deleteCharAt(macBuilder.length() - 1);
               }

               String interfaceMac = macBuilder.toString();
               Log.d("mac", "interfaceName=" + networkInterface.getName() + ", mac=" + interfaceMac);
               if("wlan0".equals(networkInterface.getName())) {
                  Log.d("mac", " interfaceName =" + networkInterface.getName() + ", mac=" + interfaceMac);
                  wlanMac = interfaceMac;
               }
            }
         }
         mac = wlanMac;
      } catch (SocketException e) {
         e.printStackTrace();
      }

      return mac;
   }

   public static void resetFontScale(Context context) {
      Resources res = context.getResources();
      Configuration config = res.getConfiguration();
      if (config == null) {
         config = new Configuration();
      }
      // Forcing 1.0 makes text from these resources ignore the user's system font size, and
      // updateConfiguration applies it to this Resources object.
      config.fontScale = 1.0f;
      res.updateConfiguration(config, res.getDisplayMetrics());
   }


   /**
    * 设置控件高度根据屏幕宽度
    *
    * @param screenRatio
    */
   public static void setViewHeightByScreenWidth(Context context, View view, float screenRatio) {
      int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
      // The screen width goes in as set with -1 as reference, so the height branch runs: width
      // 1080 and ratio 0.5 give a height of 540.
      setScaledLayoutSize(view, screenWidth, -1, screenRatio);
   }

   /**
    * 设置控件的宽或者高，根据参照长度乘以系数自动计算
    *
    * 如果set为-1，宽度设为 reference * scale；
    * 否则如果reference为-1，高度设为 set * scale；
    *
    * @param view             要设置宽度或者高度的控件
    * @param set              设置高度时的参照量，-1表示设置宽度
    * @param reference        设置宽度时的参照量，-1表示设置高度
    * @param scale            乘积系数
    */
   public static void setScaledLayoutSize(View view, int set, int reference, float scale) {
      // When neither argument is -1, the params are set back unchanged; the int cast truncates
      // toward zero, so 1080 × 0.33 = 356.4 becomes 356.
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (-1 == set) { // 设置宽度
         layoutParams.width = (int) (reference * scale);
      } else if (-1 == reference) {
         // 设置高度，根据参照

         layoutParams.height = (int) (set * scale);
      }

      view.setLayoutParams(layoutParams);
   }
}
