/*
 * Caches findViewById results per view in a SparseArray kept in that view's tag, so repeated
 * lookups by id skip the search.
 */
package com.zenvidex.app.util;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

public class ViewCache {

    public static <T extends View> T findViewCached(View v, @IdRes int viewId) {
        // The tag must be unset or already this array; any other tag object makes the cast throw
        // ClassCastException.
        SparseArray<View> viewSparseArray = (SparseArray<View>) v.getTag();//用View自身的Tag保存SparseArray
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<>();
            v.setTag(viewSparseArray);
        }
        View result = viewSparseArray.get(viewId);
        // An id that is not found is stored as null, so it is searched again on every call.
        if (result == null) {
            result = v.findViewById(viewId);
            viewSparseArray.put(viewId, result);
        }
        return (T) result;
    }

}
