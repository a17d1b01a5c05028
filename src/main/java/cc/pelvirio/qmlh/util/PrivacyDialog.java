/*
 * A modal dialog that passes its four buttons to one listener: agree, decline, and the two
 * document links, which pass 1 for the service terms and 2 for the privacy policy. Its click
 * handlers never dismiss it, and back cannot cancel it, so the listener has to close it or open
 * the pages.
 */
package cc.pelvirio.qmlh.util;

import android.app.Dialog;
import android.content.Context;

import cc.pelvirio.qmlh.R;

/**
 * Asks the user to agree to the service terms and privacy policy. Back does not close it: the
 * user agrees or declines.
 */
public class PrivacyDialog extends Dialog {

    /**
     * May stay null; every click checks it first, so clicks before setOnBtnClickListener do
     * nothing.
     */
    private OnBtnClickListener onBtnClickListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.DialogLoadingTheme);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);

        findViewById(R.id.dialog_privacy_yes).setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onAgree();
            }
        });
        findViewById(R.id.dialog_privacy_no).setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onNoAgree();
            }
        });
        findViewById(R.id.dialog_privacy_service).setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onClick(1);
            }
        });
        findViewById(R.id.dialog_privacy_privacy).setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onClick(2);
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onAgree();

        void onNoAgree();

        /**
         * type 1 service terms, 2 privacy policy.
         */
        void onClick(int type);
    }

}
