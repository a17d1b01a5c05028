/*
 * Home screen that holds three tab fragments in one container and switches between them from the
 * bottom navigation bar. The fragments are created once in initFragment. Later switches hide the
 * current one and show the next, adding it only on its first visit, so each fragment keeps its
 * state. Each switch also recolors the status bar for the chosen tab. Back must be pressed twice
 * within two seconds to exit.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.fragment.FragmentMall;
import cc.pelvirio.qmlh.fragment.FragmentMe;
import cc.pelvirio.qmlh.fragment.FragmentTask;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity  {
    private BottomNavigationView bottomNavigationView;
    /**
     * Index order matches the tabs: 0 mall, 1 task, 2 me.
     */
    private Fragment[] fragments;
    private Fragment lastFragment;
    private FragmentManager fragmentManager;

    /**
     * Starts at 0, so the first Back press is always far more than 2000 ms after it and only shows
     * the toast.
     */
    private long exitTime = 0;

    /**
     * Read and updated by switchFragment(int). switchFragment(Fragment) uses lastFragment instead,
     * so the two overloads track the current fragment in separate fields.
     */
    private int lastIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.gray));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_main);

        initView();
        initFragment();
        initListener();
    }

    public void initView() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
    }

    public void initFragment() {
        fragments = new Fragment[3];
        fragments[0] = new FragmentMall();
        fragments[1] = new FragmentTask();
        fragments[2] = new FragmentMe();
        lastFragment = fragments[lastIndex];
        fragmentManager = getSupportFragmentManager();
        // The first tab goes in with replace, which clears anything already in the container.
        // Later tabs are added beside it by switchFragment.
        fragmentManager.beginTransaction().replace(R.id.container, lastFragment).show(lastFragment).commit();
    }

    public void initListener() {
        // Returning true marks the tapped item as selected in the bar.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.tab_mall:
                    switchFragment(0);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.gray));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    break;
                case R.id.tab_task:
                    switchFragment(1);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.gray));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    break;
                case R.id.tab_me:
                    switchFragment(2);
                    // The me tab uses the main color and clears the light-status-bar flag, which
                    // switches the status-bar icons back from dark to the default light style. The
                    // other tabs use gray with dark icons.
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    break;
            }
            return true;
        });
    }

    public void switchFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragments[lastIndex]);
        // Adds each fragment on its first visit only; later visits just show it again.
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.container, fragments[index]);
        }
        // commitAllowingStateLoss does not throw if the state has already been saved, but that
        // change may be lost if the activity is restored.
        transaction.show(fragments[index]).commitAllowingStateLoss();
        lastIndex = index;
    }

    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(lastFragment);
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        lastFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms shows the toast. A second press at 11,500 ms is 1,500
            // ms later, within 2,000, so the app exits. Had it come at 12,500 ms, 2,500 ms later,
            // the toast would show again and the timer would restart.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // Ends the whole process as well as the activity.
                System.exit(0);
            }
            // Returning true consumes Back, so the default handling that would just finish this
            // activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
