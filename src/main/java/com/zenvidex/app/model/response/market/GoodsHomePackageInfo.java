/*
 * Response model for a goods package: an outer result carrying one PackageInfo and a message, with
 * nested types for categories, product entries and size options. Every type here implements both
 * Parcelable and Serializable, so the same object graph can be written to an Android Parcel or
 * sent through Java serialization. Parceling walks down the tree: the outer object writes its
 * PackageInfo, which writes its Category and ProdDetail lists, and each ProdDetail writes its
 * SizeItem list and its own nested ProdDetail list. Each Parcel constructor must read fields in
 * exactly the order its writeToParcel wrote them, because a Parcel stores values by position and
 * carries no field names.
 */
package com.zenvidex.app.model.response.market;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsHomePackageInfo extends Result implements Parcelable, Serializable {

    /**
     * Written with writeParcelable, so a null value is stored as null and read back as null.
     */
    public PackageInfo package_info;
    public String msg;

    /**
     * One size option of a product, reached through ProdDetail.size_list; both values are kept as
     * the strings received.
     */
    public static class SizeItem implements Parcelable, Serializable {
        public String size;
        public String unit;

        public SizeItem() {
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors or other special objects; every
            // describeContents in this file returns the same.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // size goes first and unit second, matching the read order in the Parcel constructor;
            // writeString keeps a null string as null.
            dest.writeString(this.size);
            dest.writeString(this.unit);
        }

        protected SizeItem(Parcel in) {
            this.size = in.readString();
            this.unit = in.readString();
        }

        /**
         * Used by Parcel.createTypedArrayList in ProdDetail to rebuild size lists; newArray only
         * allocates an empty array of the requested length.
         */
        public static final Creator<SizeItem> CREATOR = new Creator<SizeItem>() {
            @Override
            public SizeItem createFromParcel(Parcel source) {
                return new SizeItem(source);
            }

            @Override
            public SizeItem[] newArray(int size) {
                return new SizeItem[size];
            }
        };
    }

    /**
     * Core of the response: pricing, minimum counts, choosable categories, product lists, pre-sale
     * data, cart state and share texts for one package.
     */
    public static class PackageInfo implements Parcelable, Serializable {
        public String package_id;
        public String mall_phone;
        public String name;
        public String type;
        public int least_cat_num;
        public int least_prod_num;
        /**
         * price, market_price and discount stay strings as received, while prepayment and
         * contract_price are doubles and go through the parcel with writeDouble.
         */
        public String price;
        public double prepayment;
        public String market_price;
        public String discount;
        /**
         * A null list is written by writeTypedList as a length marker and read back by
         * createTypedArrayList as null, so an absent list stays absent instead of becoming empty.
         */
        public ArrayList<Category> category;
        //array of Prod
        public List<ProdDetail> prod;
        public List<ProdDetail> order_list;
        public PresaleItem presale;
        public String tag;
        public int in_shopping_cart;
        public String share_title;
        public String share_desc;
        public String share_pic;
        public String mall_id;
        public String mall_name;
        public double contract_price;

        /**
         * The literal sits on the left, so a null type makes this and the two checks below false
         * instead of throwing; at most one of the three can be true for a given type.
         */
        public boolean isFinal() {
            return "F".equals(type);
        }

        public boolean isSelect() {
            return "S".equals(type);
        }

        public boolean isFree() {
            return "B".equals(type);
        }

        /**
         * Only the exact value 1 counts as in the cart; 0, negatives and any other number read as
         * not in the cart.
         */
        public boolean isInShopCar() {
            return in_shopping_cart == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.package_id);
            dest.writeString(this.mall_phone);
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeInt(this.least_cat_num);
            dest.writeInt(this.least_prod_num);
            dest.writeString(this.price);
            dest.writeDouble(this.prepayment);
            dest.writeString(this.market_price);
            dest.writeString(this.discount);
            // The three typed lists go out in the order category, prod, order_list; the
            // constructor rebuilds them in the same order with Category.CREATOR and then
            // ProdDetail.CREATOR twice.
            dest.writeTypedList(this.category);
            dest.writeTypedList(this.prod);
            dest.writeTypedList(this.order_list);
            // presale is stored through Java serialization inside the parcel rather than as a
            // Parcelable, so this call only compiles because PresaleItem is Serializable; the
            // constructor casts it back.
            dest.writeSerializable(this.presale);
            dest.writeString(this.tag);
            dest.writeInt(this.in_shopping_cart);
            dest.writeString(this.share_title);
            dest.writeString(this.share_desc);
            dest.writeString(this.share_pic);
            dest.writeString(this.mall_id);
            dest.writeString(this.mall_name);
            dest.writeDouble(this.contract_price);
        }

        public PackageInfo() {
        }

        /**
         * Reads all 22 fields in the same sequence as writeToParcel; a new field must be added at
         * the same position in both methods, or every later field is read from the wrong bytes.
         */
        protected PackageInfo(Parcel in) {
            this.package_id = in.readString();
            this.mall_phone = in.readString();
            this.name = in.readString();
            this.type = in.readString();
            this.least_cat_num = in.readInt();
            this.least_prod_num = in.readInt();
            this.price = in.readString();
            this.prepayment = in.readDouble();
            this.market_price = in.readString();
            this.discount = in.readString();
            this.category = in.createTypedArrayList(Category.CREATOR);
            this.prod = in.createTypedArrayList(ProdDetail.CREATOR);
            this.order_list = in.createTypedArrayList(ProdDetail.CREATOR);
            // readSerializable returns Object, hence the cast; a presale written as null comes
            // back as null.
            this.presale = (PresaleItem) in.readSerializable();
            this.tag = in.readString();
            this.in_shopping_cart = in.readInt();
            this.share_title = in.readString();
            this.share_desc = in.readString();
            this.share_pic = in.readString();
            this.mall_id = in.readString();
            this.mall_name = in.readString();
            this.contract_price = in.readDouble();
        }

        public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
            @Override
            public PackageInfo createFromParcel(Parcel source) {
                return new PackageInfo(source);
            }

            @Override
            public PackageInfo[] newArray(int size) {
                return new PackageInfo[size];
            }
        };
    }

    /**
     * A category inside a package, with its own list of products to choose from.
     */
    public static class Category implements Parcelable, Serializable {
        public String cat_id;
        public String name;
        /**
         * limit_prod_num and quantity are strings, unlike the int minimums in PackageInfo.
         */
        public String limit_prod_num;
        //array of Prod
        public List<ProdDetail> prod;
        public String quantity;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cat_id);
            dest.writeString(this.name);
            dest.writeString(this.limit_prod_num);
            dest.writeTypedList(this.prod);
            dest.writeString(this.quantity);
        }

        public Category() {
        }

        /**
         * The prod list is read between limit_prod_num and quantity, exactly where writeToParcel
         * put it.
         */
        protected Category(Parcel in) {
            this.cat_id = in.readString();
            this.name = in.readString();
            this.limit_prod_num = in.readString();
            this.prod = in.createTypedArrayList(ProdDetail.CREATOR);
            this.quantity = in.readString();
        }

        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel source) {
                return new Category(source);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };
    }

    /**
     * One product entry; besides catalogue data it holds shop, delivery, order and return fields,
     * a size list, and a nested prod list of the same type, so entries can form a tree.
     */
    public static class ProdDetail implements Parcelable, Serializable {
        public String prod_id;
        public String sku_id;
        public String name;
        public String pic;
        public String market_price;
        public String prop;
        public String prop2;
        public String unit;
        public String quantity;
        public String limit_num;
        public String mall_name;
        public String mall_id;
        public String size;
        public String catId;
        public String tag;
        public String shop_id;
        public String shop_name;
        public String shop_phone;
        public String deliver_type; //配送方式
        public String deliver_time; //配送时间
        public String sender; //配送员
        public String sender_phone; //配送员电话
        public String express_no; //快递号
        public String express_url; //物流链接
        public String remark; //备注
        public String status;

        public String return_status_text;
        // InStock
        public boolean enable;
        public List<SizeItem> size_list;
        public String order_id;
        public String order_status;
        public List<ProdDetail> prod;
        public String return_id; //退货单 ID
        public String price;
        /**
         * The two partial constructors and the no-argument one leave it false; only the Parcel
         * constructor overwrites it from the stored byte.
         */
        public boolean isSendStates=false;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fills only eight fields; every other field stays null and both booleans stay false. All
         * parameters are strings, so the compiler cannot catch swapped arguments:
         * return_status_text comes first and name last.
         */
        public ProdDetail(String return_status_text, String mall_name, String deliver_type, String shop_name, String sender_phone, String express_no, String express_url, String name) {
            this.shop_name = shop_name;
            this.sender_phone = sender_phone;
            this.express_no = express_no;
            this.express_url = express_url;
            this.name = name;
            this.deliver_type = deliver_type;
            this.mall_name = mall_name;
            this.return_status_text = return_status_text;
        }

        /**
         * Fills eleven fields, sku_id through name in parameter order; prod_id, mall, shop and
         * delivery data and both lists stay null. As with the constructor above, all arguments are
         * strings and must be passed in exactly this order.
         */
        public ProdDetail(String sku_id, String pic, String unit, String quantity, String status, String return_id, String return_status_text, String price, String prop, String prop2, String name) {
            this.sku_id = sku_id;
            this.name = name;
            this.pic = pic;
            this.unit = unit;
            this.quantity = quantity;
            this.status = status;
            this.return_id = return_id;
            this.return_status_text = return_status_text;
            this.price = price;
            this.prop = prop;
            this.prop2 = prop2;
        }

        public ProdDetail() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.prod_id);
            dest.writeString(this.sku_id);
            dest.writeString(this.name);
            dest.writeString(this.pic);
            dest.writeString(this.market_price);
            dest.writeString(this.prop);
            dest.writeString(this.prop2);
            dest.writeString(this.unit);
            dest.writeString(this.quantity);
            dest.writeString(this.limit_num);
            dest.writeString(this.mall_name);
            dest.writeString(this.mall_id);
            dest.writeString(this.size);
            dest.writeString(this.catId);
            dest.writeString(this.tag);
            dest.writeString(this.shop_id);
            dest.writeString(this.shop_name);
            dest.writeString(this.shop_phone);
            dest.writeString(this.deliver_type);
            dest.writeString(this.deliver_time);
            dest.writeString(this.sender);
            dest.writeString(this.sender_phone);
            dest.writeString(this.express_no);
            dest.writeString(this.express_url);
            dest.writeString(this.status);
            dest.writeString(this.return_status_text);
            // The boolean becomes one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.size_list);
            dest.writeString(this.order_id);
            dest.writeString(this.order_status);
            // Recursive: each nested ProdDetail writes its own full field set, including its own
            // prod list.
            dest.writeTypedList(this.prod);
            // From here the parcel order differs from declaration order: isSendStates, remark,
            // return_id and price come last, and the constructor reads them in this same sequence.
            dest.writeByte(this.isSendStates ? (byte) 1 : (byte) 0);
            dest.writeString(this.remark);
            dest.writeString(this.return_id);
            dest.writeString(this.price);
        }

        /**
         * Restores every one of the 35 declared fields, strictly in writeToParcel's order.
         */
        protected ProdDetail(Parcel in) {
            this.prod_id = in.readString();
            this.sku_id = in.readString();
            this.name = in.readString();
            this.pic = in.readString();
            this.market_price = in.readString();
            this.prop = in.readString();
            this.prop2 = in.readString();
            this.unit = in.readString();
            this.quantity = in.readString();
            this.limit_num = in.readString();
            this.mall_name = in.readString();
            this.mall_id = in.readString();
            this.size = in.readString();
            this.catId = in.readString();
            this.tag = in.readString();
            this.shop_id = in.readString();
            this.shop_name = in.readString();
            this.shop_phone = in.readString();
            this.deliver_type = in.readString();
            this.deliver_time = in.readString();
            this.sender = in.readString();
            this.sender_phone = in.readString();
            this.express_no = in.readString();
            this.express_url = in.readString();
            this.status = in.readString();
            this.return_status_text = in.readString();
            this.enable = in.readByte() != 0;
            this.size_list = in.createTypedArrayList(SizeItem.CREATOR);
            this.order_id = in.readString();
            this.order_status = in.readString();
            // The nested list uses this class's own CREATOR, which calls this constructor again
            // for each child entry.
            this.prod = in.createTypedArrayList(ProdDetail.CREATOR);
            this.isSendStates = in.readByte() != 0;
            this.remark = in.readString();
            this.return_id = in.readString();
            this.price = in.readString();
        }

        public static final Creator<ProdDetail> CREATOR = new Creator<ProdDetail>() {
            @Override
            public ProdDetail createFromParcel(Parcel source) {
                return new ProdDetail(source);
            }

            @Override
            public ProdDetail[] newArray(int size) {
                return new ProdDetail[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only package_info and msg are written here; nothing held by Result is put into the
        // parcel by this method. writeParcelable also records the PackageInfo class name ahead of
        // its data.
        dest.writeParcelable(this.package_info, flags);
        dest.writeString(this.msg);
    }

    public GoodsHomePackageInfo() {
    }

    protected GoodsHomePackageInfo(Parcel in) {
        // The class loader of PackageInfo lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.package_info = in.readParcelable(PackageInfo.class.getClassLoader());
        this.msg = in.readString();
    }

    public static final Creator<GoodsHomePackageInfo> CREATOR = new Creator<GoodsHomePackageInfo>() {
        @Override
        public GoodsHomePackageInfo createFromParcel(Parcel source) {
            return new GoodsHomePackageInfo(source);
        }

        @Override
        public GoodsHomePackageInfo[] newArray(int size) {
            return new GoodsHomePackageInfo[size];
        }
    };
}
