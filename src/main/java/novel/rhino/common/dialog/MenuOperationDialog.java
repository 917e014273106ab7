/*
 * Extends the framework's bottom operation dialog so a caller can relabel its cancel button
 * through the fragment argument "cancelText". It keeps the view built by the parent onCreateView
 * and changes only that label.
 */
package novel.rhino.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvarel.framework.ui.R;
import com.norvarel.framework.ui.dialog.BottomOperationDialog;

import app.util2.ObjectUtils;

public class MenuOperationDialog extends BottomOperationDialog {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        String cancelText = bundle.getString("cancelText");
        // When ObjectUtils.isEmpty reports the value empty, the label from the layout stays.
        if(!ObjectUtils.isEmpty(cancelText)){
            TextView tvCancel = root.findViewById(R.id.tv_cancel);
            tvCancel.setText(cancelText);
        }
        return root;
    }
}
