package cc.pelvirio.qmlh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cc.pelvirio.qmlh.R;

/**
 * Shows an error or notice text. A tap on it or outside it closes it.
 */
public class DialogError extends Dialog {

    private final TextView textMessage;

    public DialogError(Context context) {
        super(context, R.style.DialogLoadingTheme);
        setContentView(R.layout.dialog_error);
        setCanceledOnTouchOutside(true);
        textMessage = findViewById(R.id.dialog_error_message);
        findViewById(android.R.id.content).setOnClickListener(v -> dismiss());
    }

    public void setMessage(String message) {
        textMessage.setText(message);
    }

}
