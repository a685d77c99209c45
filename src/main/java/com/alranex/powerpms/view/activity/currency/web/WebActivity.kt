/*
 * Opens a web page screen hosted by JsAgentWebFragment. Callers fill a Builder, or call the
 * companion helpers directly, and a WebBean is put as a Parcelable under "webBean" inside a
 * "bundle" extra. The activity hands that bundle to the fragment. It then forwards activity
 * results and key presses to the fragment. When it finishes, a selfReload page reports result code
 * 1607 with refresh set to true.
 */
package com.alranex.powerpms.view.activity.currency.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.KeyEvent

import com.gyf.barlibrary.ImmersionBar
import com.alranex.powerpms.R
import com.alranex.powerpms.entity.WebBean
import com.alranex.powerpms.utils.GlobalLayoutUtils
import com.alranex.powerpms.view.activity.base.SwipeBackActivity
import com.alranex.powerpms.view.activity.currency.web.fragment.JsAgentWebFragment

class WebActivity : SwipeBackActivity() {


    /**
     * context is typed Any? so an Activity, Fragment or plain Context can start the page. go()
     * picks the launch path by runtime type, and any other value, null included, starts nothing.
     */
    class Builder(context: Any?) {
        private var title = ""
        private var url = ""
        private var refresh = false
        private var showBack = true
        private var selfReload = false
        private var forResult = false
        /**
         * Used only when forResult is set. Callers who never call setQuquestCode get 1606.
         */
        private var requestCode = 1606
        var context =context


        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setUrl(url: String): Builder {
            this.url = url
            return this
        }

        fun setRefresh(refresh: Boolean): Builder {
            this.refresh = refresh
            return this
        }

        fun setShowBack(showBack: Boolean): Builder {
            this.showBack = showBack
            return this
        }

        fun setSelfReload(selfReload: Boolean): Builder {
            this.selfReload = selfReload
            return this
        }

        fun setForResult(forResult: Boolean): Builder {
            this.forResult = forResult
            return this
        }

        fun setQuquestCode(requestCode: Int): Builder {
            this.requestCode = requestCode
            return this
        }

        /**
         * Only title, url, refresh, showBack and selfReload go into the WebBean. forResult and
         * requestCode only choose how the activity is started.
         */
        fun go() {
            val bean = WebBean().setTitle(title)
                    .setUrl(url)
                    .setRefresh(refresh)
                    .setShowBack(showBack)
                    .setSelfReload(selfReload)

            if (forResult) {
                // Only Fragment and Activity are matched here, because both can receive a result.
                // A plain Context or any other value starts nothing.
                when(context){
                    is Fragment -> openWebActForResult(context as Fragment,bean,requestCode)
                    is Activity ->openWebActForResult(context as Activity,bean,requestCode)
                }
            } else {

                // Order matters here. An Activity is also a Context, so the first branch takes it
                // and the Activity branch never runs. A Fragment is not a Context and falls to the
                // last branch, whose !! throws if the fragment has no context.
                when(context){

                    is Context -> openWebAct(context as Context,bean)
                    is Activity ->openWebAct(context as Activity,bean)
                    is Fragment -> openWebAct((context as Fragment).context!!,bean)
                }
            }
        }
    }


    companion object {

        @JvmStatic
        fun with(context: Any?): Builder {
            return Builder(context)
        }


        fun openWebAct(context: Context, webBean: WebBean) {
            val intent = Intent(context, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("webBean", webBean)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openWebActForResult(activity: Activity, webBean: WebBean, requestCode: Int) {
            val intent = Intent(activity, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("webBean", webBean)
            intent.putExtra("bundle", bundle)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Starting through the fragment delivers the result to that fragment's onActivityResult.
         */
        fun openWebActForResult(fragment: Fragment, webBean: WebBean, requestCode: Int) {
            val intent = Intent(fragment.context, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("webBean", webBean)
            intent.putExtra("bundle", bundle)
            fragment.startActivityForResult(intent, requestCode)
        }
    }


    /**
     * Set in onCreate. onActivityResult, onKeyDown and finish read it, so they must not run before
     * onCreate assigns it.
     */
    lateinit var fragment: JsAgentWebFragment

    /**
     * Swipe-to-close is turned off for this screen.
     */
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web)
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.transparent).init()
        GlobalLayoutUtils(this) //软键盘监听
        // The fragment reads the "bundle" extra that openWebAct and openWebActForResult put in, so
        // the key must match on both sides.
        // A page the fragment manager restored (e.g. after rotation) is reused instead of adding
        // a second one.
        fragment = supportFragmentManager.findFragmentById(R.id.ll) as? JsAgentWebFragment
                ?: JsAgentWebFragment.getInstance(intent.getBundleExtra("bundle")).also {
                    supportFragmentManager.beginTransaction().add(R.id.ll, it).commit()
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.e("WebAct--->", "onActivityResult: $requestCode -- $resultCode")
        // Results addressed to this activity are also handed to the fragment.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the fragment reports the key as handled, the activity's own handling is skipped.
        // Otherwise the key falls through to the default behaviour.
        return fragment.onFragmentKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun finish() {
        // The result must be set before super.finish() to be delivered. When selfReload is false
        // no result is set, so a caller that started the page for a result sees the default
        // canceled result.
        if (fragment.webBean.getSelfReload()) {
            val intent1 = Intent()
            intent1.putExtra("refresh", true)
            setResult(1607, intent1)
        }

        super.finish()
    }
}
