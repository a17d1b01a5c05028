/*
 * Profile tab made of tappable rows. onCreateView inflates the layout, looks up the five rows and
 * attaches click handlers: four open an activity with no extras, and logout clears the stored
 * token and restarts at the login screen.
 */
package cc.pelvirio.qmlh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.activity.AboutActivity;
import cc.pelvirio.qmlh.activity.AccountActivity;
import cc.pelvirio.qmlh.activity.CoinActivity;
import cc.pelvirio.qmlh.activity.CouponProductOrderActivity;
import cc.pelvirio.qmlh.activity.LoginActivity;
import cc.pelvirio.qmlh.util.PreferencesManager;

/**
 * Me tab: rows that open the user's screens, and logout.
 */
public class FragmentMe extends Fragment {
    private LinearLayout layoutAbout;
    private LinearLayout layoutAccount;
    private LinearLayout layoutCoin;
    private LinearLayout layoutOrder;
    private LinearLayout layoutLogout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        initView(view);
        initListener();
        return view;
    }

    public void initView(View view) {
        layoutAbout = view.findViewById(R.id.me_about);
        layoutAccount = view.findViewById(R.id.me_account);
        layoutCoin = view.findViewById(R.id.me_coin);
        layoutOrder = view.findViewById(R.id.me_order);
        layoutLogout = view.findViewById(R.id.me_logout);
    }

    public void initListener() {
        // Each row starts its screen on top of the current activity, which stays on the back
        // stack.
        layoutAbout.setOnClickListener(v -> startActivity(new Intent(getActivity(), AboutActivity.class)));
        layoutAccount.setOnClickListener(v -> startActivity(new Intent(getActivity(), AccountActivity.class)));
        layoutCoin.setOnClickListener(v -> startActivity(new Intent(getActivity(), CoinActivity.class)));
        layoutOrder.setOnClickListener(v -> startActivity(new Intent(getActivity(), CouponProductOrderActivity.class)));
        layoutLogout.setOnClickListener(v -> {
            // Removes the value stored under "TOKEN" before the login screen opens.
            PreferencesManager.getInstance(requireContext()).remove("TOKEN");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the current task, so back from the login screen
            // cannot return to this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // The hosting activity is finished too, so it does not stay running behind the login
            // screen.
            requireActivity().finish();
        });
    }
}
