package cc.pelvirio.qmlh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import cc.pelvirio.qmlh.R;

/**
 * Small one-off dialogs.
 */
public class DialogUtils {

    /**
     * Title, message and one button; the button closes the dialog and calls the listener.
     */
    public static void showConfirm(Context context, String title, String message, String button, DialogListener listener) {
        Dialog dialog = new Dialog(context, R.style.DialogLoadingTheme);
        dialog.setContentView(R.layout.dialog_confirm);

        TextView textTitle = dialog.findViewById(R.id.dialog_confirm_title);
        TextView textMessage = dialog.findViewById(R.id.dialog_confirm_message);
        TextView textYes = dialog.findViewById(R.id.dialog_confirm_yes);
        textTitle.setText(title);
        textMessage.setText(message);
        textYes.setText(button);
        textYes.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });

        dialog.show();
    }

    /**
     * Shows the image view's current picture full screen; a tap closes it.
     */
    public static void showImage(Context context, ImageView imageView) {
        Dialog dialog = new Dialog(context, R.style.DialogFragmentStyle);
        dialog.setContentView(R.layout.dialog_fullscreen_image);

        ImageView enlarged = dialog.findViewById(R.id.enlarged_image);
        Drawable drawable = imageView.getDrawable();
        // A copy keeps the small view's drawable attached to that view.
        if (drawable != null && drawable.getConstantState() != null) {
            drawable = drawable.getConstantState().newDrawable(context.getResources());
        }
        enlarged.setImageDrawable(drawable);
        enlarged.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    public interface DialogListener {
        void onConfirm();
    }

}
