/*
 * Shows the about screen: a toolbar whose back arrow closes it, and two rows that each open
 * WebViewActivity on a page address read from Const.config. onCreate colours the bars, inflates
 * the layout, then wires the toolbar, views and listeners in that order, since initListener needs
 * the rows that initView finds.
 */
package cc.pelvirio.qmlh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.util.Const;

import java.util.Objects;

public class AboutActivity extends AppCompatActivity {
    private LinearLayout layoutPrivacy;
    private LinearLayout layoutService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.gray));
        setContentView(R.layout.activity_about);
        initToolBar();
        initView();
        initListener();
    }

    /**
     * Makes the layout's toolbar the action bar and shows its up arrow; requireNonNull throws if
     * no action bar was set, and tapping the arrow just finishes the activity.
     */
    public void initToolBar() {
        Toolbar aboutHeader = findViewById(R.id.about_header);
        setSupportActionBar(aboutHeader);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        aboutHeader.setNavigationOnClickListener(v -> finish());
    }

    public void initView() {
        layoutPrivacy = findViewById(R.id.activity_about_privacy);
        layoutService = findViewById(R.id.activity_about_service);
    }

    public void initListener() {
        // Each row passes its address under the extra key "url"; the config is read when the row
        // is tapped, not when the screen opens.
        layoutPrivacy.setOnClickListener(v -> {
            Intent web = new Intent(this, WebViewActivity.class);
            web.putExtra("url", Const.config.getUrlPrivacy());
            startActivity(web);
        });
        layoutService.setOnClickListener(v -> {
            Intent web = new Intent(this, WebViewActivity.class);
            web.putExtra("url", Const.config.getUrlService());
            startActivity(web);
        });
    }
}
