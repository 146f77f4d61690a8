/*
 * Holds the text, links and images for one share action, built either from a JSON object by parse
 * or rebuilt from a Parcel through CREATOR. parse fills ten string fields and one boolean and
 * leaves every other field at its default, so callers set the rest through the setters.
 * writeToParcel and the Parcel constructor must walk the fields in exactly the same order: 21
 * strings, two boolean bytes, urlMini, then the bitmap. Adding, removing or reordering a field in
 * one of them without the other shifts every later read.
 */
package com.zenvidex.app.model.response;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenvidex.app.util.MyException;
import com.zenvidex.app.util.JsonUtil;

import org.json.JSONObject;

public class Share implements Parcelable {

    /**
     * Android uses this to rebuild a Share from a Parcel or to allocate a typed array of them; it
     * must be public, static and named CREATOR for the platform to find it.
     */
    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel in) {
            return new Share(in);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };
    private String id;
    private String uid;
    private String content;
    private String title;
    private String name;
    private String adwords;
    private String url;
    private String wxa_url;
    private String wxa_img;
    private String adType;
    private String status;
    private String p_version;
    private String source;
    private String img;
    private String wechat_content;
    private String description;
    private String code;
    /**
     * This flag and isShareUserCard travel through the Parcel as single bytes, with 1 for true and
     * 0 for false.
     */
    private boolean needDescription;
    private String sc;
    private String shareSkuId;
    private String shareFrom;
    private String extraData;
    private boolean isShareUserCard;
    private String urlMini;
    /**
     * This is the only non-string object field. parse never sets it, so it stays null unless
     * setImgLogo is called. It crosses a Parcel as a Bitmap through writeParcelable.
     */
    private Bitmap imgLogo;

    /**
     * Reads fields in the order writeToParcel wrote them. For example, the sixth string read
     * becomes p_version because p_version is the sixth string written.
     */
    protected Share(Parcel in) {
        adType = in.readString();
        id = in.readString();
        title = in.readString();
        uid = in.readString();
        content= in.readString();
        p_version= in.readString();
        status= in.readString();
        source= in.readString();
        name= in.readString();
        adwords= in.readString();
        url= in.readString();
        img= in.readString();
        wechat_content= in.readString();
        wxa_url = in.readString();
        wxa_img = in.readString();
        description= in.readString();
        code= in.readString();
        sc= in.readString();
        shareSkuId = in.readString();
        shareFrom = in.readString();
        extraData = in.readString();
        // Any non-zero byte reads back as true. writeToParcel writes only 1 or 0.
        needDescription = in.readByte() != 0;
        isShareUserCard = in.readByte() != 0;
        urlMini = in.readString();
        // Reads the bitmap last because writeToParcel writes it last. Bitmap's class loader is
        // passed so the stored object can be resolved as a Bitmap.
        imgLogo = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * Copies the keys content, title, name, adwords, url, img, wechat_content, urlMini,
     * isShareUserCard, wxa_url and wxa_img from the JSON object into a new instance. Fields such
     * as id, description and code stay null, and needDescription stays false.
     */
    public static Share parse(JSONObject json) throws MyException {
        Share share = new Share();
        share.setContent(JsonUtil.optString(json, "content"));
        share.setTitle(JsonUtil.optString(json, "title"));
        share.setName(JsonUtil.optString(json, "name"));
        share.setAdwords(JsonUtil.optString(json, "adwords"));
        share.setUrl(JsonUtil.optString(json, "url"));
        share.setImg(JsonUtil.optString(json, "img"));
        share.setWechat_content(JsonUtil.optString(json, "wechat_content"));
        // Assigned directly because the class has no setter for urlMini.
        share.urlMini = JsonUtil.optString(json, "urlMini");
        // Passes false as the fallback value for the isShareUserCard key.
        share.setShareUserCard(JsonUtil.optBoolean(json, "isShareUserCard", false));
        share.setWxa_url(JsonUtil.optString(json, "wxa_url"));
        share.setWxa_img(JsonUtil.optString(json, "wxa_img"));
        return share;
    }

    /**
     * parse starts from this empty instance before filling it.
     */
    public Share() {
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdwords() {
        return adwords;
    }

    public void setAdwords(String adwords) {
        this.adwords = adwords;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Bitmap getImgLogo() {
        return imgLogo;
    }

    public void setImgLogo(Bitmap imgLogo) {
        this.imgLogo = imgLogo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedDescription() {
        return needDescription;
    }

    public void setNeedDescription(boolean needDescription) {
        this.needDescription = needDescription;
    }

    public String getP_version() {
        return p_version;
    }

    public void setP_version(String p_version) {
        this.p_version = p_version;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public String getShareSkuId() {
        return shareSkuId;
    }

    public void setShareSkuId(String shareSkuId) {
        this.shareSkuId = shareSkuId;
    }

    public boolean isShareUserCard() {
        return isShareUserCard;
    }

    /**
     * The setter drops the "is" prefix while the field keeps it, so setShareUserCard writes
     * isShareUserCard.
     */
    public void setShareUserCard(boolean shareUserCard) {
        isShareUserCard = shareUserCard;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWechat_content() {
        return wechat_content;
    }

    public void setWechat_content(String wechat_content) {
        this.wechat_content = wechat_content;
    }

    public String getWxa_img() {
        return wxa_img;
    }

    public void setWxa_img(String wxa_img) {
        this.wxa_img = wxa_img;
    }

    public String getWxa_url() {
        return wxa_url;
    }

    public void setWxa_url(String wxa_url) {
        this.wxa_url = wxa_url;
    }

    /**
     * Returns 0, meaning this object declares no special contents in its Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor. Both sides must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(adType);
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(uid);
        parcel.writeString(content);
        parcel.writeString(p_version);
        parcel.writeString(status);
        parcel.writeString(source);
        parcel.writeString(name);
        parcel.writeString(adwords);
        parcel.writeString(url);
        parcel.writeString(img);
        parcel.writeString(wechat_content);
        parcel.writeString(wxa_url);
        parcel.writeString(wxa_img);
        parcel.writeString(description);
        parcel.writeString(code);
        parcel.writeString(sc);
        parcel.writeString(shareSkuId);
        parcel.writeString(shareFrom);
        parcel.writeString(extraData);
        // Each boolean is encoded as one byte, 1 for true and 0 for false, because the constructor
        // decodes it with readByte.
        parcel.writeByte((byte) (needDescription ? 1 : 0));
        parcel.writeByte((byte) (isShareUserCard ? 1 : 0));
        parcel.writeString(urlMini);
        // Writes the bitmap last and passes the caller's flags along. A null imgLogo is written as
        // null and reads back as null.
        parcel.writeParcelable(imgLogo, flags);
    }

}
