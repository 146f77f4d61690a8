/*
 * Groups static helpers used across the app: opening the dialer, copying to the clipboard,
 * null-or-empty checks, a URL test, reading photo rotation from EXIF and rotating a bitmap,
 * removing duplicates from filter, promotion and gift lists, and showing toasts. The helpers share
 * no state, and where no context is passed the app-wide context comes from MyApplication. Some
 * de-duplicators edit and return the list they are given, keeping first occurrences in order,
 * while others build a new list and leave the input untouched.
 */
package com.zenvidex.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Log;
import android.widget.Toast;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.bill.Gift;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.model.response.market.Promotion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CheckUtil {

   /**
    * 拨打电话（打开拨号界面）
    *
    * @param context Activity
    * @param phoneNo 电话
    */
   public static void dialPhone(Context context, String phoneNo) {
      if (CheckUtil.isStringNotEmpty(phoneNo)) {
         // ACTION_DIAL only fills the number into the dialer, so nothing is called until the user
         // presses dial; NEW_TASK lets a non-Activity context start it.
         Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      } else {
         ToastUtil.showAppToast("电话号码不能为空");
      }
   }

   //复制到剪切板
   public static void copyToClipboard(String text) {
      ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
      // The text is trimmed before copying, so surrounding spaces and newlines are not put on the
      // clipboard.
      clipboard.setPrimaryClip(ClipData.newPlainText("text", text.trim()));
      ToastUtil.showAppToast("已成功复制到剪贴板");
   }

   public static boolean isEmpty(String str){
      return TextUtils.isEmpty(str);
   }

   /**
    * 是否空，判断 list<T> 是否引用为null，或 size 是否等于0
    *
    * @return boolean true:空  false：非空
    */
   public static boolean isListEmpty(List list) {
      return (list == null || list.size() == 0) ? true : false;
   }

   /**
    * 是否空，判断是否引用为null, 和长度是否等于0
    *
    * @return boolean true:空  false：非空
    */
   public static boolean isArrayEmpty(Object array[]) {
      return (array == null || array.length == 0) ? true : false;
   }

   public static boolean isUrl(String str){
      // The pattern must match the whole trimmed string; when it does not, any string that
      // contains the fixed host fragment below still counts as a URL.
      boolean whole = Pattern.compile("(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)").matcher(str.trim()).matches();
      if (!whole && str.contains("mall.example")) {
         return true;
      }
      return whole;
   }

   /**
    * 是否非空，判断CharSequence内容是否为null或""，为空返回false，不为空返回true
    *
    * @param str
    * @return boolean true:非空  false：空
    */
   public static boolean isSequenceNotEmpty(CharSequence str) {
      return !TextUtils.isEmpty(str);
   }

   public static boolean isStringNotEmpty(String string) {
      return !TextUtils.isEmpty(string);
   }

   /**
    * 是否非空，判断 list<T> 引用不为null且 size 大于0
    *
    * @return boolean true:非空  false：空
    */
   public static boolean isListNotEmpty(List list) {
      return !isListEmpty(list);
   }

   /**
    * 是否非空，判断是否引用 null, 和长度大于0
    *
    * @return boolean true:非空  false：空
    */
   public static boolean isArrayNotEmpty(Object[] array) {
      return !isArrayEmpty(array);
   }

   public static void logError(String tag, String msg){
      Log.e(tag, msg);
   }

   /**
    * 获取图片需要旋转的角度
    *
    * @param path
    */
   public static int getImageRotation(String path) {
      // Returns the clockwise degrees needed to show the image upright: 90, 180 or 270 from EXIF,
      // and 0 for normal, mirrored or missing orientation or when the file can't be read.
      int rotation = 0;
      try {
         ExifInterface exifInterface = new ExifInterface(path);
         int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
         switch (tag) {
            case ExifInterface.ORIENTATION_ROTATE_90: // 顺时针旋转90
               rotation = 90;
               break;
            case ExifInterface.ORIENTATION_ROTATE_180:
               rotation = 180;
               break;
            case ExifInterface.ORIENTATION_ROTATE_270: // 逆时针旋转90
               rotation = 270;
               break;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return rotation;
   }

   /**
    * Removes later entries whose id and name both equal an earlier entry's, editing and returning
    * the same list. j walks down from the end so that removals never shift entries still to be
    * checked: [a,b,a,c,b] loses index 2 when i=0, then index 3 when i=1, leaving [a,b,c]. An empty
    * list is returned as it is, and the compared fields must be non-null.
    */
   public static List<FilterProp.Vals> removeDuplicateVals(List<FilterProp.Vals> list) {
      for (int i = 0; i < list.size() - 1; i++) {
         for (int j = list.size() - 1; j > i; j--) {
            if (list.get(j).prop_value_id.equals(list.get(i).prop_value_id) && list.get(j).name.equals(list.get(i).name)) {
               list.remove(j);
            }
         }
      }
      return list;
   }

   /**
    * Same in-place scan as removeDuplicateVals, matching on brand id and name.
    */
   public static List<FilterProp.ValsBrand> removeDuplicateBrands(List<FilterProp.ValsBrand> list) {
      for (int i = 0; i < list.size() - 1; i++) {
         for (int j = list.size() - 1; j > i; j--) {
            if (list.get(j).brand_id.equals(list.get(i).brand_id) && list.get(j).name.equals(list.get(i).name)) {
               list.remove(j);
            }
         }
      }
      return list;
   }

   /**
    * Same in-place scan, matching on category id and name.
    */
   public static List<FilterProp.CategoryValues> removeDuplicateCategoryValues(List<FilterProp.CategoryValues> list) {
      for (int i = 0; i < list.size() - 1; i++) {
         for (int j = list.size() - 1; j > i; j--) {
            if (list.get(j).cat_id.equals(list.get(i).cat_id) && list.get(j).name.equals(list.get(i).name)) {
               list.remove(j);
            }
         }
      }
      return list;
   }

   /**
    * Same in-place scan on string equality; distinctStrings keeps the same first occurrences in a
    * new list.
    */
   public static List<String> removeDuplicateStrings(List<String> list) {
      for (int i = 0; i < list.size() - 1; i++) {
         for (int j = list.size() - 1; j > i; j--) {
            if (list.get(j).equals(list.get(i))) {
               list.remove(j);
            }
         }
      }
      return list;
   }

   /**
    * Same in-place scan, matching on shop category id and name.
    */
   public static List<FilterProp.CategoryOther> removeDuplicateCategoryOthers(List<FilterProp.CategoryOther> list) {
      for (int i = 0; i < list.size() - 1; i++) {
         for (int j = list.size() - 1; j > i; j--) {
            if (list.get(j).shop_cat_id.equals(list.get(i).shop_cat_id) && list.get(j).name.equals(list.get(i).name)) {
               list.remove(j);
            }
         }
      }
      return list;
   }

   /**
    * Keeps the first of each group of equal promotions in a new list, with equality decided by
    * Promotion's equals and hashCode; the input list is not changed.
    */
   public static List<Promotion> removeDuplicatePromotions(List<Promotion> list) {
      Set<Promotion> set = new HashSet<>();
      List<Promotion> newList = new ArrayList<>();
      for (Promotion promotion : list) {
         if (set.add(promotion)) {
            newList.add(promotion);
         }
      }
      return newList;
   }

   /**
    * Same approach as removeDuplicatePromotions, with equality decided by the wrapper's equals and
    * hashCode.
    */
   public static List<Wrapper<Gift>> removeDuplicateGifts(List<Wrapper<Gift>> list) {
      Set<Wrapper<Gift>> set = new HashSet<>();
      List<Wrapper<Gift>> newList = new ArrayList<>();
      for (Wrapper<Gift> gift : list) {
         if (set.add(gift)) {
            newList.add(gift);
         }
      }
      return newList;
   }

   /**
    * Keeps the first product for each sku id and appends each later duplicate's category ids to it
    * before removing that duplicate, editing the given list. Because j runs from the end, three
    * entries for one sku with ids [a], [b] and [c] end as one entry with [a, c, b].
    */
   public static List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> mergeDuplicateProds(List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> list) {
      for (int i = 0; i < list.size() - 1; i++) {
         for (int j = list.size() - 1; j > i; j--) {
            if (list.get(j).sku_id.equals(list.get(i).sku_id)) {
               list.get(i).catIds.addAll(list.get(j).catIds);
               list.remove(j);
            }
         }
      }
      return list;
   }

   public static List<String> distinctStrings(List<String> list) {
      Set<String> set = new HashSet<>();
      List<String> newList = new ArrayList<>();
      for (String value : list) {
         if (set.add(value)) {
            newList.add(value);
         }
      }
      return newList;
   }

   public static Boolean isAboveMarshmallow() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
   }

   /**
    * 显示 吐司
    */
   public static void showToast(Context ctx, CharSequence msg) {

      if (msg != null && msg.length() > 0) {

         Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
      }
   }

   //图片 旋转一定角度
   public static Bitmap rotateBitmap(Bitmap bm, String path) {
      Matrix matrix = new Matrix();
      int degree = CheckUtil.getImageRotation(path);
      // postRotate turns the image clockwise by the EXIF angle and createBitmap returns the
      // filtered, rotated result; width and height swap for 90 and 270.
      matrix.postRotate(degree);
      return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
   }

   //去掉链接的下划线
   private class URLSpanNoUnderline extends URLSpan {
      /**
       * Passes a null URL to URLSpan; updateDrawState lets the base class apply link styling and
       * then turns the underline off.
       */
      protected URLSpanNoUnderline() {
         super((String) null);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
         super.updateDrawState(ds);
         ds.setUnderlineText(false);
      }
   }
}
