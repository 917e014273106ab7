/*
 * Shows a menu dialog with one centered row per text, each coloured by the matching entry in
 * colors, plus an optional description and a cancel row. The chosen row's index, or -1 for cancel,
 * goes back through the callback. Every dialog setting is passed to MenuOperationDialog as Bundle
 * arguments under string keys.
 */
package app.util2;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.io.zip.ScreenUtils2;

import com.norvarel.framework.ui.dialog.DialogOperationBean;
import com.selbevia.midunovel.framework.ui.util.ClickCallback;

import core.lib.ui.dialog.listener.OnDialogClickListener;
import core.lib.ui.dialog.listener.PopupHost;

import java.util.ArrayList;
import java.util.List;

import novel.rhino.common.dialog.MenuOperationDialog;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

public class MenuDialogHelper {
  /**
   * 通用菜单弹窗
   */
  public static void showMenuDialog(FragmentActivity fm, String[] texts, int[] colors, String dirTitle, String cancelText, ClickCallback<Integer> callback) {
    // Null or mismatched arrays show nothing and never call the callback.
    if (texts == null || colors == null || texts.length != colors.length) {
      return;
    }

    MenuOperationDialog dialog = new MenuOperationDialog();
    Bundle bundle = new Bundle();
    {
      int cornerSize = ScreenUtils2.dpToPx(fm, 20.0F);
      // The same array of eight 20 dp values is used for both the top and the bottom corners.
      float corners[] = {
          cornerSize,
          cornerSize,
          cornerSize,
          cornerSize,
          cornerSize,
          cornerSize,
          cornerSize,
          cornerSize
      };
      bundle.putFloatArray("topCorners", corners);
      bundle.putFloatArray("bottomCorners", corners);
    }

    ArrayList<DialogOperationBean> items = new ArrayList<>();
    {
      DialogOperationBean operationBean = null;
      for (int i = 0; i < texts.length; i++) {
        operationBean = new DialogOperationBean();
        operationBean.setText(texts[i]);
        operationBean.setTextSize(16);
        operationBean.setTextColor(colors[i]);
        operationBean.setCenter(true);
        items.add(operationBean);
      }
    }
    {
      bundle.putInt("dividerMargin", 24);
      bundle.putSerializable("items", items);
      // The description, its padding and its colours are added only for a non-empty title.
      if (!TextUtils.isEmpty(dirTitle)) {
        bundle.putIntArray("desTextPaddings", new int[]{24, 15, 24, 15});
        bundle.putInt("descriptionTextColor", R.color.color_5D646E);
        bundle.putInt("descriptionTextSize", 16);
        bundle.putString("description", dirTitle);
      }
      // A single item also sets the showDesDivider flag.
      if (items.size() == 1) {
        bundle.putBoolean("showDesDivider", true);
      }
      bundle.putFloat("dividerWidth", 0.5f);
      bundle.putInt("cancelTextColor", R.color.color_A1AAB3);
      bundle.putInt("cancelTextSize", 16);
      bundle.putString("cancelText", cancelText);
      dialog.setArguments(bundle);
      dialog.setMargin(16);
      dialog.setDimAmount(0.4f);
      dialog.showDialog(fm.getFragmentManager());
      dialog.setDismissListener(new PopupHost() {
        @Override
        public void onItemClick(DialogOperationBean item) {
          // The dialog is dismissed before the callback runs. A failed dismiss is printed, and the
          // callback still runs.
          try {
            dialog.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (callback != null) {
            // The index is looked up with items.indexOf, so it is the first entry equal to the
            // clicked bean, or -1 if the bean is not in the list.
            callback.clickCallback(items.indexOf(item));
          }
        }

        @Override
        public void onMultiSelected(List<DialogOperationBean> items) {

        }
      });
      dialog.setClickListener(new OnDialogClickListener() {
        @Override
        public void onClick(int value) {
          // Only a click value of 0 is reported, as -1 to the callback; other values are ignored.
          if (value == 0) {
            if (callback != null) {
              callback.clickCallback(-1);
            }
          }
        }
      });
    }
  }
}
