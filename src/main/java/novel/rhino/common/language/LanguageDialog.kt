/*
 * Shows a bottom popup that lists languages and moves the selected flag to whichever entry the
 * user taps. The static show builds the popup through XPopup after a context check. onCreate then
 * binds the views, fills the list through LanguageAdapter, and wires the close icon and row taps.
 * A tap edits the caller's own list in place, so the caller sees the new selection. The tap then
 * closes the dialog and passes the entry to the callback.
 */
package novel.rhino.common.language

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

import app.util2.ContextValidator

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R

class LanguageDialog(
    context: Context,
    private val languageList: ArrayList<LanguageBean>,
    private var selected: (LanguageBean) -> Unit
) :
    BottomPopupView(context) {

    private lateinit var languageListView: RecyclerView
    private lateinit var bizChooseLanguageClose: ImageView

    override fun getImplLayoutId(): Int {
        return R.layout.common_language_choose_dialog
    }

    override fun onCreate() {
        super.onCreate()
        languageListView = findViewById<RecyclerView>(R.id.languageList)!!
        bizChooseLanguageClose = findViewById<ImageView>(R.id.bizChooseLanguageClose)!!
        bizChooseLanguageClose.setOnClickListener {
            dismissIfValid()
        }

        languageListView.layoutManager = LinearLayoutManager(context)
        val adapter = LanguageAdapter(languageList)
        languageListView.adapter = adapter
        adapter.setOnItemClickListener { adapter, _, position ->
            val languageItem = languageList[position]
            if (!languageItem.isSelected) {
                // Clear the previously selected entry before marking the new one
                val preIndex = languageList.indexOf(languageList.find { it.isSelected })
                if (preIndex >= 0) {
                    languageList[preIndex].isSelected = false
                    adapter.notifyItemChanged(preIndex)
                }
                languageItem.isSelected = true
                adapter.notifyItemChanged(position)
            }
            // Tapping the row that is already selected skips the update but still closes and
            // reports it. The callback runs even when dismissal is skipped because the context is
            // no longer alive.
            dismissIfValid()
            selected(languageItem)
        }
    }

    // Dismisses only while the hosting context is still usable
    private fun dismissIfValid() {
        // Returns without dismissing when ContextValidator reports the hosting context as no
        // longer alive.
        if (!ContextValidator.isContextAlive(context)) return
        dismiss()
    }

    companion object {

        fun show(
            context: Context,
            languageList: ArrayList<LanguageBean>,
            selected: (LanguageBean) -> Unit
        ) {
            if (!ContextValidator.isContextAlive(context)) return
            XPopup.Builder(context).asCustom(
                LanguageDialog(
                    context,
                    languageList,
                    selected
                )
            ).show()
        }
    }


}
