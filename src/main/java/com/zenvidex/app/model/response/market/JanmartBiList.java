/*
 * Response model with two lists of credit entries (jmtcoin and jmtcash), transfer records, a
 * minimum transfer amount and two permission flags. Helpers total the entries whose status equals
 * the EFFECTIVE status, split jmtcoin into effective and other entries, and pick coins for a
 * payment. The two static pickers work on the list passed in: getBisByBestPath sorts it in place
 * and fills up to the amount greedily, and getBisByBetterPath runs that first, then removes the
 * chosen coins from the same list before choosing one more. So the caller's list is changed by
 * both.
 */
package com.zenvidex.app.model.response.market;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvidex.app.model.enums.JanmartBiStatusEnum;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.CheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class JanmartBiList extends Result {

    public List<JanmartBi> jmtcoin;
    public List<JanmartBi> jmtcash;
    /**
     * 推介币使用规则的url
     */
    public String instructions_url;
    /**
     * 转让记录
     */
    public List<JanmartBi> trans;
    /**
     * 最少转出冈币
     */
    public String least_withdraw_value;
    /**
     * Read only through canGive and canShowWith; only the value 1 enables the action, and any
     * other number disables it.
     */
    private int can_give;//0 不可点击 1可点击
    private int can_withdraw;//0 不可转出  1可转出

    public boolean canGive() {
        return can_give == 1;
    }

    public boolean canShowWith() {
        return can_withdraw == 1;
    }

    /**
     * One coin or cash entry; value holds the amount as a double, and status is compared with the
     * EFFECTIVE status string by the helpers below.
     */
    public static class JanmartBi implements Parcelable {
        public String jmtcoin_id;
        public String jmtcash_id;
        public String jmtcash_log_id;
        public double value;
        public String status;
        public String verify_qrcode;
        public String verify_code;
        public String remark;
        public String add_time;
        public String type;
        public String shopId;
        public String jmtcoin_log_id;
        public String expire_desc;
        public List<String> mall_list;
        public String pay_account;
        public String withdraw_remark;
        public int limit_type;
        public String limit_desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.jmtcoin_id);
            dest.writeString(this.jmtcash_id);
            // value is written third, between the two ids and status, and jmtcash_log_id comes
            // after shopId rather than next to jmtcash_id; the constructor reads in exactly this
            // sequence.
            dest.writeDouble(this.value);
            dest.writeString(this.status);
            dest.writeString(this.verify_qrcode);
            dest.writeString(this.verify_code);
            dest.writeString(this.remark);
            dest.writeString(this.add_time);
            dest.writeString(this.type);
            dest.writeString(this.shopId);
            dest.writeString(this.jmtcash_log_id);
            dest.writeString(this.jmtcoin_log_id);
            dest.writeString(this.expire_desc);
            dest.writeStringList(this.mall_list);
            dest.writeString(this.pay_account);
            dest.writeString(this.withdraw_remark);
            dest.writeInt(this.limit_type);
            dest.writeString(this.limit_desc);
        }

        public JanmartBi() {
        }

        protected JanmartBi(Parcel in) {
            this.jmtcoin_id = in.readString();
            this.jmtcash_id = in.readString();
            this.value = in.readDouble();
            this.status = in.readString();
            this.verify_qrcode = in.readString();
            this.verify_code = in.readString();
            this.remark = in.readString();
            this.add_time = in.readString();
            this.type = in.readString();
            this.shopId = in.readString();
            this.jmtcash_log_id = in.readString();
            this.jmtcoin_log_id = in.readString();
            this.expire_desc = in.readString();
            this.mall_list = in.createStringArrayList();
            this.pay_account = in.readString();
            this.withdraw_remark = in.readString();
            this.limit_type = in.readInt();
            this.limit_desc = in.readString();
        }

        public static final Creator<JanmartBi> CREATOR = new Creator<JanmartBi>() {
            @Override
            public JanmartBi createFromParcel(Parcel source) {
                return new JanmartBi(source);
            }

            @Override
            public JanmartBi[] newArray(int size) {
                return new JanmartBi[size];
            }
        };
    }

    /**
     * 由大及小选取冈币，累加总额不超过付款金额
     */
    public static List<JanmartBi> getBisByBestPath(double total, List<JanmartBi> coinList) {
        //初始按大额优先
        Collections.sort(coinList, new Comparator<JanmartBi>() {
            @Override
            public int compare(JanmartBi o1, JanmartBi o2) {
                // Comparing o2 with o1 puts the largest value first; Collections.sort is stable,
                // so equal values keep their earlier relative order.
                return Double.valueOf(o2.value).compareTo(Double.valueOf(o1.value));
            }
        });

        int coinNum = coinList.size();
        // Capacity equals the coin count, the most coins the result can hold.
        List<JanmartBi> usedJmtCoins = new ArrayList<>(coinNum);
        double coinTotal = 0;
        for (JanmartBi jmtCoin : coinList) {//由大及小循环累加冈币
            coinTotal += jmtCoin.value;
            usedJmtCoins.add(jmtCoin);
            // The test is strictly greater than, so a coin that makes the sum exactly equal to
            // total is kept. Example with total 10 and values 8, 5, 2: 8 is kept (sum 8), 5 would
            // make 13 and is dropped, 2 makes 10 and is kept, giving 8 and 2.
            if (coinTotal > total) {//累加超出付款金额，则减掉此额
                coinTotal -= jmtCoin.value;
                usedJmtCoins.remove(jmtCoin);
            }
        }
        return usedJmtCoins;
    }

    /**
     * 获取最优冈币，已选冈币恰好等于付款金额时返回 null
     */
    public static JanmartBi getBisByBetterPath(double total, List<JanmartBi> toUseJmtCoinList) {
        // A null or empty list gives null, the same result as an exact match or no coins left
        // over.
        if (toUseJmtCoinList != null && toUseJmtCoinList.size() > 0) {
            List<JanmartBi> janmartBis = getBisByBestPath(total, toUseJmtCoinList);
            double selected = 0;
            for (JanmartBi bi : janmartBis) {
                selected += bi.value;
            }
            if (selected == total) {
                return null;
            }
            // Takes the greedy picks out of the caller's list, which afterwards holds only the
            // coins not chosen.
            toUseJmtCoinList.removeAll(janmartBis);
            if (toUseJmtCoinList.size() <= 0) {
                return null;
            }
            // Sorted largest first; since TreeMap.put replaces the value for an equal key, the
            // later coin in this order wins when two coins produce the same key.
            Collections.sort(toUseJmtCoinList, new Comparator<JanmartBi>() {
                @Override
                public int compare(JanmartBi lhs, JanmartBi rhs) {
                    return Double.valueOf(rhs.value).compareTo(lhs.value);
                }
            });
            TreeMap<Double, JanmartBi> treeMap = new TreeMap<>();
            for (JanmartBi bi : toUseJmtCoinList) {
                // A coin worth at least selected gets the key selected minus value (zero or
                // negative), a smaller coin gets value plus selected (positive). lastKey takes the
                // largest key, so the largest coin below selected wins if one exists, otherwise
                // the smallest coin left. Example: total 9 and coins 8, 5, 3 keep 8, so selected
                // is 8; 5 and 3 get keys 13 and 11 and 5 is returned. With total 3 and coins 5, 4
                // nothing is kept, keys are -5 and -4, and 4 is returned.
                if (bi.value >= selected) {
                    treeMap.put(selected - bi.value, bi);
                } else {
                    treeMap.put(bi.value + selected, bi);
                }
            }
            // The map is not empty here, because the size check above guarantees at least one coin
            // was left to insert.
            return treeMap.get(treeMap.lastKey());
        }
        return null;
    }

    public String getTotalJanmartBi() {
        // Adds the values of EFFECTIVE jmtcoin entries; String.valueOf on a double gives text such
        // as 15.0 for a whole sum. jmtcoin is iterated directly, so it has to be set before this
        // call.
        double total = 0;
        for (JanmartBi janmartBi : jmtcoin) {
            if (JanmartBiStatusEnum.EFFECTIVE.getStatus().equals(janmartBi.status)) {
                total += janmartBi.value;
            }
        }
        return String.valueOf(total);
    }

    public String getTotalJanmartHB() {
        // Same total as above but over jmtcash, which likewise has to be set.
        double total = 0;
        for (JanmartBi bi : jmtcash) {
            if (JanmartBiStatusEnum.EFFECTIVE.getStatus().equals(bi.status)) {
                total += bi.value;
            }
        }
        return String.valueOf(total);
    }

    public String getValidJanmartCashId() {
        // Returns the id of the first jmtcash entry that is non-null, has a non-empty id, a
        // non-zero value and EFFECTIVE status; an empty string means no entry matched or the list
        // was empty.
        if (CheckUtil.isListNotEmpty(jmtcash)) {
            for (int i = 0; i < jmtcash.size(); i++) {
                JanmartBi bi = jmtcash.get(i);
                if (bi == null || !CheckUtil.isStringNotEmpty(bi.jmtcash_id)) {
                    continue;
                }
                if (0 != bi.value && JanmartBiStatusEnum.EFFECTIVE.getStatus().equals(bi.status)) {
                    return bi.jmtcash_id;
                }
            }
        }
        return "";
    }

    public List<JanmartBi> unUsedJanmartBi() {
        // Entries with EFFECTIVE status; together with usedJanmartBi below this places each
        // jmtcoin entry in exactly one of the two lists.
        List<JanmartBi> janmartBis = new ArrayList<>();
        for (JanmartBi janmartBi : jmtcoin) {
            if (JanmartBiStatusEnum.EFFECTIVE.getStatus().equals(janmartBi.status)) {
                janmartBis.add(janmartBi);
            }
        }
        return janmartBis;
    }

    public List<JanmartBi> usedJanmartBi() {
        // Every jmtcoin entry whose status does not equal the EFFECTIVE status, whatever its other
        // value.
        List<JanmartBi> janmartBis = new ArrayList<>();
        for (JanmartBi janmartBi : jmtcoin) {
            if (!JanmartBiStatusEnum.EFFECTIVE.getStatus().equals(janmartBi.status)) {
                janmartBis.add(janmartBi);
            }
        }
        return janmartBis;
    }
}
