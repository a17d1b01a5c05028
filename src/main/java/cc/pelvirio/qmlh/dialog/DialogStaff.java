/*
 * Dialog for one staff member: setStaff puts the name in a text view, keeps the member's link in a
 * field and renders that link with createQrCode into the image view. The copy button reads the
 * stored link at tap time, so it copies the link from the last setStaff call, or an empty text
 * before any.
 */
package cc.pelvirio.qmlh.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.model.UserStaff;
import cc.pelvirio.qmlh.util.StringUtils;

/**
 * Shows a staff member's name and link as a QR code; copy puts the link on the clipboard.
 */
public class DialogStaff extends Dialog {

    /**
     * Requested width and height of the QR bitmap in pixels.
     */
    private static final int QR_SIZE = 480;

    private final TextView textName;
    private final ImageView imageQr;

    private String link;

    public DialogStaff(Context context) {
        super(context, R.style.DialogLoadingTheme);
        setContentView(R.layout.dialog_staff);
        textName = findViewById(R.id.dialog_staff_name);
        imageQr = findViewById(R.id.dialog_staff_qr);

        findViewById(R.id.dialog_staff_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link == null ? "" : link));
            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
        });
    }

    public void setStaff(UserStaff staff) {
        textName.setText(staff.getName());
        link = staff.getLink();
        // A blank or unencodable link gives null, which clears the image view.
        imageQr.setImageBitmap(createQrCode(link));
    }

    /**
     * QR code of the text, black on white; null for a blank text.
     */
    private static Bitmap createQrCode(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII links encode; the margin of 1 keeps the quiet border at one module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            // The writer may return a matrix larger than QR_SIZE when the code needs more modules,
            // so the bitmap takes the matrix's own size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major fill: with width 480, the module at x 5, y 2 lands at index
                    // 2*480+5 = 965.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

}
