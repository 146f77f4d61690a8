/*
 * Fills one held Intent through chained calls, each returning the same builder, and hands it out
 * with build(). Because build returns the held instance itself, any later call on the builder
 * still changes an Intent that was already returned.
 */
package com.zenvidex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentBuilder
{
    private final Intent intent = new Intent();

    /**
     * Copies every entry of the bundle into the intent's extras; a key that is already present is
     * overwritten.
     */
    public IntentBuilder withExtras(Bundle bundle)
    {
        intent.putExtras(bundle);
        return this;
    }

    public IntentBuilder putInt(String key, int value)
    {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putParcelable(String key, Parcelable parcelable)
    {
        intent.putExtra(key, parcelable);
        return this;
    }

    public IntentBuilder putSerializable(String key, Serializable serializable)
    {
        intent.putExtra(key, serializable);
        return this;
    }

    public IntentBuilder putString(String key, String str)
    {
        intent.putExtra(key, str);
        return this;
    }

    public IntentBuilder putStringList(String key, ArrayList<String> stringList)
    {
        intent.putStringArrayListExtra(key, stringList);
        return this;
    }

    public IntentBuilder setTarget(Context context, Class<?> clazz)
    {
        intent.setClass(context, clazz);
        return this;
    }

    /**
     * Replaces any flags set earlier instead of adding to them, so combine several flags with
     * bitwise OR before calling.
     */
    public IntentBuilder setFlags(int flag)
    {
        intent.setFlags(flag);
        return this;
    }

    public Intent build()
    {
        return intent;
    }

}
