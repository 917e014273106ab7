/*
 * A bottom dialog that lists string choices as tappable rows, with one row shown in a different
 * text color. onCreate reads the list and the highlighted index from the fragment arguments, and
 * onCreateDialog builds the view from them. Each row reports its index to the public listener
 * before the dialog closes, and the cancel button reports -1.
 */
package com.selbevia.midunovel.common.ui.widget.star;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.common.R;
import com.selbevia.midunovel.common.ui.dialog.BaseDialogFragment;
import com.selbevia.midunovel.common.utils.ScreenUtils;

import app.util.DialogUtils;

import java.util.ArrayList;

public class SelectBottonDialog extends BaseDialogFragment {
    public ArrayList<String> items;
    public int defaultPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            items = bundle.getStringArrayList("params_list");
            // The -1 default survives only when there are no arguments at all; with arguments but
            // no such key, Bundle.getInt gives 0 and the first row is highlighted.
            defaultPosition = bundle.getInt("defaultBlue_position");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createDialog(getHostContext(), createContentView());
        // Touches outside the dialog window close it without notifying the listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public final View createContentView() {
        View view = LayoutInflater.from(getHostContext()).inflate(R.layout.common_popup, null);
        LinearLayout selectLayout = view.findViewById(R.id.lin_pic_popup_btn);

        TextView cancelSelect = view.findViewById(R.id.btn_cancel);
        cancelSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting -1 and dismissing both happen only when a listener is set, so with no
                // listener the cancel button leaves the dialog open.
                if (listener != null) {
                    listener.onItemSelected(-1);
                    dismiss();
                }
            }
        });
        // Tapping this container closes the dialog but, unlike the cancel button, sends nothing to
        // the listener.
        view.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Rows are rebuilt from items on each call, so items must be non-null here; clearing first
        // keeps rows from an earlier call from piling up.
        selectLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so each click handler keeps its own index rather than the
            // shared loop counter.
            final int position = i;
            TextView textView = new TextView(view.getContext());
            if (position == defaultPosition) {
                textView.setTextColor(view.getContext().getResources().getColor(R.color.common_color_4D8AE9));
            }else {
                textView.setTextColor(view.getContext().getResources().getColor(R.color.common_color_ff303741));
            }
            textView.setGravity(Gravity.CENTER);
            textView.setText(items.get(position));
            textView.setTextSize(18F);
            // Each row fills the width and is 60 dp tall, converted to pixels for this context.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(view.getContext(), 60F));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                        dismiss();
                    }
                }
            });
            selectLayout.addView(textView, layoutParams);
        }

        return view;
    }

    public OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

}
