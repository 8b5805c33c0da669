/*
 * A DeleteDialog preset with an exit prompt; the caller's listener handles the buttons.
 */
package com.mellario.omkzlo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 退出确认
 */
public class ExitDialog extends DeleteDialog {

    public ExitDialog(@NonNull Context context, DeleteDialog.OnClickListener listener) {
        super(context, "确定要退出吗？", listener);
    }
}
