package cc.pelvirio.qmlh.wxapi;

import androidx.appcompat.app.AppCompatActivity;

public class WXEntryActivity extends AppCompatActivity {
}
