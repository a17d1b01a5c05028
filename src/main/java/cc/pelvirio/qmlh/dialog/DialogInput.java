/*
 * Two-button confirmation dialog whose listener, set any time before a tap, is called only by the
 * confirm button.
 */
package cc.pelvirio.qmlh.dialog;

import android.app.Dialog;
import android.content.Context;

import cc.pelvirio.qmlh.R;

/**
 * Asks the user to confirm an exchange. Confirm calls the listener, then closes; cancel closes.
 */
public class DialogInput extends Dialog {

    private DialogUtils.DialogListener dialogListener;

    public DialogInput(Context context) {
        super(context, R.style.DialogLoadingTheme);
        setContentView(R.layout.dialog_input);

        // The listener runs while the dialog is still showing, before dismiss; when none is set,
        // confirm just closes.
        findViewById(R.id.dialog_input_confirm).setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
            dismiss();
        });
        findViewById(R.id.dialog_input_no).setOnClickListener(v -> dismiss());
    }

    public void setDialogListener(DialogUtils.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

}
