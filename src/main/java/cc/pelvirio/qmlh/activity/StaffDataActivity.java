package cc.pelvirio.qmlh.activity;

import androidx.appcompat.app.AppCompatActivity;

public class StaffDataActivity extends AppCompatActivity {
}
