/*
 * Static screen that colors the status and navigation bars, inflates the staff-data layout and
 * turns its toolbar into the action bar, whose up arrow finishes the activity; nothing is read
 * from the intent.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;

import java.util.Objects;

/**
 * Static staff-data screen: only the layout and a header that closes it.
 */
public class StaffDataActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.gray));
        setContentView(R.layout.activity_staff_data);

        Toolbar toolBar = findViewById(R.id.activity_staff_data_header);
        setSupportActionBar(toolBar);
        // Fails here with a NullPointerException if the toolbar did not become the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> finish());
    }
}
