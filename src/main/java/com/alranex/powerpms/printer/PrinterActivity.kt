/*
 * Finds nearby Bluetooth printers, connects to one picked from a list, and prints a 60 by 38 label
 * holding either a downloaded image or a form built from the PrintBean passed in the intent.
 * onCreate builds the views, registers a receiver for discovery and link events, creates the LPAPI
 * instance with a callback, and starts a permission-gated scan whose results fill mDeviceList
 * behind mDeviceAdapter. BluetoothStateReceiver, PrinterCallback, ItemChildClickListener and the
 * preview listeners all receive this activity. Its internal and public members, such as
 * connectPrinter, startPrint, onPrinterConnected and onPrintFailed, are the entry points open to
 * them. Preview and print both go through drawPrint, which builds a job only when the api holds no
 * pages, so a job built once is reused.
 */
package com.alranex.powerpms.printer

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.syrovia.lpapi.LPAPI
import com.syrovia.printer.IDzPrinter
import com.alranex.powerpms.R
import com.alranex.powerpms.utils.BitmapUtils
import com.alranex.powerpms.utils.SPUtils
import com.alranex.powerpms.view.activity.base.OnPermissionListener
import com.alranex.powerpms.view.activity.base.SwipeBackActivity
import com.alranex.powerpms.view.custom.PromptDialog
import android.support.v7.widget.RecyclerView

class PrinterActivity : SwipeBackActivity() {
    /**
     * Only colours the print buttons; startPrint asks api.isPrinterOpened instead, so this flag
     * and the real printer state can differ.
     */
    private var isConnect: Boolean = false

    /**
     * Read in initView with !!, which runs outside onCreate's try, so a missing "printBean" extra
     * crashes the screen.
     */
    private lateinit var printBean: PrintBean
    internal lateinit var promptDialog: PromptDialog
    /**
     * Created while the activity is constructed, so it posts to the main thread; used only for the
     * delayed stop of a scan.
     */
    internal val mHandler = Handler()            //主线程
    //扫描到的所有设备列表
    internal val mDeviceList: MutableList<Device> = mutableListOf()
    //所有设备的物理地址列表
    internal val mDeviceAddressList: MutableList<String> = mutableListOf()
    internal lateinit var api: LPAPI
    /**
     * Stays null until Glide delivers the download, and drawBitmap may replace it with a rotated
     * copy.
     */
    private var bitmap: Bitmap? = null
    internal lateinit var mDeviceAdapter: DeviceAdapter
    /**
     * Index into mDeviceList of the item last connected through connectPrinter, or -1 when there
     * is none yet.
     */
    internal var mLastConnectSuccessItemPosition: Int = -1
    private lateinit var mCallback: LPAPI.Callback
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var mReceiver: BroadcastReceiver
    private lateinit var mFilter: IntentFilter

    internal var isFirstSearch = true   //标记是否是第一次搜索
    /**
     * Each view is looked up on first use, which must come after setContentView; the !! throws if
     * the layout lacks the id.
     */
    private val tv_refresh by lazy { findViewById<TextView>(R.id.tv_refresh)!! }
    private val tv_preview by lazy { findViewById<TextView>(R.id.tv_preview)!! }
    private val tv_print by lazy { findViewById<TextView>(R.id.tv_print)!! }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer)

        initView()
        // Bluetooth, printer and search setup share one catch; a failure in an earlier step skips
        // the later ones, and the screen closes if the printer was not created.
        try {
            initBluetoothAndReceiver()
            initPrinter()
            searchBluetooth()
        } catch (e: Exception) {
            e.printStackTrace()
            if (!::api.isInitialized) {
                toast("蓝牙初始化失败")
                finish()
            }
        }
    }

    private fun initView() {
        initTitleBar(" ", "设备连接", "", View.OnClickListener {
            when (it.id) {
                R.id.tv_left -> {
                    finish()
                }
            }
        })

        initAdapter()

        promptDialog = PromptDialog(this)

        // Type 0 means an image label, so its download starts at once; any other type is drawn as
        // a form and needs no download.
        printBean = intent.getParcelableExtra<PrintBean>("printBean")!!
        if (printBean.type == 0) {
            val url = printBean.url
            if (!url.isNullOrEmpty()) getBitmap(url!!)
        }

        tv_refresh.setOnClickListener { _ -> searchBluetooth() }
        //预览
        tv_preview.setOnClickListener {
            drawPrint()
            // The job drawn for the preview stays in the api, so a later print reuses these same
            // pages.
            val jobPages = api.jobPages
            if (jobPages.isNullOrEmpty()) return@setOnClickListener
            val bitmap = jobPages[0] as Bitmap
            // Only the copy shown in the dialog is rotated; the job pages are left as drawn.
            val rotateBitmap = BitmapUtils.rotateBitmap(bitmap, 270f)
            showPreviewDialog(rotateBitmap)
        }
        //打印
        tv_print.setOnClickListener {
            startPrint()
        }
    }

    private fun initAdapter() {
        //适配器
        mDeviceAdapter = DeviceAdapter(mDeviceList)
        recyclerView.adapter = mDeviceAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        //设置空数据的View
        mDeviceAdapter.bindToRecyclerView(recyclerView)
        mDeviceAdapter.setEmptyView(R.layout.empty_printer)
        //点击事件
        mDeviceAdapter.setOnItemChildClickListener(ItemChildClickListener(this))
    }

    private fun initPrinter() {
        mCallback = PrinterCallback(this)
        api = LPAPI.Factory.createInstance(mCallback)
    }

    private fun initBluetoothAndReceiver() {
        //获取本地适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        //注册发现广播
        mFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        // The two link actions let the same receiver hear connects and disconnects, not only
        // discoveries.
        mFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)

        mReceiver = BluetoothStateReceiver(this)
        //注册广播
        registerReceiver(mReceiver, mFilter)
    }

    //开始搜索蓝牙
    private fun searchBluetooth() {
        //开始搜索前，先请求定位权限（Android 12 起还有蓝牙搜索、连接权限）
        PermissionApplication(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION) + if (Build.VERSION.SDK_INT >= 31)
                    arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT) else arrayOf(),
                "请开启位置权限，用于搜索蓝牙设备",
                object : OnPermissionListener {
                    // Discovery runs only after every requested permission is granted; a refusal
                    // just shows a toast.
                    override fun onSuccess() {
                        searchBluetoothReal()
                    }

                    override fun onFail() {
                        toast("请开启位置权限，用于搜索蓝牙设备")
                    }
                }
        )
    }

    private fun searchBluetoothReal() {
        // If a scan is already running, nothing happens: no second scan starts and no second stop
        // timer is posted.
        if (mBluetoothAdapter.isEnabled) {
            if (!mBluetoothAdapter.isDiscovering) {
                // The blocking dialog appears only for a scan with an empty list, so a refresh
                // with devices already listed changes just the button.
                if (mDeviceList.isEmpty()) {
                    promptDialog.setText("正在搜索...")
                    promptDialog.show()
                }

                //开始搜索设备
                mBluetoothAdapter.startDiscovery()

                tv_refresh.text = "搜索中..."
                tv_refresh.setBackgroundResource(R.drawable.corners_bg_e5e5e5)
                //8秒后不管搜索出来多少，都需要停止搜索
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        promptDialog.dismiss()
                        mBluetoothAdapter.cancelDiscovery()

                        tv_refresh.text = "刷新搜索"
                        tv_refresh.setBackgroundResource(R.drawable.corners_bg_text_on)
                    }
                }, 8 * 1000L)
            }
        } else {
            toast("请在设置中开启手机蓝牙")
        }
    }

    //连接打印机
    internal fun connectPrinter(device: Device, position: Int) {
        // The connection is opened synchronously, and the UI updates go through runOnUiThread, so
        // this may be called off the main thread.
        if (api.openPrinterSync(device.deviceName)) {
            // Example: item 2 connected, then item 5 connects; item 2 gets status 12, item 5 gets
            // 14, and the stored index becomes 5.
            if (mLastConnectSuccessItemPosition != -1) {    //之前已经连接成功过，恢复其状态
                mDeviceList[mLastConnectSuccessItemPosition].deviceStatus = 12
            }
            device.deviceStatus = 14
            mLastConnectSuccessItemPosition = position
            runOnUiThread {
                mDeviceAdapter.notifyDataSetChanged()
                isConnect = true
                updateConnectStatus()
            }
        } else {
            runOnUiThread {
                isConnect = false
                updateConnectStatus()
                toast("未连接到打印机")
            }
        }
    }

    private fun updateConnectStatus() {
        tv_print.setBackgroundColor(ContextCompat.getColor(this, if (isConnect) R.color.text_on else R.color.colorGray))
    }

    /**
     * The shown name is saved under the "printName" key, so the last printer that connected can be
     * read back later.
     */
    fun onPrinterConnected(address: IDzPrinter.PrinterAddress) {
        isConnect = true
        updateConnectStatus()
        //记录上一次成功连接的打印机
        SPUtils.setParam(this, "printName", address.shownName)
    }

    fun onPrinterDisconnected() {
        toast("未连接到打印机")
        isConnect = false
        updateConnectStatus()
    }

    //准备打印数据
    private fun drawPrint() {
        // A job is built only when the api holds no pages; exceptions are swallowed, leaving
        // startPrint and the preview to find no pages and do nothing.
        try {
            val jobPages = api.getJobPages()
            if (jobPages.isNullOrEmpty()) {
                if (printBean.type == 0) {
                    drawBitmap()
                } else {
                    drawForm(printBean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun startPrint() {
        // The opened state comes from the api, not from isConnect.
        if (api.isPrinterOpened) {
            drawPrint()
            val jobPages = api.jobPages
            if (!jobPages.isNullOrEmpty()) {
                // The dialog set up here is dismissed by onPrintSuccess or onPrintFailed.
                api.commitJob()
                promptDialog.setText("正在打印...")
                promptDialog.show()
            }
        } else {
            toast("请先连接打印机")
        }
    }

    fun onPrintSuccess() {
        promptDialog.dismiss()
    }

    fun onPrintFailed() {
        promptDialog.dismiss()
        toast("打印失败")
    }

    private fun getBitmap(url: String) {
        // Tied to this activity through Glide.with, and the result arrives later on a callback;
        // until then bitmap stays null.
        Glide.with(this).load(url).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                if (resource == null) toast("图片下载失败") else bitmap = resource
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                toast("图片下载失败")
            }
        })
    }

    /**
     * 图片打印
     */
    private fun drawBitmap() {
        // This toast is shown when printing before the download finished or after it failed.
        if (bitmap == null) {
            toast("图片加载异常")
            return
        }

        try {
            // 创建纸张
            val paperWidth = 60.0
            val paperHeight = 38.0
            val paperType = 90
            api.startJob(paperWidth, paperHeight, paperType)

            // A portrait image is turned so its long side runs along the 60-wide paper; the field
            // keeps the turned copy, so a later job sees it already landscape.
            if (bitmap!!.height > bitmap!!.width) {
                bitmap = BitmapUtils.rotateBitmap(bitmap!!, -90f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            toast("图片绘制异常")
            return
        }

        val bitmapWidth = bitmap!!.width.toFloat()
        val bitmapHeight = bitmap!!.height
        val ratio = bitmapWidth / bitmapHeight
        val border = 3.0
        // At 1.8 both branches agree (54 wide by 30 high), since 54 / 30 = 1.8. Example: 1200×400
        // has ratio 3, so the width is 54, the height 18 and top is (38 - 18) / 2 = 10.
        if (ratio > 1.8f) {     //若是长图片
            try {
                val drawWidth = 60 - border * 2
                val drawHeight = drawWidth / ratio
                val left = border
                val top = (38.0 - drawHeight) * 0.5
                api.drawBitmap(bitmap, left, top, drawWidth, drawHeight)
            } catch (e: Exception) {
                e.printStackTrace()
                toast("图片绘制异常")
                return
            }
        } else {    //若是正常大小图片
            try {
                // Example: 800×600 has ratio 1.333, so the width is 40, left is (60 - 40) / 2 = 10
                // and the image sits 4 from the top.
                val drawHeight = 30.0
                val drawWidth = drawHeight * ratio
                val left = (60 - drawWidth) * 0.5
                val top = 4.0
                api.drawBitmap(bitmap, left, top, drawWidth, drawHeight)
            } catch (e: Exception) {
                e.printStackTrace()
                toast("图片绘制异常")
                return
            }
        }

        try {
            // 结束绘制任务
            api.endJob()
        } catch (e: Exception) {
            e.printStackTrace()
            toast("图片绘制异常")
        }
    }

    /**
     * 表格打印
     */
    private fun drawForm(bean: PrintBean) {
        // 创建纸张
        val paperWidth = 60.0
        val paperHeight = 38.0
        val paperType = 90
        // Unlike drawBitmap, nothing here is wrapped in a try; drawPrint's catch takes any
        // failure, including a null title hitting the !! below.
        api.startJob(paperWidth, paperHeight, paperType)

        // 设置绘制对象的基准参考位
        val penAlignMode = 0
        api.setItemPenAlignment(penAlignMode)

        // 线条宽度
        val penWidth = 0.1
        // 绘制矩形
        val rectLeft = 4.0
        val rectTop = 4.0
        // The rectangle spans x 4 to 56 and y 4 to 34; the full-width line at 10.8 ends at 56 to
        // close off the title row.
        val rectWidth = 48 + rectLeft
        val rectHeight = 30.0
        api.drawRectangle(rectLeft, rectTop, rectWidth, rectHeight, penWidth)
        // 绘制线段
        api.drawLine(rectLeft, 10.8, rectLeft + rectWidth, 10.8, penWidth)
        // The rows are 5.8 apart and stop at the divider at x 32.8, leaving the text on the left
        // and the QR code on the right.
        api.drawLine(rectLeft, 16.6, 32.8, 16.6, penWidth)
        api.drawLine(rectLeft, 22.4, 32.8, 22.4, penWidth)
        api.drawLine(rectLeft, 28.2, 32.8, 28.2, penWidth)
        api.drawLine(32.8, 10.8, 32.8, rectTop + rectHeight, penWidth)
        // 绘制文本
        val title = bean.title
        // Text width is estimated at 3 per character and capped at 52. Example: a 10-character
        // title gives 30, so titleLeft is 4 + (52 - 30) / 2 = 15.
        var titleWidth = 3.0 * title!!.length
        titleWidth = if (titleWidth > 52) 52.0 else titleWidth
        val titleLeft = rectLeft + (52 - titleWidth) * 0.5
        api.drawText(bean.title, titleLeft, 5.6, 52.0, 6.0, 3.0)
        // Each info line starts 1.4 below its row line (10.8 + 1.4 = 12.2) and 0.5 inside the left
        // border.
        api.drawText(bean.info1, rectLeft + 0.5, 12.2, 28.0, 5.0, 2.5)
        api.drawText(bean.info2, rectLeft + 0.5, 18.0, 28.0, 5.0, 2.5)
        api.drawText(bean.info3, rectLeft + 0.5, 23.8, 28.0, 5.0, 2.5)
        api.drawText(bean.info4, rectLeft + 0.5, 29.6, 28.0, 5.0, 2.5)
        // 绘制二维码
        val pixelSizeRatio = 5.6
        // 133 × 5.6 / 30 is about 24.83, so the cap always applies; at 22.2 the code spans 33.3 to
        // 55.5 across and 11.3 to 33.5 down, inside the rectangle's 56 and 34.
        var QRCodeSize = 133 * pixelSizeRatio / 30
        QRCodeSize = if (QRCodeSize > 22.2) 22.2 else QRCodeSize
        api.draw2DQRCode(bean.QRCode, 33.3, 11.3, QRCodeSize)
        // 结束绘制任务
        api.endJob()
    }

    private fun showPreviewDialog(bitmap: Bitmap) {
        //获取自定义布局
        val v = LayoutInflater.from(this).inflate(R.layout.dialog_printer_preview, null)
        //创建对话框
        val dialog = AlertDialog.Builder(this).create()
        //设置预览图
        v.findViewById<ImageView>(R.id.iv_preview)!!.setImageBitmap(bitmap)
        //设置打印按钮
        val tvPrint: TextView = v.findViewById<TextView>(R.id.tv_print)!!
        // The button colour is fixed from isConnect when the dialog opens and is not refreshed
        // while it is showing.
        tvPrint.setBackgroundColor(ContextCompat.getColor(this, if (isConnect) R.color.text_on else R.color.colorGray))
        //设置打印按钮的点击事件
        tvPrint.setOnClickListener(PreviewPrintClickListener(dialog, this, v, bitmap))
        //设置关闭点击事件
        v.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(PreviewCloseClickListener(dialog, this, v, bitmap))

        //将View添加到dialog中
        dialog.setView(v)
        //点击dialog外部不消失
        dialog.setCanceledOnTouchOutside(false)

        // A transparent background lets the inflated layout's own shape show instead of the dialog
        // frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        //显示该dialog
        dialog.show()
    }

    override fun onDestroy() {
        // The receiver is registered in initBluetoothAndReceiver; if that step threw before
        // creating it, there is nothing to unregister.
        if (::mReceiver.isInitialized) unregisterReceiver(mReceiver)
        // Dropping the reference lets the downloaded or rotated image be collected along with the
        // activity.
        bitmap = null
        super.onDestroy()
    }

    internal fun toast(txt: String) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show()
    }
}
