/*
 * Shows the list of downloadable reader fonts, lets the user download, pause, resume or retry each
 * one, and picks the font the reader uses. onCreate builds a pager whose load source asks
 * FontListPresenter for the whole list. convert turns each FontBean into a cell whose binder finds
 * or creates an OkDownload task keyed by buildKey, registers a DownloadListener2 on it and lets
 * dispatchStatus draw the row from the task status. Listener callbacks redraw a row only while
 * holderTags still maps that holder to the callback's tag. Choosing a font stores its path and
 * name through ReaderService, repaints the preview and sets RESULT_OK.
 */
package rhino.novel.biz_reader.ui.font

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.component.ComponentLocator
import app.image2.ImageLoader
import app.paging.core.SimplePagingPresenter
import app.paging.presenter.BaseListPresenter
import app.paging.presenter.ItemConverter
import app.paging.source.AbstractLoadSource
import app.reader.font.FontListPresenter
import app.ui.dialog.ConfirmDialog
import app.ui.refresh.RefreshHelper
import app.util.AppInit
import app.util.Logger
import app.cell.Cell
import app.cell.CellBinder
import app.cell.MultiCell
import app.view.holder.ViewHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders
import com.selbevia.midunovel.common.ui.BaseActivity
import com.selbevia.midunovel.common.utils.NetworkUtils
import com.selbevia.midunovel.common.utils.ScreenUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.lzy.okserver.download.DownloadTask
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zq.view.recyclerview.adapter.cell.CellAdapter
import com.zq.view.recyclerview.viewholder.RVViewHolder
import java.io.File
import java.util.ArrayList
import java.util.Locale
import novel.rhino.service.reader.ReaderService
import rhino.novel.biz_reader.R
import rhino.novel.biz_reader.api.beans.FontBean
import rhino.novel.biz_reader.ui.widget.PreViewFontView

/**
 * ARouter opens this screen by this path; the class is the pager's ItemConverter and the click
 * handler for the title bar back button.
 */
@Route(path = "/reader/font/download")
class ReaderFontDownloadActivity : BaseActivity(), ItemConverter<List<FontBean>>, View.OnClickListener {
    private lateinit var leftButton: ImageView//返回
    private lateinit var titleView: TextView//主标题
    private lateinit var recyclerView: RecyclerView//列表控件
    private lateinit var refreshLayout: SmartRefreshLayout//刷新组件
    private lateinit var previewView: PreViewFontView//自定义字体预览控件
    private lateinit var presenter: FontListPresenter
    private lateinit var refreshHelper: SimplePagingPresenter<List<FontBean>>
    private lateinit var adapter: CellAdapter
    /**
     * Once true, startDownload starts tasks on mobile data without asking again; only the dialog's
     * confirm button and setMobileConfirmed set it, and it lasts only for this activity instance.
     */
    private var mobileConfirmed = false // 是否确认了移动网络
    /**
     * Rebinding a recycled holder overwrites its entry and the Roboto row removes it, so a
     * listener left from an earlier binding sees a tag mismatch and leaves the row alone.
     */
    private val holderTags = HashMap<ViewHelper, String>() // 每个条目当前绑定的任务标签
    override fun getPageName(): String? = ReaderFontDownloadActivity::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_font_download)
        initView()
        titleView.text = resources.getString(R.string.font_setting);
        recyclerView.layoutManager = LinearLayoutManager(this)
        presenter = PresenterProviders.getPresenter(this, FontListPresenter::class.java)
        refreshHelper = RefreshHelper.createPager<List<FontBean>>(recyclerView, refreshLayout, false, this, object : AbstractLoadSource<List<FontBean>>() {
            // Page, offset and size are ignored, so one request returns every font.
            override fun createObservable(page: Int, offset: Int, pageSize: Int, startPage: Int) = presenter.loadFontList()
        })
        // retry() starts the first load.
        refreshHelper.retry()
        (refreshHelper.presenter as BaseListPresenter<*, *>).loadMoreView.setLoadMoreEnabled(false)
        // Relies on RefreshHelper having set a CellAdapter on the list; onDestroy reads it to find
        // the bound fonts.
        adapter = recyclerView.adapter as CellAdapter
        // Downloaded font files are written under the app files directory, so the file paths later
        // saved through saveFont point there.
        OkDownload.getInstance().setFolder(filesDir.absolutePath + "/download/fonts")
        AppInit.init()
        applyScreenSetting()
        val readService = ComponentLocator.getInstance().getComponent(ReaderService::class.java)
        // The preview starts with the saved font; an empty path falls back to the bundled Roboto
        // file.
        applyFont(readService.getFontPath());
    }

    /**
     * Walks every cell, rebuilds each font's key and unregisters the listener kept under that key,
     * so tasks still running afterwards stop calling into this activity's rows. Non-font cells are
     * skipped, and a font with no task, such as Roboto, gets null and is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        val itemCount = adapter.dataCount
        for (i in 0 until itemCount) {
            val cell = adapter.getItem(i)
            if (cell is MultiCell<*>) {
                val data = cell.data
                if (data is FontBean) {
                    val tag = buildKey(data)
                    val task = OkDownload.getInstance().getTask(tag)
                    task?.unRegister(tag)
                }
            }

        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.imgbtn_titlebar_left) {
            onBackPressed()
        }
    }

    /**
     * The binder runs each time a row is bound, not once per item, so it must fully redraw the row
     * and move the holder's listener to the current font.
     */
    override fun convert(data: List<FontBean>?): MutableList<Cell> {
        val list = ArrayList<Cell>()
        list.addAll(MultiCell.convert(R.layout.item_font_download, data, object : CellBinder<FontBean> {
            override fun bind(viewHolder: RVViewHolder, item: FontBean) {
                viewHolder.setText(R.id.tv_font_name, item.name);
                viewHolder.setText(R.id.tv_download_progress, item.size)
                viewHolder.setVisibility(R.id.iv_state_using, View.GONE)
                // A font with no preview image shows its name as text; otherwise the image
                // replaces the text, which is still set and is later read as the font name.
                if (TextUtils.isEmpty(item.img)) {
                    viewHolder.setVisibility(R.id.tv_font_name, View.VISIBLE)
                    viewHolder.setVisibility(R.id.img_font_name, View.GONE)

                } else {
                    viewHolder.setVisibility(R.id.tv_font_name, View.GONE)
                    viewHolder.setVisibility(R.id.img_font_name, View.VISIBLE)
                    ImageLoader.loadImage(item.img, viewHolder.getView<View>(R.id.img_font_name) as ImageView)
                }
                // The "Roboto" row is the bundled default font. It never gets a download task and
                // shows as in use only while no font path is saved.
                val showProgress: Boolean = "Roboto" != item.name
                if (showProgress) {
                    val url = item.url
                    val tag = buildKey(item)
                    var task = OkDownload.getInstance().getTask(tag)
                    // A new task is created only when none exists or the stored one has no
                    // request; save() keeps it in OkDownload's store so its progress is still
                    // there the next time this screen opens.
                    if (task?.progress == null || task.progress.request == null) {
                        task = OkDownload.request(tag, OkGo.get<File>(url))
                        // The file is named after the font, so a finished download ends up as the
                        // fonts folder plus the font name.
                        task.fileName(item.name)
                        task.save()
                    }
                    holderTags[viewHolder] = tag
                    // 先移除旧的监听再重新注册当前条目的监听
                    task.unRegister(tag)
                    // The listener is registered under the same tag that unRegister uses, so each
                    // task keeps at most one listener from this screen.
                    task.register(DownloadListener2(tag, viewHolder))
                    dispatchStatus(viewHolder, task)
                } else {
                    // Dropping the holder's tag makes any listener still tied to this holder from
                    // an earlier font ignore its callbacks.
                    val readService = ComponentLocator.getInstance().getComponent(ReaderService::class.java)
                    holderTags.remove(viewHolder)
                    val fontPath = readService.getFontPath()
                    val useDefault = TextUtils.isEmpty(fontPath)
                    // Passing a null file means choosing this row saves a null path, which
                    // applyFont turns back into the bundled font.
                    bindUsingState(viewHolder, useDefault, null)
                }

            }
        }))
        return list
    }

    private fun initView(){
        leftButton = findViewById<ImageView>(R.id.imgbtn_titlebar_left)!!
        leftButton.setOnClickListener(this)
        titleView = findViewById<TextView>(R.id.text_titlebar_title)!!
        recyclerView = findViewById<RecyclerView>(R.id.m_recycler_view)!!
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.m_smart_refresh_layout)!!
        previewView = findViewById<PreViewFontView>(R.id.preview)!!
        val strings = mutableListOf<String>()
        strings.add(resources.getString(R.string.font_type_example1))
        strings.add(resources.getString(R.string.font_type_example2))
        // The preview shows these two sample strings in whatever typeface applyFont gives it.
        previewView.setText(strings)
    }

    private fun applyScreenSetting() {
        val readerService = ComponentLocator.getInstance().getComponent(ReaderService::class.java)
        // Brightness is changed only in night mode; otherwise the screen is left as it is.
        if (readerService.isNightMode()) {
            ScreenUtils.setBrightness(100, this)
        }
    }

    /**
     * The button reads re-download and restarts the task; with a null task the click does nothing.
     */
    private fun showError(viewHolder: ViewHelper, task: DownloadTask?) {
        viewHolder.setEnabled(R.id.tv_download_status, true)
        viewHolder.setText(R.id.tv_download_status, R.string.re_download)
        viewHolder.setVisibility(R.id.tv_download_status, View.VISIBLE)
        viewHolder.setVisibility(R.id.tv_download_progress, View.VISIBLE)
        viewHolder.setOnClickListener(R.id.tv_download_status, object : View.OnClickListener {
            override fun onClick(v: View?) {
                task?.restart()
            }

        })
    }

    /**
     * Needs a finished task with a file path; the row shows as in use only when that path equals
     * the saved font path.
     */
    private fun showFinished(viewHolder: ViewHelper, task: DownloadTask?) {
        val filePath = task?.progress?.filePath
        val file = File(filePath!!)
        bindUsingState(viewHolder, isCurrentFont(file), file)
    }

    /**
     * Used for status NONE. A task that has partial progress shows the paused percentage and the
     * continue label, e.g. 300 of 1200 bytes passes 25.0 to the has_paused format.
     */
    private fun showDownload(viewHolder: ViewHelper, task: DownloadTask?) {
        viewHolder.setEnabled(R.id.tv_download_status, true)
        viewHolder.setText(R.id.tv_download_status, R.string.download)
        viewHolder.setVisibility(R.id.tv_download_status, View.VISIBLE)
        val progress = task!!.progress
        val currentSize = progress.currentSize
        val totalSize = progress.totalSize
        if (totalSize > 0 && currentSize > 0) {
            viewHolder.setVisibility(R.id.tv_download_progress, View.VISIBLE)
            viewHolder.setText(R.id.tv_download_progress, String.format(resources.getString(R.string.has_paused), currentSize * 1.0f / totalSize * 100))
            viewHolder.setText(R.id.tv_download_status, R.string.contuned)
        } else {
            viewHolder.setText(R.id.tv_download_status, R.string.download)
            viewHolder.setVisibility(R.id.tv_download_progress, View.VISIBLE)
        }

        viewHolder.setOnClickListener(R.id.tv_download_status, object : View.OnClickListener {
            override fun onClick(v: View?) {
                startDownload(task)
            }
        })
    }

    /**
     * The totalSize check keeps the percentage finite: with an unknown total of 0 the row shows 0
     * instead of dividing by zero.
     */
    private fun showPaused(viewHolder: ViewHelper, task: DownloadTask?) {
        val progress = task!!.progress
        viewHolder.setEnabled(R.id.tv_download_status, true)
        viewHolder.setText(R.id.tv_download_status, R.string.contuned)
        viewHolder.setVisibility(R.id.tv_download_status, View.VISIBLE)
        val currentSize = progress.currentSize
        val totalSize = progress.totalSize
        viewHolder.setText(R.id.tv_download_progress, String.format(resources.getString(R.string.has_paused), if (totalSize > 0) currentSize * 1.0f / totalSize * 100 else 0f))
        viewHolder.setVisibility(R.id.tv_download_progress, View.VISIBLE)
        viewHolder.setOnClickListener(R.id.tv_download_status, object : View.OnClickListener {
            override fun onClick(v: View?) {
                startDownload(task)
            }
        })
    }

    /**
     * The button is disabled while the task waits in the queue.
     */
    private fun showWaiting(viewHolder: ViewHelper) {
        viewHolder.setEnabled(R.id.tv_download_status, false)
        viewHolder.setText(R.id.tv_download_status, R.string.waiting_download)
        viewHolder.setVisibility(R.id.tv_download_status, View.VISIBLE)
        viewHolder.setVisibility(R.id.tv_download_progress, View.VISIBLE)
    }

    /**
     * Three outcomes: a readable saved file, a failing file that clears the saved font and falls
     * back to the bundled Roboto file, or an empty path that also uses Roboto.
     */
    private fun applyFont(fontPath: String?) {
        var fontType: Typeface? = null
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                fontType = Typeface.createFromFile(fontPath)
            } catch (e: Exception) {
                getToastView().showToast("Failed to get font, please try again")
                val readService = ComponentLocator.getInstance().getComponent(ReaderService::class.java)
                // The saved font is cleared so the broken file is not tried again on the next
                // open.
                readService.saveFont("", "");
                fontType = Typeface.createFromAsset(assets, "fonts/Roboto-Regular-14.ttf");
                Logger.logError(e)
            }

        } else {
            val readService = ComponentLocator.getInstance().getComponent(ReaderService::class.java)
            // A null path is stored as empty strings, so the reader sees one form for the default
            // font.
            readService.saveFont("", "");
            fontType = Typeface.createFromAsset(assets, "fonts/Roboto-Regular-14.ttf");
        }
        previewView.setFontType(fontType)
    }

    /**
     * A status not listed here leaves the row as it was drawn before.
     */
    private fun dispatchStatus(viewHolder: ViewHelper, task: DownloadTask?) {
        //任务的状态
        val status = task!!.progress.status
        if (Progress.NONE == status) {
            //未开始状态
            showDownload(viewHolder, task)
        } else if (Progress.WAITING == status) {
            //等待状态
            showWaiting(viewHolder)
        } else if (Progress.LOADING == status) {
            //下载状态
            showDownloading(viewHolder, task)
        } else if (Progress.PAUSE == status) {
            //暂停状态
            showPaused(viewHolder, task)
        } else if (Progress.ERROR == status) {
            //下载错误,可能是地址错误,也可能是服务端异常
            showError(viewHolder, task)
        } else if (Progress.FINISH == status) {
            //下载完毕,搞定
            showFinished(viewHolder, task)
        }

    }

    /**
     * Example: 512 of 2048 bytes gives 25.0, shown as "downloading...25%"; Locale.ENGLISH keeps
     * the digits and decimal mark the same on every device.
     */
    private fun showDownloading(viewHolder: ViewHelper, task: DownloadTask?) {
        val progress = task!!.progress
        viewHolder.setEnabled(R.id.tv_download_status, true)
        viewHolder.setText(R.id.tv_download_status, R.string.refactor_pause)
        viewHolder.setVisibility(R.id.tv_download_status, View.VISIBLE)
        val currentSize = progress.currentSize
        val totalSize = progress.totalSize
        viewHolder.setText(R.id.tv_download_progress, String.format(Locale.ENGLISH, "downloading...%.0f%%", if (totalSize > 0) currentSize * 1.0f / totalSize * 100 else 0f))
        viewHolder.setVisibility(R.id.tv_download_progress, View.VISIBLE)
        viewHolder.setOnClickListener(R.id.tv_download_status, object : View.OnClickListener {
            override fun onClick(v: View?) {
                task.pause()
            }
        })
    }

    /**
     * An empty saved path never matches, as the existing note says; otherwise the match is by
     * exact absolute path.
     */
    private fun isCurrentFont(file: File): Boolean {
        val readService = ComponentLocator.getInstance().getComponent(ReaderService::class.java)
        val fontPath = readService.getFontPath();
        // An empty fontPath never matches, so no downloaded file is marked as in use while the
        // default font is active.
        return !TextUtils.isEmpty(fontPath) && fontPath == file.absolutePath
    }

    /**
     * In use, the status button is hidden and the check mark shown; otherwise the button reads
     * use. The progress text becomes INVISIBLE, not GONE, so the row keeps its layout.
     */
    private fun bindUsingState(viewHolder: ViewHelper, using: Boolean, file: File?) {
        if (using) {
            viewHolder.setVisibility(R.id.iv_state_using, View.VISIBLE)
            viewHolder.setVisibility(R.id.tv_download_status, View.GONE)
            viewHolder.setVisibility(R.id.tv_download_progress, View.INVISIBLE)
        } else {
            viewHolder.setVisibility(R.id.iv_state_using, View.GONE)
            viewHolder.setVisibility(R.id.tv_download_status, View.VISIBLE)
            viewHolder.setEnabled(R.id.tv_download_status, true)
            viewHolder.setText(R.id.tv_download_status, R.string.refactor_use)
            viewHolder.setVisibility(R.id.tv_download_progress, View.INVISIBLE)
            viewHolder.setOnClickListener(R.id.tv_download_status, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    selectFont(file, viewHolder.getView<TextView>(R.id.tv_font_name).text.toString());
                    // Rebinding every row moves the in-use mark to the chosen font and turns the
                    // previous one back into a use button.
                    recyclerView?.adapter?.notifyDataSetChanged()
                }
            })
        }

    }

    /**
     * A null file passes a null path, which selects the bundled default font.
     */
    private fun selectFont(file: File?, fontName: String) {
        saveFontSelection(file?.absolutePath, fontName)
    }

    /**
     * Saves the choice, repaints the preview, then marks the result OK so the caller knows the
     * font may have changed.
     */
    private fun saveFontSelection(fontPath: String?, fontName: String) {
        val readService = ComponentLocator.getInstance().getComponent(ReaderService::class.java)
        readService.saveFont(fontPath, fontName);
        applyFont(fontPath);
        this.setResult(Activity.RESULT_OK, Intent());
    }

    /**
     * Confirm starts the task and remembers the consent for later downloads; cancel only closes
     * the dialog and leaves the task as it was.
     */
    private fun showMobileDataDialog(task: DownloadTask?) {
        val dialog = ConfirmDialog(this);
        dialog.setTips(resources.getString(R.string.refactor_friend_tips));
        dialog.setContent(resources.getString(R.string.refactor_wifi_tips));
        dialog.setConfirm(getString(R.string.refactor_ThisConfirm), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                task!!.start();
                setMobileConfirmed(true);
                dialog.dismiss();
            }

        })
        dialog.setCancel(getString(R.string.common_cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() });
        dialog.show();
    }


    /**
     * On Wi-Fi, or after mobile data was confirmed, the task starts at once; otherwise the dialog
     * asks first.
     */
    private fun startDownload(task: DownloadTask?) {
        val wifiNetwork = NetworkUtils.isWifiActive(this)
        if (wifiNetwork || mobileConfirmed) {
            task!!.start()
        } else {
            showMobileDataDialog(task);
        }
    }

    fun setMobileConfirmed(mobileConfirmed: Boolean) {
        this.mobileConfirmed = mobileConfirmed
    }

    companion object KeyHelper {
        /**
         * Name and URL together form the key, e.g. name "Lato" with url "u" gives "font_Lato_u";
         * two fonts with the same name and URL would share one task.
         */
        private fun buildKey(item: FontBean): String {
            return "font_" + item.name + "_" + item.url;
        }
    }

    /**
     * The tag given to the DownloadListener base is the key under which unRegister(tag) finds and
     * removes this listener.
     */
    inner class DownloadListener2(`object`: Any?, val viewHolder: ViewHelper) : DownloadListener(`object`) {


        override fun onStart(progress: Progress) {
        }

        /**
         * Only PAUSE and LOADING redraw here; errors and completion arrive through onError and
         * onFinish.
         */
        override fun onProgress(progress: Progress) {
            if (holderTags[viewHolder] != progress.tag) return
            val task = OkDownload.getInstance().getTask(progress.tag)
            val status = progress.status
            val message = "=======onProgress========="+status
            if (Progress.PAUSE == status) {
                //暂停状态
                showPaused(viewHolder, task)
            } else if(Progress.LOADING==status){
                //下载状态
                showDownloading(viewHolder, task)
            }

        }

        /**
         * Skipped when the holder now shows another font; otherwise the row offers re-download.
         */
        override fun onError(progress: Progress) {
            if (holderTags[viewHolder] != progress.tag) return
            val task = OkDownload.getInstance().getTask(progress.tag)
            showError(viewHolder, task)
        }

        /**
         * Skipped when the holder now shows another font; otherwise the row switches to use or
         * in-use for the new file.
         */
        override fun onFinish(file: File, progress: Progress) {
            if (holderTags[viewHolder] != progress.tag) return
            val task = OkDownload.getInstance().getTask(progress.tag)
            showFinished(viewHolder, task)
        }

        override fun onRemove(progress: Progress) {

        }

    }

}
