/*
 * Parcelable model for a second-level filter category and its options. writeToParcel and the
 * Parcel constructor must use the same order: name, param, option_list, visible, single, column,
 * max_num, then option_more as a count followed by that many option lists. A count of -1 marks a
 * null option_more. OptionList sends only option_id, text and relation_category through a parcel.
 */
package com.zenvidex.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//二级分类对象
public class Category implements Parcelable {
    public String name;
    public String param;//请求时拼接的后缀
    public String single; //1代表单选
    public int column; //1代表一列显示

    //a simple category in category_list has 1 option list,
    //while a brand category has more than one option lists
    public List<OptionList> option_list;
    public List<List<OptionList>> option_more;
    public int max_num;
    //0:不显示此分类 1：显示
    public int visible;

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * and corrupts every later field.
     */
    protected Category(Parcel in) {
        name = in.readString();
        param = in.readString();
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList turns
        // that back into null.
        option_list = in.createTypedArrayList(OptionList.CREATOR);
        visible = in.readInt();
        single = in.readString();
        column = in.readInt();
        max_num = in.readInt();
        int moreSize = in.readInt();
        // A stored -1 means option_more was null, so it stays null here; a stored 0 gives an empty
        // list. Example: two sub-lists are written as 2 followed by two typed lists, and this loop
        // reads them back into a list of size 2.
        if (moreSize >= 0) {
            option_more = new ArrayList<List<OptionList>>(moreSize);
            for (int i = 0; i < moreSize; i++) {
                option_more.add(in.createTypedArrayList(OptionList.CREATOR));
            }
        }
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(param);
        dest.writeTypedList(option_list);
        dest.writeInt(visible);
        dest.writeString(single);
        dest.writeInt(column);
        dest.writeInt(max_num);
        // The -1 marker lets the constructor tell a null option_more apart from an empty one.
        if (option_more == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(option_more.size());
            for (List<OptionList> more : option_more) {
                dest.writeTypedList(more);
            }
        }
    }

    public static class OptionList implements Parcelable {
        public String option_id;
        public String text;
        public String relation_category;
        public String pic;

        /**
         * Builds an option with text only; option_id, relation_category and pic stay null.
         */
        public OptionList(String _text) {
            text = _text;
        }

        /**
         * pic is not read from the parcel, so any option that has gone through a parcel has a null
         * pic.
         */
        protected OptionList(Parcel in) {
            option_id = in.readString();
            text = in.readString();
            relation_category = in.readString();
        }

        public static final Parcelable.Creator<OptionList> CREATOR = new Parcelable.Creator<OptionList>() {
            @Override
            public OptionList createFromParcel(Parcel in) {
                return new OptionList(in);
            }

            @Override
            public OptionList[] newArray(int size) {
                return new OptionList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor: option_id, text, then
            // relation_category.
            dest.writeString(option_id);
            dest.writeString(text);
            dest.writeString(relation_category);
        }
    }
}
