/*
 * Loading dialog whose text is set by setText before or while it shows.
 */
package cc.pelvirio.qmlh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cc.pelvirio.qmlh.R;

/**
 * Loading box with a short text.
 */
public class DialogLoading extends Dialog {

    private final TextView textView;

    public DialogLoading(Context context) {
        super(context, R.style.DialogLoadingTheme);
        setContentView(R.layout.dialog_loading);
        // Outside taps do not close it; callers close it with dismiss.
        setCanceledOnTouchOutside(false);
        textView = findViewById(R.id.dialog_loading_text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

}
