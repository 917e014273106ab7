/*
 * A FlexboxLayoutManager subclass whose generateLayoutParams wraps any incoming params in Flexbox
 * LayoutParams. Each branch uses a smart cast, so Kotlin picks the constructor overload that
 * matches the params' runtime type.
 */
package novel.rhino.biz_account.preference.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

class MyFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context) {

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        if (lp is RecyclerView.LayoutParams) {
            return LayoutParams(lp)
        } else if (lp is ViewGroup.MarginLayoutParams) {
            return LayoutParams(lp)
        } else {
            return LayoutParams(lp)
        }
    }
}
