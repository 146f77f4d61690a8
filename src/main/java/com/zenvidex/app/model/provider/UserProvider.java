/*
 * Gives other processes read-only access to the stored user info and the current mall id. delete,
 * insert, update and getType all throw UnsupportedOperationException, so query is the only working
 * entry point. query packs both values into a Bundle and returns it inside a cursor with no
 * columns, whose getExtras hands that Bundle back to the caller.
 */
package com.zenvidex.app.model.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.util.PrefsUtil;

/**
 * 供其他进程读取用户信息和商城id的provider
 */
public class UserProvider extends ContentProvider {

    /**
     * Authority that query compares against the incoming Uri. A Uri with any other authority gets
     * a null cursor instead of a Bundle.
     */
    public static String USER_AUTHORIRY ="com.zenvidex.app.UserProvider";

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("No external call");
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("No external call");
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("No external call");
    }



    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("No external call");
    }

    @Override
    public boolean onCreate() {
        // Nothing is prepared here; each query reads fresh values from preferences and the cache.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (!USER_AUTHORIRY.equals(uri.getAuthority())) {
            return null;
        }

        // When no Context is attached the Bundle stays empty, so the caller still gets a cursor
        // but its extras hold no user or mallId keys.
        Bundle data = new Bundle();
        if (getContext()!=null){
            // Reads default shared preferences under AppConstants.userInfoKey, falling back to an
            // empty string when nothing is stored.
            data.putString("user", PrefsUtil.getStringFromDefault(getContext(), AppConstants.userInfoKey,""));
            // A new AppCache is built on every query, so the mall id is read fresh each time.
            final AppCache cache = new AppCache(getContext());
            data.putString("mallId", cache.getAreaId());
        }
        return new BundleCursor(data);
    }

    /**
     * Cursor with no columns and no rows that only carries a Bundle, so readers must call
     * getExtras rather than move through rows.
     */
    private static final class BundleCursor extends MatrixCursor {
        private Bundle mBundle;

        public BundleCursor(Bundle bundle) {
            super(new String[0], 0);
            mBundle = bundle;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            return mBundle;
        }

        @Override
        public Bundle respond(Bundle extras) {
            // Replaces the carried Bundle with the caller's extras and echoes them back, so a
            // later getExtras returns whatever was sent last.
            mBundle = extras;
            return extras;
        }
    }

}
