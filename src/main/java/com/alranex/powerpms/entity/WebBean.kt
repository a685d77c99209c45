/*
 * Carries page settings, mostly nullable strings plus three flags, built through chained setters,
 * passed between Android components as a Parcelable and printed as JSON. writeToParcel and the
 * private Parcel constructor must handle fields in the same order: the two reload strings, then
 * nine other strings, then three flag bytes. needSelfReload derives its answer from the two reload
 * strings only.
 */
package com.alranex.powerpms.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

class WebBean :Parcelable{
    private var url:String? = null
    private var action:String? = null
    private var fileext:String? = null
    private var pullUp:String? = null
    private var pullDown:String? = null
    private var showTabbar:String? = null
    private var title:String? = null
    private var where:String? = null
    private var btnid:String? = null
    /**
     * Defaults apply when no setter is called (refresh false, showBack true), and a Parcel round
     * trip keeps them.
     */
    private var refresh = false
    private var showBack = true
    /**
     * reload and selfreload are strings compared with "true" by needSelfReload; selfReload below
     * is a separate Boolean that needSelfReload does not read.
     */
    private var reload:String? = null
    private var selfreload:String? = null
    private var selfReload = false

    constructor(){
        //默认构造方法
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in only one
     * place shifts every later value.
     */
    private constructor(source: Parcel) //写入的属性要一致
        : this() {
        reload = source.readString ()
        selfreload = source.readString ()
        url = source.readString ()
        action = source.readString ()
        fileext = source.readString ()
        pullUp = source.readString ()
        pullDown = source.readString ()
        showTabbar = source.readString ()
        title = source.readString ()
        where = source.readString ()
        btnid = source.readString ()
        // Each flag arrives as one byte, and any non-zero byte reads back as true.
        refresh = source.readByte() != 0.toByte()
        showBack = source.readByte() != 0.toByte()
        selfReload = source.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reload);
        dest.writeString(selfreload);
        dest.writeString(url);
        dest.writeString(action);
        dest.writeString(fileext);
        dest.writeString(pullUp);
        dest.writeString(pullDown);
        dest.writeString(showTabbar);
        dest.writeString(title);
        dest.writeString(where);
        dest.writeString(btnid);
        dest.writeByte((if (refresh) 1 else 0).toByte())
        dest.writeByte((if (showBack) 1 else 0).toByte())
        dest.writeByte((if (selfReload) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebBean> = object : Parcelable.Creator<WebBean> {
            override fun createFromParcel(source: Parcel): WebBean {
                return WebBean(source)
            }

            override fun newArray(size: Int): Array<WebBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gson serializes the private fields and skips nulls, so WebBean().setUrl("a") prints
     * {"url":"a","refresh":false,"showBack":true,"selfReload":false}.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getUrl(): String? {
        return url
    }

    /**
     * Getters return null for fields never set, and these setters take non-null values, so a
     * string field cannot be reset to null.
     */
    fun setUrl(url: String): WebBean {
        this.url = url
        return this
    }

    fun getAction(): String? {
        return action
    }

    fun setAction(action: String): WebBean {
        this.action = action
        return this
    }

    fun getFileext(): String? {
        return fileext
    }

    fun setFileext(fileext: String): WebBean {
        this.fileext = fileext
        return this
    }

    fun getPullUp(): String? {
        return pullUp
    }

    fun setPullUp(pullUp: String): WebBean {
        this.pullUp = pullUp
        return this
    }

    fun getPullDown(): String? {
        return pullDown
    }

    fun setPullDown(pullDown: String): WebBean {
        this.pullDown = pullDown
        return this
    }

    fun getShowTabbar(): String? {
        return showTabbar
    }

    fun setShowTabbar(showTabbar: String): WebBean {
        this.showTabbar = showTabbar
        return this
    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String): WebBean {
        this.title = title
        return this
    }

    fun getWhere(): String? {
        return where
    }

    fun setWhere(where: String): WebBean {
        this.where = where
        return this
    }

    fun getBtnid(): String? {
        return btnid
    }

    fun setBtnid(btnid: String): WebBean {
        this.btnid = btnid
        return this
    }

    fun getRefresh(): Boolean {
        return refresh
    }

    fun setRefresh(refresh: Boolean): WebBean {
        this.refresh = refresh
        return this
    }

    fun getShowBack(): Boolean {
        return showBack
    }

    fun setShowBack(showBack: Boolean): WebBean {
        this.showBack = showBack
        return this
    }

    fun getSelfReload(): Boolean {
        return selfReload
    }

    fun setSelfReload(selfReload: Boolean): WebBean {
        this.selfReload = selfReload
        return this
    }

    fun setReload(reload:String):WebBean{
        this.reload = reload
        return this
    }
    /**
     * Shares its name with the Boolean overload but writes the string selfreload, which
     * needSelfReload reads.
     */
    fun setSelfReload(selfreload:String):WebBean{
        this.selfreload = selfreload
        return this
    }
    /**
     * Case-sensitive: reload "true" gives true, while reload "TRUE" with selfreload null gives
     * false, because comparing "true" with null is false.
     */
    fun needSelfReload():Boolean{
        return "true" == reload  ||  "true" == selfreload
    }
}
