/*
 * Builds view animations: fade, slide and scale entrances and exits as AnimationSets, a property
 * animator that changes a view's height, a bounce and an arrow flip. The methods share no state.
 * The tween builders return animations that have not been started, for the caller to start, while
 * the last three start at once on the given view.
 */
package com.zenvidex.app.util;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

   /**
    * The set keeps the final alpha through fillAfter, so the view stays fully visible after the
    * animation ends instead of snapping back; duration is in milliseconds.
    */
   public static Animation createFadeInAnimation(Context context, int duration) {
      AnimationSet set = new AnimationSet(context, null);
      set.setFillAfter(true);
      AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
      fadeIn.setDuration(duration);
      set.addAnimation(fadeIn);
      return set;
   }

   /**
    * Moves the view from height pixels below its place up to its place while it fades in over 300
    * ms, so height 200 starts 200 px lower. Like the other tweens here, it moves only the drawing,
    * not the view's layout position.
    */
   public static Animation createSlideInAnimation(Context context, int height) {
      AnimationSet set = new AnimationSet(context, null);
      set.setFillAfter(true);
      TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, (float) height, 0.0F);
      slideIn.setDuration(300L);
      set.addAnimation(slideIn);
      AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
      fadeIn.setDuration(300L);
      set.addAnimation(fadeIn);
      return set;
   }

   /**
    * The reverse of the slide-in: moves down by distance pixels and fades to fully transparent,
    * and fillAfter keeps the view drawn there, invisible, until another animation or
    * clearAnimation replaces it.
    */
   public static Animation createSlideOutAnimation(Context context, int distance) {
      AnimationSet set = new AnimationSet(context, null);
      set.setFillAfter(true);
      TranslateAnimation slideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) distance);
      slideOut.setDuration(300L);
      set.addAnimation(slideOut);
      AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
      fadeOut.setDuration(300L);
      set.addAnimation(fadeOut);
      return set;
   }

   public static Animation createScaleInAnimation(Context context) {
      AnimationSet set = new AnimationSet(context, null);
      set.setFillAfter(true);
      // Relative to itself, the pivot (1.0, 0.0) is the top-right corner and the view grows out
      // from there.
      ScaleAnimation scaleIn = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      scaleIn.setDuration(300L);
      set.addAnimation(scaleIn);
      AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
      fadeIn.setDuration(300L);
      set.addAnimation(fadeIn);
      return set;
   }

   /**
    * Unlike the tweens, this changes real layout: each frame writes the animated int into the
    * layout params and requests layout, so start 0 and end 400 grow the view to 400 px in 200 ms.
    * The view must already have layout params, and the returned animator is already running, so
    * callers can cancel it.
    */
   public static ValueAnimator animateViewHeight(final View view, int start, int end, TimeInterpolator interpolator) {
      ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
      valueAnimator.setDuration(200);
      valueAnimator.setInterpolator(interpolator);
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
         }
      });
      valueAnimator.start();
      return valueAnimator;
   }

   public static void playBounceAnimation(View view) {
      // first zoom back
      ScaleAnimation firstAnimation = new ScaleAnimation(0.8f,
              1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
      ScaleAnimation secondAnimation = new ScaleAnimation(1.0f,
              1.0f / 1.1f, 1.0f, 1.0f / 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
      secondAnimation.setStartOffset(130);

      // The second scale starts after the first and their effects multiply: 0.8 to 1.1, then
      // 1.1 × (1.0 to 1/1.1) settles back to 1.0, each step taking 130 ms.
      AnimationSet animationSet = new AnimationSet(true);
      animationSet.addAnimation(firstAnimation);
      animationSet.addAnimation(secondAnimation);
      animationSet.setDuration(130);
      view.startAnimation(animationSet);

   }

   /**
    * Showing turns the view from 0 to 180 degrees and hiding turns it from 180 to 360, so both
    * turns go the same way and hiding ends upright; fillAfter holds the final angle between calls.
    */
   public static void rotateArrow(View view, boolean isShow) {
      Animation animation;
      if (isShow) {
         animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      } else {
         animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      }
      animation.setFillAfter(true);
      animation.setDuration(200);
      animation.setInterpolator(new AccelerateInterpolator());
      view.startAnimation(animation);
   }
}
