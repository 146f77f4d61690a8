/*
 * A RecyclerView view holder that wraps an item view; create is a static shortcut for the
 * constructor, and the context argument is not stored.
 */
package com.zenvidex.app.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderRecycle extends RecyclerView.ViewHolder {
   public ViewHolderRecycle(Context context, View itemView) {
      super(itemView);
      new SparseArray<>();
   }

   public static ViewHolderRecycle create(Context context, View itemView) {
      return new ViewHolderRecycle(context, itemView);
   }

}
